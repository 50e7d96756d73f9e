/*
 * Holds one card's content in a single locality. Locality and text are fixed at construction.
 * Audio, romanisation, alphabet character, notes and named embedded clips are set afterwards.
 */
package mobi.selvito.domain;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalisedEntry {

    private Locality _locality;
    private String _translation;
    /**
     * Null when this entry has no audio; CardAudioLoader skips such entries.
     */
    private ResourceItem _audio;
    private String _romanisedTranslation;
    private String _alphabetCharacter;
    private String _shortNote;
    private String _longNote;
    /**
     * LinkedHashMap keeps clips in insertion order. Adding an existing key replaces its item but
     * keeps the key's original position.
     */
    private Map<String, ResourceItem> _embeddedAudios = new LinkedHashMap<>();

    public LocalisedEntry(Locality locality, String translation) {
        _locality = locality;
        _translation = translation;
    }

    public Locality getLocality() {
        return _locality;
    }

    public String getTranslation() {
        return _translation;
    }

    public ResourceItem getAudio() {
        return _audio;
    }

    public void setAudio(ResourceItem audio) {
        _audio = audio;
    }

    public void setRomanisedTranslation(String romanisedTranslation) {
        _romanisedTranslation = romanisedTranslation;
    }

    public void setAlphabetCharacter(String alphabetCharacter) {
        _alphabetCharacter = alphabetCharacter;
    }

    public String getShortNote() {
        return _shortNote;
    }

    public void setShortNote(String shortNote) {
        _shortNote = shortNote;
    }

    public void setLongNote(String longNote) {
        _longNote = longNote;
    }

    public void addEmbeddedAudio(String key, ResourceItem audio) {
        _embeddedAudios.put(key, audio);
    }
}
