/*
 * Passes each language and text pair to the caller's callback in field order. Any pair without a
 * colon is logged together with the card's uniqueid instead of failing.
 */
package mobi.selvito.util;

import android.util.Log;

import mobi.selvito.Constants;

/**
 * Splits a translations field of "KEY:text" pairs separated by "|", e.g. "EN:cat|FR:chat".
 */
public class TranslationsParser {

    public interface TranslationCallBack {
        void onTranslate(String language, String translation);
    }

    public void populateTranslations(String field, String uniqueid, TranslationCallBack callBack) {
        // The pipe is escaped because split takes a regex. An empty field yields one empty pair,
        // which gets logged.
        for (String pair : field.split("\\|")) {
            // A limit of 2 splits at the first colon only, so "FR:a:b" gives FR and "a:b".
            String[] parts = pair.split(":", 2);
            if (parts.length < 2) {
                Log.d(Constants.TAG, "no language in translation " + pair + " of " + uniqueid);
            } else {
                callBack.onTranslate(parts[0], parts[1]);
            }
        }
    }
}
