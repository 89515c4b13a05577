/*
 * Shows a ThumbnailSprite's current frame in a SurfaceView and forwards time, metadata and clear
 * calls to it. setSpriteSheet must come first, since only onDraw checks for a missing sprite. A
 * visibility request is passed to a listener rather than applied to the view.
 */
package se.norsazo.player.thumbnail;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import se.norsazo.player.model.ThumbnailReference;
import se.norsazo.player.util.ResultCallback;

public class ThumbnailSurface extends SurfaceView {

    private ThumbnailSprite thumbnailSprite;

    private OnVisibileRequestListener listener;

    public ThumbnailSurface(Context context) {
        super(context);
    }

    public ThumbnailSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ThumbnailSurface(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setSpriteSheet(ThumbnailSprite thumbnailSprite) {
        this.thumbnailSprite = thumbnailSprite;
        SurfaceHolder holder = getHolder();

        holder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // SurfaceView skips onDraw by default; clearing this flag lets the view draw the
                // sprite.
                setWillNotDraw(false);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

                // The frame is scaled to fill the whole surface.
                ThumbnailSurface.this.thumbnailSprite.setTarget(0, 0, width, height);
                postInvalidate();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (thumbnailSprite != null) {
            thumbnailSprite.onDraw(canvas);
        }
    }

    public int progress(int timeInMillis) {
        int ret = thumbnailSprite.progress(timeInMillis);
        // postInvalidate schedules a redraw and, unlike invalidate, may be called off the UI
        // thread.
        postInvalidate();
        return ret;
    }

    public void setVisible(boolean visible) {
        if (listener != null) {
            listener.onVisibileRequest(visible);
        }
    }

    public ThumbnailReference getThumbnailMetadata() {
        return thumbnailSprite.getThumbnailMetadata();
    }

    public void setThumbnailMetadata(ThumbnailReference reference) {
        // The load result is ignored; the new frame appears once progress or a surface change
        // triggers a redraw.
        thumbnailSprite.setThumbnailMap(reference, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean found) {
            }
        });
    }

    public void clear() {
        // Recycles the sheet and makes any pending download discard its bitmap.
        thumbnailSprite.release();
    }

    public void setListener(OnVisibileRequestListener listener) {
        this.listener = listener;
    }

    public interface OnVisibileRequestListener {
        void onVisibileRequest(boolean visible);
    }


}
