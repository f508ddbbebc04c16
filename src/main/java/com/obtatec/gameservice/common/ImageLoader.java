package com.obtatec.gameservice.common;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.obtatec.gameservice.utils.GameUtils;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtils;

import java.util.ArrayList;

/**
 * Caches bitmaps by list position, at most 32 at a time, and loads missing ones on the thread
 * pool. Subclasses decide through onImageLoaded whether a loaded bitmap is shown, which also decides
 * on the download path whether it is kept or recycled.
 */
public abstract class ImageLoader {
    private static final int MAX_CACHE_BITMAP_COUNT = 32;

    private SparseArray<Bitmap> bitmaps = new SparseArray<>();
    private ArrayList<String> pendingUrls = new ArrayList<>();

    public Bitmap scaleToView(Bitmap bitmap, View view) {
        if (view == null) {
            return bitmap;
        }

        int width = view.getWidth();
        int height = view.getHeight();
        return BitmapManager.limitBitmapSize(bitmap, width, height);
    }

    public Bitmap loadImage(final int position, final String url, final View view) {
        if(view != null) {
            // The tag records the position this view was last asked to show.
            view.setTag(position);
        }

        synchronized (bitmaps) {
            Bitmap cachedBitmap = bitmaps.get(position);
            // A load starts only when nothing is cached, the URL is non-empty, external storage is
            // mounted and no load for the same URL is pending. Deduplication is per URL, so a
            // second position with the same URL starts no load while the first is pending.
            if (cachedBitmap == null && !TextUtils.isEmpty(url) && StorageUtils.isExternalStorageMounted()
                    && !pendingUrls.contains(url)) {
                pendingUrls.add(url);
                ThreadPoolUtils.execute2(new LoadTask(position, url, view));
            }

            return cachedBitmap;
        }
    }

    public void loadImage(int position, String url, ImageView view, int defaultResId) {
        Bitmap cachedBitmap = loadImage(position, url, view);
        // The returned bitmap can be recycled by another thread after the lock is released, for
        // example by eviction or reset.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            view.setImageBitmap(cachedBitmap);
        } else {
            view.setImageResource(defaultResId);
        }
    }

    public void release() {
        reset();
    }

    /**
     * Pending URLs are cleared too, but tasks already running still finish and may call putBitmap
     * afterwards.
     */
    public void reset() {
        synchronized (bitmaps) {
            int size = bitmaps.size();
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmaps.valueAt(i);
                GameUtils.recycleBitmap(bitmap);
            }

            bitmaps.clear();
            pendingUrls.clear();
        }
    }

    public void putBitmap(int position, Bitmap bitmap, String url) {
        synchronized (bitmaps) {
            // Any earlier bitmap at this position is recycled, so a caller still holding it must
            // not draw it again.
            GameUtils.recycleBitmap(bitmaps.get(position));
            bitmaps.remove(position);

            int removePos = position;
            // Evicts the entry whose key lies farthest from the new position. With keys 0..31
            // cached and 40 being put, key 0 (distance 40) goes. On equal distance the lower key
            // is evicted.
            while (bitmaps.size() >= MAX_CACHE_BITMAP_COUNT) {
                int size = bitmaps.size();
                for (int i = 0; i < size; i++) {
                    int key = bitmaps.keyAt(i);
                    int disA = Math.abs(removePos - position);
                    int disB = Math.abs(key - position);
                    if (disA < disB) {
                        removePos = key;
                    }
                }

                GameUtils.recycleBitmap(bitmaps.get(removePos));
                bitmaps.remove(removePos);
            }

            bitmaps.put(position, bitmap);
            // Clears the pending mark so the URL can be requested again.
            pendingUrls.remove(url);
        }
    }

    /**
     * Returns whether the bitmap was taken. On the download path, false makes the bitmap get
     * recycled instead of cached.
     */
    public abstract boolean onImageLoaded(int position, View view, Bitmap bitmap);

    protected boolean onBitmapReady(int position, View view, Bitmap bitmap, String url) {
        return onImageLoaded(position, view, bitmap);
    }

    private class LoadTask implements Runnable {
        private int key;
        private String url;
        private View target;

        public LoadTask(int key, String url, View target) {
            this.key = key;
            this.url = url;
            this.target = target;
        }

        @Override
        public void run() {
            // Another task may have cached this position meanwhile. Deliver that bitmap and drop
            // the pending mark.
            synchronized (bitmaps) {
                Bitmap cachedBitmap = bitmaps.get(key);
                if (cachedBitmap != null) {
                    onBitmapReady(key, target, cachedBitmap, url);
                    pendingUrls.remove(url);
                    return;
                }
            }

            // Returns a bitmap only when BitmapManager already holds one. Otherwise it schedules a
            // download and returns null, and the pending mark stays until that download finishes.
            Bitmap bitmap = loadImage(key, url, target);
            if (bitmap != null) {
                Bitmap scaled = scaleToView(bitmap, target);
                putBitmap(key, scaled, url);
                onBitmapReady(key, target, scaled, url);
            }
        }

        private Bitmap loadImage(int key, String url, View target) {
            if (TextUtils.isEmpty(url)) {
                return null;
            }

            Bitmap cachedBitmap = BitmapManager.getCachedBitmap(url);
            if (cachedBitmap == null) {
                loadAsync(key, url, target);
            }

            return cachedBitmap;
        }

        private void loadAsync(final int key, final String url, final View target) {
            ThreadPoolUtils.execute2(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = decodeRemote(url, target);
                    if (bitmap != null) {
                        boolean accepted = onBitmapReady(key, target, bitmap, LoadTask.this.url);
                        storeOrRecycle(accepted, key, bitmap, url);
                    }

                    // Runs even when the download fails, so the URL can be retried.
                    synchronized (bitmaps) {
                        pendingUrls.remove(url);
                    }
                }
            });
        }

        private Bitmap decodeRemote(String url, View target) {
            Bitmap bitmap = BitmapManager.downloadBitmap(url);
            if (bitmap == null) {
                return null;
            }

            return scaleToView(bitmap, target);
        }

        private void storeOrRecycle(boolean accepted, int key, Bitmap bitmap, String url) {
            if (accepted) {
                putBitmap(key, bitmap, url);
            } else {
                GameUtils.recycleBitmap(bitmap);
            }
        }
    }
}
