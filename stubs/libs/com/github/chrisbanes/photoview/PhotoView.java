// Stand-in for PhotoView (com.github.chrisbanes.photoview), a zoomable ImageView that no registry
// serves in this package. Written from this app's callers (the full-screen gallery pages).
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An ImageView that shows its image fitted to the view and lets the user zoom it: pinch to scale
 * between 1x and 3x, double tap to go to 2x at the tapped point and back, drag to pan while zoomed.
 * While the image is zoomed the view keeps the touches from its parent (the gallery's pager), so a
 * drag pans instead of turning the page.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    // The fit of the image to the view, and the user's zoom and pan applied on top of it.
    private Matrix fitMatrix;
    private Matrix zoomMatrix;
    private Matrix drawMatrix;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fitMatrix = new Matrix();
        zoomMatrix = new Matrix();
        drawMatrix = new Matrix();
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(@NonNull ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, getScale() * detector.getScaleFactor()));
                zoomBy(target / getScale(), detector.getFocusX() - getPaddingLeft(), detector.getFocusY() - getPaddingTop());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(@NonNull MotionEvent e) {
                if (getScale() < DOUBLE_TAP_SCALE) {
                    zoomBy(DOUBLE_TAP_SCALE / getScale(), e.getX() - getPaddingLeft(), e.getY() - getPaddingTop());
                } else {
                    zoomMatrix.reset();
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() <= 1f) return false;
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(@NonNull MotionEvent e) {
                return performClick();
            }
        });
        fitImage();
    }

    // ImageView's constructor may set the image before this class's fields exist, hence the
    // null checks in the setters below.
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (zoomMatrix != null) fitImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (zoomMatrix != null) fitImage();
    }

    @Override
    public void setImageURI(@Nullable Uri uri) {
        super.setImageURI(uri);
        if (zoomMatrix != null) fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(
                    getScale() > 1f || scaleDetector.isInProgress() || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Fits a new image or a new size centred in the view, at 1x. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        fitMatrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && viewWidth > 0 && viewHeight > 0) {
            fitMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight),
                    Matrix.ScaleToFit.CENTER);
        }
        zoomMatrix.reset();
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        zoomMatrix.postScale(factor, factor, focusX, focusY);
        applyMatrix();
    }

    /**
     * Shows the image through the fit and the zoom, first moving the zoom so that the image
     * covers the view where it is larger than the view and stays centred where it is smaller.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            drawMatrix.set(fitMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF shown = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(shown);
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            zoomMatrix.postTranslate(correction(shown.left, shown.right, viewWidth),
                    correction(shown.top, shown.bottom, viewHeight));
        }
        drawMatrix.set(fitMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    private static float correction(float start, float end, float viewSize) {
        if (end - start <= viewSize) return (viewSize - (end - start)) / 2f - start;
        if (start > 0) return -start;
        if (end < viewSize) return viewSize - end;
        return 0f;
    }
}
