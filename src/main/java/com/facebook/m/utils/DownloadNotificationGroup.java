/*
 * Posts a one-time "video downloaded" notification when it is constructed. It uses the downloaded
 * channel on Android O and later, and shows the title with its year, the resolution and the poster
 * given to it. The notification is not ongoing, uses an id based on the current time, and opens
 * the app's downloading page when tapped. No state is kept after the constructor returns.
 */
package com.facebook.m.utils;

import android.app.NotificationChannel;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.helper.NotificationChannelHelper;
import com.facebook.m.network.model.Movix;

import core.sdk.R;

public class DownloadNotificationGroup {
    public static final String NOTIFICATION_DOWNLOADED_GROUP = "Downloaded";

    /**
     * Building this object is what posts the notification. Nothing is stored, so each construction
     * adds one more notification.
     */
    DownloadNotificationGroup(@NonNull Context context, @NonNull Movix movix, @NonNull FilePlayer filePlayer, @Nullable Bitmap posterBitmap) {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(context);
        } else {
            NotificationChannel notificationChannel = NotificationChannelHelper.getNotificationChannelDownloaded(context);
            builder = new NotificationCompat.Builder(context, notificationChannel.getId());
        }

        // If movix is null the title is the app name. If filePlayer is null the text is only the
        // downloaded message, without the bracketed resolution.
        String contentTitle = movix == null ? context.getString(R.string.app_name) : movix.getTitleWithYearInHtml().toString();
        String contentText = context.getString(flix.movies.player2022.R.string.video_downloaded) + (filePlayer != null ? (" (" + filePlayer.getResolution() + ")") : "");

        builder.setSmallIcon(R.drawable.ic_done_black_24dp);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setShowWhen(true);
        // A null poster means no large icon is shown.
        builder.setLargeIcon(posterBitmap);

        builder.setColor(ContextCompat.getColor(context, R.color.red_90));
        builder.setColorized(true);

        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);

        builder.setCategory(NOTIFICATION_DOWNLOADED_GROUP);
        builder.setGroup(NOTIFICATION_DOWNLOADED_GROUP);

        // set action
        builder.setContentIntent(DownloadNotification.getPendingIntentApp(context));

        // The cast keeps only the low 32 bits of the millisecond clock, so a download finished at
        // a different millisecond gets a new id. Earlier downloaded notifications stay, and this
        // one doesn't replace the fixed -2 download notification.
        int notificationId = (int) System.currentTimeMillis();
        NotificationManagerCompat.from(context).notify(notificationId, builder.build());
    }
}
