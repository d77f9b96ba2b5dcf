package com.DALRAFEN.iLearn.Model.Expression;

/**
 * One expression sub-category of SubCategoryMain.Category, shown in the sub-category spinners.
 */
public class SubCategory {
    private int subcatid;
    private String subcatname;

    public int getSubcatid() {
        return subcatid;
    }

    public String getSubcatname() {
        return subcatname;
    }
}
