/*
 * Drives an android.hardware.Camera preview, either into a CameraGLRenderer attached to a
 * GLSurfaceView or into a plain SurfaceHolder, and passes focus, flash, picture and frame events
 * to a Listener. The host wires a view with setGLSurfaceView, and may call setupPerfectPreviewSize
 * before the preview starts. Surface and renderer callbacks then either start or stop the preview
 * themselves or, when a Listener is set, report the state and leave starting to the caller.
 * startPreview opens the camera, derives orientation, fills parameters through configureParameters
 * and selectPreviewSize, and binds the preview target. stopPreview releases the camera, and the
 * previewing flag keeps the two calls paired.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import tv.privonex.meet.camera.base.CameraGLRenderer;

public class CameraController implements android.hardware.Camera.AutoFocusCallback,
        Camera.PreviewCallback, SurfaceHolder.Callback, CameraGLRenderer.Callback {
    protected Camera camera;
    protected Camera.Parameters parameters;
    /**
     * Rate passed to setPreviewFrameRate; configureParameters replaces it with 30, or with the
     * highest supported rate at or below 30.
     */
    protected int previewFrameRate = 15;
    /**
     * Holds a CameraInfo facing constant, which startPreview also passes as the camera index to
     * open and getCameraInfo.
     */
    protected int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Set as soon as startPreview begins and cleared only by stopPreview, so a second startPreview
     * with no stop in between does nothing.
     */
    protected boolean previewing = false;
    protected List<Camera.Size> previewSizes;
    protected Listener listener;
    private Camera.Size previewSize;
    private SurfaceHolder surfaceHolder = null;
    private CameraGLRenderer renderer = null;
    private GLSurfaceView glView = null;
    private boolean useCallbackBuffer = false;
    /**
     * Requested size and aspect; getEncodeSize and startPreview both use the ratio targetWidth /
     * targetHeight / targetAspect to scale the preview width.
     */
    private int targetWidth = 640;
    private int targetHeight = 480;
    private float targetAspect = 1.0f;
    /**
     * When set, selectPreviewSize returns the first supported size 1600 to 1920 pixels wide,
     * before any ratio matching.
     */
    private boolean use2k;
    private Camera.CameraInfo cameraInfo = null;
    private int displayOrientation;
    private SensorHelper sensorHelper = null;
    private Context context = null;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGLSurfaceView(GLSurfaceView glView) {
        context = glView.getContext();
        this.glView = glView;
        // The renderer reports back through onRendererCreated and onRendererDestroyed, and adding
        // this controller as holder callback lets it forward surface events to glView itself.
        renderer = new CameraGLRenderer(glView, this);
        SurfaceHolder holder = glView.getHolder();
        if (holder != null) {
            holder.addCallback(this);
        }
    }

    public void setTouchView(GLSurfaceView glView) {
        // Below Ice Cream Sandwich no touch listener is attached, so tap-to-focus is off there.
        if (DeviceUtil.hasIceCreamSandwich()) {
            glView.setOnTouchListener(touchListener);
        }
        this.glView = glView;
    }

    /**
     * Cancels any running autofocus, switches to macro focus when supported, then starts one
     * autofocus pass; onAutoFocus restores continuous-video focus after a success. Exceptions,
     * such as with no open camera, are printed and swallowed, and the result is always true.
     */
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public boolean focusOnTouch(MotionEvent event, android.hardware.Camera.AutoFocusCallback callback) {
        try {
            camera.cancelAutoFocus();
            if (listContains(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_MACRO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_MACRO);
                camera.setParameters(parameters);
            }
            camera.autoFocus(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void setupPerfectPreviewSize(int w, int h, float r) {
        setupPerfectPreviewSize(w, h, r, false);
    }

    public void setupPerfectPreviewSize(int w, int h, float r, boolean is2k) {
        Log.e("preview", "setupPerfectPreviewSize: " + w + " h:" + h + " r:" + r + "is2k:" + is2k);
        targetWidth = w;
        targetHeight = h;
        targetAspect = r;
        use2k = is2k;
    }

    /**
     * Needs previewSize, which configureParameters chooses during startPreview.
     */
    public Point getEncodeSize() {
        // Example: a 640x480 target with aspect 1.0 gives 1.333, so a 640x480 preview yields width
        // (480+7)/16 = 30 → 480 and height (480+7)/16 = 30 → 480, i.e. 480x480. Adding 7 before
        // dividing by 16 rounds down unless the remainder is 9 or more, so 1080 becomes 1072.
        float tmpTargetAspect = targetWidth * 1.0f / targetHeight / targetAspect;
        int width = (int) ((previewSize.width / tmpTargetAspect + 7) / 16) * 16;
        int height = ((previewSize.height + 7) / 16) * 16;
        return new Point(width, height);
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static boolean hasDualCameras() {
        // True only on Gingerbread or later with exactly two cameras.
        return DeviceUtil.hasGingerbread() && 2 == Camera.getNumberOfCameras();
    }

    public void setCameraId(int id) {
        // Unknown ids are ignored. A valid id restarts through stopPreview then startPreview,
        // which opens the camera with the new facing even if no preview was running before.
        switch (id) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                cameraId = id;
                stopPreview();
                startPreview();
                break;
        }
    }

    public void switchCamera() {
        if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            setCameraId(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
    }

    /**
     * Returns null when sizes is null, or when the use2k early return does not apply and no size
     * has both sides divisible by 16.
     */
    private Camera.Size selectPreviewSize(List<Camera.Size> sizes) {
        double targetRatio = (double) targetWidth / targetHeight;
        if (sizes == null) return null;
        if (use2k) {
            for (Camera.Size size : sizes) {
                // The first match in the list's own order wins; no aspect or 16-alignment check
                // applies here.
                if (1600 <= size.width & size.width <= 1920) {
                    return size;
                }
            }
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            double ratio = (double) size.width / size.height;
            // A size qualifies only if both sides are 16-aligned, its ratio is within 0.1 of the
            // target, and the summed width and height difference is at most 120. For a 640x480
            // target (1.333), 640x480 scores 0 and wins, 720x480 (1.5) fails the ratio test, and
            // 800x600 scores 280 and is rejected.
            if (size.width % 16 != 0 || size.height % 16 != 0) continue;
            if (Math.abs(ratio - targetRatio) > 0.1) continue;
            int diff = (Math.abs(size.height - targetHeight) + Math.abs(size.width - targetWidth));
            if (diff < minDiff && diff <= 120) {
                optimalSize = size;
                minDiff = diff;
            }
        }
        if (optimalSize == null) {
            // Cannot find the one match the aspect ratio, ignore the requirement
            minDiff = Double.MAX_VALUE;
            // The fallback picks the 16-aligned size with the smallest summed difference, with no
            // ratio test and no 120 limit.
            for (Camera.Size size : sizes) {
                if (size.width % 16 != 0 || size.height % 16 != 0) continue;
                int diff = (Math.abs(size.height - targetHeight) + Math.abs(size.width - targetWidth));
                if (diff < minDiff) {
                    optimalSize = size;
                    minDiff = diff;
                }
            }
        }
        return optimalSize;
    }

    protected void configureParameters() {
        if (parameters == null) return;
        // Example: supported [15, 24, 60] lacks 30, so after the ascending sort the scan from the
        // top picks 24. If no rate is 30 or lower, previewFrameRate keeps its earlier value.
        List<Integer> list = parameters.getSupportedPreviewFrameRates();
        if (list != null) {
            if (!list.contains(30)) {
                Collections.sort(list);
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i) <= 30) {
                        previewFrameRate = list.get(i);
                        break;
                    }
                }
                if (previewFrameRate == -1) previewFrameRate = list.get(0);
            } else {
                previewFrameRate = 30;
            }
        }

        parameters.setPreviewFrameRate(previewFrameRate);

        // The chosen preview size is also requested as the picture size.
        previewSizes = parameters.getSupportedPreviewSizes();
        previewSize = selectPreviewSize(previewSizes);
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(previewSize.width, previewSize.height);

        parameters.setPictureFormat(ImageFormat.JPEG);
        // startPreview computes its callback buffer length from this NV21 preview format.
        parameters.setPreviewFormat(ImageFormat.NV21);

        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        List<String> wbModes = parameters.getSupportedWhiteBalance();
        if (listContains(wbModes, Camera.Parameters.WHITE_BALANCE_AUTO)) {
            parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
        }

        // These keys are read and set as raw strings; they reach the camera only when startPreview
        // calls setParameters.
        String stab = parameters.get("video-stabilization-supported");
        if ("true".equals(stab)) {
            parameters.set("video-stabilization", "true");
        }
        // Special config for mobile, skipped on the listed models
        if (!DeviceUtil.isModelIn("GT-N7100", "GT-I9308", "GT-I9300")) {
            parameters.set("cam_mode", 1);
            parameters.set("cam-mode", 1);
        }
    }

    private boolean listContains(List<String> sup, String val) {
        return sup != null && sup.contains(val);
    }

    @SuppressLint("NewApi")
    public void startPreview() {
        // previewing is cleared only by stopPreview, so after a failed start, stopPreview must run
        // before another attempt.
        if (!previewing) {
            previewing = true;
        } else {
            return;
        }

        try {
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
                camera = Camera.open();
            } else {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
            }

            cameraInfo = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, cameraInfo);
            // Front sensors are mirrored, so their orientation is subtracted from 360. For
            // example, a front sensor at 270 gives 90, while a back sensor at 90 stays 90.
            displayOrientation = 90;
            if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (360 - cameraInfo.orientation) % 360;
            } else {
                displayOrientation = (cameraInfo.orientation + 360) % 360;
            }

            // HACK: fixed front camera orientation on some devices
            if (DeviceUtil.needsFrontCameraRotationFix()) {
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    displayOrientation = 270;
                }
            }

            // Display orientation is applied only on the SurfaceHolder path; the renderer path
            // hands the texture over without it.
            if (renderer == null) {
                camera.setDisplayOrientation(displayOrientation);
            }

            // Parameters must be filled and applied before the renderer input, the preview target
            // and the buffers are set up, because all of them depend on previewSize.
            parameters = camera.getParameters();
            configureParameters();

            camera.setParameters(parameters);
            float tmpTargetAspect = targetWidth * 1.0f / targetHeight / targetAspect;
            if (renderer != null) {
                // The third argument is the preview's own ratio divided by the target ratio. A
                // 640x480 preview with a 640x480, aspect 1.0 target gives 1.0.
                renderer.setupInputSize(previewSize.width, previewSize.height,
                        previewSize.width * 1.0f / previewSize.height / tmpTargetAspect);
            }
            try {
                if (renderer != null) {
                    camera.setPreviewTexture(renderer.getSurfaceTexture());
                } else if (surfaceHolder != null) {
                    camera.setPreviewDisplay(surfaceHolder);
                }
                // Three buffers let the camera fill one while others are handled. NV21 reports 12
                // bits per pixel, so each 640x480 buffer is 460800 bytes. On OutOfMemoryError it
                // falls back to the unbuffered callback.
                if (useCallbackBuffer) {
                    PixelFormat pixelFormat = new PixelFormat();
                    PixelFormat.getPixelFormatInfo(parameters.getPreviewFormat(), pixelFormat);
                    int previewBufferLength = previewSize.width * previewSize.height * pixelFormat.bitsPerPixel / 8;
                    try {
                        camera.addCallbackBuffer(new byte[previewBufferLength]);
                        camera.addCallbackBuffer(new byte[previewBufferLength]);
                        camera.addCallbackBuffer(new byte[previewBufferLength]);
                        camera.setPreviewCallbackWithBuffer(this);
                    } catch (OutOfMemoryError e) {
                        Log.e("Lumen", "startPreview fail " + e.getMessage());
                        camera.setPreviewCallback(this);
                    }
                }
                Log.e("Lumen", "startPreview w:" + previewSize.width + " height:" + previewSize.height);

            } catch (IOException e) {
                Log.e("Lumen", "setPreviewDisplay fail " + e.getMessage());
            }

            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Lumen", "startPreview fail :" + e.getMessage());
        }
    }

    /**
     * Callbacks are cleared before release. camera and previewing are reset even when release
     * throws, so a later startPreview opens the camera from scratch.
     */
    public void stopPreview() {
        if (camera != null) {
            try {
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
            } catch (Exception e) {
                Log.e("Lumen", "stopPreview...");
            }
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void onAutoFocus(boolean success, android.hardware.Camera camera) {
        // Ends the single focus pass started by focusOnTouch; after a failed pass the macro mode
        // set there stays in place.
        if (success && listContains(parameters.getSupportedFocusModes(), Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            // 聚焦结束，回到连续自动聚焦模式
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            camera.setParameters(parameters);
        }
    }

    /**
     * Empty or off switches to torch, and any other mode switches to off. Returns true whenever
     * parameters exist and nothing throws, whatever setFlashMode returns.
     */
    public boolean toggleFlash() {

        try {
            if (parameters != null) {
                String newMode;
                String currentMode = parameters.getFlashMode();
                if (TextUtils.isEmpty(currentMode) || Camera.Parameters.FLASH_MODE_OFF.equals(currentMode)) {
                    newMode = Camera.Parameters.FLASH_MODE_TORCH;
                } else {
                    newMode = Camera.Parameters.FLASH_MODE_OFF;
                }
                setFlashMode(newMode);
                return true;
            }
        } catch (Exception e) {
            Log.e("Lumen", "toggleFlashMode", e);
        }

        return false;
    }

    /**
     * Changes the mode only when it is not already empty or off. Returns true when parameters
     * exist, and false when they don't or an exception is caught.
     */
    public boolean turnOffFlash() {
        if (parameters != null) {
            try {
                String currentMode = parameters.getFlashMode();
                if (!(TextUtils.isEmpty(currentMode) || Camera.Parameters.FLASH_MODE_OFF.equals(currentMode))) {
                    setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                }
                return true;

            } catch (Exception e) {
                Log.e("Lumen", "toggleFlashMode", e);
            }
        }

        return false;
    }

    /**
     * Only torch and off are applied; any other mode is ignored but still reports true.
     */
    private boolean setFlashMode(String flashMode) {
        if (parameters == null || camera == null) {
            return false;
        }

        try {
            if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)
                    || Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                parameters.setFlashMode(flashMode);
                camera.setParameters(parameters);
            }
            return true;
        } catch (Exception e) {
            Log.e("Lumen", "setFlashMode", e);
        }

        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // There are three routes: forward to the GL view, report stage 2 with the holder to the
        // listener, or start the preview directly.
        this.surfaceHolder = surfaceHolder;
        if (glView != null) {
            glView.surfaceCreated(surfaceHolder);
        } else if (listener != null) {
            listener.onStateChanged(true, 2, surfaceHolder);
        } else {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Keeps the latest holder, which startPreview passes to setPreviewDisplay when there is no
        // renderer.
        this.surfaceHolder = surfaceHolder;
        if (glView != null) {
            glView.surfaceChanged(surfaceHolder, format, width, height);
        }
    }

    /**
     * Takes a picture and writes it to path. Rotation is 90 degrees for the
     * back camera, and 270 degrees with a horizontal mirror for the front camera.
     */
    public void takePicture(final String path) {
        // Requires an open camera from startPreview.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Taking a picture stops the preview, so it is started again here.
                camera.startPreview();
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                Matrix matrix = new Matrix();
                int rotate = 90;
                if (cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    matrix.postScale(-1, 1);
                    rotate = 270;
                }
                matrix.preRotate(rotate);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                File file = new File(path);
                // Any existing file at path is removed before writing.
                if (file.exists()) {
                    FileUtils.deleteFile(file);
                }
                FileOutputStream fos = null;
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream();
                    int quality = 100;
                    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    // Quality drops by 10 until the JPEG fits in 1 MiB (1048576 bytes). For
                    // example, 1.5 MB at quality 100, 1.1 MB at 90 and 0.9 MB at 80 means the 80
                    // version is written.
                    while (baos.toByteArray().length > 1024 * 1024) {
                        baos.reset();
                        quality -= 10;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    }
                    fos = new FileOutputStream(file);
                    baos.writeTo(fos);
                    baos.flush();
                    if (listener != null) {
                        listener.onPictureSaved(path);
                    }
                } catch (Exception e) {
                    // Any compress or write failure reaches the listener as error code -1.
                    if (listener != null) {
                        listener.onError(-1, "图片保存失败");
                    }
                    e.printStackTrace();
                } finally {
                    try {
                        if (baos != null) {
                            baos.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Pauses the renderer and requests one more render before passing the destruction on to
        // the GL view.
        if (glView != null) {
            renderer.pause();
            glView.requestRender();
            glView.surfaceDestroyed(surfaceHolder);
        }
        this.surfaceHolder = null;
    }

    public void onResume() {
        // A sensor helper is created once per resume and discarded in onPause; it uses the context
        // taken in setGLSurfaceView.
        if (sensorHelper == null) {
            sensorHelper = new SensorHelper(context);
            sensorHelper.start();
        }

        if (renderer != null) {
            renderer.resume();
        }
    }

    public void onPause() {
        if (renderer != null) {
            renderer.pause();
        }
        if (sensorHelper != null) {
            sensorHelper.stop();
            sensorHelper = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (listener != null) {
            listener.onFrame(data, camera);
        }
        // The same array goes back into the camera's buffer queue, so a later frame can overwrite
        // its contents once onFrame returns.
        camera.addCallbackBuffer(data);
    }

    @Override
    public void onRendererCreated(CameraGLRenderer renderer) {
        // With a listener, the renderer's surface texture is reported as stage 3 and the
        // controller does not start the preview itself; otherwise it starts here.
        if (listener != null) {
            listener.onStateChanged(true, 3, renderer.getSurfaceTexture());
        } else {
            startPreview();
        }
    }

    @Override
    public void onRendererDestroyed(CameraGLRenderer renderer) {
        // With a listener, event 3 carries the texture and the camera is not released here;
        // otherwise stopPreview runs.
        if (listener != null) {
            listener.onEvent(3, renderer.getSurfaceTexture());
        } else {
            stopPreview();
        }

    }

    /**
     * Consumes every touch event; only ACTION_DOWN starts a focus pass, with this controller as
     * the autofocus callback.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    focusOnTouch(event, CameraController.this);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
            return true;
        }
    };

    /**
     * 相机控制器接口
     * 以便控制器与页面之间建立相互回调
     */
    public interface Listener {

        /**
         * 图片保存成功
         */
        void onPictureSaved(String filePath);

        /**
         * 产生错误
         * 如拍照错误，文件保存错误等
         */
        void onError(int errorCode, String errorMsg);

        /**
         * 控制器回调事件传递
         */
        void onEvent(int what, Object ext);

        /**
         * In this class it is always called with ready true: stage 2 carries the SurfaceHolder and
         * stage 3 the renderer's SurfaceTexture.
         */
        void onStateChanged(boolean ready, int stage, Object data);

        /**
         * ctx is the Camera that delivered the frame.
         */
        void onFrame(byte[] data, Object ctx);

    }


}
