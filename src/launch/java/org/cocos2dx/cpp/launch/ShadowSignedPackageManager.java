// The device's package manager for the app under Robolectric: an installed app is signed, so a
// signature lookup of it answers with its signing certificate (a fixed stand-in certificate here,
// since Robolectric's installed package has none). Everything else is Robolectric's.
package org.cocos2dx.cpp.launch;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowSignedPackageManager extends ShadowApplicationPackageManager {

    /** The stand-in signing certificate's bytes. */
    public static final Signature CERTIFICATE = new Signature("3082010a0282010100b5e1c0de");

    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[]{CERTIFICATE};
        }
        return info;
    }
}
