/*
 * Builds and updates one system notification that follows a single download through its states:
 * prepare, connected, running, paused, failed, retry and completed. The constructor creates one
 * NotificationCompat.Builder and keeps it. Each state method builds new small and, for most
 * states, big RemoteViews, sets them on that builder and posts it under one fixed id, so each
 * update replaces the last one. A poster bitmap loads in the background and shows up only in views
 * built after it arrives. On completion the ongoing notification is made dismissable and a
 * separate "downloaded" notification is posted through DownloadNotificationGroup.
 */
package com.facebook.m.utils;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;
import com.facebook.m.services.DownloadService;
import com.facebook.m.ui.activities.SplashScreenActivity;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import core.logger.Log;
import core.sdk.R;
import core.sdk.utils.BitmapManager;
import core.sdk.utils.ConvertValueUtil;

import org.joda.time.DateTime;

public class DownloadNotification {
    /**
     * Every post from this class uses this one id, so the notification manager replaces the
     * earlier download notification instead of adding another.
     */
    public static final int NOTIFICATION_DOWNLOADING_ID = -2;
    @Nullable
    private Context context = null;
    @Nullable
    private Movix movix = null;
    @Nullable
    private FilePlayer filePlayer = null;
    @Nullable
    private Bitmap posterBitmap = null;
    @Nullable
    private NotificationCompat.Builder builder = null;

    /**
     * The builder must exist before any state method runs, because each of those methods calls it
     * without a null check. The poster load only starts here and finishes later.
     */
    public DownloadNotification(@NonNull Context context, @Nullable FilePlayer filePlayer) {
        this.context = context;

        if (filePlayer != null) {
            this.filePlayer = filePlayer;
            this.movix = filePlayer.getMovix();
        }

        builder = createBuilder();

        setPosterBitmap();
    }

    private NotificationCompat.Builder createBuilder() {
        NotificationCompat.Builder builder;

        // Notification channels exist only from Android O, so older versions use the constructor
        // without a channel.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            NotificationChannel notificationChannel = NotificationChannelHelper.getNotificationChannelDownloading(context);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        }

        builder.setSmallIcon(R.drawable.ic_cloud_download_black_24dp);
        builder.setAutoCancel(true);
        // Ongoing keeps the user from swiping the notification away while the download runs. Only
        // completed and error set it back to false, and nothing here sets it to true again.
        builder.setOngoing(true);
        builder.setShowWhen(true);

        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(flix.movies.player2022.R.string.prepare_download));
        builder.setGroup("Downloading");
        builder.setColor(ContextCompat.getColor(context, flix.movies.player2022.R.color.colorPrimaryDark));

        // set action
        builder.setContentIntent(getPendingIntentApp(context));

