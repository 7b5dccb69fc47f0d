/*
 * Drives the real game without a display and clicks through its menus like a player, checking
 * stage changes, sounds, service calls and saved progress. Before each test a headless application
 * provides Gdx.app, files and preferences in a temporary folder; GL, audio, input and graphics are
 * mocked, and QuizGame.create loads the test data. Helpers render a frame, find actors by label
 * text or button style, and send touches at an actor's centre. stage() reads the stage most
 * recently made the input processor.
 */
package pl.evdatia.quizframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.*;

import java.nio.IntBuffer;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockito.ArgumentCaptor;
import org.mockito.stubbing.Answer;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.menu.stage.*;
import pl.evdatia.quizframework.services.*;
import pl.evdatia.quizframework.utilities.CategoryList;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

public class QuizGameTest {

    /**
     * A new folder for each test, so saved progress does not carry over.
     */
    @Rule
    public TemporaryFolder preferencesFolder = new TemporaryFolder();

    private final HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
    private final Firebase firebase = mock(Firebase.class);
    private final PlayServices playServices = mock(PlayServices.class);
    private final InAppBilling inAppBilling = mock(InAppBilling.class);
    private QuizGame game;

    @Before
    public void startGame() {
        config.updatesPerSecond = -1;
        // Headless preferences live under the home folder: point them at this test's own folder.
        config.preferencesDirectory = Paths.get(System.getProperty("user.home"))
                .relativize(preferencesFolder.getRoot().toPath()).toString();
        // Its listener is empty, so the game runs only through the test's own create and render
        // calls.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Mocked GL lets the skin, textures and batches build without a display.
        GL20 gl = mock(GL20.class);
        // Non-zero handles, since a zero handle counts as a failed create.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Writes 1 into the status buffer passed as argument 2, so compiling and linking read as
        // successful.
        Answer<?> success = call -> ((IntBuffer) call.getArgument(2)).put(0, 1);
        doAnswer(success).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
        doAnswer(success).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.audio = mock(Audio.class);
        // A new mock per sound, so each path's plays are verified on their own.
        when(Gdx.audio.newSound(any())).thenAnswer(call -> mock(Sound.class));
        // Mocked input records every setInputProcessor call, which stage() reads back.
        Gdx.input = mock(Input.class);
        // A 720 x 1280 window, so screen and stage coordinates match.
        Gdx.graphics = mock(Graphics.class);
        when(Gdx.graphics.getWidth()).thenReturn(720);
        when(Gdx.graphics.getHeight()).thenReturn(1280);

        game = new QuizGame(firebase, playServices, inAppBilling);
        // Runs with the mocks in place, since loading and the first screen need them.
        game.create();
    }

    @After
    public void unloadAssets() {
        // Unloads everything, so a list changed by one test, such as the trimmed categories, is
        // read fresh by the next.
        QuizAssetManager.get().clear();
    }

    private Stage stage() {
        ArgumentCaptor<InputProcessor> processor = ArgumentCaptor.forClass(InputProcessor.class);
        verify(Gdx.input, atLeastOnce()).setInputProcessor(processor.capture());
        // getValue is the last captured call, and changeStage makes that the current stage.
        return (Stage) processor.getValue();
    }

    private List<Actor> all(Predicate<Actor> predicate) {
        // Rendering one frame first lays the tables out, so sizes and positions are real.
        game.render();
        List<Actor> actors = new ArrayList<>(List.of(stage().getRoot()));
        // The list grows as it is read, giving a breadth-first walk of every actor under the root.
        for (int i = 0; i < actors.size(); i++) {
            if (actors.get(i) instanceof Group) {
                actors.addAll(List.of(((Group) actors.get(i)).getChildren().toArray()));
            }
        }
        actors.removeIf(predicate.negate());
        return actors;
    }

    private List<Actor> labels(String text) {
        return all(a -> a instanceof Label && ((Label) a).getText().toString().equals(text));
    }

    private Actor label(String text) {
        // The first match in walk order; throws when no label has this text.
        return labels(text).get(0);
    }

    private boolean shows(String text) {
        return !labels(text).isEmpty();
    }

    private List<Actor> imageButtons(String style) {
        ImageButton.ImageButtonStyle buttonStyle = QuizAssetManager.get().get("skin/skin.json", Skin.class)
                .get(style, ImageButton.ImageButtonStyle.class);
        // Compared by identity with the skin's style object, so only buttons built with that named
        // style match.
        return all(a -> a instanceof ImageButton && ((ImageButton) a).getStyle() == buttonStyle);
    }

