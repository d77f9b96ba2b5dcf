/*
 * Gives typed access to the f_chat_view layout, whose RelativeLayout root holds fourteen required
 * children: an AppBarLayout, a Toolbar, two text views, an edit text, three image views, a
 * FrameLayout, two LinearLayouts, two RecyclerViews and one CustomRecyclerView. inflate builds the
 * tree and hands it to bind, which checks the children in alphabetical order of field name and
 * builds the binding only when all are present. The first absent id ends the search and is
 * reported by resource name in a NullPointerException, so any later absent ids go unreported.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.raldatia.davechatbot.R;
import com.raldatia.davechatbot.widget.CustomRecyclerView;

public final class FChatViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final AppCompatEditText edtMessage;

  @NonNull
  public final FrameLayout flProgress;

  @NonNull
  public final AppCompatImageView imgLoading;

  @NonNull
  public final AppCompatImageView imgProfile;

  @NonNull
  public final AppCompatImageView imgSend;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llOptions;

  @NonNull
  public final RecyclerView rvMessage;

  @NonNull
  public final RecyclerView rvOption;

  /**
   * Typed as the CustomRecyclerView subclass, unlike the two plain RecyclerView fields.
   */
  @NonNull
  public final CustomRecyclerView rvPredictedList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView txtOptions;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private, so instances come only from bind, which passes every argument only after checking it
   * is non-null.
   */
  private FChatViewBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull AppCompatEditText edtMessage, @NonNull FrameLayout flProgress,
      @NonNull AppCompatImageView imgLoading, @NonNull AppCompatImageView imgProfile,
      @NonNull AppCompatImageView imgSend, @NonNull LinearLayout llMessage,
      @NonNull LinearLayout llOptions, @NonNull RecyclerView rvMessage,
      @NonNull RecyclerView rvOption, @NonNull CustomRecyclerView rvPredictedList,
      @NonNull Toolbar toolbar, @NonNull AppCompatTextView txtOptions,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.edtMessage = edtMessage;
    this.flProgress = flProgress;
    this.imgLoading = imgLoading;
    this.imgProfile = imgProfile;
    this.imgSend = imgSend;
    this.llMessage = llMessage;
    this.llOptions = llOptions;
    this.rvMessage = rvMessage;
    this.rvOption = rvOption;
    this.rvPredictedList = rvPredictedList;
    this.toolbar = toolbar;
    this.txtOptions = txtOptions;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The RelativeLayout root is separate from the fourteen children, none of which is the root
    // itself.
    return rootView;
  }

  @NonNull
  public static FChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the inflater drops the root's layout_ attributes and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params during inflation; adding it afterwards needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.f_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FChatViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.edtMessage;
      // edtMessage is typed AppCompatEditText; a view of another type under this id throws
      // ClassCastException.
      AppCompatEditText edtMessage = rootView.findViewById(id);
      if (edtMessage == null) {
        break missingId;
      }

      id = R.id.flProgress;
      FrameLayout flProgress = rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      AppCompatImageView imgLoading = rootView.findViewById(id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgProfile;
      AppCompatImageView imgProfile = rootView.findViewById(id);
      if (imgProfile == null) {
        break missingId;
      }

      id = R.id.imgSend;
      AppCompatImageView imgSend = rootView.findViewById(id);
      if (imgSend == null) {
        break missingId;
      }

      id = R.id.llMessage;
      LinearLayout llMessage = rootView.findViewById(id);
      if (llMessage == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout llOptions = rootView.findViewById(id);
      if (llOptions == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      RecyclerView rvMessage = rootView.findViewById(id);
      if (rvMessage == null) {
        break missingId;
      }

      id = R.id.rvOption;
      RecyclerView rvOption = rootView.findViewById(id);
      if (rvOption == null) {
        break missingId;
      }

      id = R.id.rvPredictedList;
      // The found view is cast to CustomRecyclerView on assignment, so a plain RecyclerView under
      // this id throws ClassCastException rather than reporting a missing id.
      CustomRecyclerView rvPredictedList = rootView.findViewById(id);
      if (rvPredictedList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtOptions;
      AppCompatTextView txtOptions = rootView.findViewById(id);
      if (txtOptions == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after all fourteen lookups succeed.
      return new FChatViewBinding((RelativeLayout) rootView, appbar, edtMessage, flProgress,
          imgLoading, imgProfile, imgSend, llMessage, llOptions, rvMessage, rvOption,
          rvPredictedList, toolbar, txtOptions, txtTitle);
    }
    // With toolbar and txtTitle both absent, the message ends in
    // com.raldatia.davechatbot:id/toolbar, since toolbar is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
