/*
 * Binds the r_incoming_form_view layout, whose LinearLayout root holds a bot image, a bubble, an
 * included plain-text view, a RecyclerView of form inputs and a submit button. inflate builds the
 * view tree and hands its root to bind. bind finds each child by id in a fixed order and fails on
 * the first one that is absent. A caller that already has a root can call bind directly. The
 * included view is not kept as a raw View: it is wrapped by VPlainTextViewBinding.bind, and
 * callers reach it through that nested binding.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.raldatia.davechatbot.R;

public final class RIncomingFormViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final AppCompatImageView imgChatBot;

  /**
   * Holds the binding returned by VPlainTextViewBinding.bind for the view found under
   * R.id.inc_plain_text_view, not that view itself.
   */
  @NonNull
  public final VPlainTextViewBinding incPlainTextView;

  @NonNull
  public final LinearLayout llBubble;

  @NonNull
  public final RecyclerView rvFormInputs;

  private RIncomingFormViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull AppCompatImageView imgChatBot,
      @NonNull VPlainTextViewBinding incPlainTextView, @NonNull LinearLayout llBubble,
      @NonNull RecyclerView rvFormInputs) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.imgChatBot = imgChatBot;
    this.incPlainTextView = incPlainTextView;
    this.llBubble = llBubble;
    this.rvFormInputs = rvFormInputs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RIncomingFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no layout params from
    // one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RIncomingFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself. parent,
    // when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.r_incoming_form_view, parent, false);
    // Attaching is done by hand after inflation, so a true attachToParent requires a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RIncomingFormViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view still in "id".
    int id;
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.imgChatBot;
      AppCompatImageView imgChatBot = rootView.findViewById(id);
      if (imgChatBot == null) {
        break missingId;
      }

      // The include is fetched as a plain View and null-checked before it is wrapped. A missing
      // include is therefore reported under inc_plain_text_view.
      id = R.id.inc_plain_text_view;
      View incPlainTextView = rootView.findViewById(id);
      if (incPlainTextView == null) {
        break missingId;
      }
      VPlainTextViewBinding binding_incPlainTextView = VPlainTextViewBinding.bind(incPlainTextView);

      id = R.id.llBubble;
      LinearLayout llBubble = rootView.findViewById(id);
      if (llBubble == null) {
        break missingId;
      }

      id = R.id.rvFormInputs;
      RecyclerView rvFormInputs = rootView.findViewById(id);
      if (rvFormInputs == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; rootView must itself be a LinearLayout or
      // the cast throws ClassCastException.
      return new RIncomingFormViewBinding((LinearLayout) rootView, btnSubmit, imgChatBot,
          binding_incPlainTextView, llBubble, rvFormInputs);
    }
    // Example: btnSubmit and imgChatBot are found but the include is absent. id then still holds
    // R.id.inc_plain_text_view, and the exception message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
