package com.bravebex.gamesdk.core.common;

/**
 * The Taichi 1.0 value function's parameters, from the remote string "k1|n|k2": the starting
 * factor k1, the slope k2 after day n, and n.
 */
public class Taichi10Config {
    public final double initValue;
    public final double slope;
    public final int nDays;

    public Taichi10Config(double initValue, double slope, int nDays) {
        this.initValue = initValue;
        this.slope = slope;
        this.nDays = nDays;
    }

    @Override
    public String toString() {
        return "Taichi10Config{k1=" + initValue + ", n=" + nDays + ", k2=" + slope + "}";
    }
}
