/*
 * One class implements many single-method interfaces, and the int type field picks which flag a
 * shared instance resolves. Static instances cover types 10 to 29, and resolveFlagValue maps each
 * type to one measurement flag read with a default. Every instance built from AppSetOptions gets
 * type 5. The other methods ignore type: they read and choose between local and remote dynamite
 * versions, send an App Set ID request over a Binder transaction, create a single-thread executor
 * wrapper, and test whether a reflected field holds a String.
 */
package app.ads3;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.appset.zza;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;
import java.util.concurrent.Executors;

import app.ads2.FlagCatalog;
import app.ads2.FlagSource;
import app.ads2.FlagSupplier;
import app.appset.AppSetClient;
import app.appset.AppSetIdCallback;
import app.appset.AppSetOptions;
import app.appset.AppSetServiceProxy;
import app.appset.ParcelCompat;
import app.client.RemoteClient;
import app.dynamite.DynamiteVersions;
import app.dynamite.VersionPolicy;
import app.dynamite.VersionSelection;
import app.dynamite.VersionSource;
import app.executors.ExecutorWrapper;
import app.providers.ObjectProvider;
import app.resolvers.StringResolver;

public final class FlagValueProvider implements ValueNodeFilter, VersionSource, VersionPolicy,
        com.google.android.gms.common.api.internal.l_2, ObjectProvider, StringResolver, FlagSupplier, FlagSource {
    /**
     * Each constant's suffix equals its type. Only types 11 to 28 have their own case in
     * resolveFlagValue, so FLAG_10 and FLAG_29 both resolve through the default case.
     */
    public static final FlagValueProvider FLAG_10;
    public static final FlagValueProvider FLAG_11;
    public static final FlagValueProvider FLAG_12;
    public static final FlagValueProvider FLAG_13;
    public static final FlagValueProvider FLAG_14;
    public static final FlagValueProvider FLAG_15;
    public static final FlagValueProvider FLAG_16;
    public static final FlagValueProvider FLAG_17;
    public static final FlagValueProvider FLAG_18;
    public static final FlagValueProvider FLAG_19;
    public static final FlagValueProvider FLAG_20;
    public static final FlagValueProvider FLAG_21;
    public static final FlagValueProvider FLAG_22;
    public static final FlagValueProvider FLAG_23;
    public static final FlagValueProvider FLAG_24;
    public static final FlagValueProvider FLAG_25;
    public static final FlagValueProvider FLAG_26;
    public static final FlagValueProvider FLAG_27;
    public static final FlagValueProvider FLAG_28;
    public static final FlagValueProvider FLAG_29;

    /**
     * Read only by resolveFlagValue; every other method behaves the same whatever its value.
     */
    public final int type;

    static {
        FLAG_10 = new FlagValueProvider(10);
        FLAG_11 = new FlagValueProvider(11);
        FLAG_12 = new FlagValueProvider(12);
        FLAG_13 = new FlagValueProvider(13);
        FLAG_14 = new FlagValueProvider(14);
        FLAG_15 = new FlagValueProvider(15);
        FLAG_16 = new FlagValueProvider(16);
        FLAG_17 = new FlagValueProvider(17);
        FLAG_18 = new FlagValueProvider(18);
        FLAG_19 = new FlagValueProvider(19);
        FLAG_20 = new FlagValueProvider(20);
        FLAG_21 = new FlagValueProvider(21);
        FLAG_22 = new FlagValueProvider(22);
        FLAG_23 = new FlagValueProvider(23);
        FLAG_24 = new FlagValueProvider(24);
        FLAG_25 = new FlagValueProvider(25);
        FLAG_26 = new FlagValueProvider(26);
        FLAG_27 = new FlagValueProvider(27);
        FLAG_28 = new FlagValueProvider(28);
        FLAG_29 = new FlagValueProvider(29);
    }

    public FlagValueProvider(int type) {
        this.type = type;
    }

    /**
     * The options argument is not read. Type 5 has no case of its own in resolveFlagValue, so
     * these instances resolve through the default case.
     */
    public FlagValueProvider(AppSetOptions unused) {
        this.type = 5;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets the compiler infer T as an unchecked type at the call site, so
        // accept can throw any Throwable unchanged. The declared return type exists only so
        // callers can write throw in front of the call.
        throw (T) th;
    }

    @Override
    public String resolveString(String flagName, String defaultValue) {
        return null;
    }

    @Override
    public int loadDynamiteVersion(Context context, String dynamiteName, boolean handleErrors) {
        return DynamiteVersions.readRemoteVersion(context, dynamiteName, handleErrors);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        // obj must be the AppSetClient whose service proxy is called, and obj2 the
        // TaskCompletionSource handed to the callback.
        try {
            RemoteClient appSetIdClient = (AppSetClient) obj;
            TaskCompletionSource source = (TaskCompletionSource) obj2;
            AppSetServiceProxy appSetServiceProxy = (AppSetServiceProxy) appSetIdClient.getService();
            Parcelable fetchAppSetIdRequest = new zza((String) null, (String) null);
            AppSetIdCallback appSetIddAppSetIdCallback = new AppSetIdCallback(source);
            Parcel obtain = Parcel.obtain();
            // The interface token must be written first, because the remote side checks it before
            // reading any arguments.
            obtain.writeInterfaceToken("com.google.android.gms.appset.internal.IAppSetService");
            int i = ParcelCompat.marker;
            // Writing 1 before the Parcelable marks it as non-null, following the usual AIDL
            // convention; the service reads this flag before unmarshalling the request.
            obtain.writeInt(1);
            fetchAppSetIdRequest.writeToParcel(obtain, 0);
            // The callback is sent as a binder built around source, so the result arrives through
            // it rather than through the reply parcel.
            obtain.writeStrongBinder(appSetIddAppSetIdCallback);
            Parcel obtain2 = Parcel.obtain();
            try {
                // Transaction code 1 with flags 0 is a blocking call. readException rethrows any
                // exception the service wrote into the reply.
                appSetServiceProxy.remote.transact(1, obtain, obtain2, 0);
                obtain2.readException();
            } finally {
                obtain.recycle();
                obtain2.recycle();
            }
        } catch (Throwable th) {
            // Any failure, including a RemoteException, reaches the caller unwrapped.
            throw rethrow(th);
        }
    }

    @Override
    public VersionSelection chooseLoadingModule(Context context, String name, VersionSource versions) {
        // Determine local and remote versions of the named dynamite container.
        VersionSelection version = new VersionSelection(0);
        int total = versions.getLocalVersion(context, name);
        version.localVersion = total;
        int staticVersion;
        int dynamicVersion;
        // When a local version exists, the remote lookup runs with handleErrors false. It is
        // passed true only when the local version is 0.
        if (total != 0) {
            dynamicVersion = versions.loadDynamiteVersion(context, name, false);
            version.remoteVersion = dynamicVersion;
        } else {
            dynamicVersion = versions.loadDynamiteVersion(context, name, true);
            version.remoteVersion = dynamicVersion;
        }
        staticVersion = version.localVersion;
        // When both versions are 0, selection 0 is returned before any comparison.
        if (staticVersion == 0) {
            if (dynamicVersion == 0) {
                version.selection = 0;
                return version;
            }
        }
        int j;
        // Ties give -1. For example, local 4 and remote 4 give -1, local 0 and remote 7 give 1,
        // and local 9 and remote 2 give -1.
        if (staticVersion >= dynamicVersion) {
            j = -1;
        } else {
            j = 1;
        }
        version.selection = j;
        return version;
    }

    @Override
    public int getLocalVersion(Context context, String dynamiteName) {
        return DynamiteVersions.readLocalVersion(context, dynamiteName);
    }

    @Override
    public Object get() {
        // Each call creates a new executor with its own thread rather than sharing one between
        // callers.
        return new ExecutorWrapper(Executors.newSingleThreadExecutor(), 0);
    }

    @Override
    public boolean isStringValue(ValueNode field) {
        // field must be a ReflectiveProxy. A null field value gives false, because instanceof is
        // false for null.
        return ((ReflectiveProxy) field).getFieldValue() instanceof String;
    }

    @Override
    public Object resolveFlagValue() {
        // Most cases read FlagCatalog.entries into a local that is never used, which forces
        // FlagCatalog to be initialized. They then make a get call whose result is discarded and
        // read one named flag together with its default.
        switch (this.type) {
            case 11:
                {
                    // Case 11 reads no named flag; it fetches a Boolean from a different holder
                    // and returns it as a new boxed Boolean.
                    com.google.android.gms.internal.measurement.w3_2 a = (com.google.android.gms.internal.measurement.w3_2) com.google.android.gms.internal.measurement.v3_2.b.a.a;
                    boolean booleanValue = (Boolean) com.google.android.gms.internal.measurement.x3_2.a.get();
                    return new Boolean(booleanValue);
                }
            case 12:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    // String flags return the configured text as is, here with a comma-separated
                    // default, and callers must split it themselves.
                    return (String) com.google.android.gms.internal.measurement.h3_2.a.h(14,
                            "measurement.edpb.events_cached_in_no_data_mode", "_f,_v,_cmp").get();
                }
            case 13:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    // Long flags exposed as int are narrowed with a cast, so a configured value
                    // above Integer.MAX_VALUE would wrap; the default 1000 fits.
                    return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(69, 1000L,
                            "measurement.upload.max_error_events_per_day").get()).longValue();
                }
            case 14:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(20, 100000L,
                            "measurement.store.max_stored_events_per_app").get()).longValue();
                }
            case 15:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    // The default is the single string "404,429,503,504"; nothing here parses it
                    // into numbers.
                    return (String) com.google.android.gms.internal.measurement.h3_2.a.h(45,
                            "measurement.sgtm.upload.backoff_http_codes", "404,429,503,504").get();
                }
            case 16:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    // Returned as the boxed Long without narrowing, unlike the cases that cast to
                    // int.
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(41, 1800000L,
                            "measurement.sgtm.batch.retry_interval").get();
                }
            case 17:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(46, 5L,
                            "measurement.sgtm.upload.batches_retrieval_limit").get()).longValue();
                }
            case 18:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(40, 240000L,
                            "measurement.sgtm.batch.long_queuing_threshold").get();
                }
            case 19:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(65, 3600000L,
                            "measurement.upload.interval").get();
                }
            case 20:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(27, 60000L,
                            "measurement.alarm_manager.minimum_interval").get();
                }
            case 21:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (String) com.google.android.gms.internal.measurement.h3_2.a.h(8,
                            "measurement.config.url_scheme", "https").get();
                }
            case 22:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(15, 605000L,
                            "measurement.upload.google_signal_max_queue_time").get();
                }
            case 23:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(38, 1000L,
                            "measurement.service_client.reconnect_millis").get();
                }
            case 24:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.r4_2.b.get();
                    // Case 24 alone reads through r4_2 and t4_2 instead of f3_2 and h3_2, and its
                    // default is -1.
                    return (Long) com.google.android.gms.internal.measurement.t4_2.a.f(4, -1L,
                            "measurement.test.long_flag").get();
                }
            case 25:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(21, 50L,
                            "measurement.experiment.max_ids").get()).longValue();
                }
            case 26:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(61, 604800000L,
                            "measurement.sdk.attribution.cache.ttl").get();
                }
            case 27:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (int) ((Long) com.google.android.gms.internal.measurement.h3_2.a.f(18, 1L,
                            "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue();
                }
            case 28:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (Long) com.google.android.gms.internal.measurement.h3_2.a.f(12, 3600000L,
                            "measurement.session.engagement_interval").get();
                }
            // Types 10, 29 and 5, and any other unlisted value, all resolve to this same string
            // flag.
            default:
                {
                    List uris = FlagCatalog.entries;
                    com.google.android.gms.internal.measurement.f3_2.b.get();
                    return (String) com.google.android.gms.internal.measurement.h3_2.a.h(59,
                            "measurement.rb.attribution.query_parameters_to_remove", "").get();
                }
        }
    }
}
