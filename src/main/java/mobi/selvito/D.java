/*
 * Static registry of single shared instances of settings, app state and app definition. They are
 * created when the class loads and are never replaced, so every caller sees the same AppState.
 */
package mobi.selvito;

import mobi.selvito.settings.Settings;

public class D {

    private static final Settings _settings = new Settings();
    private static final AppState _appState = new AppState();
    private static final AppDefinition _appDefinition = new AppDefinition();

    public static Settings getSettings() {
        return _settings;
    }

    public static AppState getAppState() {
        return _appState;
    }

    public static AppDefinition getAppDefinition() {
        return _appDefinition;
    }
}
