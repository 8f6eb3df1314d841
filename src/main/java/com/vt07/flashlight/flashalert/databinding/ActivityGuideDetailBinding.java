/*
 * Gives typed, non-null access to three views of the guide detail layout beneath a LinearLayout
 * root. Both inflate forms build the tree without letting the inflater attach it, then run bind.
 * bind looks up each id in turn and either constructs the holder or throws for the first id it
 * cannot find.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code activity_guide_detail.xml}.
 */
public final class ActivityGuideDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final ImageView ivBack;

  /**
   * Reached only from bind, after every lookup has succeeded.
   */
  private ActivityGuideDetailBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container, @NonNull FrameLayout frAds, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.container = container;
    this.frAds = frAds;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_guide_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns whatever bind yields. If bind throws after addView, the root stays attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityGuideDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The resource id is fr_ads while the field is frAds, and the error message uses the
      // resource spelling.
      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException rather than with the
      // missing-view message.
      return new ActivityGuideDetailBinding((LinearLayout) rootView, container, frAds, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
