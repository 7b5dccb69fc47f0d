/*
 * One node of the category tree, filled from JSON: its quiz type, the number of solved levels
 * needed to unlock it, and its child categories, an empty list unless the data gives some.
 */
package pl.evdatia.quizframework.domain;

import java.util.ArrayList;
import java.util.List;

import pl.evdatia.quizframework.config.QuizType;

public class Category {
    private String id;
    private String name;
    private QuizType quizType;
    private int levelsToUnlock;
    private List<Category> categories = new ArrayList<Category>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public QuizType getQuizType() {
        return quizType;
    }

    public int getLevelsToUnlock() {
        return levelsToUnlock;
    }

    public List<Category> getCategories() {
        return categories;
    }
}
