package com.zalnetor.hikvideo2.widget.window;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;

/**
 * The picture of a player, with digital zoom: pinching scales the picture around the fingers and
 * dragging a zoomed picture pans it. The listeners get the visible part of the picture (in view
 * pixels) and the scale; a scale below 1 means the zoom was given up.
 */
public class PlayTextureView extends TextureView {

    public interface OnZoomListener {
        /** region: the part of the picture now shown; originRect: the whole picture. */
        void onZoomChange(Rect region, Rect originRect);
    }

    public interface OnZoomScaleListener {
        void onZoomScale(float scale);
    }

    private static final float MAX_SCALE = 8f;

    private final ScaleGestureDetector scaleDetector;
    private OnZoomListener onZoomListener;
    private OnZoomScaleListener onZoomScaleListener;
    private float scale = 1f;
    // Centre of the shown region, in view pixels.
    private float centerX = -1;
    private float centerY = -1;
    private float lastX;
    private float lastY;

    public PlayTextureView(Context context) {
        this(context, null);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (centerX < 0) {
                    centerX = detector.getFocusX();
                    centerY = detector.getFocusY();
                }
                zoomTo(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    public void setOnZoomListener(OnZoomListener listener) {
        onZoomListener = listener;
    }

    public void setOnZoomScaleListener(OnZoomScaleListener listener) {
        onZoomScaleListener = listener;
    }

    public float getScale() {
        return scale;
    }

    /** Sets the zoom; below 1 the zoom is given up and the whole picture is shown again. */
    public void zoomTo(float newScale) {
        float reported = newScale;
        if (newScale < 1f) {
            scale = 1f;
            centerX = -1;
            centerY = -1;
        } else {
            scale = Math.min(newScale, MAX_SCALE);
            reported = scale;
            notifyRegion();
        }
        if (onZoomScaleListener != null) {
            onZoomScaleListener.onZoomScale(reported);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && scale > 1f && event.getPointerCount() == 1) {
                    // The region moves against the finger, shrunk by the zoom.
                    centerX -= (event.getX() - lastX) / scale;
                    centerY -= (event.getY() - lastY) / scale;
                    notifyRegion();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return super.onTouchEvent(event);
            default:
                return super.onTouchEvent(event);
        }
    }

    private void notifyRegion() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        if (centerX < 0) {
            centerX = width / 2f;
            centerY = height / 2f;
        }
        float halfW = width / scale / 2f;
        float halfH = height / scale / 2f;
        // The region stays inside the picture.
        centerX = Math.max(halfW, Math.min(width - halfW, centerX));
        centerY = Math.max(halfH, Math.min(height - halfH, centerY));
        Rect region = new Rect((int) (centerX - halfW), (int) (centerY - halfH), (int) (centerX + halfW), (int) (centerY + halfH));
        if (onZoomListener != null) {
            onZoomListener.onZoomChange(region, new Rect(0, 0, width, height));
        }
    }
}
