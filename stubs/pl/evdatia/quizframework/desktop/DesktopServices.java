package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.services.Firebase;
import pl.evdatia.quizframework.services.InAppBilling;
import pl.evdatia.quizframework.services.PlayServices;

/**
 * Stand-in for the phone's Firebase, Play services and in-app billing on the desktop: each call is
 * only logged, and a purchase answers unpaid, granting nothing.
 */
public class DesktopServices implements Firebase, PlayServices, InAppBilling {

    @Override
    public void logEvent(String event) {
        Gdx.app.log("Firebase", "logEvent " + event);
    }

    @Override
    public void showScore() {
        Gdx.app.log("PlayServices", "showScore");
    }

    @Override
    public void openDeveloperPage() {
        Gdx.app.log("PlayServices", "openDeveloperPage");
    }

    @Override
    public void rateGame() {
        Gdx.app.log("PlayServices", "rateGame");
    }

    @Override
    public void purchaseItem(String item) {
        Gdx.app.log("InAppBilling", "purchaseItem " + item + ": not paid, nothing granted");
    }
}
