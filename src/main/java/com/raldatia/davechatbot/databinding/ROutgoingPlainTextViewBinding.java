/*
 * Binds the r_outgoing_plain_text_view layout: a LinearLayout root with a user image, a bubble
 * container and an included plain-text block. bind looks up each child in order and hands the
 * included block to VPlainTextViewBinding.bind, so its text views are reachable through
 * incPlainTextView. The binding is constructed only after every lookup succeeds; otherwise bind
 * throws a NullPointerException naming the first missing id.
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

public final class ROutgoingPlainTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatUser;

  /**
   * Nested binding of the included block; its name, message and time views are held there.
   */
  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  private ROutgoingPlainTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatUser,
      @NonNull VPlainTextViewBinding incPlainTextView, @NonNull LinearLayout llBubble) {
    this.rootView = rootView;
    this.imgChatUser = imgChatUser;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ROutgoingPlainTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ROutgoingPlainTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root; attaching is done separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_outgoing_plain_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ROutgoingPlainTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChatUser;
      AppCompatImageView imgChatUser = rootView.findViewById(id);
      if (imgChatUser == null) {
        break missingId;
      }

      id = R.id.inc_plain_text_view;
      View incPlainTextView = rootView.findViewById(id);
      if (incPlainTextView == null) {
        break missingId;
      }
      // The nested bind runs before llBubble is checked, so a missing txtName inside the block is
      // reported even if llBubble is also absent.
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ROutgoingPlainTextViewBinding((LinearLayout) rootView, imgChatUser,
          binding_incPlainTextView, llBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
