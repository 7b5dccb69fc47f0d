/*
 * Chooses which level-choice and question stages a category opens.
 */
package pl.evdatia.quizframework.config;

public enum QuizType {
    TEXT_ABCD_QUESTION_QUIZ,
    IMAGE_GUESS_QUESTION_QUIZ
}
