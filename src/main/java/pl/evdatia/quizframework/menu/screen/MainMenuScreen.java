/*
 * Shows the menu and level stages one at a time. changeStage makes the new stage current and its
 * input processor, and disposes the old one on a later frame. Stages reach the game, the shared
 * viewport and the logo through this screen. play opens a level by its index in the full question
 * list, and render acts and draws whichever stage is current.
 */
package pl.evdatia.quizframework.menu.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ScreenUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.QuizGame;
import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.menu.stage.BaseMenuStage;
import pl.evdatia.quizframework.menu.stage.ImageGuessQuestionStage;
import pl.evdatia.quizframework.menu.stage.MainMenuStage;
import pl.evdatia.quizframework.menu.stage.TextABCDQuestionStage;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

public class MainMenuScreen extends ScreenAdapter {

    private final QuizGame game;
    /**
     * Every stage shares this viewport, so all layout is in a 720 by 1280 world scaled to fit the
     * window.
     */
    private final Viewport viewport = new FitViewport(720, 1280);
    /**
     * Null only until the constructor's first changeStage; render relies on it being set.
     */
    private BaseMenuStage stage;

    public MainMenuScreen(QuizGame game) {
        this.game = game;
        changeStage(new MainMenuStage(this, viewport));
    }

    public void changeStage(BaseMenuStage newStage) {
        if (stage != null) {
            // Disposed next frame, as the old stage may still be handling the event that got here.
            Gdx.app.postRunnable(stage::dispose);
        }
        stage = newStage;
        // Without this the new stage would get no touches or keys.
        Gdx.input.setInputProcessor(stage);
    }

    public QuizGame getGame() {
        return game;
    }

    public Viewport getViewport() {
        return viewport;
    }

    public Image getLogoImage() {
        // A new Image on each call, since a scene2d actor can have only one parent.
        return new Image(QuizAssetManager.get().get("logo.png", Texture.class));
    }

    public void exitGame() {
        Gdx.app.exit();
    }

    /**
     * Plays the level at index in the whole question list of that quiz type.
     */
    public void play(int index, QuizType quizType) {
        // Any type other than image-guess, null included, opens a text level.
        changeStage(quizType == QuizType.IMAGE_GUESS_QUESTION_QUIZ
                ? new ImageGuessQuestionStage(this, viewport, index)
                : new TextABCDQuestionStage(this, viewport, index));
    }

    @Override
    public void render(float delta) {
        // Clears the whole frame before the stage draws, so nothing from the last stage remains.
        ScreenUtils.clear(0.12f, 0.2f, 0.35f, 1);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the world; FitViewport keeps the 720:1280 ratio and
        // letterboxes the rest.
        viewport.update(width, height, true);
    }
}
