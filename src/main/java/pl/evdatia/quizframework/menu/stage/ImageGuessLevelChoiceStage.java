/*
 * Builds a scrollable menu for image-guess quizzes that lets the player walk down a category tree
 * and then pick one picture question to play. The constructor lays out the logo, a heading and an
 * inner table inside a vertically scrolling pane, then fills that table with category buttons.
 * Clicking a category refills the table with its subcategories or, for a leaf, with a grid of
 * question thumbnails. currentCategory and the buttons list are the shared state: every rebuild
 * clears both, and each click listener finds its button by position in that list. The back key
 * climbs to the parent category or returns to the main menu.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageGuessQuestion;
import pl.evdatia.quizframework.menu.button.ImageGuessLevelProgressButton;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.CategoryList;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ImageGuessQuestionList;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

public class ImageGuessLevelChoiceStage extends BaseMenuStage {

    MainMenuScreen mainMenuScreen;

    private Label headingLabel;
    private ScrollPane scrollPane;
    private Table innerTable;
    private Image logo;

    /**
     * Category whose children are listed; null means the top-level list loaded from the categories
     * asset. Click and back handlers move it up and down the tree.
     */
    private Category currentCategory = null;
    /**
     * Buttons in the order they were added to innerTable. Listeners look up their own button here
     * by index, so each rebuild must clear and refill it in step with the table.
     */
    private List<Button> buttons = new ArrayList<Button>();

    public ImageGuessLevelChoiceStage(MainMenuScreen mainMenuScreen, Viewport viewport, Category firstCategory) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // setupLayout must run first because it creates innerTable, which setupCategories clears
        // and fills. currentCategory is set between the two calls so the first listing shows
        // firstCategory's subcategories rather than the top level.
        setupLayout();
        currentCategory = firstCategory;
        setupCategories();
    }

    private void setupLayout() {
        // Removes any actors already on the stage; the shared table is rebuilt and added back at
        // the end.
        clear();

        table.top().padTop(50);

        // Logo
        logo = mainMenuScreen.getLogoImage();
        table.add(logo).height(logo.getHeight());

        table.row().padTop(40);

        headingLabel = new Label(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class).get("headingLabelStyle", Label.LabelStyle.class));
        headingLabel.setAlignment(Align.center, Align.center);
        table.add(headingLabel).width(720).height(80);

        innerTable = new Table();
        innerTable.top().padTop(20).padBottom(160);
        scrollPane = new ScrollPane(innerTable);
        // Horizontal scrolling is disabled and vertical scrolling kept, so long lists move only up
        // and down inside the 720-wide column.
        scrollPane.setScrollingDisabled(true, false);

        table.row().padTop(60);
        table.add(scrollPane).width(720).padBottom(70);

        addActor(table);
    }

    private void setupCategories() {
        buttons.clear();
        innerTable.clear();

        String categoriesSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");

        List<Category> categories;

        // With no current category the root list comes from the asset named by the
        // "source.categories" string; otherwise the current category's own children are shown.
        if ( currentCategory == null ){
            categories = QuizAssetManager.get().get(categoriesSource, CategoryList.class);
        } else {
            // get subcategories
            categories = currentCategory.getCategories();
        }

        for (int i = 0; i < categories.size(); i++) {
            final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(categories.get(i).getId());

            final int categoryProgress = GameHelper.getImageGuessCategoryProgress(categories.get(i).getId());

            // Progress is drawn against a fixed total of 9.
            Button categoryButton = new ImageGuessLevelProgressButton(categories.get(i).getName(), categoryProgress, 9);

            categoryButton.setTransform(true);

            // A centred origin makes the 1.1 press scale grow the button evenly about its middle.
            categoryButton.setOrigin(categoryButton.getWidth() / 2f, categoryButton.getHeight() / 2f);

            buttons.add(categoryButton);

            innerTable.add(categoryButton).padTop(15).padBottom(15);
            innerTable.row();

            final Vector2 scaleOnClick = new Vector2(1.1f, 1.1f);

            // A non-null category id marks this as a category button: clicking it navigates
            // instead of starting a quiz, and pressing only scales it without darkening. Index i
            // is both its slot in buttons and its click index.
            setupBasicButtonBehaviour(categoryButton, i, i, categories.get(i).getId(), scaleOnClick, isCategoryUnlocked);

            // Fade level buttons who are not available yet
            if (!isCategoryUnlocked) {
                categoryButton.setColor(0.5f, 0.5f, 0.5f, 1);
            }
        }
    }

    private void setupQuestions(Category category) {
        innerTable.clear();
        buttons.clear();

        // Read once for the whole category, so every question button in it is enabled or disabled
        // together.
        final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());

        // buttonIndex counts only the questions shown here and matches their slot in buttons and
        // the three-per-row grid. absoluteQuestionIndex counts every question in the full list, so
        // it stays equal to i and is what play receives.
        int buttonIndex = 0;
        int absoluteQuestionIndex = 0;

        innerTable.row();

        Label levelGroupNameLabel = new Label(category.getName(),
                QuizAssetManager.get().get("skin/skin.json", Skin.class), "levelGroupNameLabelStyle");

        String imageQuestionsSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.imageGuessQuestions");

        List<ImageGuessQuestion> questions = QuizAssetManager.get().get(imageQuestionsSource, ImageGuessQuestionList.class);

        for (int i = 0; i < questions.size(); i++) {
            // Only questions whose category id matches this category get a button.
            if(questions.get(i).getCategoryId().equals(category.getId())){
            // Whether the answer overlay is drawn depends on a lookup keyed by the answer text.
            final boolean isLevelUnlocked = GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getAnswer());

            ImageButton levelButton = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "levelButtonBase");

            levelButton.setTransform(true);

            levelButton.setWidth(180);
            levelButton.setHeight(180);

            levelButton.setOrigin(levelButton.getWidth() / 2f, levelButton.getHeight() / 2f);

            Image questionImage = new Image();
            // finishLoadingAsset blocks until this one texture is loaded, so the get on the next
            // line can return it straight away.
            QuizAssetManager.get().load(questions.get(i).getTextureId(), Texture.class);
            QuizAssetManager.get().finishLoadingAsset(questions.get(i).getTextureId());
            questionImage.setDrawable(new SpriteDrawable(new Sprite(QuizAssetManager.get().get(questions.get(i).getTextureId(), Texture.class))));
            questionImage.setSize(160, 160);
            questionImage.setOrigin(questionImage.getWidth() / 2, questionImage.getHeight() / 2);
            // The button has not been laid out yet, so its x and y are 0 and getX(Align.center)
            // gives 90. The 160-pixel image therefore spans 10 to 170 in the 180-pixel button's
            // own coordinates.
            questionImage.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);

            levelButton.addActor(questionImage);


            Image questionImageOverlay = new Image();

            questionImageOverlay.setSize(180, 180);

            final Vector2 scaleOnClick = new Vector2(1.1f, 1.1f);

            // A null category id makes this a level button: the click starts the quiz at
            // absoluteQuestionIndex, and pressing darkens it as well as scaling it.
            setupBasicButtonBehaviour(levelButton, buttonIndex, absoluteQuestionIndex, null, scaleOnClick, isCategoryUnlocked);

            // Solved levels show an overlay with the shortened answer
            if (isLevelUnlocked) {
                questionImageOverlay.setDrawable(
                        QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-level-overlay")
                );

                questionImageOverlay.setOrigin(questionImageOverlay.getWidth() / 2f, questionImageOverlay.getHeight() / 2f);
                questionImageOverlay.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);

                levelButton.addActor(questionImageOverlay);

                // Each line of the answer is shortened on its own and then joined back with line
                // breaks.
                String[] words = questions.get(i).getAnswer().split("\n");
                String answerToShow = "";
                for (int w = 0; w < words.length; w++) {
                    if (w > 0) {
                        answerToShow += "\n";
                    }
                    // A line longer than 10 characters keeps its first 7 and gains "...", making
                    // it exactly 10 long. For example, "Chrysanthemum" (13) becomes "Chrysan...".
                    // A line of exactly 10 stays whole.
                    if (words[w].length() > 10) {
                        words[w] = words[w].substring(0, 7) + "...";
                    }
                    answerToShow += words[w];
                }
                Label answerLabel = new Label(answerToShow,
                        QuizAssetManager.get().get("skin/skin.json", Skin.class).get("levelChoiceAnswerLabelStyle", Label.LabelStyle.class)
                );

                answerLabel.setAlignment(Align.center);
                answerLabel.setOrigin(answerLabel.getWidth() / 2f, answerLabel.getHeight() / 2f);
                answerLabel.setPosition(levelButton.getX(Align.center), levelButton.getY(Align.center), Align.center);

                levelButton.addActor(answerLabel);
            }

            buttons.add(levelButton);

            // Each cell takes 180 plus 20 of side padding, so three per row use 600 of the
            // 720-wide column.
            innerTable.add(levelButton).width(180).height(180).padRight(10).padBottom(20).padLeft(10);

            buttonIndex++;

            // Checked after the increment, so a row ends after the 3rd, 6th, 9th button and so on.
            if (isLastQuestionInRow(buttonIndex)) {
                innerTable.row();
            }
        }
            // Incremented for every question, matched or not, keeping the position in the full
            // question list.
            absoluteQuestionIndex++;
    }

        innerTable.padBottom(50);
    }

    /**
     * True for multiples of 3.
     */
    boolean isLastQuestionInRow(int buttonCount) {
        return buttonCount % 3 == 0;
    }

    private void setupBasicButtonBehaviour(final Button button, final int buttonIndex, final int index,
                                           final String categoryId, final Vector2 scaleOnClick, final boolean enabled) {
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onClickLevelItem(index, categoryId, enabled);
            }

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Pressing scales the button to 1.1 about its centred origin. Only enabled level
                // buttons (null category id) are also darkened.
                buttons.get(buttonIndex).setScale(scaleOnClick.x, scaleOnClick.y);
                if (enabled && categoryId == null)
                    buttons.get(buttonIndex).setColor(0.6f, 0.6f, 0.6f, 1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                buttons.get(buttonIndex).setScale(1);
                // Colour is reset only for enabled buttons, so locked ones keep the 0.5 grey set
                // when they were built.
                if (enabled)
                    buttons.get(buttonIndex).setColor(Color.WHITE);
                // touchUp is overridden without calling the base method, so the click fires here,
                // and only when the release lands inside the button.
                if (isOver(event.getListenerActor(), x, y)) {
                    clicked(event, x, y);
                }
            }
        });
    }

    private void onClickLevelItem(int index, String categoryId, boolean enabled) {
        // A locked item only plays the disabled sound and stays on the current list.
        if (!enabled) {
            mainMenuScreen.getGame().playSound("sounds/click-disabled.ogg");
        } else {
            mainMenuScreen.getGame().playSound("sounds/click.ogg");

            if ( categoryId == null ) {
                // index is the question's position in the full question list, not within this
                // category.
                mainMenuScreen.play(index, QuizType.IMAGE_GUESS_QUESTION_QUIZ);
            } else {
                Category category = GameHelper.getCategory(categoryId);

                headingLabel.setText(category.getName());
                currentCategory = category;
                // A category with null or empty subcategories is a leaf and shows its questions.
                // Otherwise currentCategory, set just above, makes setupCategories list its
                // children.
                if ( category.getCategories() == null || category.getCategories().isEmpty() ){
                    setupQuestions(category);
                } else {
                    setupCategories();
                }
            }
        }
    }

    /**
     * Jumps straight to the question grid of the category with this id, even if it has
     * subcategories. When getCategory returns null, nothing changes.
     */
    public void showCategory(String categoryId) {
        Category category = GameHelper.getCategory(categoryId);

        if (category != null){
            headingLabel.setText(category.getName());
            currentCategory = category;
            setupQuestions(category);
        }
    }

    @Override
    public void handleBackKeyPress() {
        // With no current category, or none above it, back opens a new main menu stage. Otherwise
        // it moves one level up, restores the generic heading and relists the parent's
        // subcategories.
        Category parentCategory = currentCategory == null ? null : GameHelper.getParentCategory(currentCategory.getId());
        if ( parentCategory == null ) {
            mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, mainMenuScreen.getViewport()));
        } else {
            headingLabel.setText(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"));
            currentCategory = parentCategory;
            setupCategories();
        }
    }
}
