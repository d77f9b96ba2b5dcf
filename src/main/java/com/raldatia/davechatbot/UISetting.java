/*
 * Holds the chat screen's look as plain mutable fields with a getter and setter each and no
 * checks, so any value, null included, is kept as given. Colours are packed ARGB ints and texts
 * have defaults, while the drawables and the loader image start as null. AppSettingsRepository
 * hands out a fresh instance when the SDK has none, so these initial values are what the screen
 * shows until the host changes them.
 */
package com.raldatia.davechatbot;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Colours, icons and texts of the chat screen, set by the host app and read by every view holder.
 */
public class UISetting {
    /**
     * Each colour is parsed once per instance. Setters take the same packed ARGB int, such as a
     * value from Color.parseColor or ContextCompat.getColor.
     */
    private int backgroundViewColor = Color.parseColor("#F4F6FA");
    /**
     * The header and the button start with the same value but are separate fields, so setting one
     * leaves the other unchanged.
     */
    private int headerColor = Color.parseColor("#1A3D7C");
    private int chatBubbleColor = Color.WHITE;
    private int chatBubbleTextColor = Color.BLACK;
    private int buttonColor = Color.parseColor("#1A3D7C");
    private int buttonTextColor = Color.WHITE;
    /**
     * The four drawables have no default, so their getters return null until the matching setter
     * runs.
     */
    private Drawable chatBotIcon;
    private Drawable chatUserIcon;
    private Drawable sendIcon;
    private Drawable closeIcon;
    /** Image (a URL or a path Glide can load) shown while the history loads. */
    private String loaderImage;
    /**
     * Both texts can be replaced with null, since the setters store whatever they receive.
     */
    private String optionsText = "Options";
    private String titleText = "Dave";

    public int getBackgroundViewColor() { return backgroundViewColor; }
    public void setBackgroundViewColor(int backgroundViewColor) { this.backgroundViewColor = backgroundViewColor; }

    public int getHeaderColor() { return headerColor; }
    public void setHeaderColor(int headerColor) { this.headerColor = headerColor; }

    public int getChatBubbleColor() { return chatBubbleColor; }
    public void setChatBubbleColor(int chatBubbleColor) { this.chatBubbleColor = chatBubbleColor; }

    public int getChatBubbleTextColor() { return chatBubbleTextColor; }
    public void setChatBubbleTextColor(int chatBubbleTextColor) { this.chatBubbleTextColor = chatBubbleTextColor; }

    public int getButtonColor() { return buttonColor; }
    public void setButtonColor(int buttonColor) { this.buttonColor = buttonColor; }

    public int getButtonTextColor() { return buttonTextColor; }
    public void setButtonTextColor(int buttonTextColor) { this.buttonTextColor = buttonTextColor; }

    public Drawable getChatBotIcon() { return chatBotIcon; }
    public void setChatBotIcon(Drawable chatBotIcon) { this.chatBotIcon = chatBotIcon; }

    public Drawable getChatUserIcon() { return chatUserIcon; }
    public void setChatUserIcon(Drawable chatUserIcon) { this.chatUserIcon = chatUserIcon; }

    public Drawable getSendIcon() { return sendIcon; }
    public void setSendIcon(Drawable sendIcon) { this.sendIcon = sendIcon; }

    public Drawable getCloseIcon() { return closeIcon; }
    public void setCloseIcon(Drawable closeIcon) { this.closeIcon = closeIcon; }

    public String getLoaderImage() { return loaderImage; }
    public void setLoaderImage(String loaderImage) { this.loaderImage = loaderImage; }

    public String getOptionsText() { return optionsText; }
    public void setOptionsText(String optionsText) { this.optionsText = optionsText; }

    public String getTitleText() { return titleText; }
    public void setTitleText(String titleText) { this.titleText = titleText; }
}
