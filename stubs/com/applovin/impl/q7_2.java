// Stand-in for an internal of the AppLovin SDK (ads, not rebuilt) that ads.AdSdkTask's mode 2
// names. Nothing in this app builds that mode; the call does nothing here.
package com.applovin.impl;

public class q7_2 {

    public static void c() {
    }
}
