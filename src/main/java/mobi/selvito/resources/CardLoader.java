/*
 * Builds or wraps one Card and loads its image and audio on demand. One constructor keeps a parsed
 * row and its pack, and run() turns that row into a card that it adds to the pack; the other
 * constructor wraps an existing card. Image loading and audio loading both read the shared _card.
 * Image work goes to a HasImageLoader, and audio goes to a CardAudioLoader for each locality,
 * depending on the app settings and the app definition.
 */
package mobi.selvito.resources;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.util.Arrays;

import mobi.selvito.Constants;
import mobi.selvito.D;
import mobi.selvito.db.Activity;
import mobi.selvito.db.ProgressManager;
import mobi.selvito.domain.Card;
import mobi.selvito.domain.LocalisedEntry;
import mobi.selvito.domain.Locality;
import mobi.selvito.domain.Pack;
import mobi.selvito.settings.Settings;
import mobi.selvito.util.TranslationsParser;

public class CardLoader implements Runnable, Loadable {

    private Card _card;

    private HasImageLoader imageLoader;
    /**
     * Row fields by position: 0 is the card id, 1 is the photo credit and 2 is the encoded
     * translations string.
     */
    private String[] _line;
    private Pack _pack;


    /**
     * With this constructor, _card and imageLoader stay null until run() has built the card, so
     * image, load-state and audio calls need run() first.
     */
    public CardLoader(String[] nextLine, Pack pack) {
        _line = nextLine;
        _pack = pack;
    }

    public CardLoader(Card card) {
        _card = card;
        imageLoader = new HasImageLoader(_card, null);
    }

    public void run() {
        populateCard();
    }

    private void populateCard() {
        try {
            _card = new Card(_line[0], _pack);
            imageLoader = new HasImageLoader(_card, null);
            int counter = 1;
            _card.setPhotocredit(_line[counter++]);
            populateTranslations(_line[counter++]);
            _pack.addCard(_card);
        } catch (LocalResourceNotAvailableAndRemoteLoadingFailedException e) {
            // This failure is passed on to the caller instead of being logged like the others.
            throw e;
        } catch (Exception e) {
            // Any other problem, such as a row with fewer than three fields, is only logged, and
            // the card is then not added to the pack.
            Log.d(Constants.TAG, "problem loading " + Arrays.toString(_line));
        } finally {
            // The card is marked loaded even when parsing failed, so isLoaded turns true either
            // way; a line without an id made no card to mark.
            if (_card != null) {
                _card.setLoaded();
            }
        }
    }

    private Settings getSettings() {
        return D.getSettings();
    }


    public BitmapDrawable getImage(int requiredWidth, int requiredHeight) {
        return imageLoader.get(requiredWidth, requiredHeight);
    }

    public void loadImage() {
        // Word-only packs and between-letter cards have no picture, so for them no image load and
        // no progress event happen.
        if (!_card.getParent().isWordOnly() && !_card.isBetweenLetter()) {
            imageLoader.load();
            ProgressManager progressManager = new ProgressManager(D.getAppState().getCurrentActivity());
            progressManager.addCardLoadEvent(_card, Activity.ActivityType.LOAD_CARD_IMAGE);
        }
    }

    private void populateTranslations(String line) {

        TranslationsParser parser = new TranslationsParser();

        // Each language and translation pair that the parser finds in the string becomes a
        // LocalisedEntry, whose locality is looked up by the language key.
        parser.populateTranslations(line, _card.uniqueid, new TranslationsParser.TranslationCallBack() {
            @Override
            public void onTranslate(String language, String translation) {
                _card.addTranslation(new LocalisedEntry(D.getAppState().getLocalityByKey(language), translation));
            }
        });
    }

    protected String clean(String value) {
        return value.trim();
    }


    public boolean isLoaded() {
        return _card.isLoaded();
    }

    /**
     * get the audio files
     * <p/>
     * skip the audio if audio is turned off OR if
     * word exception
     */
    public void loadAudio() {
        loadAudio(false);
    }

    /**
     * Audio is fetched for up to three localities in turn: target, animal sounds, then native.
     * Nothing is fetched when audio is off or the card is a note letter, and the native locality
     * is skipped when loadOnlyFirstLanguage is true.
     */
    public void loadAudio(boolean loadOnlyFirstLanguage) {
        if (!getSettings().isAudio()
                || _card.isNoteLetter()) {
            return;
        }

        // if primary locality must download audio, then get it
        if (getSettings().getTargetLocality().isAudio()) {
            loadAudio(getSettings().getTargetLocality());
        }

        if (D.getAppDefinition().isAnimalSounds()) {

            loadAudio(Locality.ANIMALS);
        }


        if (D.getAppDefinition().has2Languages()
                && !loadOnlyFirstLanguage
                && getSettings().getNativeLocality().isAudio()
                && getSettings().isLocalityNativeAudioOn()
                && getSettings().isLocalityNativeOn()
                && !D.getAppDefinition().isNativeLanguageSilent()
                ) {
            // A failure for the native locality is swallowed, so the target and animal audio
            // already loaded are kept.
            try {
                // if secondary locality must download audio, then get it
                loadAudio(getSettings().getNativeLocality());
            } catch (Exception e) {

            }
        }
    }

    public void loadAudio(Locality locality) {
        // run() is called directly here, so the load happens on the calling thread and finishes
        // before this method returns.
        CardAudioLoader loader = new CardAudioLoader(locality, _card);
        loader.run();
    }

}
