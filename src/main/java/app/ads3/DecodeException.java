package app.ads3;

/**
 * Thrown by AdUtils.decode when the text is no valid Base64.
 */
public final class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
