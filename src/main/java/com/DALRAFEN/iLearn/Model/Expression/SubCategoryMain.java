/*
 * Wraps one list of SubCategory items under the accessor name getCategory; it is null until
 * setCategory stores it.
 */
package com.DALRAFEN.iLearn.Model.Expression;

import java.util.List;

public class SubCategoryMain
{
    private List<SubCategory> Category=null;

    public List<SubCategory> getCategory() {
        return Category;
    }

    public void setCategory(List<SubCategory> category) {
        Category = category;
    }

}
