// Stand-in for the IronSource Ad Quality SDK's ISAdQualityAdType (outside code, not served by a
// public registry): the ad type an ad-quality event names. It holds only the constant the
// project's files name; fromInt finds the constant with the given number, else UNKNOWN.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityAdType {
    UNKNOWN(-1);

    private final int value;

    ISAdQualityAdType(int value) {
        this.value = value;
    }

    public static ISAdQualityAdType fromInt(int value) {
        for (ISAdQualityAdType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
