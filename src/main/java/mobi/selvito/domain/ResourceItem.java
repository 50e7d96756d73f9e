/*
 * A file reference pairing a path relative to the app's files directory with a remote URL.
 * PathUtils downloads the URL to that path when the file is missing.
 */
package mobi.selvito.domain;

public class ResourceItem {

    private String _path;
    private String _url;
    private String _romanisation;
    private String _translation;

    public ResourceItem(String path, String url) {
        _path = path;
        _url = url;
    }

    public String getPath() {
        return _path;
    }

    public String getUrl() {
        return _url;
    }

    public void setRomanisation(String romanisation) {
        _romanisation = romanisation;
    }

    public void setTranslation(String translation) {
        _translation = translation;
    }
}
