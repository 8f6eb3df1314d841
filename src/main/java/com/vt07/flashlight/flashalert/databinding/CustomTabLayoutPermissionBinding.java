package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code custom_tab_layout_permission.xml}.
 * <p>
 * Provides access to the views defined in the layout file, as well as a
 * Root object representing the root View.
 */
public final class CustomTabLayoutPermissionBinding implements ViewBinding {

  @NonNull
  private final TextView rootView;

  private CustomTabLayoutPermissionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomTabLayoutPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_tab_layout_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabLayoutPermissionBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, and casting null succeeds. This check keeps a null root
    // from being wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the TextView, so there is nothing below it to look up. Any other view
    // type throws ClassCastException.
    return new CustomTabLayoutPermissionBinding((TextView) rootView);
  }
}
