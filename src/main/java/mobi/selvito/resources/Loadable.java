/*
 * Contract for objects that report whether their loading has finished.
 */
package mobi.selvito.resources;

public interface Loadable {

    boolean isLoaded();
}
