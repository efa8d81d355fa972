/*
 * Plays one video path with a MediaPlayer bound to this view's surface. openVideo runs only once
 * both a path and a live surface exist, so setVideoPath and surfaceCreated may come in either
 * order, and it replaces any earlier player. onPrepared and onCompletion update the prepared and
 * complete flags before forwarding to the host's listeners, while the error and info listeners go
 * to the player directly. Losing the surface releases the player; recreating it reopens the stored
 * path from the start.
 */
package tv.privonex.meet.widget;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 在 SurfaceView 上用 MediaPlayer 播放本地或网络视频; 表面就绪后才打开视频
 */
public class SurfaceVideoView extends SurfaceView implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    public interface PlayStateListener {
        void onPlayStateChanged(boolean playing);
    }

    /**
     * Set by openVideo and cleared by release; control methods use it only while prepared is true.
     */
    private MediaPlayer player;
    private String path;
    private boolean surfaceReady;
    private boolean prepared;
    private boolean complete;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    private MediaPlayer.OnErrorListener onErrorListener;
    private MediaPlayer.OnInfoListener onInfoListener;
    private PlayStateListener playStateListener;

    public SurfaceVideoView(Context context) {
        this(context, null);
    }

    public SurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayStateListener(PlayStateListener listener) {
        playStateListener = listener;
    }

    public void setVideoPath(String path) {
        this.path = path;
        openVideo();
    }

    private void openVideo() {
        // Whichever of setVideoPath and surfaceCreated comes second performs the open.
        if (path == null || !surfaceReady) {
            return;
        }
        // Frees any previous player and clears prepared, so control calls wait for the new player.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        // The error and info listeners are copied when the player is created, so they must be
        // registered before the open to take effect.
        player.setOnErrorListener(onErrorListener);
        player.setOnInfoListener(onInfoListener);
        try {
            player.setDisplay(getHolder());
            player.setDataSource(path);
            // Preparation is asynchronous; onPrepared later sets prepared, and playback waits for
            // start().
            player.prepareAsync();
        } catch (Exception e) {
            if (onErrorListener != null) {
                // Setup failures go to the same error listener with an unknown error code and
                // extra 0.
                onErrorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public void start() {
        // Ignored until prepared; starting also clears complete and tells the play-state listener.
        if (prepared) {
            complete = false;
            player.start();
            notifyPlayState(true);
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            notifyPlayState(false);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** 播放到了结尾 */
    public boolean isComplete() {
        return complete;
    }

    /** 重新打开并从头播放 (准备好后由 OnPreparedListener 开始) */
    public void restart() {
        complete = false;
        // Reopening builds a new player, so playback restarts at zero; nothing happens if the
        // surface is gone or no path is set.
        openVideo();
    }

    public void setVolume(float volume) {
        if (player != null) {
            // Uses the same value for the left and right channels and is ignored when no player
            // exists.
            player.setVolume(volume, volume);
        }
    }

    /** 系统媒体音量, 0..1 */
    public static float getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, stream volume 6 of max 15 gives 0.4; a max of 0 returns 0 instead of
        // dividing by zero.
        return max > 0 ? audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 1f / max : 0;
    }

    /** 音量键: 播放音量跟随系统音量 */
    public void handleVolumeKey(Activity activity, KeyEvent event) {
        // Only the current system volume is read; the key event itself is not inspected.
        setVolume(getVolume(activity));
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Cleared even when no player exists, so later start or pause calls do nothing.
        prepared = false;
    }

    private void notifyPlayState(boolean playing) {
        if (playStateListener != null) {
            playStateListener.onPlayStateChanged(playing);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(mp);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Marks the end for isComplete and reports that playback stopped.
        complete = true;
        notifyPlayState(false);
        if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        openVideo();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        // The player drawing on the lost surface is released, and surfaceReady false blocks
        // reopening until the next surfaceCreated.
        release();
    }
}