    private void click(Actor actor) {
        // The actor's centre goes to stage space, then to screen space, where y runs down.
        Vector2 point = stage().stageToScreenCoordinates(
                actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        // Taken before the touches, since a click may change the current stage.
        Stage stage = stage();
        stage.touchDown((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
        // A touchDown and touchUp at the same point make a ClickListener fire clicked.
        stage.touchUp((int) point.x, (int) point.y, 0, Input.Buttons.LEFT);
    }

    private void back() {
        // Escape reaches handleBackKeyPress through BaseMenuStage.keyDown, like Back.
        stage().keyDown(Keys.ESCAPE);
    }

    private Sound sound(String path) {
        return QuizAssetManager.get().get(path, Sound.class);
    }

    private void answer(String text) {
        ((TextField) all(a -> a instanceof TextField).get(0)).setText(text);
        // The touch on the label bubbles up to the Check button's listener.
        click(label("Check"));
    }

    @Test
    public void startOpensMainMenu() {
        assertTrue(stage() instanceof MainMenuStage);
        assertTrue(shows("Play"));
    }

    @Test
    public void playWithSeveralQuizzesOpensCategoryChoiceAndEachQuizItsLevelChoice() {
        click(label("Play"));
        assertTrue(stage() instanceof CategoryChoiceStage);
        // Pictures is an image-guess quiz, so its level choice opens.
        click(label("Pictures"));
        assertTrue(stage() instanceof ImageGuessLevelChoiceStage);
        assertTrue(shows("Animals"));

        // Back from a top-level level choice returns to the main menu, so Play works again.
        stage().keyDown(Keys.BACK);
        click(label("Play"));
        click(label("General knowledge"));
        assertTrue(stage() instanceof TextABCDLevelChoiceStage);
    }

    @Test
    public void playWithOneQuizOpensItsLevelChoice() {
        // The test data's categories path; removing the first entry leaves one quiz, and Play
        // should then skip the category choice.
        QuizAssetManager.get().get("data/categories.json", CategoryList.class).remove(0);
        click(label("Play"));
        assertTrue(stage() instanceof TextABCDLevelChoiceStage);
        assertTrue(shows("General knowledge"));
    }

    @Test
    public void bothRateButtonsRateTheGame() {
        click(imageButtons("rateButtonStyle").get(0));
        click(label("Rate"));
        // times(2) counts both clicks together.
        verify(playServices, times(2)).rateGame();
    }

    @Test
    public void moreGamesLogsAndOpensDeveloperPage() {
        click(label("More games"));
        verify(firebase).logEvent("click_more_games");
        verify(playServices).openDeveloperPage();
    }

    @Test
    public void soundsButtonTurnsClickOffAndOn() {
        Actor soundsButton = imageButtons("soundsButtonStyle").get(0);
        click(soundsButton);
        click(label("Rate"));
        // Counts add up, so times(2) after times(1) means exactly one more play once sounds were
        // back on.
        verify(sound("sounds/click.ogg"), times(1)).play();

        click(soundsButton);
        click(label("Rate"));
        verify(sound("sounds/click.ogg"), times(2)).play();
    }

    @Test
    public void noAdsAndShopItemAskToBuyNoAds() {
        click(imageButtons("noAdsButtonStyle").get(0));
        verify(inAppBilling).purchaseItem("noads");

        click(imageButtons("shopButtonStyle").get(0));
        assertTrue(stage() instanceof ShopStage);
        click(label("No ads"));
        // times(2) covers the main menu click and the shop click together.
        verify(inAppBilling, times(2)).purchaseItem("noads");
        back();
        assertTrue(stage() instanceof MainMenuStage);
    }

    @Test
    public void backOnMainMenuExits() {
        // A mocked app, so exit is only recorded and the headless application keeps running.
        Gdx.app = mock(com.badlogic.gdx.Application.class);
        back();
        verify(Gdx.app).exit();
    }

    @Test
    public void levelChoiceWalksTheTreeAndRefusesLockedCategory() {
        click(label("Play"));
        click(label("Pictures"));
        Actor lockedButton = label("More pictures").getParent();
        // A locked category's button is tinted, with red at 0.5.
        assertEquals(0.5f, lockedButton.getColor().r, 0);
        click(lockedButton);
        verify(sound("sounds/click-disabled.ogg")).play();
        // Still on the same stage after the refused click.
        assertTrue(shows("Choose a quiz"));

        click(label("Animals"));
        // Animals holds two levels.
        assertEquals(2, imageButtons("levelButtonBase").size());
        back();
        assertTrue(shows("More pictures"));
        // A level choice listing only subcategories has no level buttons.
        assertEquals(0, imageButtons("levelButtonBase").size());
        back();
        assertTrue(stage() instanceof MainMenuStage);

        MainMenuScreen screen = (MainMenuScreen) game.getScreen();
        // A level choice for a null category also backs out to the main menu.
        screen.changeStage(new ImageGuessLevelChoiceStage(screen, screen.getViewport(), null));
        back();
        assertTrue(stage() instanceof MainMenuStage);
    }

    @Test
    public void imageLevelTakesOnlyTheRightAnswer() {
        click(label("Play"));
        click(label("Pictures"));
        click(label("Animals"));
        // The second Animals level.
        click(imageButtons("levelButtonBase").get(1));
        assertTrue(stage() instanceof ImageGuessQuestionStage);

        answer("cat");
        answer("");
        // Both wrong answers play the disabled click; times(2) counts both.
        verify(sound("sounds/click-disabled.ogg"), times(2)).play();
        assertTrue(stage() instanceof ImageGuessQuestionStage);
        assertTrue(shows("Animals"));

        // Surrounding spaces and case are ignored.
        answer(" HIPPOPOTAMUS ");
        assertTrue(stage() instanceof ImageGuessLevelChoiceStage);
        assertTrue(shows("Hippopo..."));
        back();
        // Solved over total, as written by the progress button.
        assertTrue(shows("1/9"));
    }

    @Test
    public void twoSolvedLevelsUnlockTheLockedCategory() {
        // A level solved twice counts once.
        GameDataManager.INSTANCE.setLevelUnlocked("Cat");
        GameDataManager.INSTANCE.setLevelUnlocked("Cat");
        click(label("Play"));
        click(label("Pictures"));
        // One distinct solved level is not enough yet.
        assertEquals(0.5f, label("More pictures").getParent().getColor().r, 0);

        GameDataManager.INSTANCE.setLevelUnlocked("Rome");
        // Leaving and reopening builds new stages that see the new count.
        back();
        click(label("Play"));
        click(label("Pictures"));
        // An unlocked button keeps the default white tint.
        assertEquals(Color.WHITE, label("More pictures").getParent().getColor());
        click(label("More pictures"));
        click(label("Places"));
        // The first Places level.
        click(imageButtons("levelButtonBase").get(0));
        // A line break in the answer is typed as a space.
        answer("eiffel tower");
        // The solved answer is shown with its line break.
        assertTrue(shows("Eiffel\nTower"));
        back();
        back();
        // Rome and the Eiffel Tower count in the category above Places.
        assertTrue(shows("2/9"));

        // The solved two-line answer is still solved after a restart.
        new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // A second headless application re-reads the same folder; the key saved with a space still
        // matches the answer with a line break.
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("Eiffel\nTower"));
    }

    @Test
    public void textLevelTakesOnlyTheRightAnswer() {
        click(label("Play"));
        click(label("General knowledge"));
        // Level buttons are labelled by their number within the category.
        click(label("2"));
        assertTrue(stage() instanceof TextABCDQuestionStage);
        assertTrue(shows("Which planet is the largest?"));

        click(label("A: Mars"));
        // A wrong answer plays the disabled click and stays on the question.
        verify(sound("sounds/click-disabled.ogg")).play();
        assertTrue(stage() instanceof TextABCDQuestionStage);

        // C is correctAnswer 2.
        click(label("C: Jupiter"));
        assertTrue(stage() instanceof TextABCDLevelChoiceStage);
        assertTrue(GameDataManager.INSTANCE.isLevelUnlocked("Which planet is the largest?"));
        Actor overlay = all(a -> a instanceof Image && ((Image) a).getDrawable()
                == QuizAssetManager.get().get("skin/skin.json", Skin.class).getDrawable("button-level-overlay")).get(0);
        // The overlay is a child of the solved level's button, next to its number label.
        assertEquals(label("2").getParent(), overlay.getParent());
    }
}
