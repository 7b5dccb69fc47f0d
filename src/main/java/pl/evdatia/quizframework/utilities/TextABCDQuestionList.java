/*
 * A concrete list type, so the manager can register its loader.
 */
package pl.evdatia.quizframework.utilities;

import java.util.ArrayList;

import pl.evdatia.quizframework.domain.TextABCDQuestion;

public class TextABCDQuestionList extends ArrayList<TextABCDQuestion> {
}
