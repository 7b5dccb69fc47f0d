/*
 * One text level, filled from JSON; correctAnswer is a zero-based index into answers, so 2 marks
 * the third answer, shown as C.
 */
package pl.evdatia.quizframework.domain;

public class TextABCDQuestion {
    private String categoryId;
    private String question;
    private String[] answers;
    private int correctAnswer;

    public String getCategoryId() {
        return categoryId;
    }

    public String getQuestion() {
        return question;
    }

    public String[] getAnswers() {
        return answers;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }
}
