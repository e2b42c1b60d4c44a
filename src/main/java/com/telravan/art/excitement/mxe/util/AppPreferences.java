/*
 * Keeps per-activity launch flags in a private preferences file.
 */
package com.telravan.art.excitement.mxe.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class AppPreferences {
    private static final String PREFERENCE_NAME = "com.telravan.art.excitement.mxe.util.AdPreferences";

    public static enum AppState {
        TERMS_AND_CONDITIONS, AGE_GENDER, DIFFICULTY, MAIN_MENU
    }

    /**
     * Returns false the first time it is called for a given activity class and true on every later
     * call. The key joins "secondLaunch" with the class's simple name, so activities that share a
     * simple name share one flag.
     */
    public static boolean checkSecondLaunch(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(PREFERENCE_NAME, Activity.MODE_PRIVATE);
        boolean isSecondLaunch = preferences.getBoolean("secondLaunch" + activity.getClass().getSimpleName(), false);
        if (!isSecondLaunch) {
            preferences.edit().putBoolean("secondLaunch" + activity.getClass().getSimpleName(), true).commit();
        }
        return isSecondLaunch;
    }
}
