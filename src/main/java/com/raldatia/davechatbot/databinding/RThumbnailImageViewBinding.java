/*
 * Binds the r_thumbnail_image_view layout, a CardView root holding an image and a title text view.
 * The inflate methods create the layout and pass its root to bind. bind finds imgView, then
 * txtTitle, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class RThumbnailImageViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView imgView;

  @NonNull
  public final AppCompatTextView txtTitle;

  private RThumbnailImageViewBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imgView, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RThumbnailImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RThumbnailImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned View is the card itself; attaching follows and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_thumbnail_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RThumbnailImageViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imgView;
      AppCompatImageView imgView = rootView.findViewById(id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new RThumbnailImageViewBinding((CardView) rootView, imgView, txtTitle);
    }
    // getResourceName turns the int id back into its name, e.g. a missing title yields a message
    // ending in id/txtTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