        return builder;
    }

    /**
     * Android 12 (S) and later require an explicit mutability flag on every PendingIntent, so that
     * branch passes FLAG_MUTABLE. From O on, getForegroundService starts the service as a
     * foreground service. All three action intents use request code 0.
     */
    private PendingIntent createStopPendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_MUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentStop(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent createPausePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_MUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentPause(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private PendingIntent createResumePendingIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_MUTABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getService(context, 0, DownloadService.getIntentResume(context), PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * Used for states that show no progress. It passes zero progress and no speed, so the time
     * line shows only the clock and the resolution.
     */
    private RemoteViews createRemoteViews(final @LayoutRes int layout, DownloadCause state) {
        return createRemoteViewsWithProgress(layout, state, 0, 0, null);
    }

    /**
     * Opens the splash screen with an extra that asks for the downloading page.
     * FLAG_ACTIVITY_NEW_TASK is needed because the activity starts from outside an activity
     * context.
     */
    public static PendingIntent getPendingIntentApp(final Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_GO_TO_PAGE", "PAGE_DOWNLOADING");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_MUTABLE);
        }
    }

    @SuppressLint("ResourceAsColor")
    private RemoteViews createRemoteViewsWithProgress(final @LayoutRes int layout, DownloadCause state, final long progress, final long maxProgress, @Nullable SpeedCalculator speedCalculator) {
        // For example, with a 12-hour clock at 14:05 the time line reads " | 02:05 PM |
        // <resolution> | <speed>". The resolution part needs a FilePlayer, and the speed part
        // needs a SpeedCalculator.
        String timeStamp = DateFormat.is24HourFormat(context) ? new DateTime().toString("HH:mm") : new DateTime().toString("hh:mm a");
        String line2 = " | " + timeStamp;
        if (filePlayer != null) {
            line2 += (" | " + filePlayer.getResolution());
        }

        if (speedCalculator != null) {
            line2 += (" | " + speedCalculator.speed());
        }

        builder.setContentTitle(context.getString(R.string.app_name));

        // xml layout
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), layout);

        remoteViews.setImageViewResource(flix.movies.player2022.R.id.smallIcon, R.drawable.ic_cloud_download_blue_dark_24dp);
        remoteViews.setTextViewText(com.facebook.R.id.time, line2);
        remoteViews.setTextViewText(com.facebook.R.id.title, movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml());
        // Every optional view is hidden first, so the switch below only turns on what a state
        // needs. A view shown in an earlier state can't carry over, because every call builds a
        // new RemoteViews.
        remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.GONE);
        if (posterBitmap != null) {
            remoteViews.setImageViewBitmap(com.facebook.R.id.image, posterBitmap);
            remoteViews.setInt(com.facebook.R.id.image, "setVisibility", View.VISIBLE);
        }

        remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.GONE);
        remoteViews.setInt(kmobile.exoplayerview.R.id.progressBar, "setVisibility", View.GONE);

        remoteViews.setInt(flix.movies.player2022.R.id.downloadProgressStatus, "setVisibility", View.GONE);
        remoteViews.setInt(flix.movies.player2022.R.id.actionPause, "setVisibility", View.GONE);
        remoteViews.setInt(flix.movies.player2022.R.id.actionCancel, "setVisibility", View.GONE);
        remoteViews.setInt(flix.movies.player2022.R.id.actionResume, "setVisibility", View.GONE);

        switch (state) {
            case PREPARE:
            case CONNECTED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(flix.movies.player2022.R.string.prepare_download));
                builder.setContentText(context.getString(flix.movies.player2022.R.string.prepare_download));
                break;

            case RUNNING:
                // For example, 3,000,000,000 of 4,000,000,000 bytes gives 3e12 / 4e9 = 750 on the
                // 0 to 1000 scale. A maxProgress of 0 or less gives 0, so there is no division by
                // zero.
                remoteViews.setTextViewText(flix.movies.player2022.R.id.downloadProgressStatus, ConvertValueUtil.getProgressDisplayLine(progress, maxProgress));
                // ProgressBar takes ints, so byte counts, over 2 GB for a long movie, are shown in per mille.
                remoteViews.setProgressBar(kmobile.exoplayerview.R.id.progressBar, 1000, maxProgress > 0 ? (int) (progress * 1000 / maxProgress) : 0, false);

                builder.setContentText(context.getString(R.string.downloading));

                remoteViews.setInt(kmobile.exoplayerview.R.id.progressBar, "setVisibility", View.VISIBLE);
                remoteViews.setInt(flix.movies.player2022.R.id.downloadProgressStatus, "setVisibility", View.VISIBLE);
                remoteViews.setInt(flix.movies.player2022.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(flix.movies.player2022.R.id.actionPause, "setVisibility", View.VISIBLE);
                break;

            case PAUSED:
                remoteViews.setInt(flix.movies.player2022.R.id.actionCancel, "setVisibility", View.VISIBLE);
                remoteViews.setInt(flix.movies.player2022.R.id.actionResume, "setVisibility", View.VISIBLE);

                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(flix.movies.player2022.R.string.download_paused));

                builder.setContentText(context.getString(flix.movies.player2022.R.string.download_paused));
                break;

            case FAILED:
                remoteViews.setInt(com.facebook.R.id.message, "setVisibility", View.VISIBLE);
                remoteViews.setTextViewText(com.facebook.R.id.message, context.getString(flix.movies.player2022.R.string.download_failed));
                builder.setContentText(context.getString(flix.movies.player2022.R.string.download_failed));
                break;

            // These states leave the message, progress and all three buttons hidden, so only the
            // title, time line and poster show.
            case COMPLETED:
            case RETRY:
            default:
                break;
        }
        // The click intents are attached in every state, even to hidden buttons. Only visibility
        // decides which ones the user can press.
        remoteViews.setOnClickPendingIntent(flix.movies.player2022.R.id.actionPause, createPausePendingIntent(context));
        remoteViews.setOnClickPendingIntent(flix.movies.player2022.R.id.actionCancel, createStopPendingIntent(context));
        remoteViews.setOnClickPendingIntent(flix.movies.player2022.R.id.actionResume, createResumePendingIntent(context));
        return remoteViews;
    }

    /**
     * Needs movix. Without it, or without a poster data source, posterBitmap stays null and the
     * image view stays GONE.
     */
    private void setPosterBitmap() {
        if (movix != null) {
            DataSource<CloseableReference<CloseableImage>> posterImageDataSource = movix.getPosterImageDataSource();
            if (posterImageDataSource != null) {
                posterImageDataSource
                        .subscribe(new BaseBitmapDataSubscriber() {

                            @Override
                            protected void onNewResultImpl(Bitmap bitmap) {
                                // The callback runs through UiThreadImmediateExecutorService. This
                                // writes posterBitmap from the UI thread, and later state updates
                                // read it.
                                posterBitmap = BitmapManager.scaleDown(bitmap, 200f, false);
                                Log.i("Bitmap original size : " + bitmap.getWidth() + "x" + bitmap.getHeight());
                                Log.i("Bitmap resize : " + posterBitmap.getWidth() + "x" + posterBitmap.getHeight());
                            }

                            @Override
                            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                                // On failure only a log entry is written, and the notification
                                // keeps showing without a poster.
                                Log.i(dataSource);
                            }
                        }, UiThreadImmediateExecutorService.getInstance());
            }
        }
    }

    /**
     * Any Throwable from posting, such as a missing notification permission, is logged instead of
     * being thrown, so a failed post can't break the download callback that called it.
     */
    @SuppressLint("MissingPermission")
    private void showNotification() {
        try {
            NotificationManagerCompat.from(context).notify(NOTIFICATION_DOWNLOADING_ID, builder.build());
        } catch (Throwable th) {
            Log.e(th);
        }
    }

    /**
     * Does nothing, so a canceled download leaves its last posted notification as it was.
     */
    public void canceled() {
    }

    /**
     * The ongoing flag is cleared and the big view is removed, so the finished entry is small and
     * can be dismissed. The separate downloaded notification gets its own id, so both
     * notifications can be on screen at once.
     */
    public void completed() {
        builder.setOngoing(false);
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.COMPLETED));
        builder.setCustomBigContentView(null);
        showNotification();

        // new downloaded notification
        new DownloadNotificationGroup(context, movix, filePlayer, posterBitmap);
    }

    /**
     * Only the small view is set, and the big view is cleared, so the notification can't be
     * expanded while connecting.
     */
    public void connected() {
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.CONNECTED));
        builder.setCustomBigContentView(null);
        showNotification();
    }

    /**
     * Both views show the failed message. Ongoing is turned off so the user can dismiss the
     * notification.
     */
    public void error(Exception e) {
        Log.e(e);
        builder.setOngoing(false);
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.FAILED));
        builder.setCustomBigContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_big, DownloadCause.FAILED));
        showNotification();
    }

    /**
     * Returns the same builder that every state method changes and posts, so changes made to it
     * show up in the next post.
     */
    public NotificationCompat.Builder getBuilder() {
        return builder;
    }

    public void pause() {
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.PAUSED));
        builder.setCustomBigContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_big, DownloadCause.PAUSED));
        showNotification();
    }

    /**
     * Called for each progress update. Each call builds two new RemoteViews and posts again under
     * the same id.
     */
    public void progress(final long progress, final long total, SpeedCalculator speedCalculator) {
        builder.setCustomContentView(createRemoteViewsWithProgress(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.RUNNING, progress, total, speedCalculator));
        builder.setCustomBigContentView(createRemoteViewsWithProgress(flix.movies.player2022.R.layout.notification_downloading_big, DownloadCause.RUNNING, progress, total, speedCalculator));
        showNotification();
    }

    /**
     * RETRY hits the empty switch case, so both views show only the title, time line and poster.
     */
    public void retry() {
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.RETRY));
        builder.setCustomBigContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_big, DownloadCause.RETRY));
        showNotification();
    }

    /**
     * Only the small view is set, and nothing here touches the big view.
     */
    public void started() {
        builder.setCustomContentView(createRemoteViews(flix.movies.player2022.R.layout.notification_downloading_small, DownloadCause.PREPARE));
        showNotification();
    }
}
