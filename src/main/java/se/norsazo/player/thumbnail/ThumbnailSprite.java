/*
 * Shows one frame, picked by playback time, from a downloaded grid-shaped sprite sheet of preview
 * thumbnails. setThumbnailMap stores the grid geometry and starts a background download. progress
 * turns a time into a frame index, selectSprite turns that index into a source rectangle, and
 * onDraw scales that rectangle into the target rectangle. A load generation counter, shared with
 * release under the object's lock, lets a finished download tell whether it is still wanted.
 */
package se.norsazo.player.thumbnail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import se.norsazo.player.model.ThumbnailReference;
import se.norsazo.player.util.HttpClient;
import se.norsazo.player.util.ResultCallback;

public class ThumbnailSprite {

    private static final String TAG = "ThumbnailSprite";
    private Rect target;
    private int noOfCols;
    private int spriteWidth;
    private int spriteHeight;
    private int selectedSpriteNo;
    private Rect selectedSprite = new Rect();
    private int maxFrameNumber;
    private ThumbnailReference thumbnailMetadata;
    private int timeBetween;
    private Bitmap spriteSheetBitmap;
    private OkHttpClient httpClient;
    /**
     * Incremented by each new load and by release; a download only installs its bitmap if the
     * value is unchanged.
     */
    private int loadGeneration;

    public ThumbnailSprite(Context context) {
        httpClient = HttpClient.instance(context);
    }

    public void setTarget(int left, int top, int right, int bottom) {
        this.target = new Rect(left, top, right, bottom);
    }

    /**
     * Example: with 5 columns of 160×90 frames, frame 7 sits at column 2, row 1, giving the
     * rectangle 320,90 to 480,180. Indices above maxFrameNumber are clamped to it. Zero, negative
     * indices or a zero column count select the top-left frame.
     */
    public synchronized void selectSprite(int no) {
        int col = 0;
        int row = 0;

        if (no > maxFrameNumber) {
            no = maxFrameNumber;
        }
        selectedSpriteNo = no;

        if (no > 0 && noOfCols > 0) {
            col = no % noOfCols;
            row = no / noOfCols;
        }

        int x1 = col * spriteWidth;
        int y1 = row * spriteHeight;
        int x2 = x1 + (spriteWidth);
        int y2 = y1 + (spriteHeight);

        // Skip inverted rectangles (e.g. negative sprite sizes)
        if (x1 <= x2 && y1 <= y2) {
            selectedSprite.set(x1, y1, x2, y2);
        }

    }

    public synchronized void onDraw(Canvas canvas) {
        if (spriteSheetBitmap != null) {

            canvas.drawBitmap(spriteSheetBitmap,
                    selectedSprite,
                    target, null);
        }
    }


    public synchronized void setThumbnailMap(ThumbnailReference reference, ResultCallback<Boolean> result) {

        this.thumbnailMetadata = reference;

        spriteWidth = reference.getThumbnailWidth();
        spriteHeight = reference.getThumbnailHeight();
        noOfCols = reference.getNoOfColumns();
        timeBetween = reference.getTimeBetweenThumbnailsInMillis();
        // Last valid index of a row-major grid; for example, 4 rows by 5 columns gives 19.
        maxFrameNumber = ((reference.getNoOfRows()) * noOfCols) - 1;
        spriteSheetBitmap = null;
        final int generation = ++loadGeneration;

        new Thread(new FetchVideoTask(reference.getSpriteSheetUrl(), new ResultCallback<Bitmap>() {
            @Override
            public void onResult(Bitmap bitmap) {
                boolean current;
                // Checked under the lock so a concurrent setThumbnailMap or release cannot slip in
                // between the comparison and the assignment.
                synchronized (ThumbnailSprite.this) {
                    current = generation == loadGeneration;
                    if (current) {
                        spriteSheetBitmap = bitmap;
                        if (bitmap != null) {
                            selectSprite(0);
                        }
                    }
                }
                // A stale download's bitmap is recycled and reported as not found; in both
                // branches the callback runs outside the lock.
                if (!current) {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    result.onResult(false);
                    return;
                }
                result.onResult(bitmap != null);
            }
        })).start();



    }

    public synchronized int progress(int timeInMillis) {
        if (spriteSheetBitmap != null) {

            // Integer division snaps the time to the start of its frame. For example, 25300 ms
            // with 10000 ms between thumbnails gives frame 2 and returns 20000. The return value
            // uses the unclamped index, and a zero interval would throw ArithmeticException.
            // Without a bitmap, the input is returned unchanged.
            timeInMillis = timeInMillis / timeBetween;
            selectSprite(timeInMillis);
            timeInMillis = timeInMillis * this.timeBetween;

        }
        return (timeInMillis);
    }

    public synchronized void release() {
        // Bumping the generation makes any download still in flight discard its bitmap.
        loadGeneration++;
        if (spriteSheetBitmap != null) {
            spriteSheetBitmap.recycle();
            spriteSheetBitmap = null;
        }
    }

    public int getMaxFrameNumber() {
        return maxFrameNumber;
    }

    public int getSelectedSpriteNo() {
        return selectedSpriteNo;
    }

    public ThumbnailReference getThumbnailMetadata() {
        return thumbnailMetadata;
    }

    private class FetchVideoTask implements Runnable {
        private final String bitmapUrl;
        private final ResultCallback<Bitmap> result;

        public FetchVideoTask(String bitmapUrl, ResultCallback<Bitmap> result) {
            this.bitmapUrl = bitmapUrl;
            this.result = result;

        }

        @Override
        public void run() {

            // Errors from building the request, such as an invalid URL, reach the callback as a
            // null bitmap. So do network failures, non-success responses and undecodable data.
            try {
                Request request = new Request.Builder()
                        .url(bitmapUrl)
                        .build();

                httpClient.newCall(request).enqueue(new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        result.onResult(null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            if (response.isSuccessful()) {
                                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                                result.onResult(bitmap);
                            } else {
                                result.onResult(null);
                            }

                        } catch (Exception e) {
                            result.onResult(null);
                        } finally {
                            try {
                                response.body().close();
                            } catch (Exception ignore) {
                            }
                        }
                    }

                });

            } catch (Exception e) {
                result.onResult(null);
            }
        }
    }


}
