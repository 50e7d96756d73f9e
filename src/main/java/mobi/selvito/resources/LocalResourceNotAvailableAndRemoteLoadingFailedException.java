/*
 * Thrown when a resource is neither local nor downloadable; the message carries its path.
 */
package mobi.selvito.resources;

public class LocalResourceNotAvailableAndRemoteLoadingFailedException extends RuntimeException {

    public LocalResourceNotAvailableAndRemoteLoadingFailedException(String path, Throwable cause) {
        super(path, cause);
    }
}
