/*
 * resetData fetches the base picture and every patch on an IO thread, then on the main thread
 * swaps in the puzzle, its bitmaps and an empty found set together. onDraw maps picture space into
 * the view with one fit-and-centre scale and offset. onTouchEvent inverts that mapping so a tap
 * becomes picture coordinates for indexAt. Taps, dealDiff, showAutoRight and clearResult all share
 * the found set, and onDraw rings each member. Until the first load succeeds the view draws
 * nothing and ignores touches.
 */
package com.weltario.happysport.widget.finddiff;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Spot-the-difference picture. Draws the puzzle's base picture fitted into the view and, when
 * showMap is on, every difference patch at its x/y/width/height over it. Coordinates passed to
 * the listener and to dealDiff are in the base picture's own space (resourceImgInfo's width and
 * height), so two views of different sizes mark the same spot.
 */
public class DiffImageView extends View {
    private FindDiffImgInfo imgInfo;
    private Bitmap baseBitmap;
    /**
     * Index i here matches index i of imgInfo.mapImgInfos; accept sets both lists together.
     */
    private final List<Bitmap> patchBitmaps = new ArrayList<>();
    /** Indexes into imgInfo.mapImgInfos of the differences found (or revealed). */
    private final Set<Integer> found = new HashSet<>();
    private boolean showMap;
    private OnClickResutListener onClickResutListener;
    /**
     * The load in progress. It is disposed when a new load starts and on detach, so an older
     * result never replaces a newer puzzle or reaches a detached view.
     */
    private Disposable loading;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw for the picture and for each patch, so drawing allocates nothing.
     */
    private final RectF rect = new RectF();

    public DiffImageView(Context context) {
        this(context, null);
    }

