/*
 * Wraps one list of Category items; the list stays null until setCategory stores the caller's list
 * reference.
 */
package com.DALRAFEN.iLearn.Model.Expression;

import java.util.List;

public class CategoryaMain
{
    private List<Category> Category=null;

    public List<Category> getCategory() {
        return Category;
    }

    public void setCategory(List<Category> category) {
        Category = category;
    }
}
