/*
 * Shows one button per category: the top of the loaded category list when parent is null, else
 * parent's children. Each button plays a click and opens a level-choice stage of its category's
 * quiz type. Back always rebuilds the main menu.
 */
package pl.evdatia.quizframework.menu.stage;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.viewport.Viewport;

import pl.evdatia.quizframework.config.QuizType;
import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.menu.screen.MainMenuScreen;
import pl.evdatia.quizframework.utilities.CategoryList;
import pl.evdatia.quizframework.utilities.GameHelper;
import pl.evdatia.quizframework.utilities.QuizAssetManager;

/**
 * Lists the quizzes (or a category's subcategories); a click opens the level choice of its quiz type.
 */
public class CategoryChoiceStage extends BaseMenuStage {

    private final MainMenuScreen mainMenuScreen;

    public CategoryChoiceStage(final MainMenuScreen mainMenuScreen, final Viewport viewport, Category parent) {
        super(viewport);
        this.mainMenuScreen = mainMenuScreen;
        addHeading(mainMenuScreen.getLogoImage(), QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get("ui.questionSet.choose"));

        // The list is read once, at construction; a parent with no children gives a stage with
        // only the heading.
        for (final Category category : parent == null
                ? GameHelper.getSourceList("source.categories", CategoryList.class) : parent.getCategories()) {
            ImageTextButton button = new ImageTextButton(category.getName(), QuizAssetManager.get().get("skin/skin.json", Skin.class), "lowButtonStyle");
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    mainMenuScreen.getGame().playSound("sounds/click.ogg");
                    // The listener captures category and viewport, hence final; changeStage
                    // disposes this stage only a frame later, after this handler has returned.
                    mainMenuScreen.changeStage(category.getQuizType() == QuizType.IMAGE_GUESS_QUESTION_QUIZ
                            ? new ImageGuessLevelChoiceStage(mainMenuScreen, viewport, category)
                            : new TextABCDLevelChoiceStage(mainMenuScreen, viewport, category));
                }
            });
            // Each button takes its own row, with 30 units below it.
            table.add(button).padBottom(30);
            table.row();
        }
    }

    @Override
    public void handleBackKeyPress() {
        // Back builds a new main menu stage each time, not a stored one.
        mainMenuScreen.changeStage(new MainMenuStage(mainMenuScreen, getViewport()));
    }
}
