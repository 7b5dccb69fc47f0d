/*
 * Lazily creates one static AssetManager and registers a JSON list loader for each of the three
 * list types, so every caller that gets the manager can load those lists.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.assets.AssetManager;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageGuessQuestion;
import pl.evdatia.quizframework.domain.TextABCDQuestion;

/**
 * The game's one AssetManager, which also loads the category and question lists from JSON.
 */
public class QuizAssetManager {

    /**
     * Shared by every get call; clear unloads its assets but keeps the manager and its loaders.
     */
    private static AssetManager assetManager;

    public static AssetManager get() {
        if (assetManager == null) {
            assetManager = new AssetManager();
            // Each loader uses the manager's own resolver, so list paths resolve like those of
            // other assets.
            assetManager.setLoader(CategoryList.class,
                    new JsonListLoader<>(assetManager.getFileHandleResolver(), CategoryList::new, Category.class));
            assetManager.setLoader(ImageGuessQuestionList.class,
                    new JsonListLoader<>(assetManager.getFileHandleResolver(), ImageGuessQuestionList::new, ImageGuessQuestion.class));
            assetManager.setLoader(TextABCDQuestionList.class,
                    new JsonListLoader<>(assetManager.getFileHandleResolver(), TextABCDQuestionList::new, TextABCDQuestion.class));
        }
        return assetManager;
    }
}
