/*
 * Fetches bitmaps by URL on a fixed pool of ten threads and hands each result back through a
 * Handler to an ImageCallback. The two portrait helpers use that callback to put a non-null bitmap
 * into an ImageView. A lazily created singleton owns the one pool, Handler and memory cache
 * instance, so every caller shares them. Results arrive only through the callback, never as the
 * return value.
 */
package com.rensara.clothes.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

import com.rensara.clothes.widget.waterfall.item.ImageMemoryCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader
{
    /**
     * Created on the first getImageLoader call and reused afterwards.
     */
    private static AsyncImageLoader imageLoader;
    //图片缓存机制
    private ImageMemoryCache mImageMemoryCache = null;

    private ExecutorService executorService = Executors.newFixedThreadPool(10);
    /**
     * Bound to the Looper of the thread that first calls getImageLoader. Callbacks run there, so
     * that call must come from the UI thread for the ImageView updates to be allowed.
     */
    private final Handler handler = new Handler();

    public interface ImageCallback
    {
        public void imageLoaded(Bitmap imageBitmap, String imageUrl);
    }

    private AsyncImageLoader()
    {
        mImageMemoryCache = ImageMemoryCache.getInstance();
    }

    public static AsyncImageLoader getImageLoader()
    {
        if (imageLoader == null)
        {
            imageLoader = new AsyncImageLoader();
        }
        return imageLoader;
    }

    public void loadPortrait(final ImageView mPortraitIv, String strImageUrl) {
        Bitmap mPortraitBp = loadDrawable(strImageUrl, new ImageCallback()
        {

            public void imageLoaded(Bitmap imageBitmap, String imageUrl)
            {
                // A failed fetch leaves whatever image the view already shows.
                if (imageBitmap != null)
                {
                    mPortraitIv.setImageBitmap(imageBitmap);
                }
            }
        });
        if (mPortraitBp != null)
        {
            mPortraitIv.setImageBitmap(mPortraitBp);
        }
    }

    public void loadPortrait2(final ImageView mPortraitIv, String strImageUrl)
    {
        Bitmap mPortraitBp = loadDrawable(strImageUrl, new ImageCallback()
        {

            public void imageLoaded(Bitmap imageBitmap, String imageUrl)
            {
                if (imageBitmap != null)
                {
                    mPortraitIv.setImageBitmap(imageBitmap);
                }
            }
        });
        if (mPortraitBp != null)
        {
            mPortraitIv.setImageBitmap(mPortraitBp);
        }
        System.gc();
    }

    /**
     * Description：在后台线程从服务器端取图片，取到后在主线程通过回调返回；本方法总是返回null
     */
    public Bitmap loadDrawable(final String imageUrl,
                               final ImageCallback imageCallback)
    {
        executorService.submit(new Runnable()
        {

            @Override
            public void run()
            {
				// Runs on a pool thread. If getUrlBitMap yields null, the null is still passed on
				// to the callback.
				final Bitmap bitMap = ImageUtil
						.getUrlBitMap(imageUrl);
                // Returns to the Handler's thread so the callback may touch views.
                handler.post(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        imageCallback.imageLoaded(bitMap, imageUrl);
                    }
                });

            }

        });

        return null;

    }

}
