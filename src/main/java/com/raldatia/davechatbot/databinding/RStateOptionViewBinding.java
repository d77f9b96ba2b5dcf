/*
 * Binds the r_state_option_view layout, a LinearLayout root with one text view exposed as
 * txtOptions. Inflation creates the layout detached and passes the root to bind. bind finds the
 * text view by id and throws a NullPointerException naming that id if it is missing, so a
 * constructed binding never holds null.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RStateOptionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView txtOptions;

  private RStateOptionViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView txtOptions) {
    this.rootView = rootView;
    this.txtOptions = txtOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RStateOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RStateOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the layout root as the value bound; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_state_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RStateOptionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtOptions;
      AppCompatTextView txtOptions = rootView.findViewById(id);
      if (txtOptions == null) {
        break missingId;
      }

      // Unlike the option layout bound as a CardView, this root must be a LinearLayout, else
      // ClassCastException.
      return new RStateOptionViewBinding((LinearLayout) rootView, txtOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
