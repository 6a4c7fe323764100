/*
 * Wraps the views of the activity_mobile layout in one object, so code can reach each view through
 * a typed final field instead of searching the tree each time. Callers either call inflate, which
 * builds the view tree and passes its root to bind, or call bind directly on a tree they already
 * have. bind looks up every required child by id in a fixed order. It either returns a fully
 * populated instance or throws, so a returned instance never holds a null field.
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selmetix.customerclub.R;

/**
 * The root and all twenty child references are final, set once at construction and never
 * reassigned.
 */
public final class ActivityMobileBinding implements ViewBinding {
  /**
   * Kept private and typed as the layout's root class; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Like every public field below, this is set once by the constructor from a lookup in bind that
   * has already succeeded.
   */
  @NonNull
  public final MaterialButton btnCancelMobile;

  @NonNull
  public final MaterialButton btnCancelTag;

  @NonNull
  public final MaterialButton btnSubmitBack;

  @NonNull
  public final MaterialButton btnSubmitMobile;

  @NonNull
  public final MaterialButton btnSubmitTag;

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
  public final LinearLayout llTags;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TextInputLayout textField;

  @NonNull
  public final TextView tvMerchant;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultMsg;

  @NonNull
  public final TextView tvTimeout;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null there.
   */
  private ActivityMobileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnCancelMobile, @NonNull MaterialButton btnCancelTag,
      @NonNull MaterialButton btnSubmitBack, @NonNull MaterialButton btnSubmitMobile,
      @NonNull MaterialButton btnSubmitTag, @NonNull TextInputEditText etMobile,
      @NonNull FlexboxLayout flTags, @NonNull ImageView ivResult,
      @NonNull LinearLayout llLoading, @NonNull LinearLayout llMobile,
      @NonNull LinearLayout llResult, @NonNull LinearLayout llTags, @NonNull LinearLayout llTimer,
      @NonNull RecyclerView rvTags, @NonNull TextInputLayout textField,
      @NonNull TextView tvMerchant, @NonNull TextView tvMobile, @NonNull TextView tvResult,
      @NonNull TextView tvResultMsg, @NonNull TextView tvTimeout) {
    this.rootView = rootView;
    this.btnCancelMobile = btnCancelMobile;
    this.btnCancelTag = btnCancelTag;
    this.btnSubmitBack = btnSubmitBack;
    this.btnSubmitMobile = btnSubmitMobile;
    this.btnSubmitTag = btnSubmitTag;
    this.etMobile = etMobile;
    this.flTags = flTags;
    this.ivResult = ivResult;
    this.llLoading = llLoading;
    this.llMobile = llMobile;
    this.llResult = llResult;
    this.llTags = llTags;
    this.llTimer = llTimer;
    this.rvTags = rvTags;
    this.textField = textField;
    this.tvMerchant = tvMerchant;
    this.tvMobile = tvMobile;
    this.tvResult = tvResult;
    this.tvResultMsg = tvResultMsg;
    this.tvTimeout = tvTimeout;
  }

  /**
   * Narrows the View return type of the ViewBinding interface to LinearLayoutCompat, so callers
   * get the concrete root type without a cast.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater has no container to build layout parameters from, and
    // the layout_ attributes on the root element are not applied at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can generate matching layout parameters.
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // the parent, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_mobile, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws even though the tree has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Each id is searched below rootView through ViewBindings.findChildViewById. The cast at the end
   * requires rootView itself to be a LinearLayoutCompat and throws ClassCastException for any
   * other root type.
   */
  @NonNull
  public static ActivityMobileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block turns each failed lookup into a jump to the error path after it; only a
    // run in which all twenty lookups succeed reaches the return inside.
    missingId: {
      // id is written before each lookup, so when a lookup fails and control breaks out, id still
      // holds the id of the view that was not found.
      id = R.id.btn_cancel_mobile;
      MaterialButton btnCancelMobile = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first missing view and skips all later lookups, so the exception reports only
      // that one; for example, if both ll_tags and tv_timeout are absent, the message names
      // ll_tags.
      if (btnCancelMobile == null) {
        break missingId;
      }

      id = R.id.btn_cancel_tag;
      MaterialButton btnCancelTag = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTag == null) {
        break missingId;
      }

      id = R.id.btn_submit_back;
      MaterialButton btnSubmitBack = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitBack == null) {
        break missingId;
      }

      id = R.id.btn_submit_mobile;
      MaterialButton btnSubmitMobile = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitMobile == null) {
        break missingId;
      }

      id = R.id.btn_submit_tag;
      MaterialButton btnSubmitTag = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitTag == null) {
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

      id = R.id.ll_tags;
      LinearLayout llTags = ViewBindings.findChildViewById(rootView, id);
      if (llTags == null) {
        break missingId;
      }

      id = R.id.ll_timer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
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

      id = R.id.tv_merchant;
      TextView tvMerchant = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchant == null) {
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

      // Reached only when every lookup succeeded; the cast still fails if the root is not a
      // LinearLayoutCompat.
      return new ActivityMobileBinding((LinearLayoutCompat) rootView, btnCancelMobile,
          btnCancelTag, btnSubmitBack, btnSubmitMobile, btnSubmitTag, etMobile, flTags, ivResult,
          llLoading, llMobile, llResult, llTags, llTimer, rvTags, textField, tvMerchant, tvMobile,
          tvResult, tvResultMsg, tvTimeout);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, e.g.
    // com.selmetix.customerclub:id/tv_timeout when that was the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
