/*
 * Holds one product picture entry: its id, integer price and picture URL, which stay 0, 0 and null
 * until the setters fill them.
 */
package com.rensara.clothes.model;

/**
 * Plain holder.
 */
public class ImageObject
{
    private int id;
    private int price;
    private String imgUrl;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getPrice()
    {
        return price;
    }

    public void setPrice(int price)
    {
        this.price = price;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }
}
