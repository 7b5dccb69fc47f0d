/*
 * One picture level, filled from JSON: its category, the answer to type, and the asset path of its
 * picture.
 */
package pl.evdatia.quizframework.domain;

public class ImageGuessQuestion {
    private String categoryId;
    private String answer;
    private String textureId;

    public String getCategoryId() {
        return categoryId;
    }

    public String getAnswer() {
        return answer;
    }

    public String getTextureId() {
        return textureId;
    }
}
