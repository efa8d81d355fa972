/*
 * Runs a capture screen that takes photos or segmented videos through a GL camera preview and a
 * native filter and encoder driven by text commands sent through UtilityAdapter. onCreate builds a
 * semicolon-separated configuration string, binds views and creates the CameraController and
 * EncodeThread. When the controller reports it is ready, onStateChanged passes that string to
 * FilterParserInit and starts filtering. In video mode the control button starts and stops
 * segments, a Handler stops recording at the fifteen-second cap, then polls encoding every 200 ms
 * and opens VideoPlayerActivity once output.mp4 is readable. In photo mode a saved picture opens
 * PhotoActivity; both screens receive the parent_id, receives and reply_cost extras.
 */
package tv.privonex.meet.recorder.ui;

import android.content.Intent;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

import tv.privonex.meet.MeetApplication;
import tv.privonex.meet.R;
import tv.privonex.meet.base.BaseActivity;
import tv.privonex.meet.camera.base.MediaObject;
import tv.privonex.meet.widget.ProgressView;

import unnamed.CameraController;
import unnamed.DebugLog;
import unnamed.DeviceUtil;
import unnamed.EncodeThread;
import unnamed.FileUtils;
import unnamed.LoadingDialog;
import unnamed.ToastUtils;

public class RecorderActivity extends BaseActivity implements View.OnClickListener,
        CameraController.Listener {
    private GLSurfaceView cameraView;
    private CheckedTextView deleteButton;
    private ImageView controlButton;
    private CheckBox flashCheck;
    private CheckBox cameraSwitcher;
    private RelativeLayout bottomLayout;
    private ImageView modeButton;
    private ImageView backButton;

    /**
     * 摄像头管理类
     */
    private CameraController cameraManager;

    private ProgressView progressView;
    /**
     * Holds the recorded segments and their output directory; it is created in initMediaObject and
     * emptied by clearMediaObj after deletes, failed encodes and pauses.
     */
    MediaObject mediaObject;

    /**
     * 视频输出路径模板
     */
    private String outputPath;

    /**
     * True between startRecording and stopRecording; it decides whether the control button starts
     * or stops a segment, and onPause forces it back to false.
     */
    private boolean recording = false;
    /**
     * Only bit 0x20 is ever tested: 39 is 0x27, so 39 & 0x20 is nonzero and both initCamera and
     * onStateChanged take their screen-ratio branches.
     */
    private int flags = 39;
    /**
     * Cap on recorded length in milliseconds, shared by the media object, the progress bar and the
     * auto-stop delay in startRecording.
     */
    private final int maxDuration = 15 * 1000;

    /**
     * Photo-mode flash request only: video mode toggles the real flash at once, while this flag is
     * applied just before takePicture.
     */
    private boolean flashOn;
    private int mode = 1;   // 0 代表拍照  1 代表拍视频
    private EncodeThread encodeThread;
    private boolean encodeFinished;
    /**
     * Built once by initFilterConfig and initMediaObject; onStateChanged copies it and may add the
     * output size before passing it to FilterParserInit.
     */
    private StringBuffer commandBuffer;
    /**
     * These three values come from the launching intent and are passed on unchanged to
     * PhotoActivity or VideoPlayerActivity.
     */
    private String parentId;
    private String receives;
    private int replyCost;

    /**
     * 加载中对话框
     */
    LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 保持屏幕长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.recorder_layout);
        readIntentExtras();
        // Views are bound before initFilterConfig because initMediaObject hands the new media
        // object to progressView.
        bindViews();
        initFilterConfig();
        initCamera();
        // mode starts at 1, but this call sets it to 0, so the screen always opens in photo mode.
        showPhotoMode();
    }

    /**
     * Each key=value pair ends with ';', and the filter, logo and common paths are all rooted in
     * the Meet directory; initMediaObject then appends the output setting, so it must run after
     * the buffer is created.
     */
    private void initFilterConfig() {
        String configDir = FileUtils.getMeetDirectory();
        commandBuffer = new StringBuffer();
        commandBuffer
                .append("texidex=1;extopengl=1;newlogopos=0;newlogoangle=0.0;inputva=texid:;newlogoscale=0.3;");
        commandBuffer.append("filterpath=");
        commandBuffer.append(configDir);
        commandBuffer.append("/theme/MeiYanR;");
        commandBuffer.append("newlogoheight=51;newlogohflip=false;");
        commandBuffer.append("inputi0=");
        commandBuffer.append(configDir);
        commandBuffer.append("/source/logo.png;");
        commandBuffer.append("commonpath=");
        commandBuffer.append(configDir);
        commandBuffer.append("/theme/Common;");
        commandBuffer
                .append("tvlogo2=preview;length=86400.0;detectsizebysrc=1;newlogwidth=93;author=一下科技;");

        initMediaObject();
        DebugLog.logError("RecorderActivity ", commandBuffer.toString());
    }

    private void initMediaObject() {
        String baseDir = MeetApplication.getInstance()
                .getVideoDirectory();
        // The current time in milliseconds names the media folder, so each opening of the screen
        // records into a new one.
        String mediaName = String.valueOf(System.currentTimeMillis());
        mediaObject = new MediaObject(baseDir, mediaName, 800,
                maxDuration, 0);
        // The template keeps its %d placeholder and goes into the command as outputv;
        // openVideoPlayer later looks for output.mp4 in the same directory.
        outputPath = mediaObject.mOutputDirectory + "/output%d.mp4";
        commandBuffer.append("outputv=");
        commandBuffer.append(outputPath);
        commandBuffer.append(";");

        progressView.setData(mediaObject);
        progressView.setMaxDuration(maxDuration);
    }

    /**
     * Acts in video mode only: the native deletelast command runs on a new thread so the caller
     * does not wait for it, while the Java-side media object is emptied at once.
     */
    private void removeLastPartCommand() {
        if (mode == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    UtilityAdapter
                            .FilterParserScript("config render deletelast");
                }
            }).start();
            mediaObject.clearMediaObj();
        }
    }

    /**
     * Deletes every file in the output directory and empties the media object; used after a failed
     * encode and on pause.
     */
    private void clearOutputDir() {
        FileUtils.clearDirectory(new File(mediaObject.mOutputDirectory));
        mediaObject.clearMediaObj();
    }

    /**
     * Missing extras leave the two strings null and reply_cost at 0.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        parentId = intent.getStringExtra("parent_id");
        receives = intent.getStringExtra("receives");
        replyCost = intent.getIntExtra("reply_cost", 0);
    }

    /**
     * 绑定布局内各view
     */
    private void bindViews() {
        cameraView = (GLSurfaceView) findViewById(R.id.view_camrea);
        backButton = (ImageView) findViewById(R.id.title_back);
        cameraSwitcher = (CheckBox) findViewById(R.id.record_camera_switcher);
        progressView = (ProgressView) findViewById(R.id.record_progress);
        deleteButton = (CheckedTextView) findViewById(R.id.record_delete);
        controlButton = (ImageView) findViewById(R.id.record_controller);
        controlButton.setOnClickListener(this);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        flashCheck = (CheckBox) findViewById(R.id.record_camera_led);
        modeButton = (ImageView) findViewById(R.id.change_mode);

        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        modeButton.setOnClickListener(this);

        // Without a second camera or a flash, the matching control is removed and never receives a
        // click listener.
        if (CameraController.hasDualCameras()) {
            cameraSwitcher.setOnClickListener(this);
        } else {
            cameraSwitcher.setVisibility(View.GONE);
        }
        if (DeviceUtil.hasCameraFlash(getPackageManager()))
            flashCheck.setOnClickListener(this);
        else
            flashCheck.setVisibility(View.GONE);
    }

    /**
     * 初始化摄像头相关参数
     */
    private void initCamera() {
        cameraManager = new CameraController();
        cameraManager.setListener(this);
        cameraManager.setGLSurfaceView(cameraView);
        cameraManager.setTouchView(cameraView);
        // With flags at 39 this test is false. In the other branch the preview width follows the
        // screen ratio: a 1080×1920 screen gives 0.5625, so width (int)(640/0.5625) = 1137 with
        // height 640, and the last argument is false because 2,073,600 is below 1024*3600 =
        // 3,686,400.
        if ((flags & 0x20) == 0) {
            cameraManager.setupPerfectPreviewSize(640, 480, 1.0f);
        } else {
            int width = DeviceUtil.getScreenWidth(RecorderActivity.this);
            int height = DeviceUtil.getScreenHeight(RecorderActivity.this);
            float sourceRatio = width * 1f / height;
            cameraManager.setupPerfectPreviewSize((int) (640f / sourceRatio),
                    640, sourceRatio,
                    width * height >= 1024 * 3600);
        }
        // The thread starts here, but filtering begins only after startFilter in onStateChanged or
        // resumeCamera; onPause and onEvent pause it, and onDestroy interrupts it.
        encodeThread = new EncodeThread();
        encodeThread.start();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.title_back:
                onBackPressed();
                return;
            case R.id.record_camera_led:
                // The flash button does nothing while the front camera is active.
                if (cameraManager != null && cameraManager.isFrontCamera()) {
                    return;
                }
                if (mode == 1) {
                    if (cameraManager != null) {
                        cameraManager.toggleFlash();
                    }
                } else {
                    // Photo mode only flips the stored request; the control-button branch applies
                    // it just before taking the picture.
                    flashOn = flashOn ? false : true;
                }
                return;
            case R.id.record_camera_switcher:
                // A checked flash is toggled and the box cleared before switching; the box is then
                // hidden and disabled on the front camera and shown again on the back.
                if (flashCheck.isChecked()) {
                    if (cameraManager != null) {
                        cameraManager.toggleFlash();
                    }
                    flashCheck.setChecked(false);
                }
                if (cameraManager != null) {
                    cameraManager.switchCamera();
                }
                if (cameraManager.isFrontCamera()) {
                    flashCheck.setVisibility(View.INVISIBLE);
                    flashCheck.setEnabled(false);
                } else {
                    flashCheck.setVisibility(View.VISIBLE);
                    flashCheck.setEnabled(true);
                }
                return;
            case R.id.record_delete:
                // Delete takes two taps: the first marks the current part and checks the button,
                // the second removes the last part from the media object and the native encoder,
                // then unchecks it.
                MediaObject.MediaPart part = mediaObject.mCurrentPart;
                if (part != null) {
                    if (part.remove) {
                        part.remove = false;
                        removeLastPart();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                UtilityAdapter
                                        .FilterParserScript("config render deletelast");
                            }
                        }).start();
                        deleteButton.setChecked(false);
                    } else {
                        part.remove = true;
                        deleteButton.setChecked(true);
                    }
                }
                return;
            case R.id.record_controller:
                if (mode == 1) {
                    if (!recording) {
                        // 开始录制
                        startRecording();
                    } else {
                        // stopRecording returns false for a recording under three seconds, so
                        // encoding finishes only for a long enough one.
                        if (stopRecording()) {
                            // 完成录制 开始处理视频
                            finishEncoding();
                        }
                    }
                } else {
                    if (cameraManager != null) {
                        // The stored photo-mode request becomes a real toggle just before capture,
                        // and onPictureSaved turns the flash off again.
                        if (!cameraManager.isFrontCamera() && flashOn) {
                            cameraManager.toggleFlash();
                        }
                        // The picture is named by the current time in milliseconds, inside the
                        // media output directory.
                        cameraManager
                                .takePicture(mediaObject.mOutputDirectory
                                        + File.separator
                                        + String.valueOf(System
                                                .currentTimeMillis()) + ".jpg");
                    }
                }
                return;
            case R.id.change_mode:
                // Flash is reset when switching mode because video mode toggles the real flash
                // while photo mode only stores a flag; both are cleared.
                cameraManager.turnOffFlash();
                flashOn = false;
                flashCheck.setChecked(false);
                if (mode == 1) {
                    showPhotoMode();
                } else {
                    showVideoMode();
                }
                return;
        }
    }

    /**
     * 显示拍照模式
     */
    private void showPhotoMode() {
        mode = 0;
        // Photos have no duration, so the progress bar is hidden; mode 0 sends control taps to
        // takePicture.
        progressView.setVisibility(View.GONE);
        modeButton.setBackgroundResource(R.drawable.change_record);
        controlButton.setBackgroundResource(R.drawable.photo_btn_selector);
    }

    /**
     * 显示视频录制模式
     */
    private void showVideoMode() {
        mode = 1;
        progressView.setVisibility(View.VISIBLE);
        modeButton.setBackgroundResource(R.drawable.change_photo);
        controlButton.setBackgroundResource(R.drawable.record_btn_selector);
    }

    /**
     * 开始录制
     */
    private void startRecording() {
        recording = true;
        // Any pending auto-stop is cleared before the encoder starts and a new segment is opened.
        handler.removeMessages(2);
        UtilityAdapter.FilterParserScript("config render startencode");
        progressView.setRecordingStatus(recording);
        updateRecordingUi();
        mediaObject.buildMediaPartMp4(-1);
        // The auto-stop fires when the remaining time runs out: with 6,000 ms already recorded,
        // message 2 arrives 9,000 ms later.
        handler.sendEmptyMessageDelayed(2,
                maxDuration - mediaObject.getDuration());
    }

    /**
     * 开始录制的过程中UI的变化
     */
    private void updateRecordingUi() {
        // While recording, the flash, mode and back controls are hidden, so none of them can be
        // used mid-segment.
        if (recording) {
            flashCheck.setVisibility(View.GONE);
            modeButton.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
            controlButton
                    .setBackgroundResource(R.drawable.recording_btn_selector);
        } else {
            flashCheck.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            modeButton.setVisibility(View.VISIBLE);
            controlButton.setBackgroundResource(R.drawable.record_btn_selector);
        }
    }

    /**
     * 停止录制
     * 
     * @return 该分段是否成功完成
     */
    private boolean stopRecording() {
        recording = false;
        // Cancels the auto-stop so that a manual stop is not followed by a second stop from the
        // handler.
        handler.removeMessages(2);
        UtilityAdapter.FilterParserScript("config render stopencode");
        progressView.setRecordingStatus(recording);
        updateRecordingUi();
        long time = System.currentTimeMillis();
        MediaObject.MediaPart part = mediaObject.mCurrentPart;
        // Only a part still marked as recording is closed; its length is end minus start, and its
        // cut range covers the whole part. For example, start 1000 and end 5200 give a duration
        // and cutEndTime of 4200.
        if (part != null && part.recording) {
            part.recording = false;
            part.endTime = time;
            part.duration = (int) (part.endTime - part.startTime);
            part.cutStartTime = 0;
            part.cutEndTime = part.duration;
        }

        // Below 3,000 ms from getDuration, the newest segment is dropped and false is returned.
        if (mediaObject.getDuration() < 3000) {
            ToastUtils.showToast("拍摄时长小于3秒哦，请重新拍摄吧");
            removeLastPartCommand();
            return false;
        }
        return true;
    }

    /**
     * 完成录制任务
     */
    private void finishEncoding() {
        // Stops the preview, tells the encoder to finish, and starts progress polling through
        // message 1 in the handler.
        encodeFinished = true;
        cameraManager.stopPreview();
        UtilityAdapter.FilterParserScript("config render finishencode");
        handler.sendEmptyMessage(1);
    }

    /**
     * 删除上次一次分段
     * 
     * @return boolean
     */
    public boolean removeLastPart() {
        // Returns false when there is no media object, list or part. Otherwise it drops the last
        // part and points mCurrentPart at the new last part, or null when the list is empty.
        int size;
        if (mediaObject == null || mediaObject.mediaList == null
                || ((size = mediaObject.mediaList.size()) <= 0))
            return false;

        MediaObject.MediaPart part = mediaObject.mediaList.get(size - 1);
        mediaObject.removePart(part, true);
        if (mediaObject.mediaList.size() > 0)
            mediaObject.mCurrentPart = mediaObject.mediaList.get(mediaObject.mediaList
                    .size() - 1);
        else
            mediaObject.mCurrentPart = null;

        return true;
    }

    /**
     * 显示加载对话框
     */
    private void showProgressDialog() {
        // The dialog is built and shown once; later polls leave it up.
        if (!isFinishing() && loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(this).setMessage("压缩中..").setProgressStyle()
                    .create();
            loadingDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    private void dismissProgressDialog() {
        // Clearing the field after dismissing lets showProgressDialog build a new dialog next
        // time.
        if (!isFinishing() && (!isFinishing() && loadingDialog != null)
                && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 视频转化完成之后 进入视频播放页
     */
    private void openVideoPlayer() {
        // Success is judged only by output.mp4 being readable in the output directory; until then
        // the player is not opened.
        String path = FileUtils.joinPaths(mediaObject.mOutputDirectory,
                "output.mp4");
        File file = new File(path);
        DebugLog.logError(
                "simon",
                "转码后文件是否存在并可用:"
                        + FileUtils.isReadablePath(path)
                        + "|"
                        + (file != null) + "|" + file.exists() + "|"
                        + file.canRead()
                        + "|"
                        + (file.isDirectory() || file.isFile()
                                && file.length() > 0));

        if (FileUtils.isReadablePath(path)) {
            // Before the player opens, the newest segment is removed from the encoder and the
            // media object, and the dialog is closed.
            removeLastPartCommand();
            dismissProgressDialog();
            encodeFinished = false;
            Intent intent = new Intent(this, VideoPlayerActivity.class);
            Bundle data = new Bundle();
            data.putString("path", path);
            data.putString("parent_id", parentId);
            data.putString("receives", receives);
            data.putInt("reply_cost", replyCost);
            intent.putExtras(data);
            startActivity(intent);
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so both
     * messages run where views may be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 转码进度处理
                case 1:
                    // The value from FilterParserInfo(4) drives the polling: -1 clears the output
                    // and stops, 0 to 99 shows the dialog and polls again in 200 ms, and 100 or
                    // more opens the player.
                    int progress = UtilityAdapter.FilterParserInfo(4);
                    DebugLog.logError("simon", "转码progress:" + progress);
                    if (progress == -1) {
                        dismissProgressDialog();
                        ToastUtils.showToast("压缩失败..");
                        clearOutputDir();
                        encodeFinished = false;
                    } else {
                        showProgressDialog();
                        if (progress < 100) {
                            handler.sendEmptyMessageDelayed(1, 200);
                        } else {
                            openVideoPlayer();
                        }
                    }
                    break;
                case 2:
                    // Message 2 is the auto-stop queued by startRecording; it closes the segment
                    // and finishes encoding.
                    stopRecording();
                    finishEncoding();
                    break;
            }
        }
    };

    @Override
    public void onStateChanged(boolean isPrepare, int error, Object data) {
        try {
            cameraManager.startPreview();
            Point size = cameraManager.getEncodeSize();
            String command = commandBuffer.toString();
            // With flags at 39, the controller's encode size is always appended as outputwidth and
            // outputheight.
            if ((flags & 0x20) != 0) {
                command += "outputwidth=" + size.x + ";";
                command += "outputheight=" + size.y + ";";
            }
            UtilityAdapter.FilterParserInit(command, null);
            // 开始视频滤镜处理
            encodeThread.startFilter();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logErrorMessage("camera error");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(R.string.open_camera_error);
                    finish();
                }
            });
        }
    }

    @Override
    public void onEvent(int error, Object data) {
        try {
            UtilityAdapter.FilterParserFree();
            cameraManager.stopPreview();
            encodeThread.pauseFilter();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int error, String message) {
        Toast.makeText(getApplicationContext(), "操作失败：" + message,
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFrame(byte[] data, Object param) {
        // 摄像头预览数据帧回调，不做处理
    }

    @Override
    public void onPictureSaved(String path) {
        cameraManager.turnOffFlash();
        cameraManager.stopPreview();
        Intent intent = new Intent(RecorderActivity.this, PhotoActivity.class);
        Bundle data = new Bundle();
        data.putString("path", path);
        data.putString("parent_id", parentId);
        data.putString("receives", receives);
        data.putInt("reply_cost", replyCost);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any recorded part is deleted along with the output directory, so leaving the screen
        // discards an unfinished video.
        if (mediaObject != null && mediaObject.getPart(0) != null) {
            clearOutputDir();
        }
        dismissProgressDialog();
        cameraManager.onPause();
        encodeThread.pauseFilter();
        // Removing every message stops both progress polling and a pending auto-stop.
        handler.removeCallbacksAndMessages(null);
        recording = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when the activity returns from being stopped, so the first start
        // relies on onStateChanged to begin filtering.
        resumeCamera();
    }

    private void resumeCamera() {
        cameraManager.onResume();
        encodeThread.startFilter();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (encodeThread != null) {
            // The encode thread is interrupted and dropped before the progress view surface is
            // released and the preview stopped.
            encodeThread.interrupt();
            encodeThread = null;
        }
        progressView.releaseSurface();
        cameraManager.stopPreview();
    }
}
