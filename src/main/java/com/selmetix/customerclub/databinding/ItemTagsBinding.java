/*
 * Binds the item_tags layout, a LinearLayout root with one CheckBox and one TextView. bind finds
 * both by id and either returns them non-null or throws, naming the missing one.
 */
package com.selmetix.customerclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selmetix.customerclub.R;

public final class ItemTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbTag;

  @NonNull
  public final TextView tvTag;

  private ItemTagsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbTag,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.cbTag = cbTag;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout parameters from that parent
    // while still returning the item's own root. A null parent with attachToParent true throws
    // from addView.
    View root = inflater.inflate(R.layout.item_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // cb_tag is checked before tv_tag, so if both are missing the message names cb_tag.
    missingId: {
      id = R.id.cb_tag;
      CheckBox cbTag = ViewBindings.findChildViewById(rootView, id);
      if (cbTag == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; any other root type fails this cast.
      return new ItemTagsBinding((LinearLayout) rootView, cbTag, tvTag);
    }
    // Resolves the id assigned last, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
