/*
 * Builds the game's start menu: a row of four icon buttons, the logo, a large play button and two
 * text buttons, plus a decorative owl image placed over the table. All seven buttons live in one
 * array, and the slot number is the only link between a button and its action. setupLayout fills
 * every slot before setupBasicButtonsBehaviour attaches a listener to each, and onClickMenuItem
 * maps the slot back to a handler. Play opens the next stage based on the top-level category list,
 * other handlers call the game's services, and the back key exits the game.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.List;

import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.CategoryList;
import pl.evdatia.quizframework.utilities.GameDataManager;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

public class MainMenuStage extends BaseMenuStage {

    /**
     * Slots: 0 play, 1 rate, 2 more games, 3 sounds, 4 rate icon, 5 no ads, 6 shop. All seven must
     * be set before setupBasicButtonsBehaviour runs, since it touches every slot.
     */
    private Button buttons[] = new Button[7];

    private Image logo;
    /**
     * Decorative image nudged 8 pixels down while the play button is pressed or hovered.
     */
    private Image owl;

    MainMenuScreen mainMenuScreen;

    public MainMenuStage(MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        logo = mainMenuScreen.getLogoImage();
        owl = new Image(QuizAssetManager.get().get("owl.png", Texture.class));
        setupLayout();
    }

    private void setupLayout() {
        table.top().padTop(50);

        table.row();

        Table iconsTable = new Table();

        // Sounds button
        buttons[3] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "soundsButtonStyle");
        iconsTable.add(buttons[3]);

        // Rate button
        buttons[4] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "rateButtonStyle");
        iconsTable.add(buttons[4]).padLeft(30);

        // NoAds button
        buttons[5] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "noAdsButtonStyle");
        iconsTable.add(buttons[5]).padLeft(30);

        // Shop button
        buttons[6] = new ImageButton(QuizAssetManager.get().get("skin/skin.json", Skin.class), "shopButtonStyle");
        iconsTable.add(buttons[6]).padLeft(30);

        // The four icons share one cell of the main table, forming a single 720-wide row at the
        // top.
        table.add(iconsTable).width(720);

        table.row();

        // Logo
        table.add(logo).padTop(50).padBottom(150).colspan(4);

        table.row();

        // Play button
        I18NBundle i18NBundle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
        buttons[0] = new ImageTextButton(i18NBundle.get("ui.play"), QuizAssetManager.get()
                .get("skin/skin.json", Skin.class), "bigButtonStyle");
        table.add(buttons[0]).padBottom(60).colspan(4);

        // additional options
        table.row().expandX();

        // Rate button
        buttons[1] = new ImageTextButton(i18NBundle.get("ui.rate"), QuizAssetManager.get().get("skin/skin.json", Skin.class)
                .get("lowButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        table.add(buttons[1]).padBottom(30).colspan(4);

        table.row();

        // More button
        buttons[2] = new ImageTextButton(i18NBundle.get("ui.moreGames"), QuizAssetManager.get().get("skin/skin.json", Skin.class)
                .get("lowButtonStyle", ImageTextButton.ImageTextButtonStyle.class));
        table.add(buttons[2]).padBottom(30).colspan(4);

        // Listeners are attached only here, after all seven slots have been filled.
        setupBasicButtonsBehaviour();

        addActor(table);

        owl.setPosition(80, 742);
        // Touch is disabled so the owl never receives touches. It is the table's child, so its
        // position is relative to the table.
        owl.setTouchable(Touchable.disabled);
        table.addActor(owl);
    }

    private void setupBasicButtonsBehaviour() {
        for (int i = 0; i < buttons.length; i++) {
            // A final copy of i lets each listener keep its own slot number.
            final int index = i;

            buttons[i].setTransform(true);
            buttons[i].setOrigin(buttons[i].getWidth() / 2f, buttons[i].getHeight() / 2f);

            buttons[i].addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    onClickMenuItem(index);
                }

                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if (index == 0) {
                        // Only the play button moves the owl: down from 742 to 734 on press and
                        // hover, and back to 742 on release and exit.
                        owl.setPosition(80, 734);
                    }
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (index == 0) {
                        owl.setPosition(80, 742);
                    }

                    // The base touchUp is not called, so the click fires here, and only if the
                    // release lands on the button.
                    if (isOver(event.getListenerActor(), x, y)) {
                        clicked(event, x, y);
                    }
                }

                @Override
                public void enter(InputEvent event, float x, float y, int pointer, Actor fromActor) {
                    super.enter(event, x, y, pointer, fromActor);
                    if (index == 0) {
                        owl.setPosition(80, 734);
                    }
                }

                @Override
                public void exit(InputEvent event, float x, float y, int pointer, Actor toActor) {
                    if (index == 0) {
                        owl.setPosition(80, 742);
                    }
                }
            });
        }
    }

    private void onClickMenuItem(int index) {
        // The click sound plays for every slot before dispatch.
        mainMenuScreen.getGame().playSound("sounds/click.ogg");

        if (index == 0) {
            onClickPlay();
        } else if (index == 1) {
            onClickRate();
        } else if (index == 2) {
            onClickMore();
        } else if (index == 3) {
            onClickSounds();
        } else if (index == 4) {
            // The rate icon in slot 4 does the same as the rate text button in slot 1.
            onClickRate();
        } else if (index == 5) {
            onClickNoAds();
        } else if (index == 6) {
            onClickShop();
        }
    }

    private void onClickHighscores() {
        mainMenuScreen.getGame().firebase.logEvent("open_highscores");
        mainMenuScreen.getGame().playServices.showScore();
    }

    private void onClickPlay() {
        String categoriesSource = QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("source.categories");

        List<Category> categories = QuizAssetManager.get().get(categoriesSource, CategoryList.class);

        // A single top-level category skips the category chooser and opens that category's level
        // choice stage by quiz type; a type matching neither branch does nothing. Any other count,
        // including zero, opens CategoryChoiceStage at the root.
        if ( categories.size() == 1 ) {
            Category mainCategory = categories.get(0);

            if (mainCategory.getQuizType().equals(QuizType.TEXT_ABCD_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new TextABCDLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), mainCategory));
            } else if (mainCategory.getQuizType().equals(QuizType.IMAGE_GUESS_QUESTION_QUIZ)) {
                mainMenuScreen.changeStage(new ImageGuessLevelChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), mainCategory));
            }
        } else {
            mainMenuScreen.changeStage(new CategoryChoiceStage(mainMenuScreen, mainMenuScreen.getViewport(), null));
        }
    }

    public void onClickShop() {
        mainMenuScreen.getGame().firebase.logEvent("open_shop");
        mainMenuScreen.changeStage(new ShopStage(mainMenuScreen, mainMenuScreen.getViewport()));
    }

    public void onClickMore() {
        mainMenuScreen.getGame().firebase.logEvent("click_more_games");
        mainMenuScreen.getGame().playServices.openDeveloperPage();
    }

    public void onClickSounds() {
        mainMenuScreen.getGame().toggleSounds();
    }

    private void onClickRate() {
        // The show-rate flag is cleared before the rating page opens.
        GameDataManager.INSTANCE.setShowRateBox(false);
        mainMenuScreen.getGame().playServices.rateGame();
    }

    private void onClickNoAds() {
        // "noads" is the product id passed to in-app billing.
        mainMenuScreen.getGame().inAppBilling.purchaseItem("noads");
    }

    @Override
    public void handleBackKeyPress() {
        // The main menu is the root stage, so back leaves the game.
        mainMenuScreen.exitGame();
    }
}
