/*
 * Study modes that packs and cards can list as disabled.
 */
package mobi.selvito.domain;

public enum AppMode {
    LEARN, QUIZ, WRITE
}
