/*
 * Holds a title, a description and an int image value; the only constructor takes all three, and
 * setters may replace each one later.
 */
package com.DALRAFEN.iLearn.Model;

public class ScreenItem
{
    /**
     * The fields are package-private, so classes in the same package can change them without going
     * through the setters.
     */
    String Title, Description;
    int ScreenImg;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getScreenImg() {
        return ScreenImg;
    }

    public void setScreenImg(int screenImg) {
        ScreenImg = screenImg;
    }

    public ScreenItem(String title, String description, int screenImg) {
        Title = title;
        Description = description;
        ScreenImg = screenImg;
    }
}
