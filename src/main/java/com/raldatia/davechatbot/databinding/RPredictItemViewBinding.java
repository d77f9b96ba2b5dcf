/*
 * Binds the r_predict_item_view layout, whose root is itself the only view of interest, so no
 * child lookup happens. bind checks for null, then casts the root to AppCompatTextView and stores
 * it twice, as the root and as txtOptions.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RPredictItemViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  /**
   * Same object as rootView; both names refer to the single text view.
   */
  @NonNull
  public final AppCompatTextView txtOptions;

  private RPredictItemViewBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView txtOptions) {
    this.rootView = rootView;
    this.txtOptions = txtOptions;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RPredictItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RPredictItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.r_predict_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RPredictItemViewBinding bind(@NonNull View rootView) {
    // Without this check the casts would accept null and store it, since casting null never
    // throws.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an AppCompatTextView throws ClassCastException here.
    AppCompatTextView txtOptions = (AppCompatTextView) rootView;

    return new RPredictItemViewBinding((AppCompatTextView) rootView, txtOptions);
  }
}
