/*
 * Binds the r_form_spinner_view layout, whose root is a LinearLayout holding a spinner and an
 * error text view, to typed public fields. Callers can inflate the layout through inflate, which
 * passes the new root to bind. They can also hand an already inflated root straight to bind. Both
 * paths end in the private constructor, so a binding is only built once every required child has
 * been found.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RFormSpinnerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always non-null: if R.id.spinnerSelect is absent under the root, bind throws instead of
   * building a binding.
   */
  @NonNull
  public final AppCompatSpinner spinnerSelect;

  @NonNull
  public final AppCompatTextView txtError;

  private RFormSpinnerViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatSpinner spinnerSelect, @NonNull AppCompatTextView txtError) {
    this.rootView = rootView;
    this.spinnerSelect = spinnerSelect;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RFormSpinnerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params for the root. With
   * attachToParent true, parent must be non-null because the root is added to it by hand.
   */
  @NonNull
  public static RFormSpinnerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.r_form_spinner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFormSpinnerViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    // Children are looked up in field order. A null lookup breaks out of the block. Otherwise the
    // block returns, and the code after it is not reached.
    missingId: {
      id = R.id.spinnerSelect;
      AppCompatSpinner spinnerSelect = rootView.findViewById(id);
      if (spinnerSelect == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after both children were found.
      return new RFormSpinnerViewBinding((LinearLayout) rootView, spinnerSelect, txtError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