    public DiffImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke-only, so a found difference gets a red ring and its picture stays visible.
        markPaint.setStyle(Paint.Style.STROKE);
        markPaint.setColor(Color.RED);
    }

    public void setShowMap(boolean showMap) {
        this.showMap = showMap;
        invalidate();
    }

    public void setOnClickResutListener(OnClickResutListener onClickResutListener) {
        this.onClickResutListener = onClickResutListener;
    }

    /**
     * Loads the base picture and the patches from their URLs off the main thread, then shows the
     * new puzzle with no marks and calls back on the main thread.
     */
    public void resetData(final FindDiffImgInfo info, final OnLoadCallBack callBack) {
        // Disposing the earlier load means its consumer never runs, even if its download finishes
        // after this one starts.
        if (loading != null) {
            loading.dispose();
        }
        loading = Observable.fromCallable(new Callable<List<Bitmap>>() {
            @Override
            public List<Bitmap> call() throws Exception {
                List<Bitmap> bitmaps = new ArrayList<>();
                // The base picture comes first and the patches follow in order; accept relies on
                // this when it splits index 0 from subList(1, size).
                bitmaps.add(loadBitmap(info.resourceImgInfo.url));
                for (ImgInfo patch : info.mapImgInfos) {
                    bitmaps.add(loadBitmap(patch.url));
                }
                return bitmaps;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Bitmap>>() {
                    @Override
                    public void accept(List<Bitmap> bitmaps) throws Exception {
                        // State changes only here, on the main thread. The old puzzle stays shown
                        // while the new one loads, and onDraw never mixes one puzzle's info with
                        // another's bitmaps.
                        imgInfo = info;
                        baseBitmap = bitmaps.get(0);
                        patchBitmaps.clear();
                        patchBitmaps.addAll(bitmaps.subList(1, bitmaps.size()));
                        found.clear();
                        invalidate();
                        if (callBack != null) {
                            callBack.onSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // On failure the previous puzzle and its marks stay, and callBack is not
                        // called.
                        Toast.makeText(getContext(), "图片加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private static Bitmap loadBitmap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode. Throwing here sends that case
            // to the error consumer instead of storing a null picture.
            if (bitmap == null) {
                throw new IOException("not a picture: " + url);
            }
            return bitmap;
        }
    }

    /**
     * Marks the not-yet-found difference at (x, y), if any. Every caller passes notify false: the
     * view that was tapped has already reported the hit.
     */
    public void dealDiff(float x, float y, boolean notify) {
        // x and y must already be in picture space, as onRight hands them out. A spot outside
        // every unfound patch changes nothing.
        int index = indexAt(x, y);
        if (index >= 0) {
            found.add(index);
            invalidate();
        }
    }

    /** Reveals the first difference not found yet. */
    public void showAutoRight() {
        if (imgInfo == null) {
            return;
        }
        // Goes in list order: with five patches and 0 and 2 found, patch 1 is revealed. When all
        // are found, nothing happens.
        for (int i = 0; i < imgInfo.mapImgInfos.size(); i++) {
            if (!found.contains(i)) {
                found.add(i);
                invalidate();
                return;
            }
        }
    }

    /**
     * Keeps the puzzle and its bitmaps; only the marks go.
     */
    public void clearResult() {
        found.clear();
        invalidate();
    }

    /** The index of the unfound difference containing (x, y), or -1. */
    private int indexAt(float x, float y) {
        if (imgInfo == null) {
            return -1;
        }
        for (int i = 0; i < imgInfo.mapImgInfos.size(); i++) {
            ImgInfo patch = imgInfo.mapImgInfos.get(i);
            // Edges count as inside: a patch at x 100 with width 50 covers x 100 to 150. Where
            // patches overlap, the lowest unfound index wins.
            if (!found.contains(i) && x >= patch.x && x <= patch.x + patch.width
                    && y >= patch.y && y <= patch.y + patch.height) {
                return i;
            }
        }
        return -1;
    }

    private float pictureWidth() {
        // Uses the puzzle's stated size when it is positive, otherwise the bitmap's pixel size.
        // Callers reach this only after a load has set imgInfo and baseBitmap.
        return imgInfo.resourceImgInfo.width > 0 ? imgInfo.resourceImgInfo.width : baseBitmap.getWidth();
    }

    private float pictureHeight() {
        return imgInfo.resourceImgInfo.height > 0 ? imgInfo.resourceImgInfo.height : baseBitmap.getHeight();
    }

    /** Picture-to-view scale: the picture fits the view and is centred in it. */
    private float scale() {
        // For a 720x600 picture in a 1080x1200 view, the scale is min(1.5, 2.0) = 1.5. offsetY is
        // then (1200 - 900) / 2 = 150, and offsetX is 0.
        return Math.min(getWidth() / pictureWidth(), getHeight() / pictureHeight());
    }

    private float offsetX() {
        return (getWidth() - pictureWidth() * scale()) / 2;
    }

    private float offsetY() {
        return (getHeight() - pictureHeight() * scale()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (baseBitmap == null) {
            return;
        }
        float scale = scale();
        canvas.save();
        canvas.translate(offsetX(), offsetY());
        canvas.scale(scale, scale);
        rect.set(0, 0, pictureWidth(), pictureHeight());
        canvas.drawBitmap(baseBitmap, null, rect, bitmapPaint);
        // The width is divided by the scale so the ring stays 3 px on screen after canvas.scale.
        // At a scale of 1.5 it is set to 2.
        markPaint.setStrokeWidth(3 / scale);
        for (int i = 0; i < imgInfo.mapImgInfos.size(); i++) {
            ImgInfo patch = imgInfo.mapImgInfos.get(i);
            rect.set(patch.x, patch.y, patch.x + patch.width, patch.y + patch.height);
            if (showMap) {
                // Each patch bitmap is stretched over its own rectangle in picture space.
                canvas.drawBitmap(patchBitmaps.get(i), null, rect, bitmapPaint);
            }
            if (found.contains(i)) {
                canvas.drawOval(rect, markPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before any load, the view returns false so it does not take the gesture and its later
        // events do not come here.
        if (baseBitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Calling performClick keeps click listeners and accessibility click events working
            // for this custom touch handling.
            performClick();
            // Inverts the draw mapping: with scale 1.5 and offsetY 150, a tap at (600, 450)
            // becomes (400, 200).
            float x = (event.getX() - offsetX()) / scale();
            float y = (event.getY() - offsetY()) / scale();
            // Taps beside the picture count neither way.
            if (x < 0 || y < 0 || x > pictureWidth() || y > pictureHeight() || onClickResutListener == null) {
                return true;
            }
            int index = indexAt(x, y);
            if (index >= 0) {
                // The hit is marked before onRight, so a listener that passes the same coordinates
                // to another view's dealDiff marks the same patch there.
                found.add(index);
                invalidate();
                onClickResutListener.onRight(x, y);
            } else {
                onClickResutListener.onError(x, y);
            }
        }
        // Every action is consumed, including ACTION_DOWN, which is what lets the later ACTION_UP
        // arrive here.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a pending load from delivering bitmaps or a toast after the view has left the
        // window.
        if (loading != null) {
            loading.dispose();
        }
    }

    /**
     * Both methods receive tap coordinates in the base picture's space, not in view pixels.
     */
    public interface OnClickResutListener {
        void onRight(float x, float y);

        void onError(float x, float y);
    }

    public interface OnLoadCallBack {
        void onSuccess();
    }
}
