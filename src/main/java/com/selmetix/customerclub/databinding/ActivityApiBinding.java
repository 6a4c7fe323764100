/*
 * Binds the views of the activity_api layout to typed fields. inflate builds the tree from the
 * layout without attaching it, adds it to the parent itself when asked, and hands the root to
 * bind. bind looks up each view by id below the root in a fixed order and either builds the
 * binding with all of them or throws, naming the first id it could not find. The root is cast to
 * LinearLayoutCompat, so the layout's top element must be one.
 */
package com.selmetix.customerclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selmetix.customerclub.R;

/**
 * Typed handle to the views of R.layout.activity_api, shared by ApiActivity and its helper files;
 * bind refuses to build one unless every view is found.
 */
public final class ActivityApiBinding implements ViewBinding {
  /**
   * Root of the tree that bind searched; every public field below is a view found under it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Each public field is set once in the constructor and is non-null, because bind returns a
   * binding only after every lookup succeeded.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialButton btnSubmitBack;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final FlexboxLayout flTags;

  @NonNull
  public final ImageView ivResult;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llMobile;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final CircularProgressIndicator progressCancel;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextInputLayout textField;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultMsg;

  @NonNull
  public final TextView tvTimeout;

  @NonNull
  public final TextView tvTimeout2;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to get an instance, and that is what guarantees none of these
   * arguments is null.
   */
  private ActivityApiBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSubmit,
      @NonNull MaterialButton btnSubmitBack,
      @NonNull TextInputEditText etMobile,
      @NonNull FlexboxLayout flTags,
      @NonNull ImageView ivResult,
      @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llMobile,
      @NonNull LinearLayout llResult,
      @NonNull CircularProgressIndicator progress,
      @NonNull CircularProgressIndicator progressCancel,
      @NonNull RecyclerView rvTags,
      @NonNull TextInputLayout textField,
      @NonNull TextView tv,
      @NonNull TextView tvMobile,
      @NonNull TextView tvResult,
      @NonNull TextView tvResultMsg,
      @NonNull TextView tvTimeout,
      @NonNull TextView tvTimeout2,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.btnSubmitBack = btnSubmitBack;
    this.etMobile = etMobile;
    this.flTags = flTags;
    this.ivResult = ivResult;
    this.llLoading = llLoading;
    this.llMobile = llMobile;
    this.llResult = llResult;
    this.progress = progress;
    this.progressCancel = progressCancel;
    this.rvTags = rvTags;
    this.textField = textField;
    this.tv = tv;
    this.tvMobile = tvMobile;
    this.tvResult = tvResult;
    this.tvResultMsg = tvResultMsg;
    this.tvTimeout = tvTimeout;
    this.tvTimeout2 = tvTimeout2;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same root view bind received, ready to be set as an activity's content.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters on the layout's root are not resolved against
   * any container and the result is attached nowhere.
   */
  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, then adds the root by hand;
    // inflating with true would return the parent, and bind needs the layout's own root. The
    // parent is still passed so the root gets its layout parameters.
    View root = inflater.inflate(R.layout.activity_api, parent, false);
    if (attachToParent) {
      // Asking to attach with a null parent throws here, so a caller must pass a parent whenever
      // the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityApiBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a failed lookup the code below the block
    // knows which view was missing.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block; success returns from inside
    // it, so falling out of the block always means a view is missing.
    missingId: {
      // The ids are checked in this order; when several views are missing, only the first one in
      // this order is reported.
      id = R.id.btn_cancel;
      // Searches the descendants of the root, not the root itself, so the root's own id never
      // matches here.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_submit_back;
      MaterialButton btnSubmitBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBack == null) {
        break missingId;
      }

      id = R.id.et_mobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.fl_tags;
      FlexboxLayout flTags = ViewBindings.findChildViewById(rootView, id);
      if (flTags == null) {
        break missingId;
      }

      id = R.id.iv_result;
      ImageView ivResult = ViewBindings.findChildViewById(rootView, id);
      if (ivResult == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_mobile;
      LinearLayout llMobile = ViewBindings.findChildViewById(rootView, id);
      if (llMobile == null) {
        break missingId;
      }

      id = R.id.ll_result;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_cancel;
      CircularProgressIndicator progressCancel = ViewBindings.findChildViewById(rootView, id);
      if (progressCancel == null) {
        break missingId;
      }

      id = R.id.rv_tags;
      RecyclerView rvTags = ViewBindings.findChildViewById(rootView, id);
      if (rvTags == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_msg;
      TextView tvResultMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvResultMsg == null) {
        break missingId;
      }

      id = R.id.tv_timeout;
      TextView tvTimeout = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout == null) {
        break missingId;
      }

      id = R.id.tv_timeout2;
      TextView tvTimeout2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeout2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. If the layout's root is not a
      // LinearLayoutCompat, the cast throws ClassCastException rather than the missing-view error.
      return new ActivityApiBinding((LinearLayoutCompat) rootView, btnCancel, btnSubmit, btnSubmitBack, etMobile, flTags, ivResult, llLoading, llMobile, llResult, progress, progressCancel, rvTags, textField, tv, tvMobile, tvResult, tvResultMsg, tvTimeout, tvTimeout2, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message, in the form
    // package:id/entry, for example ending in id/btn_cancel when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than building a binding with null fields, so callers never hold a half-built
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
