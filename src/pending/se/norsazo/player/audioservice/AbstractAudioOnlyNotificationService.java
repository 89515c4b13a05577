/*
 * Runs as a foreground service that keeps a notification up while the shared player plays in
 * audio-only mode. onCreate takes the player, video and activity class from PlayerInstanceKeeper,
 * registers itself as a player listener, and creates the notification channel. A start with
 * ACTION_RESUME_AUDIO promotes the service to the foreground. While it runs, PLAYING and PAUSED
 * events rebuild the notification through the subclass's buildNotification. ENDED, STOPPED or
 * removal of the task stop the service and pause the player, while onDestroy stops it without
 * pausing.
 */
package se.norsazo.player.audioservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.IBinder;

import se.norsazo.player.R;
import se.norsazo.player.VideoPlayer;
import se.norsazo.player.event.VideoPlayerEvent;
import se.norsazo.player.event.VideoPlayerEventListener;
import se.norsazo.player.exoplayer.PlayerInstanceKeeper;
import se.norsazo.player.model.Video;

public abstract class AbstractAudioOnlyNotificationService extends Service implements VideoPlayerEventListener {

    public static final String BACKGROUND_AUDIO_CHANNEL_ID = "background_audio";
    public static final String ACTION_STOP = "se.norsazo.player.action.stop";
    public static final String ACTION_TOGGLE_PLAYBACK = "se.norsazo.player.action.toggleplayback";
    public final static String ACTION_RESUME_AUDIO = "resume";
    public final static String ACTION_LEAVE = "leave";
    /**
     * Used for both startForeground and notify, so each update replaces the foreground
     * notification rather than adding a second one.
     */
    protected static final int NOTIFICATION_ID = 1;

    protected NotificationManager notificationManager;

    protected String notificationChannel;

    protected boolean isRunning = false;

    protected VideoPlayer videoPlayer;
    protected Video video;
    protected Class activity;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // When the keeper holds no player, video, listener and activity stay unset, and
        // onStartCommand will never start the foreground notification.
        videoPlayer = PlayerInstanceKeeper.getInstance().getPlayer();
        if (videoPlayer != null) {
            video = PlayerInstanceKeeper.getInstance().getVideo();
            videoPlayer.addListener(this);
            activity = PlayerInstanceKeeper.getInstance().getActivity();
        }

        notificationChannel = createNotificationChannel();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopService(true);
    }

    @Override
    public int onStartCommand(Intent serviceIntent, int flags, int startId) {
        // the intent is null when the system restarts a sticky service
        String action = serviceIntent != null ? serviceIntent.getAction() : null;
        // In this method, only ACTION_RESUME_AUDIO with a player present starts the foreground
        // notification; any other action only returns START_STICKY.
        if (videoPlayer != null && ACTION_RESUME_AUDIO.equals(action)) {
            isRunning = true;
            // isRunning and notificationManager are set together here, which is what lets handle
            // call notify while isRunning is true.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // player state 3 is playing
            Notification notification = buildNotification(video, videoPlayer.getState() == 3);
            startForeground(NOTIFICATION_ID, notification);
        }

        return Service.START_STICKY;
    }

    /**
     * Drops the foreground state and the notification, detaches from the player, and pauses it
     * only when asked. The notifications are cancelled only when a player exists.
     */
    protected void stopService(boolean shouldPause) {
        isRunning = false;
        stopForeground(true);
        if (videoPlayer != null) {
            videoPlayer.removeListener(this);
            if (shouldPause) videoPlayer.pause();
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
        }
        stopSelf();
    }

    @Override
    public void onDestroy() {
        // Passes false so that destroying the service leaves playback as it is; only task removal
        // and the end or stop of a video pause it.
        stopService(false);
    }

    @Override
    public void handle(VideoPlayerEvent videoPlayerEvent) {
        @VideoPlayerEvent.Type int type = videoPlayerEvent.getType();

        // Updates are sent only after the service has entered the foreground; PLAYING shows the
        // playing state and PAUSED the paused one.
        if (isRunning && (type == VideoPlayerEvent.Type.PAUSED || type == VideoPlayerEvent.Type.PLAYING)) {
            notificationManager.notify(NOTIFICATION_ID, buildNotification(video, type == VideoPlayerEvent.Type.PLAYING));
        }

        // Both ENDED and STOPPED stop the service and pause the player, whether or not it was in
        // the foreground.
        boolean videoHasChangedOrStopped = type == VideoPlayerEvent.Type.ENDED || type == VideoPlayerEvent.Type.STOPPED;
        if (videoHasChangedOrStopped) {
            stopService(true);
        }
    }

    /**
     * Registers the background audio channel with high importance and private lock-screen
     * visibility, then returns the fixed channel id, which is stored in notificationChannel.
     */
    private String createNotificationChannel() {
        CharSequence channelName = getResources().getString(R.string.background_audio_channel_name);
        int importance = NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel notificationChannel = new NotificationChannel(BACKGROUND_AUDIO_CHANNEL_ID, channelName, importance);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setImportance(importance);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(notificationChannel);
        return BACKGROUND_AUDIO_CHANNEL_ID;
    }

    /**
     * Subclasses build the notification shown at foreground start and on each PLAYING or PAUSED
     * event; isPlaying tells them which state to show.
     */
    protected abstract Notification buildNotification(Video video, boolean isPlaying);
}
