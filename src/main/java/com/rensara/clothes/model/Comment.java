/*
 * Holds one comment: uname, content, time and uface, all kept as strings exactly as set. The id
 * can be set but not read back, and nothing here parses or checks any value.
 */
package com.rensara.clothes.model;

/**
 * Plain holder.
 */
public class Comment
{
    private int id;
    private String uname;
    private String content;
    private String time;
    private String uface;

    public void setId(int id)
    {
        this.id = id;
    }

    public String getUname()
    {
        return uname;
    }

    public void setUname(String uname)
    {
        this.uname = uname;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getUface()
    {
        return uface;
    }

    public void setUface(String uface)
    {
        this.uface = uface;
    }
}
