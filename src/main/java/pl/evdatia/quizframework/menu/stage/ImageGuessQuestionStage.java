/*
 * Plays one image-guess level chosen by its index in the whole image-guess list: the category name
 * as heading, the picture, a text field and a Check button. A match saves the level as solved
 * under its answer and goes back to the category's level choice; a miss only plays the disabled
 * click. Back rebuilds that level choice as well.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.ImageGuessQuestion;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.ImageGuessQuestionList;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

/**
 * Plays one image-guess level: the player types what the picture shows.
 */
public class ImageGuessQuestionStage extends BaseMenuStage {

    private final MainMenuScreen mainMenuScreen;
    private final ImageGuessQuestion question;
    private final TextField answerField;

    public ImageGuessQuestionStage(MainMenuScreen mainMenuScreen, Viewport viewport, int index) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // The index counts across every category, not within one; an index past the end makes get
        // throw.
        question = GameHelper.getSourceList("source.imageGuessQuestions", ImageGuessQuestionList.class).get(index);
        // The heading is the category's name, looked up by the question's categoryId.
        addHeading(mainMenuScreen.getLogoImage(), GameHelper.getCategory(question.getCategoryId()).getName());

        // The level choice has loaded the image.
        table.add(new Image(QuizAssetManager.get().get(question.getTextureId(), Texture.class))).size(400);
        // The picture cell is 400 square, with 40 units above the answer field.
        table.row().padTop(40);
        answerField = new TextField("", QuizAssetManager.get().get("skin/skin.json", Skin.class));
        table.add(answerField).width(500).height(90);
        table.row().padTop(40);

        ImageTextButton checkButton = new ImageTextButton(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.check"),
                QuizAssetManager.get().get("skin/skin.json", Skin.class), "lowButtonStyle");
        checkButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                checkAnswer();
            }
        });
        table.add(checkButton);
        // Keyboard focus lets the player type at once, without tapping the field.
        setKeyboardFocus(answerField);
    }

    /**
     * Trims the typed text and ignores case: typed " HIPPOPOTAMUS " trims to HIPPOPOTAMUS and
     * matches that answer in any case. An empty entry only matches a blank answer.
     */
    private void checkAnswer() {
        // An answer's line breaks count as spaces.
        if (answerField.getText().trim().equalsIgnoreCase(question.getAnswer().replace('\n', ' ').trim())) {
            mainMenuScreen.getGame().playSound("sounds/click.ogg");
            // The raw answer, line breaks included, is the progress key; GameDataManager turns the
            // breaks into spaces when it builds the saved key.
            GameDataManager.INSTANCE.setLevelUnlocked(question.getAnswer());
            // Solving leaves by the same path as Back, so both land on the same level choice.
            handleBackKeyPress();
        } else {
            mainMenuScreen.getGame().playSound("sounds/click-disabled.ogg");
        }
    }

    @Override
    public void handleBackKeyPress() {
        // A new level-choice stage for the question's category; changeStage disposes this stage a
        // frame later.
        ImageGuessLevelChoiceStage levelChoiceStage = new ImageGuessLevelChoiceStage(mainMenuScreen, getViewport(),
                GameHelper.getCategory(question.getCategoryId()));
        levelChoiceStage.showCategory(question.getCategoryId());
        mainMenuScreen.changeStage(levelChoiceStage);
    }
}
