/*
 * Sets up the game: create loads the strings bundle, skin, images and click sounds, then the three
 * data lists whose paths the bundle gives, and opens the main menu. Screens reach the platform
 * services through the public fields. playSound is where the sound switch applies; toggleSounds
 * flips it in memory only.
 */
package pl.evdatia.quizframework;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.I18NBundle;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.services.Firebase;
import pl.evdatia.quizframework.services.InAppBilling;
import pl.evdatia.quizframework.services.PlayServices;
import pl.evdatia.quizframework.utilities.CategoryList;
import pl.evdatia.quizframework.utilities.ImageGuessQuestionList;
import pl.evdatia.quizframework.utilities.QuizAssetManager;
import pl.evdatia.quizframework.utilities.TextABCDQuestionList;

public class QuizGame extends Game {

    public Firebase firebase;
    public PlayServices playServices;
    public InAppBilling inAppBilling;

    private boolean soundsOn = true;

    public QuizGame(Firebase firebase, PlayServices playServices, InAppBilling inAppBilling) {
        this.firebase = firebase;
        this.playServices = playServices;
        this.inAppBilling = inAppBilling;
    }

    @Override
    public void create() {
        // The shared manager already has loaders for the three list types.
        AssetManager assets = QuizAssetManager.get();
        assets.load("i18n/strings", I18NBundle.class);
        assets.load("skin/skin.json", Skin.class);
        assets.load("owl.png", Texture.class);
        assets.load("logo.png", Texture.class);
        assets.load("sounds/click.ogg", Sound.class);
        assets.load("sounds/click-disabled.ogg", Sound.class);
        // Blocks until these six assets are loaded, since the next step reads the bundle.
        assets.finishLoading();

        // The strings name the data files.
        I18NBundle strings = assets.get("i18n/strings", I18NBundle.class);
        assets.load(strings.get("source.categories"), CategoryList.class);
        assets.load(strings.get("source.imageGuessQuestions"), ImageGuessQuestionList.class);
        assets.load(strings.get("source.textABCDQuestions"), TextABCDQuestionList.class);
        // A second blocking load, so every data list is ready before any menu reads it.
        assets.finishLoading();

        setScreen(new MainMenuScreen(this));
    }

    /**
     * The path must already be loaded, or the manager's get throws; with sounds off nothing plays.
     */
    public void playSound(String path) {
        if (soundsOn) {
            QuizAssetManager.get().get(path, Sound.class).play();
        }
    }

    public void toggleSounds() {
        soundsOn = !soundsOn;
    }
}
