/*
 * Gives typed access to the d_feedback layout: a LinearLayout root with a submit button, a text
 * field and two rating bars. inflate builds the tree and passes it to bind, which looks each child
 * up by id in a fixed order and returns a binding only if all four are found, otherwise throwing a
 * NullPointerException with the first missing id's resource name.
 */
package com.raldatia.davechatbot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.raldatia.davechatbot.R;

public final class DFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final AppCompatEditText edtFeedback;

  @NonNull
  public final RatingBar rateAccurate;

  @NonNull
  public final RatingBar rateHelp;

  private DFeedbackBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnSubmit,
      @NonNull AppCompatEditText edtFeedback, @NonNull RatingBar rateAccurate,
      @NonNull RatingBar rateHelp) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.edtFeedback = edtFeedback;
    this.rateAccurate = rateAccurate;
    this.rateHelp = rateHelp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only lends layout params here; attachment happens after inflation.
    View root = inflater.inflate(R.layout.d_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters for the error: with both rating bars absent, only rateAccurate is reported,
      // since it is checked before rateHelp.
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.edtFeedback;
      AppCompatEditText edtFeedback = rootView.findViewById(id);
      if (edtFeedback == null) {
        break missingId;
      }

      id = R.id.rateAccurate;
      RatingBar rateAccurate = rootView.findViewById(id);
      if (rateAccurate == null) {
        break missingId;
      }

      id = R.id.rateHelp;
      RatingBar rateHelp = rootView.findViewById(id);
      if (rateHelp == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all children are found; another root type
      // throws ClassCastException here.
      return new DFeedbackBinding((LinearLayout) rootView, btnSubmit, edtFeedback, rateAccurate,
          rateHelp);
    }
    // id still holds the failed lookup, turned into a name such as
    // com.raldatia.davechatbot:id/btnSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
