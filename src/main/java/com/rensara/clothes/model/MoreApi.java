/*
 * Mutable holder of four string fields, each with a plain getter and setter and no checks or
 * defaults, so every field is null until set. Accessor names keep the underscore spelling of the
 * fields, which matters to any code that maps by property name.
 */
package com.rensara.clothes.model;

public class MoreApi
{
    private String name;
    private String apk_link;
    private String local_url;
    private String pic_name;

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getApk_link()
    {
        return apk_link;
    }

    public void setApk_link(String apk_link)
    {
        this.apk_link = apk_link;
    }

    public String getLocal_url()
    {
        return local_url;
    }

    public void setLocal_url(String local_url)
    {
        this.local_url = local_url;
    }

    public String getPic_name()
    {
        return pic_name;
    }

    public void setPic_name(String pic_name)
    {
        this.pic_name = pic_name;
    }


}
