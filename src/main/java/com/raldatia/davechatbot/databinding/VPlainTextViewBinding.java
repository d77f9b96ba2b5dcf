/*
 * Binds the v_plain_text_view layout, a TableLayout root with name, message and time text views.
 * The incoming video and outgoing plain-text bindings reach it through their own bind calls on an
 * included block. bind looks up the three text views in order and builds the binding only if all
 * exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.raldatia.davechatbot.R;

public final class VPlainTextViewBinding implements ViewBinding {
  @NonNull
  private final TableLayout rootView;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPlainMessage;

  @NonNull
  public final AppCompatTextView txtTime;

  private VPlainTextViewBinding(@NonNull TableLayout rootView, @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPlainMessage, @NonNull AppCompatTextView txtTime) {
    this.rootView = rootView;
    this.txtName = txtName;
    this.txtPlainMessage = txtPlainMessage;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VPlainTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPlainTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root for binding; attaching afterwards requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.v_plain_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPlainTextViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.txtName;
      AppCompatTextView txtName = rootView.findViewById(id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtPlainMessage;
      AppCompatTextView txtPlainMessage = rootView.findViewById(id);
      if (txtPlainMessage == null) {
        break missingId;
      }

      id = R.id.txtTime;
      AppCompatTextView txtTime = rootView.findViewById(id);
      if (txtTime == null) {
        break missingId;
      }

      // When reached through an include, the included block's root is cast here, so it too must be
      // a TableLayout or ClassCastException follows.
      return new VPlainTextViewBinding((TableLayout) rootView, txtName, txtPlainMessage, txtTime);
    }
    // id names the failed lookup; with txtName found but txtPlainMessage missing, the message ends
    // in id/txtPlainMessage and txtTime is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
