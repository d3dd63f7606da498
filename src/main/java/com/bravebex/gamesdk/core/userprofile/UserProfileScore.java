/*
 * Immutable holder for an ad score, a pay score and a window string; DEFAULT, with zero scores and
 * an empty window, supplies the fallbacks UserProfileSdk returns when no manager is loaded.
 */
package com.bravebex.gamesdk.core.userprofile;

public final class UserProfileScore {
    public final double adScore;
    public final double payScore;
    public final String window;

    public static final UserProfileScore DEFAULT = new UserProfileScore(0.0, 0.0, "");

    public UserProfileScore(double adScore, double payScore, String window) {
        this.adScore = adScore;
        this.payScore = payScore;
        // A null window becomes "", so getWindow never returns null.
        this.window = window != null ? window : "";
    }

    public double getAdScore() {
        return adScore;
    }

    public double getPayScore() {
        return payScore;
    }

    public String getWindow() {
        return window;
    }
}
