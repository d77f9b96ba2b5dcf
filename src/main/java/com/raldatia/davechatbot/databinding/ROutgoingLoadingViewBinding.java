/*
 * Binds the r_outgoing_loading_view layout, a LinearLayout root with an image, a bubble container
 * and a progress bar. Inflating creates the layout detached and passes its root to bind. bind
 * finds the three children in a fixed order and returns a binding only if all exist; the first one
 * absent is reported by resource name in a NullPointerException.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class ROutgoingLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgChatUser;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final ProgressBar progress;

  private ROutgoingLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgChatUser, @NonNull LinearLayout llBubble,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.imgChatUser = imgChatUser;
    this.llBubble = llBubble;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ROutgoingLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ROutgoingLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached so the inflated root is what gets returned for binding; adding it to the
    // parent afterwards stands in for attaching, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.r_outgoing_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ROutgoingLoadingViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgChatUser;
      AppCompatImageView imgChatUser = rootView.findViewById(id);
      if (imgChatUser == null) {
        break missingId;
      }

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new ROutgoingLoadingViewBinding((LinearLayout) rootView, imgChatUser, llBubble,
          progress);
    }
    // id still holds the failing lookup, so with imgChatUser present but llBubble absent the
    // message names llBubble and progress is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
