/*
 * Keeps a foreground media-playback service running while a call or playback is active. The static
 * startIfNeeded and stop methods are the entry points. They coordinate through two static fields:
 * the live instance, set in onCreate and cleared in onDestroy, and a pending-stop flag.
 * onStartCommand shows an ongoing notification, puts the service in the foreground and takes a
 * partial wake lock that times out. If a stop was requested before the service was up, it then
 * stops itself.
 */
package com.quadanix.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.quadanix.R;
import com.quadanix.activity.MainActivity;

import androidx.core.app.NotificationCompat;

public class StreamPlaybackService extends Service {

    private static final String CHANNEL_ID = "stream_playback_channel";
    private static final int NOTIF_ID = 0x1001;

    /**
     * Non-null only between onCreate and onDestroy; the static methods use it to tell whether the
     * service is already running.
     */
    private static StreamPlaybackService sInstance;
    // A stop that came before onCreate; onStartCommand stops the service once it is in the
    // foreground.
    private static boolean sStopPending;
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * 服务未运行时启动前台服务；两个状态都为 false 时停止服务。
     */
    public static void startIfNeeded(Context context, boolean calling, boolean playing) {
        if (context == null) {
            return;
        }
        // With neither a call nor playback active, there is nothing to keep alive, so the request
        // is turned into a stop.
        if (!calling && !playing) {
            stop(context);
            return;
        }
        // A fresh start request cancels any stop that arrived while the service was still
        // starting.
        sStopPending = false;

        // A running instance is not sent a second start intent, so onStartCommand does not run
        // again for later requests.
        if (sInstance != null) {
            return;
        }

        Intent intent = new Intent(context, StreamPlaybackService.class);
        intent.putExtra("streaming", calling);
        intent.putExtra("playing", playing);
        try {
            // startForegroundService can throw IllegalStateException, for example when the app may
            // not start services; the request is then dropped and the service is not started.
            context.startForegroundService(intent);
        } catch (IllegalStateException e) {
            // ignore
        }
    }

    public static void stop(Context context) {
        // Stopping a service started with startForegroundService before it calls startForeground
        // crashes the app, so without a live instance the stop is left to onStartCommand.
        if (context == null) {
            return;
        }
        if (sInstance == null) {
            sStopPending = true;
            return;
        }
        Intent intent = new Intent(context, StreamPlaybackService.class);
        context.stopService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the channel is created, so stop() can find the instance from this point on.
        sInstance = this;
        createChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The title and text are fixed, so the notification reads the same whether the start came
        // from a call or from playback.
        Notification notification = buildNotification("正在播报", "AI 正在为你播报内容");

        // Android 10 (API 29) added the startForeground overload that takes a service type; older
        // releases get the two-argument form.
        if (Build.VERSION.SDK_INT >= 29) {
            startForeground(NOTIF_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIF_ID, notification);
        }
        acquireWakeLock();
        // The stop is honoured only after startForeground has run, which keeps the required
        // foreground promise before stopSelf is called.
        if (sStopPending) {
            sStopPending = false;
            stopSelf();
        }
        // START_NOT_STICKY means the system does not recreate the service after killing it; only
        // startIfNeeded starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releaseWakeLock();
        // Clearing the instance lets the next startIfNeeded start the service again.
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createChannel() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }
        // The channel is created once and then reused; an existing channel keeps its original
        // settings.
        if (nm.getNotificationChannel(CHANNEL_ID) != null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "播报保活",
                NotificationManager.IMPORTANCE_LOW);
        // A null sound together with no lights or vibration, plus low importance, keeps the
        // ongoing notification silent.
        channel.setSound(null, null);
        channel.enableLights(false);
        channel.enableVibration(false);
        nm.createNotificationChannel(channel);
    }

    private Notification buildNotification(String title, String text) {
        Intent contentIntent = new Intent(this, MainActivity.class);
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is needed from Android 12 on. With SINGLE_TOP, tapping the notification
        // reuses MainActivity if it is on top instead of stacking a new copy.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                contentIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.mipmap.app_logo);
        builder.setContentIntent(pendingIntent);
        builder.setOngoing(true);

        return builder.build();
    }

    private void acquireWakeLock() {
        try {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return;
            }
            // 10 分钟后自动释放，避免 WakeLock 无限期占用
            final long WAKELOCK_TIMEOUT_MS = 10L * 60 * 1000;
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "QuadaNix:StreamPlayback");
            // When not reference-counted, one release() frees the lock however many times acquire
            // ran. That matters because onStartCommand may acquire again.
            mWakeLock.setReferenceCounted(false);
            mWakeLock.acquire(WAKELOCK_TIMEOUT_MS);
        } catch (Exception e) {
            // ignore
        }
    }

    private void releaseWakeLock() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // The field is cleared even when the timeout already released the lock, so a later acquire
        // starts from a fresh lock.
        mWakeLock = null;
    }
}
