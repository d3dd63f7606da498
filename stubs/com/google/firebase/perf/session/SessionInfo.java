// Stand-in for an obfuscated internal of Firebase Performance (not rebuilt) that an unused case of
// app.ads.task.AdActionTask names. It does nothing.
package com.google.firebase.perf.session;

public class SessionInfo {
}
