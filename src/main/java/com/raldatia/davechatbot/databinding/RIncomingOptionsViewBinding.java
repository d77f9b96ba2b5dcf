/*
 * Binds the r_incoming_options_view layout: a LinearLayout root with a bot image, an included
 * plain-text view, a bubble and a RecyclerView of options. inflate builds the tree and hands the
 * root to bind. A caller that already has a root may call bind directly. bind resolves the four
 * children by id in a fixed order, wraps the include in VPlainTextViewBinding, and builds the
 * binding only when all were found.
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

public final class RIncomingOptionsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  /**
   * Nested binding produced by VPlainTextViewBinding.bind from the view under
   * R.id.inc_plain_text_view.
   */
  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final RecyclerView rvOptions;

  private RIncomingOptionsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull VPlainTextViewBinding incPlainTextView,
      @NonNull LinearLayout llBubble, @NonNull RecyclerView rvOptions) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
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
  public static RIncomingOptionsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with attachToParent false: the root is returned detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingOptionsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root; attaching, if
    // requested, is done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.r_incoming_options_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingOptionsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Order of checks: imgChatBot, inc_plain_text_view, llBubble, rvOptions. The first null stops
    // the search, so later children are not looked up.
    missingId: {
      id = R.id.imgChatBot;
      AppCompatImageView imgChatBot = rootView.findViewById(id);
      if (imgChatBot == null) {
        break missingId;
      }

      id = R.id.inc_plain_text_view;
      View incPlainTextView = rootView.findViewById(id);
      if (incPlainTextView == null) {
        break missingId;
      }
      // Wrapping happens only after the include's null check, so a missing include surfaces under
      // its own id.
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

      // The root must be a LinearLayout or this cast throws ClassCastException even though every
      // child was found.
      return new RIncomingOptionsViewBinding((LinearLayout) rootView, imgChatBot,
          binding_incPlainTextView, llBubble, rvOptions);
    }
    // Example: imgChatBot and the include are present and llBubble is absent, so id is
    // R.id.llBubble and rvOptions is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
