/*
 * Holds direct references to the views of the r_incoming_video_view layout, so callers read fields
 * instead of repeating lookups. Either inflate method creates the layout and hands its root to
 * bind. bind can also be used on a root inflated elsewhere. It resolves each required child in
 * turn and wraps the included plain-text block with VPlainTextViewBinding. It builds an instance
 * only once every child is found, so no field is ever null, and a missing child ends in a
 * NullPointerException naming its resource.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RIncomingVideoViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  @NonNull
  public final AppCompatImageView imgThumbDown;

  @NonNull
  public final AppCompatImageView imgThumbUp;

  /**
   * Nested binding for the included plain-text block; that block's own text views are reached
   * through it.
   */
  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final VideoView videoView;

  private RIncomingVideoViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull AppCompatImageView imgThumbDown,
      @NonNull AppCompatImageView imgThumbUp, @NonNull VPlainTextViewBinding incPlainTextView,
      @NonNull LinearLayout llBubble, @NonNull LinearLayout llFeedback,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
    this.imgThumbDown = imgThumbDown;
    this.imgThumbUp = imgThumbUp;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
    this.llFeedback = llFeedback;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingVideoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingVideoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to, so the returned View is the layout root
    // rather than the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.r_incoming_video_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingVideoViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChatBot;
      AppCompatImageView imgChatBot = rootView.findViewById(id);
      if (imgChatBot == null) {
        break missingId;
      }

      id = R.id.imgThumbDown;
      AppCompatImageView imgThumbDown = rootView.findViewById(id);
      if (imgThumbDown == null) {
        break missingId;
      }

      id = R.id.imgThumbUp;
      AppCompatImageView imgThumbUp = rootView.findViewById(id);
      if (imgThumbUp == null) {
        break missingId;
      }

      id = R.id.inc_plain_text_view;
      View incPlainTextView = rootView.findViewById(id);
      if (incPlainTextView == null) {
        break missingId;
      }
      // The nested bind runs before llBubble, llFeedback and videoView are checked, so a missing
      // child inside the included block is reported first, by that bind.
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new RIncomingVideoViewBinding((LinearLayout) rootView, imgChatBot, imgThumbDown,
          imgThumbUp, binding_incPlainTextView, llBubble, llFeedback, videoView);
    }
    // id holds the last id tried, e.g. if only llFeedback is absent the message ends in
    // id/llFeedback.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
