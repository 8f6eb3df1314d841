/*
 * Holds typed references to the twelve child views of the home app bar layout plus its
 * CoordinatorLayout root, so callers reach them without repeated id lookups. Callers get an
 * instance from one of the two inflate methods, which inflate the layout and hand its root to
 * bind, or by calling bind on a view tree inflated elsewhere. bind looks up every view in a fixed
 * order and constructs the object only after all lookups succeed, so every public field is
 * non-null for the binding's whole life. A missing view ends binding with an exception that names
 * that view's resource id.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code app_bar_home_flash.xml}.
 * <p>
 * Provides access to the views defined in the layout file, as well as a
 * Root object representing the root View.
 */
public final class AppBarHomeFlashBinding implements ViewBinding {

  /**
   * Root of the inflated layout, kept private and exposed only through getRoot, which returns it
   * typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final LinearLayout btnCustomFlash;

  @NonNull
  public final FrameLayout btnGuide;

  @NonNull
  public final FrameLayout btnScreenLight;

  @NonNull
  public final FrameLayout btnTextLight;

  @NonNull
  public final LinearLayout btnTools;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView menu;

  /**
   * Typed as plain View, so callers that need a subclass method must cast it themselves.
   */
  @NonNull
  public final View shimmer;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that only bind can construct a binding, and bind calls it only after all twelve
   * lookups returned a view.
   */
  private AppBarHomeFlashBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout banner, @NonNull LinearLayout btnCustomFlash,
      @NonNull FrameLayout btnGuide, @NonNull FrameLayout btnScreenLight,
      @NonNull FrameLayout btnTextLight, @NonNull LinearLayout btnTools,
      @NonNull FrameLayout frAds, @NonNull ImageView imageView2, @NonNull ImageView menu,
      @NonNull View shimmer, @NonNull TextView textView11, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnCustomFlash = btnCustomFlash;
    this.btnGuide = btnGuide;
    this.btnScreenLight = btnScreenLight;
    this.btnTextLight = btnTextLight;
    this.btnTools = btnTools;
    this.frAds = frAds;
    this.imageView2 = imageView2;
    this.menu = menu;
    this.shimmer = shimmer;
    this.textView11 = textView11;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarHomeFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so layout attributes on the XML root are not resolved against any
    // parent's LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarHomeFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent so the root's layout attributes become matching LayoutParams, but with
    // attachToRoot false so the call returns the layout's own root rather than the parent;
    // attaching is then done by hand below.
    View root = inflater.inflate(R.layout.app_bar_home_flash, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarHomeFlashBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below with id still
    // holding the id that failed; reaching the return inside the block means all twelve views were
    // found.
    missingId: {
      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btnCustomFlash;
      LinearLayout btnCustomFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomFlash == null) {
        break missingId;
      }

      id = R.id.btnGuide;
      FrameLayout btnGuide = ViewBindings.findChildViewById(rootView, id);
      if (btnGuide == null) {
        break missingId;
      }

      id = R.id.btnScreenLight;
      FrameLayout btnScreenLight = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenLight == null) {
        break missingId;
      }

      id = R.id.btnTextLight;
      FrameLayout btnTextLight = ViewBindings.findChildViewById(rootView, id);
      if (btnTextLight == null) {
        break missingId;
      }

      id = R.id.btnTools;
      LinearLayout btnTools = ViewBindings.findChildViewById(rootView, id);
      if (btnTools == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.shimmer;
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; a view tree with another root type fails
      // here with a ClassCastException even when every child id was found.
      return new AppBarHomeFlashBinding((CoordinatorLayout) rootView, banner, btnCustomFlash,
          btnGuide, btnScreenLight, btnTextLight, btnTools, frAds, imageView2, menu, shimmer,
          textView11, toolbar);
    }
    // getResourceName turns the int id into its full resource name of the form package:id/name, so
    // the message names the view; only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
