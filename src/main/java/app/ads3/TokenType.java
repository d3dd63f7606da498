package app.ads3;

/**
 * The kind of a script token (a LabeledPair's key).
 */
public enum TokenType {
}
