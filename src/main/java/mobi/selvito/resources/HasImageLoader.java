/*
 * Fetches a card's image file and returns it decoded and scaled as a drawable.
 */
package mobi.selvito.resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import mobi.selvito.D;
import mobi.selvito.domain.Card;

public class HasImageLoader {

    private Card _card;
    private Runnable _onLoaded;

    public HasImageLoader(Card card, Runnable onLoaded) {
        _card = card;
        _onLoaded = onLoaded;
    }

    /**
     * Ensures the image is local and then runs the callback, if one was given. A failed download
     * throws before the callback runs.
     */
    public void load() {
        PathUtils.getLocalFile(_card.getImage());
        if (_onLoaded != null) {
            _onLoaded.run();
        }
    }

    /**
     * Decodes the local file and scales it to exactly width by height, ignoring aspect ratio; for
     * example, 25 by 15 gives a 25x15 bitmap.
     */
    public BitmapDrawable get(int width, int height) {
        Bitmap bitmap = BitmapFactory.decodeFile(PathUtils.getLocalFile(_card.getImage()).getPath());
        return new BitmapDrawable(D.getAppState().getCurrentActivity().getResources(),
                Bitmap.createScaledBitmap(bitmap, width, height, true));
    }
}
