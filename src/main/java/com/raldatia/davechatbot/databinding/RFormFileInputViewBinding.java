/*
 * Holds typed references to the r_form_file_input_view layout: a LinearLayout root with a
 * MaterialButton and three text views. bind looks up btnChooseFile, txTitle, txtError and
 * txtFileName in that order and builds the binding only when all exist; otherwise it throws a
 * NullPointerException whose message carries the resource name of the first missing id.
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

import com.google.android.material.button.MaterialButton;
import com.raldatia.davechatbot.R;

public final class RFormFileInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnChooseFile;

  @NonNull
  public final AppCompatTextView txTitle;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtFileName;

  private RFormFileInputViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnChooseFile, @NonNull AppCompatTextView txTitle,
      @NonNull AppCompatTextView txtError, @NonNull AppCompatTextView txtFileName) {
    this.rootView = rootView;
    this.btnChooseFile = btnChooseFile;
    this.txTitle = txTitle;
    this.txtError = txtError;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RFormFileInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from the XML are ignored and the view
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RFormFileInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; added to parent only when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.r_form_file_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RFormFileInputViewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the failure path knows which id was missing.
    int id;
    missingId: {
      id = R.id.btnChooseFile;
      MaterialButton btnChooseFile = rootView.findViewById(id);
      if (btnChooseFile == null) {
        break missingId;
      }

      // The lookup uses R.id.txTitle exactly as spelled; the layout id must match it.
      id = R.id.txTitle;
      AppCompatTextView txTitle = rootView.findViewById(id);
      if (txTitle == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = rootView.findViewById(id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      AppCompatTextView txtFileName = rootView.findViewById(id);
      if (txtFileName == null) {
        break missingId;
      }

      return new RFormFileInputViewBinding((LinearLayout) rootView, btnChooseFile, txTitle,
          txtError, txtFileName);
    }
    // If txtError and txtFileName are both missing, only txtError is named, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
