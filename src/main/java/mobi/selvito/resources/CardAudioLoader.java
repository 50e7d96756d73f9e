/*
 * Runnable that makes sure one card's audio for one locality exists locally, downloading it if
 * absent.
 */
package mobi.selvito.resources;

import mobi.selvito.domain.Card;
import mobi.selvito.domain.LocalisedEntry;
import mobi.selvito.domain.Locality;

public class CardAudioLoader implements Runnable {

    private Locality _locality;
    private Card _card;

    public CardAudioLoader(Locality locality, Card card) {
        _locality = locality;
        _card = card;
    }

    public void run() {
        LocalisedEntry entry = _card.getTranslation(_locality);
        // Returns silently when the card lacks that locality or the entry has no audio; a failed
        // download still throws.
        if (entry != null && entry.getAudio() != null) {
            PathUtils.getLocalFile(entry.getAudio());
        }
    }
}
