/*
 * Enum values for pack configuration: layout type, difficulty level and pack-wide word type.
 */
package mobi.selvito.domain;

public class ConfigTypes {

    public enum PackTypes {
        IMAGES, WORD_ONLY
    }

    public enum PackLevel {
        BEGINNER, INTERMEDIATE, ADVANCED
    }

    public enum WordType {
        NOUN, VERB, MIXED
    }
}
