/*
 * Foreground service that runs one okdownload task at a time and mirrors its lifecycle onto a
 * DownloadNotification. Clients build intents with the static getIntent helpers, and
 * onStartCommand dispatches them by action. START creates a new task, notification and speed
 * meter, while PAUSE, RESUME and STOP act on the current task and are ignored once none exists.
 * The shared listener feeds every task's callbacks into the notification, and the paused flag plus
 * task identity decide which progress updates are shown. Completion or STOP ends the foreground
 * state and stops the service.
 */
package com.facebook.m.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ServiceCompat;

import com.facebook.ads.model.FilePlayer;
import com.facebook.m.utils.DownloadNotification;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

/**
 * Downloads a FilePlayer's file with okdownload in the foreground, and shows each state in its
 * DownloadNotification, whose buttons send pause, resume and stop back here.
 */
public class DownloadService extends Service {
    /**
     * Action strings need to be unique only within this service, because every intent is explicit
     * to DownloadService.
     */
    private static final String ACTION_START = "ACTION_START";
    private static final String ACTION_STOP = "ACTION_STOP";
    private static final String ACTION_PAUSE = "ACTION_PAUSE";
    private static final String ACTION_RESUME = "ACTION_RESUME";
    private static final String EXTRA_FILE_PLAYER = "EXTRA_FILE_PLAYER";

    /**
     * The current task: null before START and after STOP, which onStartCommand uses to recognise
     * buttons of a download that is gone.
     */
    @Nullable
    private DownloadTask task = null;
    @Nullable
    private DownloadNotification downloadNotification = null;
    /**
     * Replaced on every START, so speed from an earlier download never mixes into the new one.
     */
    private SpeedCalculator speedCalculator = new SpeedCalculator();
    /**
     * Byte offset at the last callback. progress counts the difference as newly downloaded bytes;
     * for example, offsets 1000 then 5000 count 4000 bytes.
     */
    private long lastOffset = 0;
    /**
     * Set by PAUSE and cleared by START or RESUME; while it is set, progress is not forwarded to
     * the notification.
     */
    private boolean paused = false;

    /**
     * One listener instance serves every task, so a callback knows its task only through the
     * parameter, which progress compares against the field.
     */
    private final DownloadListener3 listener = new DownloadListener3() {
        @Override
        protected void started(@NonNull DownloadTask task) {
            downloadNotification.started();
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            // Resets the baseline to the resume point, so the first progress after a resume does
            // not count bytes already on disk as new speed.
            lastOffset = currentOffset;
            downloadNotification.connected();
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            speedCalculator.downloading(currentOffset - lastOffset);
            lastOffset = currentOffset;
            // Progress that was on its way when the download was paused or stopped is dropped.
            if (task == DownloadService.this.task && !paused) {
                downloadNotification.progress(currentOffset, totalLength, speedCalculator);
            }
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            downloadNotification.retry();
        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
            downloadNotification.completed();
            // The completed notification stays when the service leaves the foreground.
            ServiceCompat.stopForeground(DownloadService.this, ServiceCompat.STOP_FOREGROUND_DETACH);
            stopSelf();
        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {
            downloadNotification.canceled();
        }

        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
            downloadNotification.error(e);
        }

        @Override
        protected void warn(@NonNull DownloadTask task) {
        }
    };

    /**
     * The FilePlayer travels as a Serializable extra, which start reads back.
     */
    public static Intent getIntentStart(Context context, FilePlayer filePlayer) {
        return getIntent(context, ACTION_START).putExtra(EXTRA_FILE_PLAYER, filePlayer);
    }

    public static Intent getIntentStop(Context context) {
        return getIntent(context, ACTION_STOP);
    }

    public static Intent getIntentPause(Context context) {
        return getIntent(context, ACTION_PAUSE);
    }

    public static Intent getIntentResume(Context context) {
        return getIntent(context, ACTION_RESUME);
    }

    private static Intent getIntent(Context context, String action) {
        return new Intent(context, DownloadService.class).setAction(action);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null action, which matches no action and falls through to the task
        // check.
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            // START is honoured even while a task exists; start cancels the old one first.
            start((FilePlayer) intent.getSerializableExtra(EXTRA_FILE_PLAYER));
        } else if (task == null) {
            // A button of a download that is gone.
            stopSelf();
        } else if (ACTION_PAUSE.equals(action)) {
            paused = true;
            // Pausing is a cancel, but the same DownloadTask object is kept so that RESUME can
            // enqueue it again.
            task.cancel();
            downloadNotification.pause();
        } else if (ACTION_RESUME.equals(action)) {
            // okdownload goes on from where the file stopped.
            paused = false;
            task.enqueue(listener);
        } else if (ACTION_STOP.equals(action)) {
            task.cancel();
            task = null;
            // REMOVE takes the notification away together with the foreground state, unlike the
            // DETACH used on completion.
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            stopSelf();
        }
        // START_NOT_STICKY: if the process is killed the service is not recreated, so an
        // interrupted download waits for a new START.
        return START_NOT_STICKY;
    }

    /**
     * downloadNotification is assigned and startForeground called before the task is enqueued,
     * because listener callbacks call the notification without a null check.
     */
    private void start(FilePlayer filePlayer) {
        if (task != null) {
            task.cancel();
        }
        paused = false;
        speedCalculator = new SpeedCalculator();
        downloadNotification = new DownloadNotification(this, filePlayer);
        startForeground(DownloadNotification.NOTIFICATION_DOWNLOADING_ID, downloadNotification.getBuilder().build());
        // Only a parent directory, the app's private files directory, is given, so the file name
        // is left to okdownload. Progress callbacks come at most once per second, which bounds how
        // often the notification is updated.
        task = new DownloadTask.Builder(filePlayer.getUrl(), getFilesDir())
                .setMinIntervalMillisCallbackProcess(1000)
                .build();
        task.enqueue(listener);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; all control goes through start intents.
        return null;
    }
}
