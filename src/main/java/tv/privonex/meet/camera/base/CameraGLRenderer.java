/*
 * Drives the camera preview through a GLSurfaceView that draws on demand: when the GL surface is
 * created it makes an external OES texture and a SurfaceTexture on it, then reports through
 * Callback so the camera can be aimed at getSurfaceTexture. Each new camera frame requests one
 * render, which latches that frame into the texture. pause only sets a flag; teardown happens on
 * the GL thread at the next draw.
 */
package tv.privonex.meet.camera.base;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 相机预览的 GL 渲染器: 在 GL 线程上建外部纹理和 SurfaceTexture 给相机输出,
 * 画面由原生滤镜 (UtilityAdapter) 渲染。pause 后的下一帧释放纹理并回调 onRendererDestroyed。
 */
public class CameraGLRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public interface Callback {
        void onRendererCreated(CameraGLRenderer renderer);

        void onRendererDestroyed(CameraGLRenderer renderer);
    }

    private final GLSurfaceView view;
    private final Callback callback;
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private volatile boolean paused;
    private int inputWidth;
    private int inputHeight;
    private float inputRatio;

    public CameraGLRenderer(GLSurfaceView view, Callback callback) {
        this.view = view;
        this.callback = callback;
        view.setEGLContextClientVersion(2);
        view.setRenderer(this);
        // With RENDERMODE_WHEN_DIRTY a frame is drawn only when requestRender is called, which
        // here happens in onFrameAvailable.
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /** 相机预览尺寸及其与目标宽高比之比 */
    public void setupInputSize(int width, int height, float ratio) {
        inputWidth = width;
        inputHeight = height;
        inputRatio = ratio;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // A re-created surface clears any earlier pause, so the new texture is used.
        paused = false;
        callback.onRendererCreated(this);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (surfaceTexture == null) {
            return;
        }
        // Teardown runs here so the GL calls stay on the GL thread; the callback fires while the
        // SurfaceTexture is still valid, and afterwards surfaceTexture is null, so later draws
        // return at once.
        if (paused) {
            callback.onRendererDestroyed(this);
            surfaceTexture.release();
            surfaceTexture = null;
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            return;
        }
        // Latches the newest camera frame into the external texture; this method itself draws only
        // the clear.
        surfaceTexture.updateTexImage();
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        view.requestRender();
    }
}
