/*
 * Binds the f_base_dialog layout: a RelativeLayout root with two FrameLayouts, one for content and
 * one for load progress. inflate creates the tree and calls bind, which requires both frames and
 * throws a NullPointerException carrying the resource name of the first missing one.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class FBaseDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fBaseContent;

  @NonNull
  public final FrameLayout fBaseLoadProgress;

  private FBaseDialogBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fBaseContent,
      @NonNull FrameLayout fBaseLoadProgress) {
    this.rootView = rootView;
    this.fBaseContent = fBaseContent;
    this.fBaseLoadProgress = fBaseLoadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment to parent is done after inflation and only on request, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.f_base_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBaseDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path can report which id was missing.
    int id;
    missingId: {
      id = R.id.f_base_content;
      FrameLayout fBaseContent = rootView.findViewById(id);
      if (fBaseContent == null) {
        break missingId;
      }

      id = R.id.f_base_load_progress;
      FrameLayout fBaseLoadProgress = rootView.findViewById(id);
      if (fBaseLoadProgress == null) {
        break missingId;
      }

      return new FBaseDialogBinding((RelativeLayout) rootView, fBaseContent, fBaseLoadProgress);
    }
    // If only the progress frame is absent, the message ends in
    // com.raldatia.davechatbot:id/f_base_load_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
