/*
 * A concrete list type, so the manager can register a loader for it.
 */
package pl.evdatia.quizframework.utilities;

import java.util.ArrayList;

import pl.evdatia.quizframework.domain.ImageGuessQuestion;

public class ImageGuessQuestionList extends ArrayList<ImageGuessQuestion> {
}
