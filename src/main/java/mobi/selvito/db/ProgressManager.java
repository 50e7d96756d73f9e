/*
 * Appends one row per card event to a private SQLite database named progress.db.
 */
package mobi.selvito.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import mobi.selvito.domain.Card;

public class ProgressManager {

    private Context _context;

    public ProgressManager(Context context) {
        _context = context;
    }

    public void addCardLoadEvent(Card card, Activity.ActivityType type) {
        // Each call opens the database, creates the table if needed, inserts, and closes it again.
        // Type is stored by enum name, pack id comes from the card's parent, and time is epoch
        // milliseconds.
        try (SQLiteDatabase database = _context.openOrCreateDatabase("progress.db", Context.MODE_PRIVATE, null)) {
            database.execSQL("CREATE TABLE IF NOT EXISTS card_event (card_id TEXT, pack_id TEXT, type TEXT, time INTEGER)");
            database.execSQL("INSERT INTO card_event VALUES (?, ?, ?, ?)",
                    new Object[]{card.getId(), card.getParent().getId(), type.name(), System.currentTimeMillis()});
        }
    }
}
