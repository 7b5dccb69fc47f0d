/*
 * Plays one text question chosen by its index in the whole text list: the question is the heading,
 * with four answer buttons below. The right button saves the level as solved under its question
 * text and returns to the category's level grid; a wrong one plays the disabled click and stays.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.domain.TextABCDQuestion;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.QuizAssetManager;
import pl.evdatia.quizframework.utilities.TextABCDQuestionList;

/**
 * Plays one text level: a question with four answers, A to D.
 */
public class TextABCDQuestionStage extends BaseMenuStage {

    private final MainMenuScreen mainMenuScreen;
    private final TextABCDQuestion question;

    public TextABCDQuestionStage(final MainMenuScreen mainMenuScreen, Viewport viewport, int index) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        // The index spans every category; one past the end makes get throw.
        question = GameHelper.getSourceList("source.textABCDQuestions", TextABCDQuestionList.class).get(index);
        addHeading(mainMenuScreen.getLogoImage(), question.getQuestion());

        // Always four buttons, so answers needs at least four entries or indexing throws; extra
        // entries are not shown.
        for (int i = 0; i < 4; i++) {
            // Worked out per button and captured by its listener: with correctAnswer 2, only the
            // third button, C, is correct.
            final boolean correct = i == question.getCorrectAnswer();
            // 'A' + i is an int, so the cast makes it print as A to D rather than a number.
            ImageTextButton answerButton = new ImageTextButton((char) ('A' + i) + ": " + question.getAnswers()[i],
                    QuizAssetManager.get().get("skin/skin.json", Skin.class), "lowButtonStyle");
            answerButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if (correct) {
                        mainMenuScreen.getGame().playSound("sounds/click.ogg");
                        // The question text is the progress key the level grid checks for its
                        // overlay.
                        GameDataManager.INSTANCE.setLevelUnlocked(question.getQuestion());
                        // Leaves by the Back path, so a solved level returns to the grid.
                        handleBackKeyPress();
                    } else {
                        mainMenuScreen.getGame().playSound("sounds/click-disabled.ogg");
                    }
                }
            });
            table.add(answerButton).padBottom(30);
            table.row();
        }
    }

    @Override
    public void handleBackKeyPress() {
        // A fresh grid for the question's category, which reads solved state as it is built and so
        // shows the new overlay.
        mainMenuScreen.changeStage(new TextABCDLevelChoiceStage(mainMenuScreen, getViewport(),
                GameHelper.getCategory(question.getCategoryId())));
    }
}
