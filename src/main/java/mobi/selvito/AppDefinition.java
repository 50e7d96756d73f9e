/*
 * Reads boolean feature flags from the current activity's resources. Each getter looks up one
 * resource id, so an activity must be set in D's AppState before any getter is called.
 */
package mobi.selvito;

public class AppDefinition {

    /**
     * The id is resolved against whichever activity AppState holds at call time, so the result
     * follows that activity's resource configuration.
     */
    private boolean getBool(int id) {
        return D.getAppState().getCurrentActivity().getResources().getBoolean(id);
    }

    public boolean isSepareteLanguagePackagesFiles() {
        return getBool(R.bool.separate_language_packages_files);
    }

    public boolean isAnimalSounds() {
        return getBool(R.bool.animal_sounds);
    }

    public boolean has2Languages() {
        return getBool(R.bool.has_2_languages);
    }

    public boolean isNativeLanguageSilent() {
        return getBool(R.bool.native_language_silent);
    }
}
