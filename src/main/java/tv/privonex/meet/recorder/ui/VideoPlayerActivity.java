/*
 * Plays the video at the intent's "path" in a SurfaceVideoView and adds an EditFragment, built
 * from the same extras, into edit_layout. The paused and resumePending flags tie the lifecycle to
 * the MediaPlayer callbacks. When playback should start while the activity is in the background,
 * resumePending is set instead, and onResume acts on it. Playback loops by restarting on
 * completion and pauses while buffering, and the screen stays on throughout. A player error or a
 * tap on the root view closes the activity.
 */
package tv.privonex.meet.recorder.ui;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import tv.privonex.base.ui.BaseFragmentActivity;
import tv.privonex.meet.R;
import tv.privonex.meet.widget.SurfaceVideoView;

import unnamed.DeviceUtil;
import unnamed.StringUtils;
import unnamed.FragmentTransactionHelper;

public class VideoPlayerActivity extends BaseFragmentActivity implements MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener,
		SurfaceVideoView.PlayStateListener {

	private SurfaceVideoView player;
	private String path, parentId, receives;
	private View playStatusView, loadingView;
	private int replyCost;
	/**
	 * Set when playback should begin at the next onResume rather than now; onResume clears it when
	 * it acts on it.
	 */
	private boolean resumePending;
	/**
	 * True between onPause and onResume; the prepare and buffering callbacks read it so they do
	 * not start playback in the background.
	 */
	private boolean paused;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_video_player;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		path = getIntent().getStringExtra("path");
		parentId = getIntent().getStringExtra("parent_id");
		receives = getIntent().getStringExtra("receives");
		replyCost = getIntent().getIntExtra("reply_cost", 0);
		// Finishing here leaves player null, which is why onResume, onPause and onDestroy check it
		// before use.
		if (StringUtils.isEmpty(path)) {
			finish();
			return;
		}
		player = (SurfaceVideoView) findViewById(R.id.videoview);
		playStatusView = findViewById(R.id.play_status);
		loadingView = findViewById(R.id.loading);

		player.setOnPreparedListener(this);
		player.setOnPlayStateListener(this);
		player.setOnErrorListener(this);
		player.setOnClickListener(this);
		player.setOnInfoListener(this);
		player.setOnCompletionListener(this);
		findViewById(R.id.root).setOnClickListener(this);
		player.setVideoPath(path);
		EditFragment editFragment = EditFragment.newInstance(1, path, parentId, replyCost,
				receives);
		FragmentTransactionHelper transactionHelper = getSupportFragmentManager().beginTransaction();
		transactionHelper.add(R.id.edit_layout, editFragment);
		transactionHelper.commit();
		// Only constructed; the reference is not kept.
		new PhotoActivity.KeyboardHeightWatcher(this, editFragment);
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		if (player != null && resumePending) {
			resumePending = false;
			// A video that ended while in the background starts again from the beginning instead
			// of resuming.
			if (player.isComplete()) {
				player.restart();
			} else {
				player.start();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
		// resumePending is set only if the video was actually playing, so a video the user paused
		// stays paused after returning.
		if (player != null && player.isPlaying()) {
			resumePending = true;
			player.pause();
		}
	}

	@Override
	protected void onDestroy() {
		if (player != null) {
			player.release();
			player = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// Applies the stored volume each time the player is prepared.
		player.setVolume(SurfaceVideoView.getVolume(this));
		// 在后台准备好的视频等回到前台再播放
		if (paused) {
			resumePending = true;
		} else {
			player.start();
		}
		loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			player.handleVolumeKey(this, event);
			break;
		}
		// The event still goes to super, so the system's own key handling still runs.
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onPlayStateChanged(boolean playing) {
		playStatusView.setVisibility(playing ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (!isFinishing()) {

		}
		finish();
		// Returning false makes MediaPlayer also call onCompletion, which skips its restart
		// because the activity is already finishing.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.root:
			finish();
			break;
		// Taps on the video itself toggle playback, while taps elsewhere on root close the
		// activity.
		case R.id.videoview:
			if (player.isPlaying()) {
				player.pause();
			} else {
				player.start();
			}
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!isFinishing()) {
			player.restart();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (!isFinishing()) {
				player.pause();
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// If buffering ends while the activity is backgrounded, the resume waits for onResume.
			if (paused) {
				resumePending = true;
			} else if (!isFinishing()) {
				player.start();
			}
			break;
		case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
			// Clears the placeholder background once frames render; setBackground exists only from
			// API 16, hence the fallback.
			if (DeviceUtil.isJellyBeanOrLater()) {
				player.setBackground(null);
			} else {
				player.setBackgroundDrawable(null);
			}
			break;
		}
		return false;
	}
}
