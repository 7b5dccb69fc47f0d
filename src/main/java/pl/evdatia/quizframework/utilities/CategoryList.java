/*
 * A concrete list type, so the asset manager can key its loader.
 */
package pl.evdatia.quizframework.utilities;

import java.util.ArrayList;

import pl.evdatia.quizframework.domain.Category;

public class CategoryList extends ArrayList<Category> {
}
