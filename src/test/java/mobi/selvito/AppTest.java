/*
 * Robolectric tests of pack parsing, CSV card lines, downloads, audio settings and progress
 * events. Before each test, a Robolectric activity is set as current and a local HTTP server is
 * started that serves one PNG for every path except those in _missing. The colours pack JSON is
 * also written with BASE pointing at that server. Helpers write pack files, load packs, set
 * preferences, check red's audio files and read back the event table.
 */
package mobi.selvito;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import mobi.selvito.domain.Card;
import mobi.selvito.domain.LocalisedEntry;
import mobi.selvito.domain.Locality;
import mobi.selvito.domain.Pack;
import mobi.selvito.resources.CardLoader;
import mobi.selvito.resources.LocalResourceNotAvailableAndRemoteLoadingFailedException;
import mobi.selvito.resources.PackJsonLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Expected joined rows of card id, pack id and type, one for red and one for blue, in that
     * order.
     */
    private static final String IMAGE_EVENTS = "red colours LOAD_CARD_IMAGE,blue colours LOAD_CARD_IMAGE";

    /**
     * Request paths answered with a 404 and an empty body. JUnit makes a fresh instance per test,
     * so this starts empty each time.
     */
    private final Set<String> _missing = new HashSet<>();
    /**
     * Target pack for the CSV tests, starting with no cards.
     */
    private final Pack _animals = new Pack("animals");
    private HttpServer _server;

    @Before
    public void startServer() throws Exception {
        // Must come first, because file, resource and preference lookups all go through this
        // activity.
        D.getAppState().setCurrentActivity(Robolectric.setupActivity(Activity.class));
        byte[] png = getClass().getResourceAsStream("/image.png").readAllBytes();
        // Port 0 picks a free port, which is read back below to fill in BASE.
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/", exchange -> {
            // Every served path gets the same PNG bytes, so audio files are saved with that
            // content too.
            byte[] body = _missing.contains(exchange.getRequestURI().getPath()) ? new byte[0] : png;
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        _server.start();
        String json = new String(getClass().getResourceAsStream("/colours.json").readAllBytes());
        // Written under packs/en to match the "en/" prefix derived from the default target
        // locality EN.
        write("colours", json.replace("BASE", "http://127.0.0.1:" + _server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        _server.stop(0);
    }

    @Test
    public void startLoadsPackImagesAndAudio() {
        // Runs onCreate for the colours pack. Afterwards all three of red's audio files must be
        // local, and image events must be recorded for red and blue.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("pack", "colours")).setup();
        assertLocal("111");
        assertEquals(IMAGE_EVENTS, events());
    }

    @Test
    public void packLoadsConfigAndCardsInFileOrder() {
        // Checks the colours pack: fields of the first card, the missing flags and animal entry of
        // the second, and the set flags of the third.
        Pack pack = pack("colours");
        Card red = pack.getCards().get(0);
        LocalisedEntry en = red.getTranslation(Locality.EN);
        // In order: uniqueid, image path, ANIMALS audio path, EN text, EN audio path, EN short
        // note, FR text.
        assertEquals("c1 img/red.png audio/animals/red.mp3 red audio/en/red.mp3 a colour rouge",
                red.uniqueid + " " + red.getImage().getPath() + " " + red.getTranslation(Locality.ANIMALS).getAudio().getPath()
                        + " " + en.getTranslation() + " " + en.getAudio().getPath() + " " + en.getShortNote()
                        + " " + red.getTranslation(Locality.FR).getTranslation());
        Card blue = pack.getCards().get(1);
        assertFalse(blue.isBetweenLetter() || blue.isNoteLetter() || blue.getTranslation(Locality.ANIMALS) != null);
        assertTrue(pack.getCards().get(2).isBetweenLetter() && pack.getCards().get(2).isNoteLetter());
    }

    @Test
    public void wordOnlyPackNeedsNoImageOthersNeedImagesAndCards() throws Exception {
        // The org.json parser accepts single quotes, so these strings are valid pack files.
        String cards = ",'cards':[{'id':'a','uniqueid':'u','translations':[]}]}";
        write("words", "{'config':{'packtype':'WORD_ONLY'}" + cards);
        write("images", "{'config':{}" + cards);
        write("empty", "{'config':{}}");
        // A word-only card's loadImage must succeed even though the pack gives no image.
        new CardLoader(pack("words").getCards().get(0)).loadImage();
        // With red.png returning 404, loading red's image must throw, and the check below requires
        // that no progress database exists yet.
        _missing.add("/red.png");
        assertThrows(LocalResourceNotAvailableAndRemoteLoadingFailedException.class,
                () -> new CardLoader(pack("colours").getCards().get(0)).loadImage());
        assertFalse(RuntimeEnvironment.getApplication().getDatabasePath("progress.db").exists());
        // An image-type pack whose card has no image, and a pack with no cards key, must both fail
        // to load.
        assertThrows(RuntimeException.class, () -> pack("images"));
        assertThrows(RuntimeException.class, () -> pack("empty"));
    }

    @Test
    public void csvLineBecomesLoadedCard() {
        // CSV fields in order: id, photo credit, translations field.
        CardLoader loader = new CardLoader(new String[]{"cat", "CC0", "EN:cat|FR:chat"}, _animals);
        // Running the loader adds the card to _animals and marks the loader as loaded.
        loader.run();
        Card cat = _animals.getCards().get(0);
        assertEquals("cat CC0 cat chat", cat.getId() + " " + cat.getPhotocredit() + " "
                + cat.getTranslation(Locality.EN).getTranslation() + " " + cat.getTranslation(Locality.FR).getTranslation());
        assertTrue(loader.isLoaded());
    }

    @Test
    public void csvBadPairsAndLinesAreSkipped() {
        // The colon-less "chien" pair is skipped, so no FR entry is created.
        new CardLoader(new String[]{"dog", "", "EN:dog|chien"}, _animals).run();
        assertNull(_animals.getCards().get(0).getTranslation(Locality.FR));
        // Neither the empty line nor the two-field line adds a card, and the short line still
        // reports loaded.
        new CardLoader(new String[]{}, _animals).run();
        CardLoader shortLine = new CardLoader(new String[]{"cow", ""}, _animals);
        shortLine.run();
        assertTrue(shortLine.isLoaded() && _animals.getCards().size() == 1);
    }

    @Test
    public void loadImageFetchesRecordsAndScales() throws Exception {
        // Pre-creates a one-byte red.png while the server returns 404 for it, so the first load
        // must use the existing file without downloading.
        local("img").mkdirs();
        Files.write(local("img/red.png").toPath(), new byte[1]);
        _missing.add("/red.png");
        Pack pack = pack("colours");
        new CardLoader(pack.getCards().get(0)).loadImage();
        CardLoader blue = new CardLoader(pack.getCards().get(1));
        blue.loadImage();
        assertEquals(IMAGE_EVENTS, events());
        // getImage scales to the exact requested size, here 25 wide by 15 high.
        assertEquals(25, blue.getImage(25, 15).getBitmap().getWidth());
        assertEquals(15, blue.getImage(25, 15).getBitmap().getHeight());
    }

    @Test
    public void loadAudioFollowsSettingsAndCard() {
        Pack pack = pack("colours");
        CardLoader red = new CardLoader(pack.getCards().get(0));
        // With audio off, nothing is fetched, giving "000".
        setting("audio", false);
        red.loadAudio();
        assertLocal("000");
        setting("audio", true);
        // Loading the third card's audio must leave audio/en/dash.mp3 unfetched.
        new CardLoader(pack.getCards().get(2)).loadAudio();
        assertFalse(local("audio/en/dash.mp3").exists());
        // With native audio off, FR (the default native locality) is skipped, so only EN and
        // ANIMALS load, giving "101".
        setting("localityNativeAudioOn", false);
        red.loadAudio();
        assertLocal("101");
        setting("localityNativeAudioOn", true);
        // loadAudio(true) with native audio back on still leaves FR absent.
        red.loadAudio(true);
        assertLocal("101");

        // A 404 for red's FR audio does not throw, and FR stays absent.
        _missing.add("/red-fr.mp3");
        red.loadAudio();
        assertLocal("101");
        // Once the file is served again, a plain loadAudio fetches FR, giving "111".
        _missing.remove("/red-fr.mp3");
        red.loadAudio();
        assertLocal("111");
        // A 404 for blue's EN audio, by contrast, must throw.
        _missing.add("/blue-en.mp3");
        assertThrows(LocalResourceNotAvailableAndRemoteLoadingFailedException.class,
                () -> new CardLoader(pack.getCards().get(1)).loadAudio());
    }

    /**
     * Resolves a path under the Robolectric application's files directory, which the tests treat
     * as the root PathUtils writes into.
     */
    private static File local(String path) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), path);
    }

    /**
     * Writes the JSON to packs/en/<id>.json, creating the folders first.
     */
    private static void write(String id, String json) throws Exception {
        local("packs/en").mkdirs();
        Files.write(local("packs/en/" + id + ".json").toPath(), json.getBytes());
    }

    /**
     * Parse failures surface here as a RuntimeException from load.
     */
    private static Pack pack(String id) {
        Pack pack = new Pack(id);
        new PackJsonLoader(pack).load();
        return pack;
    }

    /** "1" for each of red's EN, FR and ANIMALS audio files that is local. */
    private static void assertLocal(String expected) {
        String actual = "";
        // For example, EN and ANIMALS present with FR missing gives "101".
        for (String locality : new String[]{"en", "fr", "animals"}) {
            actual += local("audio/" + locality + "/red.mp3").exists() ? "1" : "0";
        }
        assertEquals(expected, actual);
    }

    private static void setting(String key, boolean value) {
        // commit writes synchronously, so the next Settings read sees the new value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean(key, value).commit();
    }

    /**
     * Opens progress.db read-only; the database must already exist.
     */
    private static String events() {
        File file = RuntimeEnvironment.getApplication().getDatabasePath("progress.db");
        try (SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            // Joins rows as "card pack type" separated by commas. The time > 0 filter requires
            // each row to carry a real timestamp.
            return DatabaseUtils.stringForQuery(database,
                    "SELECT group_concat(card_id || ' ' || pack_id || ' ' || type) FROM card_event WHERE time > 0", null);
        }
    }
}
