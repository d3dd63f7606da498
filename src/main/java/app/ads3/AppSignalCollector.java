/*
 * Checks the device against three fixed groups of package names, against one keyword inside
 * installed package names, and against the names of running processes, then packs what it finds
 * into a CollectionResult. getDescriptor drives the work: it calls filterInstalled once per group,
 * scans the installed-application list, matches running processes through isSuspiciousName, and
 * adds a numeric code to signalTypes for each check that finds something. The three static groups
 * are shared by filterInstalled and isSuspiciousName. The Context given to the constructor
 * supplies the package manager and the activity service.
 */
package app.ads3;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppSignalCollector implements NamedDescriptor {

    public final Context context;

    /**
     * First name group: filterInstalled looks these up as exact installed packages, and
     * isSuspiciousName uses them as substrings of process names.
     */
    public static final String[] packageGroupOne = {
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", "")
    };

    public static final String[] packageGroupTwo = {
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", "")
    };

    public static final String[] packageGroupThree = {
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", ""),
        StringFog.decrypt("", "")
    };

    public AppSignalCollector(Context context) {
        this.context = context;
    }

    /**
     * Returns the installed subset in input order. A name that PackageManager cannot find, or
     * whose lookup throws SecurityException, is skipped silently, so an empty array or no matches
     * gives an empty list, and a name repeated in the input appears twice.
     */
    public final ArrayList filterInstalled(String[] packages) {
        PackageManager pm = context.getPackageManager();
        ArrayList result = new ArrayList();
        for (String p : packages) {
            try {
                pm.getPackageInfo(p, 0);
                result.add(p);
            } catch (PackageManager.NameNotFoundException | SecurityException ignored) {
            }
        }
        return result;
    }

    /**
     * Case-insensitive substring test against every name in all three groups, returning on the
     * first hit, so a process name made of a package name plus a colon and a suffix still matches.
     * A null processName throws NullPointerException.
     */
    public static boolean isSuspiciousName(String processName) {
        String lower = processName.toLowerCase();
        for (String pkg : packageGroupOne) if (lower.contains(pkg.toLowerCase())) return true;
        for (String pkg : packageGroupTwo) if (lower.contains(pkg.toLowerCase())) return true;
        for (String pkg : packageGroupThree) if (lower.contains(pkg.toLowerCase())) return true;
        return false;
    }

    @Override
    public final String getName() {
        return StringFog.decrypt("", "");
    }

    /**
     * Each group check adds its own code at most once, in fixed order: 40, 41, 42, then 33 for the
     * keyword scan and 43 for the process check.
     */
    @Override
    public final CollectionResult getDescriptor() {
        Context ctx = context;
        ArrayList signalTypes = new ArrayList();

        ArrayList installed1 = filterInstalled(packageGroupOne);
        if (!installed1.isEmpty()) signalTypes.add(40);

        ArrayList installed2 = filterInstalled(packageGroupTwo);
        if (!installed2.isEmpty()) signalTypes.add(41);

        ArrayList installed3 = filterInstalled(packageGroupThree);
        if (!installed3.isEmpty()) signalTypes.add(42);

        // Installed scanning
        ArrayList installedApps;
        // Any Throwable while listing applications leaves an empty list, so code 33 is simply not
        // added. Matching is done on the lower-cased name, but the original package name is the
        // one stored.
        try {
            PackageManager pm = ctx.getPackageManager();
            List<ApplicationInfo> apps = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            installedApps = new ArrayList();
            for (ApplicationInfo app : apps) {
                String pkg = app.packageName.toLowerCase();
                String keyword = StringFog.decrypt("", "");
                if (pkg.contains(keyword)) installedApps.add(app.packageName);
            }
        } catch (Throwable ignored) {
            installedApps = new ArrayList();
        }

        if (!installedApps.isEmpty()) signalTypes.add(33);

        // Running processes
        ArrayList runningProcesses;
        // A missing ActivityManager, a null process list or an exception all leave
        // runningProcesses empty, and then code 43 cannot be added.
        try {
            ActivityManager am = (ActivityManager) ctx.getSystemService(StringFog.decrypt("", ""));
            runningProcesses = new ArrayList();
            if (am != null) {
                List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                if (procs != null) {
                    for (ActivityManager.RunningAppProcessInfo proc : procs) {
                        String name = proc.processName;
                        if (isSuspiciousName(name)) runningProcesses.add(name);
                    }
                }
            }
        } catch (Exception ignored) {
            runningProcesses = new ArrayList();
        }

        // Code 43 is added once, for the first matching process that is not exactly one of the
        // installed group names found above. Equality is exact, so a process named as an installed
        // package plus a colon suffix still counts as unknown.
        for (Object obj : runningProcesses) {
            String process = (String) obj;
            boolean known = installed1.contains(process) || installed2.contains(process) || installed3.contains(process);
            if (!known) {
                signalTypes.add(43);
                break;
            }
        }

        String data;
        // If JSON building fails, data falls back to a fixed string instead of the four arrays.
        try {
            JSONObject json = new JSONObject();
            json.put(StringFog.decrypt("", ""), new JSONArray(installed1));
            json.put(StringFog.decrypt("", ""), new JSONArray(installed2));
            json.put(StringFog.decrypt("", ""), new JSONArray(installed3));
            json.put(StringFog.decrypt("", ""), new JSONArray(installedApps));
            data = json.toString();
        } catch (Exception e) {
            data = StringFog.decrypt("", "");
        }

        // The third argument is true only when no code was added at all.
        return new CollectionResult(data, signalTypes, signalTypes.isEmpty(), null);
    }
}
