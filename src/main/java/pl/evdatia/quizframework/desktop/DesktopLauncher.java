/*
 * Opens the game in a 360 by 640 window, half the menus' 720 by 1280 world, with one
 * DesktopServices object passed as all three service interfaces.
 */
package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.evdatia.quizframework.QuizGame;

public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Quiz");
        config.setWindowedMode(360, 640);
        DesktopServices services = new DesktopServices();
        new Lwjgl3Application(new QuizGame(services, services, services), config);
    }
}
