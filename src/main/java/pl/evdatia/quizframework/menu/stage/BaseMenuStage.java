/*
 * Base for the menu and level stages. It owns a root table that fills the stage, sends Back and
 * Escape to each subclass's handleBackKeyPress, and builds the shared logo-and-heading top.
 * Subclasses call addHeading first, then add their own rows to table below it.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.utilities.QuizAssetManager;

public abstract class BaseMenuStage extends Stage {

    protected Table table = new Table();

    public BaseMenuStage(Viewport viewport) {
        super(viewport);
        // Once added, the table takes the stage's size, so its layout follows the viewport's
        // world.
        table.setFillParent(true);
    }

    @Override
    public boolean keyDown(int keyCode) {
        // Escape is the desktop's back key.
        if (keyCode == Keys.BACK || keyCode == Keys.ESCAPE) {
            handleBackKeyPress();
            // True marks the key as handled, so no actor receives it.
            return true;
        }
        return super.keyDown(keyCode);
    }

    public abstract void handleBackKeyPress();

    /**
     * Starts the table at the top with the logo and a centred heading, as the menu stages do.
     */
    protected void addHeading(Image logo, String text) {
        table.top().padTop(50);
        table.add(logo);
        table.row().padTop(40);
        Label heading = new Label(text, QuizAssetManager.get().get("skin/skin.json", Skin.class), "headingLabelStyle");
        heading.setAlignment(Align.center);
        heading.setWrap(true);
        // 720 is the full world width, so a long heading wraps across the whole screen.
        table.add(heading).width(720).height(80);
        table.row().padTop(60);
        // The table joins the stage only here, so a subclass that skips addHeading shows nothing
        // of table.
        addActor(table);
    }
}
