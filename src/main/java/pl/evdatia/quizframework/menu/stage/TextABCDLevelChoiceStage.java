/*
 * Builds a grid of numbered buttons for one category's text questions, scanning the whole question
 * list and keeping entries whose categoryId matches. A solved level gets an overlay image on its
 * button. A click starts the level with its index in the full list, but only if the category is
 * unlocked. The lock is read once, here, so it changes only when the stage is rebuilt.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.List;

import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.QuizAssetManager;
import pl.evdatia.quizframework.utilities.TextABCDQuestionList;

/**
 * A grid of numbered text levels of one category, 3 a row; solved ones are darkened.
 */
public class TextABCDLevelChoiceStage extends BaseMenuStage {

    private final MainMenuScreen mainMenuScreen;

    public TextABCDLevelChoiceStage(final MainMenuScreen mainMenuScreen, Viewport viewport, Category category) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        addHeading(mainMenuScreen.getLogoImage(), category.getName());
        Skin skin = QuizAssetManager.get().get("skin/skin.json", Skin.class);
        // Read once and captured by every listener; levels solved later do not unlock this same
        // stage.
        final boolean isCategoryUnlocked = GameDataManager.INSTANCE.isCategoryUnlocked(category.getId());

        Table levelsTable = new Table();
        // The whole list is scanned, so a category's questions may sit anywhere in it.
        List<TextABCDQuestion> questions = GameHelper.getSourceList("source.textABCDQuestions", TextABCDQuestionList.class);
        // Counts only matching questions: if the category's questions sit at indices 4 and 9, the
        // buttons read 1 and 2 but play 4 and 9.
        int level = 0;
        for (int i = 0; i < questions.size(); i++) {
            if (!questions.get(i).getCategoryId().equals(category.getId())) {
                continue;
            }
            // The index in the whole list is what play receives.
            final int index = i;
            ImageButton levelButton = new ImageButton(skin, "levelButtonBase");
            levelButton.add(new Label(String.valueOf(++level), skin, "headingLabelStyle"));
            // Solved state is keyed by the question text, the same key TextABCDQuestionStage
            // saves.
            if (GameDataManager.INSTANCE.isLevelUnlocked(questions.get(i).getQuestion())) {
                Image overlay = new Image(skin.getDrawable("button-level-overlay"));
                overlay.setFillParent(true);
                levelButton.addActor(overlay);
            }
            levelButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A locked category still shows its buttons; a click only plays the disabled
                    // sound.
                    if (isCategoryUnlocked) {
                        mainMenuScreen.getGame().playSound("sounds/click.ogg");
                        mainMenuScreen.play(index, QuizType.TEXT_ABCD_QUESTION_QUIZ);
                    } else {
                        mainMenuScreen.getGame().playSound("sounds/click-disabled.ogg");
                    }
                }
            });
            // Each button is 180 square, with 10 on each side and 20 below, so a row of three
            // takes 600 of the 720 width.
            levelsTable.add(levelButton).size(180).pad(0, 10, 20, 10);
            // level is already incremented, so rows break after levels 3, 6 and 9; a last row may
            // hold fewer.
            if (level % 3 == 0) {
                levelsTable.row();
            }
        }
        // The whole grid is one cell of the root table, below the heading.
        table.add(levelsTable);
    }

    @Override
    public void handleBackKeyPress() {
        // Back goes to the main menu, not to a category choice.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, getViewport()));
    }
}
