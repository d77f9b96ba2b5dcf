/*
 * Binds the r_incoming_loading_view layout: a LinearLayout root containing a bot image, a bubble
 * and a ProgressBar. inflate creates the tree and passes its root to bind, which resolves the
 * children by id in order. Unlike the other child fields, flIncomingContainer is not looked up:
 * bind takes it from the root itself. The binding is built only after every looked-up child is
 * found.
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

public final class RIncomingLoadingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView: bind assigns the cast root here, so this field is never looked up
   * and can never be the reported missing id.
   */
  @NonNull
  public final LinearLayout flIncomingContainer;

  @NonNull
  public final AppCompatImageView imgChatBot;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final ProgressBar progress;

  private RIncomingLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flIncomingContainer, @NonNull AppCompatImageView imgChatBot,
      @NonNull LinearLayout llBubble, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.flIncomingContainer = flIncomingContainer;
    this.imgChatBot = imgChatBot;
    this.llBubble = llBubble;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root comes back unattached; parent only gives it layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.r_incoming_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingLoadingViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      // The root is cast before any lookup. A root that isn't a LinearLayout therefore fails with
      // ClassCastException, never with the missing-view exception.
      LinearLayout flIncomingContainer = (LinearLayout) rootView;

      id = R.id.imgChatBot;
      AppCompatImageView imgChatBot = rootView.findViewById(id);
      if (imgChatBot == null) {
        break missingId;
      }

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      // Lookups run imgChatBot, llBubble, progress; a missing progress is only reported once the
      // first two were found.
      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // flIncomingContainer and the cast of rootView are the same view, so the constructor
      // receives it twice.
      return new RIncomingLoadingViewBinding((LinearLayout) rootView, flIncomingContainer,
          imgChatBot, llBubble, progress);
    }
    // id holds the id whose lookup came back null. For example, with llBubble absent it is
    // R.id.llBubble and progress is never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
