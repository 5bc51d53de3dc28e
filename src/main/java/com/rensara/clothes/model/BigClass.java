/*
 * Holds a top-level category's id and name; the name can be set but has no getter.
 */
package com.rensara.clothes.model;

/**
 * Plain holder.
 */
public class BigClass
{
    private int id;
    private String name;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
