/*
 * Entry activity. It registers itself as the current activity, loads the pack named by the "pack"
 * intent extra, then fetches each card's image and audio in list order.
 */
package mobi.selvito;

import android.app.Activity;
import android.os.Bundle;

import mobi.selvito.domain.Card;
import mobi.selvito.domain.Pack;
import mobi.selvito.resources.CardLoader;
import mobi.selvito.resources.PackJsonLoader;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first, because pack files, resources and preferences are all reached
        // through the activity held in AppState.
        D.getAppState().setCurrentActivity(this);
        Pack pack = new Pack(getIntent().getStringExtra("pack"));
        new PackJsonLoader(pack).load();
        for (Card card : pack.getCards()) {
            CardLoader cardLoader = new CardLoader(card);
            cardLoader.loadImage();
            cardLoader.loadAudio();
        }
    }
}
