/*
 * Loads images into an ImageView through Ion, either unchanged or centre-cropped to a fixed size,
 * and makes cached copies go stale after ten minutes. attachToApp binds the singleton to Ion's
 * default bitmap cache, so it must run before any key is ten minutes old, because only the refresh
 * path in resolveKey touches that cache. Each load call installs a transform whose key() goes
 * through resolveKey. That method stamps the key with a per-URI creation time kept in cacheKeys,
 * so a renewed stamp gives Ion a new key and the image is fetched again.
 */
package com.telnera.dev.orange.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.SparseArray;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.koushikdutta.ion.bitmap.Transform;
import com.koushikdutta.ion.builder.Builders;

public class ImageLoader {

    /**
     * Creation time in milliseconds of the current key stamp, indexed by uri.hashCode(); two URIs
     * with the same hash share one stamp and expire together.
     */
    private SparseArray<Long> cacheKeys = new SparseArray<>();

    /**
     * Ion's default bitmap cache, set by attachToApp and null until then.
     */
    private IonBitmapCache bitmapCache;

    private ImageLoader() {
    }

    /**
     * Holder class: the JVM creates instance the first time Singleton is touched, so getInstance
     * needs no locking.
     */
    private static class Singleton {
        private static ImageLoader instance = new ImageLoader();
    }

    public static ImageLoader getInstance() {
        return Singleton.instance;
    }

    public static ImageLoader attachToApp(Context context) {
        // An error cache duration of 0 means a failed load is not remembered, so the next request
        // for that URI tries again.
        Ion.getDefault(context).getBitmapCache().setErrorCacheDuration(0);
        Singleton.instance.bitmapCache = Ion.getDefault(context).getBitmapCache();
        Singleton.instance.bitmapCache.clear();
        return getInstance();
    }

    public void load(final ImageView imageView, final String uri, final int errorResId) {
        Ion.with(imageView)
                .fadeIn(false)
                .transform(new Transform() {
                    @Override
                    public String key() {
                        // No resizing happens here: transform returns the bitmap as is. Passing -1
                        // makes the key read "-1x-1" + uri + stamp, which keeps it apart from
                        // sized keys for the same URI.
                        return resolveKey(uri, -1);
                    }

                    @Override
                    public Bitmap transform(Bitmap bitmap) {
                        return bitmap;
                    }
                })
                .error(errorResId)
                .load(uri);
    }

    public void load(final ImageView imageView, final String uri, final int errorResId, final int size) {
        Ion.with(imageView)
                .fadeIn(false)
                .transform(new ResizeTransform(size) {
                    @Override
                    public String key() {
                        return resolveKey(uri, size);
                    }
                })
                .error(errorResId)
                .load(uri);
    }

    public void load(final ImageView imageView, final String uri, final int errorResId, final int width, final int height) {
        Ion.with(imageView)
                .fadeIn(false)
                .transform(new ResizeTransform(width, height) {
                    @Override
                    public String key() {
                        return resolveKey(uri, width, height);
                    }
                })
                .error(errorResId)
                .load(uri);
    }

    private String resolveKey(String uri, int size) {
        return resolveKey(uri, size, size);
    }

    /**
     * Example: a first call at t=1000 for "a" at 64x64 stores 1000 and returns "64x64a1000". A
     * call more than 600000 ms later removes "64x64a1000" from the bitmap cache, stores the new
     * time and returns a key built with it. Only the entry for the dimensions of the call that
     * hits expiry is removed; keys for other sizes of the same URI simply stop being requested.
     */
    private String resolveKey(String uri, int width, int height) {
        boolean needCreate;
        int uriHashCodeUnsigned = uri.hashCode();
        Long created = cacheKeys.get(uriHashCodeUnsigned);

        if (created == null) {
            needCreate = false;
        } else
            needCreate = System.currentTimeMillis() - created > 10 * 60 * 1000;

        if (created == null || needCreate) {
            if (needCreate) {
                bitmapCache.remove(width + "x" + height + uri + created);
            }
            created = System.currentTimeMillis();
            cacheKeys.put(uriHashCodeUnsigned, created);
        }
        return width + "x" + height + uri + created;
    }

    /**
     * Centre-crop: scales the source by the larger of the two axis ratios so that it covers the
     * whole target, then centres it and lets the overflow fall outside the canvas. Subclasses
     * supply key().
     */
    private static abstract class ResizeTransform implements Transform {

        private int resizeWidth;
        private int resizeHeight;

        public ResizeTransform(int size) {
            this(size, size);
        }

        public ResizeTransform(int resizeWidth, int resizeHeight) {
            this.resizeWidth = resizeWidth;
            this.resizeHeight = resizeHeight;
        }

        @Override
        public Bitmap transform(Bitmap b) {
            Bitmap.Config conf = b.getConfig();
            // getConfig() can return null for some bitmap formats; ARGB_8888 is used then so that
            // createBitmap gets a usable config.
            if (conf == null) {
                conf = Bitmap.Config.ARGB_8888;
            }
            Bitmap bitmapLarge = Bitmap.createBitmap(resizeWidth, resizeHeight, conf);
            Canvas canvas = new Canvas(bitmapLarge);

            final RectF rectF = new RectF(0, 0, resizeWidth, resizeHeight);

            float horizontalScale = ((float) resizeWidth) / b.getWidth();
            float verticalScale = ((float) resizeHeight) / b.getHeight();

            horizontalScale = Math.max(horizontalScale, verticalScale);
            verticalScale = horizontalScale;

            float width = b.getWidth() * horizontalScale;
            float height = b.getHeight() * verticalScale;
            // Example: a 200x100 source into a 50x50 target gives ratios 0.25 and 0.5, so the
            // scale is 0.5 and the drawn size is 100x50. Then dx=-25 and dy=0, the rect is
            // (-25,0,75,50), and the middle 100 source columns are what shows.
            float dx = (resizeWidth - width) / 2;
            float dy = (resizeHeight - height) / 2;

            rectF.set(dx, dy, resizeWidth - dx, resizeHeight - dy);

            canvas.drawBitmap(b, null, rectF, null);
            return bitmapLarge;
        }
    }
}
