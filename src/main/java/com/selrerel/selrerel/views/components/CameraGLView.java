/*
 * Device code: the camera runs only on a device. The preview needs the view's SurfaceTexture,
 * which a TextureView gets only when drawn with hardware acceleration; under Robolectric it never
 * does, so the camera is never opened, the view stays blank and no frame reaches the encoder.
 */
package com.selrerel.selrerel.views.components;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.WindowManager;

import com.selrerel.selrerel.model.db.entities.CameraOption;
import com.selrerel.selrerel.model.utils.CameraUtils;
import com.selrerel.selrerel.model.video_recorder.encoder.MediaVideoEncoder;

import timber.log.Timber;

/**
 * Camera preview for video recording. It shows the chosen camera and, while a video encoder is
 * set, passes every preview frame to it. The camera is open while the view has a surface and is
 * not paused (onPause/onResume follow the activity).
 */
public class CameraGLView extends TextureView implements TextureView.SurfaceTextureListener, Camera.PreviewCallback {

    private final CameraOption cameraOption;
    private Camera camera;
    private volatile MediaVideoEncoder videoEncoder;
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int scaleMode;
    private int rotation;
    private boolean paused;
    private boolean dragging;
    private float lastX;
    private float lastY;

    public CameraGLView(Context context, CameraOption cameraOption) {
        super(context);
        this.cameraOption = cameraOption;
        setSurfaceTextureListener(this);
    }

    public CameraGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraOption = CameraOption.Front;
        setSurfaceTextureListener(this);
    }

    public CameraOption geCameraOption() {
        return cameraOption;
    }

    /**
     * Requested frame size. Once the camera is open these return the nearest preview size it
     * supports, which is the size of the frames the encoder gets.
     */
    public void setVideoSize(int width, int height) {
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            if (camera != null) {
                restartPreview();
            }
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    /**
     * 0 stretches the picture over the view; any other mode keeps its aspect ratio and crops it
     * to fill the view.
     */
    public void setScaleMode(int mode) {
        scaleMode = mode;
        applyScale();
    }

    public void enableDragging(boolean enable) {
        dragging = enable;
    }

    public void setVideoEncoder(MediaVideoEncoder encoder) {
        if (encoder != null) {
            // Players turn the sensor-oriented frames by this; a front camera's preview is
            // mirrored, so its hint is the opposite turn.
            encoder.setOrientationHint(cameraOption == CameraOption.Front ? (360 - rotation) % 360 : rotation);
        }
        videoEncoder = encoder;
    }

    public void onResume() {
        paused = false;
        if (camera == null && isAvailable()) {
            openCamera();
        }
    }

    public void onPause() {
        paused = true;
        releaseCamera();
    }

    public void restartPreview() {
        releaseCamera();
        onResume();
    }

    /**
     * Works out the clockwise turn that shows the camera picture upright on the current display.
     */
    public void setupRotation() {
        int id = CameraUtils.getCameraId(cameraOption);
        if (id < 0) {
            rotation = 0;
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        int degrees = 90 * ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        rotation = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
    }

    public int getRotationValue() {
        return rotation;
    }

    private void openCamera() {
        int id = CameraUtils.getCameraId(cameraOption);
        if (id < 0) {
            return;
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size best = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (best == null || Math.abs(size.width * size.height - videoWidth * videoHeight)
                        < Math.abs(best.width * best.height - videoWidth * videoHeight)) {
                    best = size;
                }
            }
            videoWidth = best.width;
            videoHeight = best.height;
            parameters.setPreviewSize(videoWidth, videoHeight);
            parameters.setPreviewFormat(ImageFormat.NV21);
            parameters.setRecordingHint(true);
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            setupRotation();
            camera.setDisplayOrientation(rotation);
            camera.setPreviewTexture(getSurfaceTexture());
            int frameSize = videoWidth * videoHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            camera.addCallbackBuffer(new byte[frameSize]);
            camera.addCallbackBuffer(new byte[frameSize]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
            applyScale();
        } catch (Exception e) {
            Timber.e(e, "openCamera %s", cameraOption);
            releaseCamera();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void applyScale() {
        Matrix matrix = new Matrix();
        if (scaleMode != 0 && getWidth() > 0 && getHeight() > 0) {
            float pictureWidth = rotation % 180 == 0 ? videoWidth : videoHeight;
            float pictureHeight = rotation % 180 == 0 ? videoHeight : videoWidth;
            float scale = Math.max(getWidth() / pictureWidth, getHeight() / pictureHeight);
            matrix.setScale(pictureWidth * scale / getWidth(), pictureHeight * scale / getHeight(), getWidth() / 2f, getHeight() / 2f);
        }
        setTransform(matrix);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        MediaVideoEncoder encoder = videoEncoder;
        if (encoder != null) {
            encoder.encodeFrame(data);
        }
        camera.addCallbackBuffer(data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Raw coordinates, because the event may come through the scroll view lying above.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (!paused) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        applyScale();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseCamera();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
