/*
 * Binds the r_incoming_plain_text_view layout: a LinearLayout root with a bot image, thumbs-down
 * and thumbs-up images, an included plain-text view, a bubble and a feedback container. inflate
 * creates the tree and passes its root to bind, or a caller with an existing root calls bind
 * directly. bind checks six child ids in a fixed order, wraps the include in
 * VPlainTextViewBinding, and only then constructs the binding. Every field is therefore non-null
 * once a binding exists.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RIncomingPlainTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  /**
   * One of two same-typed image views; imgThumbDown and imgThumbUp differ only by their ids.
   */
  @NonNull
  public final AppCompatImageView imgThumbDown;

  @NonNull
  public final AppCompatImageView imgThumbUp;

  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  /**
   * Looked up last, so its absence is reported only when all five earlier children were found.
   */
  @NonNull
  public final LinearLayout llFeedback;

  private RIncomingPlainTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull AppCompatImageView imgThumbDown,
      @NonNull AppCompatImageView imgThumbUp, @NonNull VPlainTextViewBinding incPlainTextView,
      @NonNull LinearLayout llBubble, @NonNull LinearLayout llFeedback) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
    this.imgThumbDown = imgThumbDown;
    this.imgThumbUp = imgThumbUp;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
    this.llFeedback = llFeedback;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingPlainTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned unattached and without
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingPlainTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root itself; parent only supplies
    // layout params, and the later addView needs it non-null.
    View root = inflater.inflate(R.layout.r_incoming_plain_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingPlainTextViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Order: imgChatBot, imgThumbDown, imgThumbUp, inc_plain_text_view, llBubble, llFeedback. A
    // break at any step leaves that step's id in id.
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
      // The include passed its null check, so it is wrapped here; the stored field is this nested
      // binding rather than the raw View.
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

      // All six lookups succeeded; the root must itself be a LinearLayout or this cast throws
      // ClassCastException.
      return new RIncomingPlainTextViewBinding((LinearLayout) rootView, imgChatBot, imgThumbDown,
          imgThumbUp, binding_incPlainTextView, llBubble, llFeedback);
    }
    // getResourceName returns "package:type/entry", so a missing llFeedback reads
    // "com.raldatia.davechatbot:id/llFeedback". Only the first missing id in check order is
    // named.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown whatever view is missing; the message, not the type, says
    // which id failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
