/*
 * Holds typed references to the five required child views of the activity_register layout, plus
 * its LinearLayoutCompat root. inflate builds the tree, optionally adds it to a parent, and hands
 * the root to bind. bind resolves each id in order and throws on the first one that is missing.
 */
package com.selmetix.customerclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selmetix.customerclub.R;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnRegister;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final TextInputLayout textField;

  /**
   * Private, so every instance comes from bind with all five views already found.
   */
  private ActivityRegisterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnRegister, @NonNull TextInputEditText etPassword,
      @NonNull CircularProgressIndicator progress, @NonNull ImageView qr,
      @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.etPassword = etPassword;
    this.progress = progress;
    this.qr = qr;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false: the parent only supplies layout parameters, and attaching
    // happens below, so the returned view is the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is btn_register, et_password, progress, qr, textField. id keeps the last one
    // tried, so the error names the first missing view in that order.
    missingId: {
      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayoutCompat and throws ClassCastException
      // otherwise.
      return new ActivityRegisterBinding((LinearLayoutCompat) rootView, btnRegister, etPassword,
          progress, qr, textField);
    }
    // The message carries the full resource name, for example com.selmetix.customerclub:id/qr if
    // only qr is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
