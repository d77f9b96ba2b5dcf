package com.DALRAFEN.iLearn.Model;

/**
 * One sorting category of mobile_webservices_sorting_category; also kept as Gson JSON under
 * the "Sorting" preference.
 */
public class SearchCategory {
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }
}
