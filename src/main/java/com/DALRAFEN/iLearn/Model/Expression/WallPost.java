package com.DALRAFEN.iLearn.Model.Expression;

import java.util.List;

/**
 * Reply of mobile_webservices_bestpracticewall: the posts shown on the open-house wall.
 * posts is null when the key is absent.
 */
public class WallPost {
    private List<Post> posts;

    public List<Post> getPosts() {
        return posts;
    }
}
