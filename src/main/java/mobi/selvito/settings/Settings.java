/*
 * Reads user preferences from the current activity's default shared preferences. Each key has a
 * built-in default, so nothing needs to be stored before the first read.
 */
package mobi.selvito.settings;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import mobi.selvito.D;
import mobi.selvito.domain.Locality;

public class Settings {

    /**
     * Fetched on every call, so values committed elsewhere are seen immediately.
     */
    private SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(D.getAppState().getCurrentActivity());
    }

    public boolean isAudio() {
        return getPreferences().getBoolean("audio", true);
    }

    public Locality getTargetLocality() {
        // The stored value must be an exact Locality name, or valueOf throws
        // IllegalArgumentException. The default is EN, which gives the "en/" pack prefix.
        return Locality.valueOf(getPreferences().getString("targetLocality", "EN"));
    }

    public Locality getNativeLocality() {
        // The default native locality is FR.
        return Locality.valueOf(getPreferences().getString("nativeLocality", "FR"));
    }

    public boolean isLocalityNativeAudioOn() {
        return getPreferences().getBoolean("localityNativeAudioOn", true);
    }

    public boolean isLocalityNativeOn() {
        return getPreferences().getBoolean("localityNativeOn", true);
    }
}
