// Stand-in for the IronSource Ad Quality SDK's StringFog (outside code, not served by a public
// registry). The first commit's calls carry emptied strings; this stand-in decodes nothing and
// hands back the text it is given, so those strings stay as they are.
package com.ironsource.adqualitysdk.sdk;

public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String data, String key) {
        return data;
    }
}
