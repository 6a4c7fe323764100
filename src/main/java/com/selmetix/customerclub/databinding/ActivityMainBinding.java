/*
 * Binds the three views of the activity_main layout to typed fields. inflate builds the tree
 * without attaching it, adds it to the parent itself when asked, and passes the root to bind,
 * which looks up progress, tv_username and tv_version below the root in that order. bind either
 * returns a binding with all three or throws naming the first id it missed, and the root must be a
 * LinearLayoutCompat.
 */
package com.selmetix.customerclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.selmetix.customerclub.R;

/**
 * Typed handle to the views of R.layout.activity_main; bind refuses to build one unless all three
 * views are found.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so only bind creates instances, which keeps all three fields non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CircularProgressIndicator progress,
      @NonNull TextView tvUsername,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.progress = progress;
    this.tvUsername = tvUsername;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back; attaching is done by hand, and
    // a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still naming the missing view.
    missingId: {
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root of another type fails this cast with
      // ClassCastException.
      return new ActivityMainBinding((LinearLayoutCompat) rootView, progress, tvUsername, tvVersion);
    }
    // Reports the id by its full resource name, such as one ending in id/tv_version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
