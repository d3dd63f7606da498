// The device's start of the app's process, which Robolectric leaves out: Android creates the
// content providers the manifest declares before any activity (androidx.startup's
// InitializationProvider, which starts ProcessLifecycleOwner). Robolectric keeps static state from
// one test to the next, so a new process's androidx.startup and ProcessLifecycleOwner state (no
// observers, no activities counted) is set first.
package org.cocos2dx.cpp.launch;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;

import java.lang.reflect.Field;

public final class AppProcess {

    public static void start(Context context) {
        try {
            startProcess(context);
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startProcess(Context context)
            throws ReflectiveOperationException, PackageManager.NameNotFoundException {
        set(AppInitializer.class, null, "sInstance", null);
        LifecycleOwner owner = ProcessLifecycleOwner.get();
        set(ProcessLifecycleOwner.class, owner, "registry", new LifecycleRegistry(owner));
        set(ProcessLifecycleOwner.class, owner, "startedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "resumedCounter", 0);
        set(ProcessLifecycleOwner.class, owner, "pauseSent", true);
        set(ProcessLifecycleOwner.class, owner, "stopSent", true);
        ProviderInfo[] providers = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
    }

    private static void set(Class<?> type, Object target, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
