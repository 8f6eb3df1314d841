/*
 * Wraps fragment_guide_1, whose root is a LinearLayout with no child views bound by id, so the
 * holder keeps only the root. inflate builds the tree unattached, adds it to the parent when
 * asked, and passes it to bind.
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
 * Wraps the binding class for the layout file {@code fragment_guide_1.xml}.
 */
public final class FragmentGuide1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentGuide1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the returned view the layout root; a true attachToParent
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_guide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuide1Binding bind(@NonNull View rootView) {
    // The explicit check fails fast with a message naming rootView; after it, the cast throws
    // ClassCastException if the root is not a LinearLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentGuide1Binding((LinearLayout) rootView);
  }
}
