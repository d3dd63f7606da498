// Stand-in for an obfuscated internal of the AppLovin SDK (not rebuilt) that an unused case of
// app.activity.SwitchRunnable names. It does nothing.
package com.applovin.impl;

public class p2_2 {
}
