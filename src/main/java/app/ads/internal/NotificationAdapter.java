/*
 * Supplies ApiLevelHelper overrides that build an l10 ad view, report a connection type and manage
 * the app's notification channel through NotificationChannels helpers and the system
 * NotificationManager. The channel is built from an integer read from ConfigRegistry under ql.S9,
 * and counts as blocked by its importance. A settings intent opens this app's notification
 * settings page.
 */
package app.ads.internal;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.google.android.gms.internal.ads.c10;
import com.google.android.gms.internal.ads.hj;
import com.google.android.gms.internal.ads.ii0;
import com.google.android.gms.internal.ads.k10;
import com.google.android.gms.internal.ads.l10;
import com.google.android.gms.internal.ads.ql;

import config.ConfigRegistry;

import services.ServiceRegistry;

public class NotificationAdapter extends ApiLevelHelper {

    @Override
    public final k10 createAdView(c10 context,
                                 hj adListener,
                                 boolean hashAdId,
                                 ii0 networkType) {
        return new l10(context, adListener, hashAdId, networkType);
    }

    @Override
    public final int getConnectionType(Context context, TelephonyManager telephonyManager) {
        AdUtil adUtil = ServiceRegistry.instance.adUtil;
        // Returns 2 only when the app holds ACCESS_NETWORK_STATE and mobile data is enabled,
        // otherwise 1. The && short-circuits, so isDataEnabled runs only after the permission
        // check passes.
        if (AdUtil.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") && telephonyManager.isDataEnabled()) {
            return 2;
        }
        return 1;
    }

    @Override
    public final void createNotificationChannel(Context context) {
        NotificationChannels.prepare();
        final Integer num = (Integer) ConfigRegistry.instance.flags.get(ql.S9);

        NotificationChannel notificationChannel = NotificationChannels.createChannel(num);
        NotificationChannels.configure(notificationChannel);
        // For a channel id that already exists, NotificationManager only updates the name and
        // description and keeps the user's importance setting.
        context.getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
    }

    @Override
    public final boolean isNotificationChannelBlocked(Context context) {
        NotificationChannel channel = NotificationChannels.getChannel(context.getSystemService(NotificationManager.class));
        // Importance 0 is NotificationManager.IMPORTANCE_NONE, meaning the channel is turned off;
        // a missing channel counts as not blocked.
        return channel != null && channel.getImportance() == 0;
    }

    @Override
    public final Intent createSettingsIntent(Activity context) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        // The package extra tells the settings screen which app's notification page to open.
        intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        return intent;
    }

    public NotificationAdapter(int networkId) {
        super(networkId);
    }
}
