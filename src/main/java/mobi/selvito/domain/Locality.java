/*
 * Supported content localities, each flagged for whether it has audio. getLanguage returns the
 * constant's name, for example "FR".
 */
package mobi.selvito.domain;

public enum Locality {
    EN(true),
    FR(true),
    ES(false),
    ANIMALS(true);

    private final boolean _audio;

    Locality(boolean audio) {
        _audio = audio;
    }

    public String getLanguage() {
        return name();
    }

    public boolean isAudio() {
        return _audio;
    }
}
