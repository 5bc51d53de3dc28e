/*
 * Holds one banner advert: its picture name, its link and the decoded picture. The bitmap is what
 * ImageAdapter draws, so a banner cell stays blank until it is set.
 */
package com.rensara.clothes.model;

import android.graphics.Bitmap;

/**
 * Plain holder.
 */
public class Adv
{
    private String pic_name;
    private String adv_link;
    private Bitmap mBitmap;

    public String getPic_name()
    {
        return pic_name;
    }

    public void setPic_name(String pic_name)
    {
        this.pic_name = pic_name;
    }

    public String getAdv_link()
    {
        return adv_link;
    }

    public void setAdv_link(String adv_link)
    {
        this.adv_link = adv_link;
    }

    public Bitmap getmBitmap()
    {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap)
    {
        this.mBitmap = mBitmap;
    }
}
