/*
 * Binds the r_option_view layout, a CardView holding one text view, and exposes that text view as
 * txtOptions. The inflate methods create the layout and pass its root to bind. bind looks up the
 * text view and throws a NullPointerException naming the id if it is absent, so a returned binding
 * always has both references set.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class ROptionViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView txtOptions;

  private ROptionViewBinding(@NonNull CardView rootView, @NonNull AppCompatTextView txtOptions) {
    this.rootView = rootView;
    this.txtOptions = txtOptions;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ROptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ROptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout root, not the parent, is what gets bound; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.r_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ROptionViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtOptions;
      AppCompatTextView txtOptions = rootView.findViewById(id);
      if (txtOptions == null) {
        break missingId;
      }

      // The root must be a CardView or the cast throws ClassCastException.
      return new ROptionViewBinding((CardView) rootView, txtOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
