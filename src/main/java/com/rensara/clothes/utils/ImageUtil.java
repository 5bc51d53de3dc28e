/*
 * Downloads one picture synchronously, with 10 second connect and read timeouts. BitmapFactory
 * returns null for data it cannot decode and any exception also ends in null, so null is the
 * single failure signal for callers.
 */
package com.rensara.clothes.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil
{
    /**
     * Description：下载并解码网络图片，失败时返回null；会阻塞，不能在主线程调用
     */
    public static Bitmap getUrlBitMap(String url)
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
            return bitmap;
        } catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
