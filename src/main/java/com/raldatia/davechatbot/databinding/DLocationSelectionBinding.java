/*
 * Holds typed references to the d_location_selection layout: a LinearLayout root with a toolbar, a
 * title text view and a done image. Both inflate overloads end in bind, which finds the three
 * children by id in declaration order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class DLocationSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView imgDone;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtTitle;

  private DLocationSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView imgDone, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgDone = imgDone;
    this.toolbar = toolbar;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DLocationSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are ignored by the inflater and
    // the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DLocationSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.d_location_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DLocationSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgDone;
      AppCompatImageView imgDone = rootView.findViewById(id);
      if (imgDone == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so a child nested inside the toolbar is still
      // found.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new DLocationSelectionBinding((LinearLayout) rootView, imgDone, toolbar, txtTitle);
    }
    // If txtTitle alone is missing, the message ends in com.raldatia.davechatbot:id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
