/*
 * Binds the custom_progress_dialog layout, whose only referenced view is its FrameLayout root, so
 * bind does no child lookups and can fail only on a null or non-FrameLayout root.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class CustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomProgressDialogBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; added afterwards only when attachToParent is true, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomProgressDialogBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so without this check a null root would be stored and fail
    // later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomProgressDialogBinding((FrameLayout) rootView);
  }
}
