/*
 * Word categories stored on a card; this is a separate enum from ConfigTypes.WordType.
 */
package mobi.selvito.domain;

public enum WordType {
    NOUN, VERB, ADJECTIVE
}
