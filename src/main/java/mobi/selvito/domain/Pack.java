/*
 * Mutable model of one pack: its id, an ordered card list, and configuration flags set while its
 * JSON is parsed. Only the id, the cards and the image/word-only choice are readable; the other
 * settings are write-only here.
 */
package mobi.selvito.domain;

import java.util.ArrayList;
import java.util.List;

public class Pack {

    private String _id;
    /**
     * Cards keep the order they were added in. getCards returns this live list, so changes made by
     * callers affect the pack.
     */
    private List<Card> _cards = new ArrayList<>();
    private boolean _noShuffle;
    /**
     * Null until setPackType is called.
     */
    private ConfigTypes.PackTypes _packType;
    private ConfigTypes.PackLevel _packLevel;
    private boolean _parentPack;
    private boolean _cardNumbers;
    private ConfigTypes.WordType _wordType;
    private List<AppMode> _disabledModes;

    public Pack(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public List<Card> getCards() {
        return _cards;
    }

    public void addCard(Card card) {
        _cards.add(card);
    }

    /**
     * Only an explicit WORD_ONLY type counts as word-only.
     */
    public boolean isWordOnly() {
        return _packType == ConfigTypes.PackTypes.WORD_ONLY;
    }

    /**
     * Any other type, including an unset null, counts as an image pack.
     */
    public boolean isImages() {
        return !isWordOnly();
    }

    public void setNoShuffle(boolean noShuffle) {
        _noShuffle = noShuffle;
    }

    public void setPackType(ConfigTypes.PackTypes packType) {
        _packType = packType;
    }

    public void setPackLevel(ConfigTypes.PackLevel packLevel) {
        _packLevel = packLevel;
    }

    public void setParentPack(boolean parentPack) {
        _parentPack = parentPack;
    }

    public void setCardNumbers(boolean cardNumbers) {
        _cardNumbers = cardNumbers;
    }

    public void setWordType(ConfigTypes.WordType wordType) {
        _wordType = wordType;
    }

    public void setDisabledModes(List<AppMode> disabledModes) {
        _disabledModes = disabledModes;
    }
}
