/*
 * Holds typed references into the a_base_layout view tree. inflate builds the tree and passes it
 * to bind, which finds each required child by id and either returns a binding or throws a
 * NullPointerException naming the first id it could not find. The root itself fills the
 * aBaseLayout field, so only two children are searched.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class ABaseLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same instance as rootView and getRoot.
   */
  @NonNull
  public final RelativeLayout aBaseLayout;

  @NonNull
  public final FrameLayout aBaseLayoutContent;

  @NonNull
  public final LinearLayout vContentLoadProgress;

  private ABaseLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout aBaseLayout,
      @NonNull FrameLayout aBaseLayoutContent, @NonNull LinearLayout vContentLoadProgress) {
    this.rootView = rootView;
    this.aBaseLayout = aBaseLayout;
    this.aBaseLayoutContent = aBaseLayoutContent;
    this.vContentLoadProgress = vContentLoadProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ABaseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ABaseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent only supply layout params; attaching is done by hand next, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.a_base_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ABaseLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the id that failed.
    int id;
    missingId: {
      RelativeLayout aBaseLayout = (RelativeLayout) rootView;

      id = R.id.a_base_layout_content;
      FrameLayout aBaseLayoutContent = rootView.findViewById(id);
      if (aBaseLayoutContent == null) {
        break missingId;
      }

      id = R.id.v_content_load_progress;
      LinearLayout vContentLoadProgress = rootView.findViewById(id);
      if (vContentLoadProgress == null) {
        break missingId;
      }

      return new ABaseLayoutBinding((RelativeLayout) rootView, aBaseLayout, aBaseLayoutContent,
          vContentLoadProgress);
    }
    // For a missing content frame the message ends in
    // com.raldatia.davechatbot:id/a_base_layout_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
