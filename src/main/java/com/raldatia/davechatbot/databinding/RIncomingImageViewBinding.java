/*
 * Binds the r_incoming_image_view layout: a LinearLayout root with a bot image, a second image
 * view, an included plain-text view, a bubble and a RecyclerView of options. inflate builds the
 * tree and passes the root to bind, or a caller with an existing root calls bind itself. bind
 * resolves every child by id before constructing the binding, so a partially filled binding is
 * never returned.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RIncomingImageViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  /**
   * A second AppCompatImageView next to imgChatBot; the two share a type and are told apart only
   * by their ids.
   */
  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  /**
   * Found by R.id.rvOptions, the same id name r_incoming_options_view binds to its own options
   * list.
   */
  @NonNull
  public final RecyclerView rvOptions;

  private RIncomingImageViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull AppCompatImageView imgView,
      @NonNull VPlainTextViewBinding incPlainTextView, @NonNull LinearLayout llBubble,
      @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
    this.imgView = imgView;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
    this.rvOptions = rvOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root is returned directly. parent, if any, only supplies
    // layout params, and the attach happens below.
    View root = inflater.inflate(R.layout.r_incoming_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingImageViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Check order is imgChatBot, imgView, inc_plain_text_view, llBubble, rvOptions. When several
    // are missing, only the earliest one in this order is reported.
    missingId: {
      id = R.id.imgChatBot;
      AppCompatImageView imgChatBot = rootView.findViewById(id);
      if (imgChatBot == null) {
        break missingId;
      }

      id = R.id.imgView;
      AppCompatImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.inc_plain_text_view;
      View incPlainTextView = rootView.findViewById(id);
      if (incPlainTextView == null) {
        break missingId;
      }
      // The included view has passed its null check, so it is wrapped only when present; the
      // nested binding, not the raw View, is what gets stored.
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.rvOptions;
      RecyclerView rvOptions = rootView.findViewById(id);
      if (rvOptions == null) {
        break missingId;
      }

      // Every lookup succeeded by this point; the root must be a LinearLayout for this cast to
      // pass.
      return new RIncomingImageViewBinding((LinearLayout) rootView, imgChatBot, imgView,
          binding_incPlainTextView, llBubble, rvOptions);
    }
    // Example: with imgChatBot present and imgView absent, the break happens while id still holds
    // R.id.imgView, so the message names imgView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
