/*
 * Maps resource items to files under the current activity's files directory, downloading from the
 * item's URL the first time one is needed.
 */
package mobi.selvito.resources;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import mobi.selvito.D;
import mobi.selvito.domain.ResourceItem;

public class PathUtils {

    public static String getPacksDir() {
        return "packs/";
    }

    public static File getLocalFile(ResourceItem item) {
        File file = new File(D.getAppState().getCurrentActivity().getFilesDir(), item.getPath());
        // Any existing file is returned without contacting the URL; AppTest depends on this by
        // pre-writing a one-byte red.png.
        if (!file.exists()) {
            try (InputStream in = new URL(item.getUrl()).openStream()) {
                // Creates missing parent folders, such as audio/fr, before copying.
                file.getParentFile().mkdirs();
                Files.copy(in, file.toPath());
            } catch (Exception e) {
                throw new LocalResourceNotAvailableAndRemoteLoadingFailedException(item.getPath(), e);
            }
        }
        return file;
    }
}
