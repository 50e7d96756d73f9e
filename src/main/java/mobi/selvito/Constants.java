/*
 * Holds the log tag shared by Log calls, such as TranslationsParser's.
 */
package mobi.selvito;

public class Constants {

    public static final String TAG = "selvito";
}
