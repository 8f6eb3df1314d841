/*
 * Binds item_list_guide, whose LinearLayout root holds a single text view bound by id. bind looks
 * up that view and builds the holder only if it is found; otherwise it throws with the id's
 * resource name.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code item_list_guide.xml}.
 */
public final class ItemListGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout viewParent;

  private ItemListGuideBinding(@NonNull LinearLayout rootView, @NonNull TextView content, @NonNull LinearLayout viewParent) {
    this.rootView = rootView;
    this.content = content;
    this.viewParent = viewParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root; addView attaches it when
    // asked and throws if parent is null.
    View root = inflater.inflate(R.layout.item_list_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListGuideBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a failure can only ever report R.id.content.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The same root object is passed twice, so viewParent and getRoot() are one view; changing
      // the padding or visibility of one changes the other.
      return new ItemListGuideBinding((LinearLayout) rootView, content, (LinearLayout) rootView);
    }
    // getResourceName turns the numeric id into its readable name for the message and throws if
    // the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
