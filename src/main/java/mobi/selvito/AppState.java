/*
 * Holds the activity that other helpers use to reach resources, files and preferences. It also
 * finds a locality by its key and builds the per-language folder prefix for packs.
 */
package mobi.selvito;

import android.app.Activity;

import mobi.selvito.domain.Locality;

public class AppState {

    private Activity _currentActivity;

    public Activity getCurrentActivity() {
        return _currentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        _currentActivity = currentActivity;
    }

    /**
     * Linear scan by exact, case-sensitive enum name. An unknown or null key returns null, where
     * valueOf would throw.
     */
    public Locality getLocalityByKey(String key) {
        for (Locality locality : Locality.values()) {
            if (locality.name().equals(key)) {
                return locality;
            }
        }
        return null;
    }

    public String getPathPrefixForCurrentPacksLocations() {
        // For example, target locality FR gives "fr/".
        return D.getSettings().getTargetLocality().getLanguage().toLowerCase() + "/";
    }
}
