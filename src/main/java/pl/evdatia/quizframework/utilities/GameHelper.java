/*
 * Static lookups over the loaded data. It resolves a data list through its path in the strings
 * bundle, finds a category or its parent by a depth-first walk of the category tree, and counts
 * solved image levels for a category, subcategories included.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.utils.I18NBundle;

import java.util.List;

import pl.evdatia.quizframework.domain.Category;
import pl.evdatia.quizframework.domain.ImageGuessQuestion;

public class GameHelper {

    /**
     * The loaded list whose path the string named by source (such as "source.categories") gives.
     */
    public static <T> T getSourceList(String source, Class<T> type) {
        return QuizAssetManager.get().get(QuizAssetManager.get().get("i18n/strings", I18NBundle.class).get(source), type);
    }

    /**
     * Null when no category in the tree has this id.
     */
    public static Category getCategory(String id) {
        return find(null, getSourceList("source.categories", CategoryList.class), id, false);
    }

    /**
     * Null for a top-level category and for an unknown id.
     */
    public static Category getParentCategory(String id) {
        return find(null, getSourceList("source.categories", CategoryList.class), id, true);
    }

    /**
     * Depth-first in list order; the first node with a matching id wins, so a duplicate id later
     * in the walk is never reached.
     */
    private static Category find(Category parent, List<Category> categories, String id, boolean wantParent) {
        for (Category category : categories) {
            if (category.getId().equals(id)) {
                // parent is null for a top-level node, which is why getParentCategory returns null
                // there.
                return wantParent ? parent : category;
            }
            Category found = find(category, category.getCategories(), id, wantParent);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Solved image-guess levels in the category and all categories below it.
     */
    public static int getImageGuessCategoryProgress(String id) {
        // For a chain A > B > C, a solved question in C adds 1 to the count for A, B or C,
        // whichever id is asked.
        int progress = 0;
        for (ImageGuessQuestion question : getSourceList("source.imageGuessQuestions", ImageGuessQuestionList.class)) {
            if (GameDataManager.INSTANCE.isLevelUnlocked(question.getAnswer())) {
                // Climbs from the question's category to the root, searching the tree afresh at
                // each step.
                for (Category c = getCategory(question.getCategoryId()); c != null; c = getParentCategory(c.getId())) {
                    if (c.getId().equals(id)) {
                        progress++;
                    }
                }
            }
        }
        return progress;
    }
}
