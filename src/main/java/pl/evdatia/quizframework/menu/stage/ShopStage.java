/*
 * Shop menu with a heading and one button that asks the platform billing service to buy the item
 * "noads". Back rebuilds the main menu.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

public class ShopStage extends BaseMenuStage {

    private final MainMenuScreen mainMenuScreen;

    public ShopStage(final MainMenuScreen mainMenuScreen, Viewport viewport) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        I18NBundle i18NBundle = QuizAssetManager.get().get("i18n/strings", I18NBundle.class);
        // Heading and button text come from the strings bundle.
        addHeading(mainMenuScreen.getLogoImage(), i18NBundle.get("ui.shop"));

        ImageTextButton noAdsButton = new ImageTextButton(i18NBundle.get("ui.noAds"), QuizAssetManager.get().get("skin/skin.json", Skin.class), "lowButtonStyle");
        noAdsButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                mainMenuScreen.getGame().playSound("sounds/click.ogg");
                // Only asks for the purchase; this stage neither waits for nor reads any result.
                mainMenuScreen.getGame().inAppBilling.purchaseItem("noads");
            }
        });
        table.add(noAdsButton);
    }

    @Override
    public void handleBackKeyPress() {
        // A new main menu stage; this shop stage is disposed a frame later.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, getViewport()));
    }
}
