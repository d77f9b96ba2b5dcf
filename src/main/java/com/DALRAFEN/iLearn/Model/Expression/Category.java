package com.DALRAFEN.iLearn.Model.Expression;

/**
 * One expression category of CategoryaMain.Category, shown in the category spinners.
 */
public class Category {
    private int categoryid;
    private String categoryname;

    public int getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }
}
