/*
 * Immutable pair of a result code and an enabled flag; EMPTY has code 0 and is disabled.
 */
package ad.waterfall;

public final class PreloadOutcome {
    public static final PreloadOutcome EMPTY = new PreloadOutcome(0, false);

    public final int code;
    public final boolean enabled;

    public PreloadOutcome(int code, boolean enabled) {
        this.code = code;
        this.enabled = enabled;
    }
}
