/*
 * Returns the notification channel for in-progress or finished downloads, and creates it on first
 * request. Both public methods go through one private lookup. That lookup asks NotificationManager
 * for the id and builds a channel only when none exists, so repeat calls return the channel
 * already registered.
 */
package com.facebook.m.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;

import flix.movies.player2022.R;

/**
 * The download notifications' channels, created when missing.
 */
@RequiresApi(26)
public class NotificationChannelHelper {
    public static NotificationChannel getNotificationChannelDownloading(Context context) {
        return getNotificationChannel(context, "downloading", R.string.downloading, NotificationManager.IMPORTANCE_LOW);
    }

    public static NotificationChannel getNotificationChannelDownloaded(Context context) {
        return getNotificationChannel(context, "downloaded", R.string.video_downloaded, NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * The name and importance given here apply only when the channel is created; an existing
     * channel is returned as it is.
     */
    private static NotificationChannel getNotificationChannel(Context context, String id, @StringRes int name, int importance) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        NotificationChannel channel = manager.getNotificationChannel(id);
        if (channel == null) {
            channel = new NotificationChannel(id, context.getString(name), importance);
            manager.createNotificationChannel(channel);
        }
        return channel;
    }
}
