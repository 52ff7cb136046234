/*
 * Stores the kiosk switch as one boolean in the app's default shared preferences; both services
 * read it on every check, and it counts as off when never set.
 */
package mibeto.roomdisplay.powerbutton;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

    private static final String PREF_KIOSK_MODE = "pref_kiosk_mode";

    public static boolean isKioskModeActive(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KIOSK_MODE, false);
    }

    public static void setKioskModeActive(final boolean active, final Context context) {
        // commit writes synchronously on the calling thread before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_KIOSK_MODE, active).commit();
    }



}
