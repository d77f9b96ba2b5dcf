/*
 * Holds one emoji record as plain fields with getter and setter pairs; nothing is computed,
 * checked or derived between them.
 */
package com.DALRAFEN.iLearn.Model.Emojis;

public class EmojisResponselist {

    private Integer emoji_id;
    private String emoji_name;
    private String emoji_filepath;
    /**
     * Both flags are boxed Booleans, so an unset flag reads as null rather than false, and
     * unboxing it in an if statement throws NullPointerException.
     */
    private Boolean is_emoji_visible;
    private Boolean is_emoji_selected;

    /**
     * Also boxed and unvalidated: it is null until set, and any value, negative included, is
     * stored as given.
     */
    private Integer count;

    public Integer getEmoji_id() {
        return emoji_id;
    }

    public void setEmoji_id(Integer emoji_id) {
        this.emoji_id = emoji_id;
    }

    public String getEmoji_name() {
        return emoji_name;
    }

    public void setEmoji_name(String emoji_name) {
        this.emoji_name = emoji_name;
    }

    public String getEmoji_filepath() {
        return emoji_filepath;
    }

    public void setEmoji_filepath(String emoji_filepath) {
        this.emoji_filepath = emoji_filepath;
    }

    public Boolean getIs_emoji_visible() {
        return is_emoji_visible;
    }

    public void setIs_emoji_visible(Boolean is_emoji_visible) {
        this.is_emoji_visible = is_emoji_visible;
    }

    public Boolean getIs_emoji_selected() {
        return is_emoji_selected;
    }

    public void setIs_emoji_selected(Boolean is_emoji_selected) {
        this.is_emoji_selected = is_emoji_selected;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
