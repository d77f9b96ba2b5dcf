package com.DALRAFEN.iLearn.Model.Emojis;

/**
 * One row of mobile_webservices_get_emoji_reactions. No field of it is read anywhere yet.
 */
public class ReactEmojiList {
}
