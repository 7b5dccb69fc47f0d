/*
 * Platform hooks to show scores, open the developer page and rate.
 */
package pl.evdatia.quizframework.services;

public interface PlayServices {
    void showScore();

    void openDeveloperPage();

    void rateGame();
}
