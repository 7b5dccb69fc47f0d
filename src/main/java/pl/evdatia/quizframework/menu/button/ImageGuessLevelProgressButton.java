package pl.evdatia.quizframework.menu.button;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import pl.evdatia.quizframework.utilities.QuizAssetManager;

/**
 * A category button showing its name and how many of its levels are solved.
 */
public class ImageGuessLevelProgressButton extends Button {

    public ImageGuessLevelProgressButton(String name, int progress, int max) {
        super(QuizAssetManager.get().get("skin/skin.json", Skin.class));
        add(new Label(name, getSkin())).expandX().left().padLeft(30);
        add(new Label(progress + "/" + max, getSkin())).padRight(30);
        setSize(getPrefWidth(), getPrefHeight());
    }
}
