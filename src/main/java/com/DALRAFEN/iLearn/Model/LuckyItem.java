/*
 * Plain bag of public fields for one item: display texts, icon and colour ints, id, message and a
 * nullable Boolean attempted flag.
 */
package com.DALRAFEN.iLearn.Model;

public class LuckyItem {
    public String topText;
    public String secondaryText;
    public int icon;

    public int color;
    public int textColor;
    public String id;
    public String show_weightage;
    public String msg;
    public Boolean is_attempted;
    public int secondaryTextOrientation;
}
