/*
 * Plays one video work in a SurfaceVideoView. onCreate keeps the screen on and loads the native
 * ijk player libraries. initViews registers this fragment for the view's prepared, play-state,
 * error, click, info and completion callbacks and sets the decrypted video path. The volumeOn
 * flag, set through toggleVideoPlayback, decides in onPrepared whether the video plays with sound.
 * wasPlaying carries the playing state across onPause and onResume, and onDestroyView releases the
 * player.
 */
package tv.privonex.meet.play.ui;

import android.annotation.TargetApi;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import tv.privonex.base.ui.BaseFragment;
import tv.privonex.base.util.ConstantKey;
import tv.privonex.base.util.DesUtil;
import tv.privonex.meet.R;
import tv.privonex.meet.po.POMessage;
import tv.privonex.meet.widget.SurfaceVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.DeviceUtil;
import unnamed.PlayListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class PlayVideoFragment extends BaseFragment implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, SurfaceVideoView.PlayStateListener {


    @BindView(R.id.videoview)
    SurfaceVideoView mVideoView;
    @BindView(R.id.loading)
    View mLoading;
    @BindView(R.id.play_status)
    View mPlayerStatus;
    @BindView(R.id.desc)
    TextView workDesc;
    private POMessage message;
    private PlayListener listener;
    private boolean volumeOn;
    private boolean wasPlaying;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set on the host activity's window, so it covers the whole play screen, not
        // just this fragment's view.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadPlayerLibraries();
    }

    /**
     * 加载IjkPlayer的so库
     */
    private void loadPlayerLibraries() {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public static PlayVideoFragment newInstance(POMessage message, PlayListener listener) {
        PlayVideoFragment fragment = new PlayVideoFragment();
        fragment.message = message;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.play_video_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Without a message, which only newInstance sets, the view gets no listeners and no path.
        if (message != null) {
            updateDescription();
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnPlayStateListener(this);
            mVideoView.setOnErrorListener(this);
            mVideoView.setOnClickListener(this);
            mVideoView.setOnInfoListener(this);
            mVideoView.setOnCompletionListener(this);
            try {
                // Uses the same helper and key as photos. A null result leaves the view without a
                // path, and any failure shows a toast and finishes the activity.
                String videoPath = DesUtil.decrypt(message.getUrl(), ConstantKey.getKeyDes());
                if (videoPath != null) {
                    mVideoView.setVideoPath(videoPath);
                }
            } catch (Exception | UnsatisfiedLinkError e) { // no native key library here: ConstantKey fails
                e.printStackTrace();
                ToastUtils.showToast("视频解析失败");
                activity.finish();
            }
        }
    }

    private void updateDescription() {
        if (StringUtils.isNotEmpty(message.getTitle())) {
            workDesc.setText(message.getTitle());
            workDesc.setVisibility(View.VISIBLE);
        } else {
            workDesc.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, message.getyLocation() == 0 ? DeviceUtil.getScreenHeight(getActivity()) * 50 / 100 : DeviceUtil.getScreenHeight(getActivity()) * message.getyLocation() / 100, 0, 0);
        workDesc.setLayoutParams(params);
    }

    public void toggleVideoPlayback() {
        // volumeOn is set even before the view exists, so an early call makes onPrepared play with
        // sound; calls after that pause or resume.
        volumeOn = true;
        if (mVideoView != null) {
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by onPause when it paused a playing video, or by onPrepared when preparation
        // finished while not resumed. The flag is cleared before toggling, which starts the paused
        // video.
        if (mVideoView != null && wasPlaying) {
            wasPlaying = false;
            if (mVideoView.isPlaying()) {
                mVideoView.pause();
            } else {
                mVideoView.start();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null && mVideoView.isPlaying()) {
            wasPlaying = true;
            mVideoView.pause();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // With volumeOn, playback uses the volume reported by SurfaceVideoView.getVolume and the
        // description is hidden; otherwise the video plays muted.
        if (volumeOn) {
            mVideoView.setVolume(SurfaceVideoView.getVolume(getActivity()));
            workDesc.setVisibility(View.GONE);
        } else {
            mVideoView.setVolume(0);
        }
        // Starting only while resumed keeps a video prepared in the background from playing;
        // wasPlaying defers the start to onResume.
        if (isResumed()) {
            mVideoView.start();
        } else {
            wasPlaying = true;
        }
        mLoading.setVisibility(View.GONE);
    }


    @Override
    public void onPlayStateChanged(boolean on) {
        // The play-status indicator shows whenever playback is off.
        mPlayerStatus.setVisibility(on ? View.GONE : View.VISIBLE);
    }


    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        if (!getActivity().isFinishing()) {
        }
        // Any player error closes the host activity.
        getActivity().finish();
        return false;
    }

    @Override
    public void onClick(View v) {
        // A click on the video view pauses or resumes it; a click on the root id finishes the
        // activity.
        switch (v.getId()) {
            case R.id.root:
                getActivity().finish();
                break;
            case R.id.videoview:
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                } else {
                    mVideoView.start();
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!getActivity().isFinishing()) {
            // At the end the loading view shows again and the player is paused, unless the
            // activity is already closing.
            mLoading.setVisibility(View.VISIBLE);
            mVideoView.pause();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public boolean onInfo(MediaPlayer player, int what, int extra) {
        switch (what) {
            // When rendering starts the placeholder background is cleared, with setBackground from
            // Jelly Bean on and setBackgroundDrawable before it. Buffering start and end pause and
            // resume playback.
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (DeviceUtil.isJellyBeanOrLater()) {
                    mVideoView.setBackground(null);
                } else {
                    mVideoView.setBackgroundDrawable(null);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!getActivity().isFinishing()) {
                    mVideoView.pause();
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!getActivity().isFinishing()) {
                    mVideoView.start();
                }
                break;
        }

        return false;
    }

    @Override
    public void onDestroyView() {
        // Releasing and nulling the view before super makes the null checks in
        // toggleVideoPlayback, onPause and onResume skip any later calls.
        if (mVideoView != null) {
            mVideoView.release();
            mVideoView = null;
        }
        super.onDestroyView();

    }

}
