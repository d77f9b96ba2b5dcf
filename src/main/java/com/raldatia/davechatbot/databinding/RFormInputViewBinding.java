/*
 * Binds the r_form_input_view layout, whose root is itself an AppCompatEditText, so bind does no
 * lookups and the binding's edtInput and root are the same view.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RFormInputViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText edtInput;

  private RFormInputViewBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText edtInput) {
    this.rootView = rootView;
    this.edtInput = edtInput;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static RFormInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RFormInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to parent after inflation only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_form_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFormInputViewBinding bind(@NonNull View rootView) {
    // Casting null does not throw, so this check is what stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here; there is no missing-id path.
    AppCompatEditText edtInput = (AppCompatEditText) rootView;

    return new RFormInputViewBinding((AppCompatEditText) rootView, edtInput);
  }
}
