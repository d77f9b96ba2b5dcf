package com.DALRAFEN.iLearn.Model;

/**
 * One entry of Feed.feed. No field of it is read anywhere yet.
 */
public class FeedWall {
}
