/*
 * Holds a sub-category: id, name, an icon string and a drawable resource id. GridViewAdapter shows
 * the name and that resource id; the icon string can be set but not read back.
 */
package com.rensara.clothes.model;

/**
 * Plain holder.
 */
public class SmallClass
{
    private int id;
    private String name;
    private String icon;
    private int imageId;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public int getImageId()
    {
        return imageId;
    }

    public void setImageId(int imageId)
    {
        this.imageId = imageId;
    }
}
