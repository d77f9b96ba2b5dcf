/*
 * Binds the r_form_geo_location layout: a LinearLayout root with an edit text and an error text
 * view. inflate creates the tree and passes it to bind, which requires both children, checked in
 * that order, and throws a NullPointerException naming the first missing id.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RFormGeoLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatEditText edtSelectLocation;

  @NonNull
  public final AppCompatTextView txtError;

  private RFormGeoLocationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText edtSelectLocation, @NonNull AppCompatTextView txtError) {
    this.rootView = rootView;
    this.edtSelectLocation = edtSelectLocation;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RFormGeoLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RFormGeoLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params during inflation; the view is added afterwards when
    // attachToParent is true, so a non-null parent is then required.
    View root = inflater.inflate(R.layout.r_form_geo_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFormGeoLocationBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the failure path can name it.
    int id;
    missingId: {
      id = R.id.edtSelectLocation;
      AppCompatEditText edtSelectLocation = rootView.findViewById(id);
      if (edtSelectLocation == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed; a non-LinearLayout root throws
      // ClassCastException.
      return new RFormGeoLocationBinding((LinearLayout) rootView, edtSelectLocation, txtError);
    }
    // If only the error text is missing, the message ends in com.raldatia.davechatbot:id/txtError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
