/*
 * Checked exception carrying only a message, used for evaluation failures.
 */
package app.ads3;

public final class EvaluationException extends Exception {
    public EvaluationException(String str) {
        super(str);
    }
}
