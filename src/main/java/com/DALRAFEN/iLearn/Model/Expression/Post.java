/*
 * Holds one post record as plain fields with accessors: identity, author and dealer details,
 * category labels, text, attached file details, like state and a position index. Each accessor
 * only reads or stores its own field, so no value is parsed, checked or kept in step with another.
 */
package com.DALRAFEN.iLearn.Model.Expression;

public class Post {

    /**
     * Boxed Integer, so an unset id is null; compare ids with equals, since == on two Integer
     * objects above 127 can be false even when the numbers match.
     */
    private Integer post_id;
    private String post_empname;
    private String post_button;
    private String post_category;
    private String post_sub_category;
    /**
     * The like count is kept as a String, so adding one to it means parsing it first, and
     * Integer.parseInt throws on an unset or non-numeric value.
     */
    private String post_likes;
    private String post_description;

    private String post_result;
    private String post_thumb_path;
    /**
     * Unlike the count above, the like status is a boxed Integer, and the class ties neither field
     * to the other, so changing the status through this setter leaves post_likes unchanged.
     */
    private Integer post_like_status;

    private String post_file_path;
    private String post_file_name;
    private String post_file_type;
    /**
     * The creation date stays a String in whatever form it was stored; no parsing or time zone
     * handling happens here.
     */
    private String post_created_date;

    private String post_dealer_code;
    private String post_dealer_name;
    private String post_dealer_city;
    private String profile_pic;
    /**
     * The only primitive field reads 0 when never set, so a post that was never indexed cannot be
     * told apart from one at index 0.
     */
    private int post_index;

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getPost_dealer_city() {
        return post_dealer_city;
    }

    public void setPost_dealer_city(String post_dealer_city) {
        this.post_dealer_city = post_dealer_city;
    }

    public String getPost_dealer_name() {
        return post_dealer_name;
    }

    public void setPost_dealer_name(String post_dealer_name) {
        this.post_dealer_name = post_dealer_name;
    }

    public String getPost_dealer_code() {
        return post_dealer_code;
    }

    public void setPost_dealer_code(String post_dealer_code) {
        this.post_dealer_code = post_dealer_code;
    }


    public String getPost_thumb_path() {
        return post_thumb_path;
    }

    public void setPost_thumb_path(String post_thumb_path) {
        this.post_thumb_path = post_thumb_path;
    }

    public Integer getPost_like_status() {
        return post_like_status;
    }

    public void setPost_like_status(Integer post_like_status) {
        this.post_like_status = post_like_status;
    }

    public Integer getPost_id() {
        return post_id;
    }

    public void setPost_id(Integer post_id) {
        this.post_id = post_id;
    }

    public String getPost_empname() {
        return post_empname;
    }

    public void setPost_empname(String post_empname) {
        this.post_empname = post_empname;
    }

    public String getPost_button() {
        return post_button;
    }

    public void setPost_button(String post_button) {
        this.post_button = post_button;
    }

    public String getPost_category() {
        return post_category;
    }

    public void setPost_category(String post_category) {
        this.post_category = post_category;
    }

    public String getPost_sub_category() {
        return post_sub_category;
    }

    public void setPost_sub_category(String post_sub_category) {
        this.post_sub_category = post_sub_category;
    }

    public String getPost_description() {
        return post_description;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public String getPost_result() {
        return post_result;
    }

    public void setPost_result(String post_result) {
        this.post_result = post_result;
    }

    public String getPost_file_path() {
        return post_file_path;
    }

    public void setPost_file_path(String post_file_path) {
        this.post_file_path = post_file_path;
    }

    public String getPost_file_name() {
        return post_file_name;
    }

    public void setPost_file_name(String post_file_name) {
        this.post_file_name = post_file_name;
    }

    public String getPost_file_type() {
        return post_file_type;
    }

    public void setPost_file_type(String post_file_type) {
        this.post_file_type = post_file_type;
    }

    public String getPost_created_date() {
        return post_created_date;
    }

    public void setPost_created_date(String post_created_date) {
        this.post_created_date = post_created_date;
    }

    public String getPost_likes() {
        return post_likes;
    }

    public void setPost_likes(String post_likes) {
        this.post_likes = post_likes;
    }

    /**
     * Returns the primitive int, so unlike the boxed getters in this class it never returns null.
     */
    public int getPost_index() {
        return post_index;
    }

    public void setPost_index(int post_index) {
        this.post_index = post_index;
    }
}
