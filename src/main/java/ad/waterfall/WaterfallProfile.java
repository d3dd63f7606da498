/*
 * The two profiles that the helper checks load results against, alongside the round.
 */
package ad.waterfall;

public enum WaterfallProfile {
    DEFAULT,
    SECONDARY;

    WaterfallProfile() {
    }
}
