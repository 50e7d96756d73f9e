/*
 * Base for loaders that read a JSON file chosen by a subclass and pass the parsed object back to
 * it. Helper methods turn optional keys into defaults and enum names into constants.
 */
package mobi.selvito.resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import mobi.selvito.domain.AppMode;
import mobi.selvito.domain.ResourceItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonLoader {

    /**
     * Location of the JSON file. This method is package-private, so subclasses must live in this
     * package.
     */
    abstract ResourceItem getFilePath();

    protected abstract void parse(JSONObject jsonObject);

    /**
     * Fetches the file if it is missing and decodes it as UTF-8. IO and JSON errors are rethrown
     * as unchecked RuntimeException.
     */
    public void load() {
        try {
            parse(new JSONObject(new String(Files.readAllBytes(PathUtils.getLocalFile(getFilePath()).toPath()), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    protected boolean getBooleanOptional(JSONObject json, String key) {
        return json.optBoolean(key, false);
    }

    protected String getStringOptional(JSONObject json, String key) {
        // A missing key gives null rather than an empty string.
        return json.optString(key, null);
    }

    protected String getString(JSONObject json, String key) throws JSONException {
        return json.getString(key);
    }

    protected <T extends Enum<T>> T getEnumType(JSONObject json, String key, Class<T> enumClass) {
        // A present value must match a constant exactly, for example "WORD_ONLY"; any other value
        // throws IllegalArgumentException. An absent key gives null.
        return json.has(key) ? Enum.valueOf(enumClass, json.optString(key)) : null;
    }

    /**
     * For example, "QUIZ, WRITE" gives [QUIZ, WRITE] after trimming. Null gives an empty list,
     * while an empty string or an unknown name throws IllegalArgumentException.
     */
    protected List<AppMode> parseDisabledModes(String modes) {
        List<AppMode> disabledModes = new ArrayList<>();
        if (modes != null) {
            for (String mode : modes.split(",")) {
                disabledModes.add(AppMode.valueOf(mode.trim()));
            }
        }
        return disabledModes;
    }
}
