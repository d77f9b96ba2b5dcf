/*
 * Binds the r_incoming_url_view layout: a LinearLayout root with a bot image, an included
 * plain-text view and a bubble. inflate builds the tree and hands its root to bind, or a caller
 * with an existing root calls bind directly. bind checks the three child ids in order, wraps the
 * include in VPlainTextViewBinding, and builds the binding only once all three are found.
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

public final class RIncomingUrlViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  /**
   * Holds the nested binding made from the view under R.id.inc_plain_text_view, not the view
   * itself.
   */
  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  private RIncomingUrlViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull VPlainTextViewBinding incPlainTextView,
      @NonNull LinearLayout llBubble) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingUrlViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is returned detached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingUrlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so this returns the layout root; the optional attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_incoming_url_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingUrlViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Lookups run imgChatBot, inc_plain_text_view, llBubble. Whichever is first to come back null
    // is the one reported.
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
      // The include is wrapped only after its null check has passed.
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      // All three children were found; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new RIncomingUrlViewBinding((LinearLayout) rootView, imgChatBot,
          binding_incPlainTextView, llBubble);
    }
    // Example: with imgChatBot missing, the first check breaks at once, id holds R.id.imgChatBot,
    // and neither later child is searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
