/*
 * Holds the event types whose names ProgressManager stores in the progress table.
 */
package mobi.selvito.db;

public class Activity {

    public enum ActivityType {
        LOAD_CARD_IMAGE
    }
}
