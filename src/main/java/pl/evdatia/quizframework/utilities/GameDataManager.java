/*
 * Stores solved levels and a running count of them in libGDX preferences, and works out category
 * unlocks from that count. Every call fetches the preferences again, and each write is flushed at
 * once.
 */
package pl.evdatia.quizframework.utilities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

/**
 * The player's saved progress and settings.
 */
public enum GameDataManager {
    /**
     * The single enum constant gives one shared instance.
     */
    INSTANCE;

    private static final String SOLVED_LEVELS = "solvedLevels";

    /**
     * Fetched on each call from Gdx.app, so it always follows the current application.
     */
    private Preferences preferences() {
        return Gdx.app.getPreferences("pl.evdatia.quizframework");
    }

    // Saved preference keys lose line breaks, so answers keep theirs as spaces.
    private String levelKey(String key) {
        return "level." + key.replace('\n', ' ');
    }

    public boolean isLevelUnlocked(String key) {
        return preferences().getBoolean(levelKey(key));
    }

    public void setLevelUnlocked(String key) {
        // The check stops a level solved twice from adding to the count twice.
        if (!isLevelUnlocked(key)) {
            preferences().putBoolean(levelKey(key), true)
                    .putInteger(SOLVED_LEVELS, preferences().getInteger(SOLVED_LEVELS) + 1).flush();
        }
    }

    public boolean isCategoryUnlocked(String id) {
        // A missing count reads as 0, so a category needing 2 unlocks once two distinct levels are
        // solved.
        return preferences().getInteger(SOLVED_LEVELS) >= GameHelper.getCategory(id).getLevelsToUnlock();
    }

    public void setShowRateBox(boolean showRateBox) {
        preferences().putBoolean("showRateBox", showRateBox).flush();
    }
}
