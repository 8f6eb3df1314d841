/*
 * Wraps fragment_guide_4: the holder keeps just the root LinearLayout, because no child view is
 * bound by id. The inflate path inflates unattached, optionally adds the root to the parent, and
 * finishes in bind.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code fragment_guide_4.xml}.
 */
public final class FragmentGuide4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentGuide4Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuide4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the result as the layout's root view; the addView
    // that follows does the attaching, and fails on a null parent.
    View root = inflater.inflate(R.layout.fragment_guide_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuide4Binding bind(@NonNull View rootView) {
    // The null check reports rootView by name; past it, a root that is not a LinearLayout makes
    // the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGuide4Binding((LinearLayout) rootView);
  }
}
