/*
 * An in-memory bitmap cache keyed by URL, with one instance shared through the synchronized,
 * lazily created getInstance. The LruCache drops the least recently used bitmaps once their total
 * byte size passes its limit.
 */
package com.rensara.clothes.widget.waterfall.item;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 按url缓存在内存里的图片，全应用共用一个
 */
public class ImageMemoryCache
{
    private static ImageMemoryCache instance;
    /**
     * The limit is one eighth of the maximum heap, in bytes; for example, a 256 MB heap gives
     * about 32 MB.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String key, Bitmap value)
        {
            // Size is bytes per row times row count; for example, 100 rows of 400 bytes count as
            // 40000.
            return value.getRowBytes() * value.getHeight();
        }
    };

    public static synchronized ImageMemoryCache getInstance()
    {
        if (instance == null)
        {
            instance = new ImageMemoryCache();
        }
        return instance;
    }

    public Bitmap getBitmapFromCache(String url)
    {
        return cache.get(url);
    }

    public void addBitmapToCache(String url, Bitmap bitmap)
    {
        // A null URL or bitmap is ignored, so failed downloads are never cached.
        if (url != null && bitmap != null)
        {
            cache.put(url, bitmap);
        }
    }
}
