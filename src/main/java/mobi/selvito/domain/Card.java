/*
 * Mutable model of one card in a pack. It holds the card's id, its owning pack, one translation
 * entry per locality and an image, plus flags and metadata that loaders fill in after
 * construction.
 */
package mobi.selvito.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Card {

    /**
     * Public and read directly by callers, for example in AppTest; it is written through
     * setUniqueid.
     */
    public String uniqueid;

    private String _id;
    /**
     * The owning pack; its id is stored with each progress event for this card.
     */
    private Pack _parent;
    private String _photocredit;
    /**
     * Only ever set to true, and there is no way to clear it.
     */
    private boolean _loaded;
    private boolean _betweenLetter;
    private boolean _noteLetter;
    /**
     * Keyed by locality, so adding a second entry for the same locality replaces the first.
     */
    private Map<Locality, LocalisedEntry> _translations = new HashMap<>();
    private List<AppMode> _disabledModes;
    private String _number;
    /**
     * Uses the domain WordType enum (NOUN, VERB, ADJECTIVE), not ConfigTypes.WordType.
     */
    private WordType _wordType;
    private ResourceItem _image;

    public Card(String id, Pack parent) {
        _id = id;
        _parent = parent;
    }

    public String getId() {
        return _id;
    }

    public Pack getParent() {
        return _parent;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getPhotocredit() {
        return _photocredit;
    }

    public void setPhotocredit(String photocredit) {
        _photocredit = photocredit;
    }

    public boolean isLoaded() {
        return _loaded;
    }

    public void setLoaded() {
        _loaded = true;
    }

    public boolean isBetweenLetter() {
        return _betweenLetter;
    }

    public void setBetweenLetter(boolean betweenLetter) {
        _betweenLetter = betweenLetter;
    }

    public boolean isNoteLetter() {
        return _noteLetter;
    }

    public void setNoteLetter(boolean noteLetter) {
        _noteLetter = noteLetter;
    }

    /**
     * Returns null when no entry was added for that locality; callers such as CardAudioLoader
     * check for this.
     */
    public LocalisedEntry getTranslation(Locality locality) {
        return _translations.get(locality);
    }

    /**
     * The key is taken from the entry itself, so callers pass only the entry.
     */
    public void addTranslation(LocalisedEntry entry) {
        _translations.put(entry.getLocality(), entry);
    }

    public void setDisabledModes(List<AppMode> disabledModes) {
        _disabledModes = disabledModes;
    }

    public void setNumber(String number) {
        _number = number;
    }

    public void setWordType(WordType wordType) {
        _wordType = wordType;
    }

    public ResourceItem getImage() {
        return _image;
    }

    public void setImage(ResourceItem image) {
        _image = image;
    }
}
