/*
 * Binds the r_incoming_thumbnails_view layout: a LinearLayout root holding a bot image, an
 * included plain-text view, a bubble and a RecyclerView of thumbnail images. inflate builds the
 * tree and passes its root to bind, and a caller with an existing root can call bind directly.
 * bind finds the four children by id in order and wraps the include in VPlainTextViewBinding. It
 * builds the binding only when nothing is missing.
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

public final class RIncomingThumbnailsViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatBot;

  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  /**
   * Found by R.id.rvThumbnailImages, and checked last, so its absence is only reported when the
   * other three children exist.
   */
  @NonNull
  public final RecyclerView rvThumbnailImages;

  private RIncomingThumbnailsViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatBot, @NonNull VPlainTextViewBinding incPlainTextView,
      @NonNull LinearLayout llBubble, @NonNull RecyclerView rvThumbnailImages) {
    this.rootView = rootView;
    this.imgChatBot = imgChatBot;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
    this.rvThumbnailImages = rvThumbnailImages;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingThumbnailsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent to borrow layout params from and no
    // attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingThumbnailsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout root; attaching is done by hand
    // and then requires a non-null parent.
    View root = inflater.inflate(R.layout.r_incoming_thumbnails_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingThumbnailsViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Lookups run imgChatBot, inc_plain_text_view, llBubble, rvThumbnailImages, and the first null
    // one ends the search.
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
      // Wrapping happens only after the include's null check. A missing include is therefore named
      // by its id, not by any view inside it.
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.rvThumbnailImages;
      RecyclerView rvThumbnailImages = rootView.findViewById(id);
      if (rvThumbnailImages == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast needs the root to be a LinearLayout.
      return new RIncomingThumbnailsViewBinding((LinearLayout) rootView, imgChatBot,
          binding_incPlainTextView, llBubble, rvThumbnailImages);
    }
    // Example: every view except rvThumbnailImages is found, so id holds R.id.rvThumbnailImages
    // and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
