/*
 * Holds the seven required views of the permission layout under a LinearLayout root. inflate
 * always passes false to the inflater, adds the root to the parent when asked, and then calls
 * bind. bind looks up each id in order and stops at the first one not found, throwing with its
 * resource name. A returned binding therefore has every field set.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code activity_permission.xml}.
 */
public final class ActivityPermissionBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnManageCalls;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as SwitchCompat, so a view with this id of another class makes bind fail with
   * ClassCastException, not with the missing-view message.
   */
  @NonNull
  public final SwitchCompat swManageCalls;

  @NonNull
  public final TextView txtGo;

  @NonNull
  public final TextView txtRequire;

  @NonNull
  public final TextView txtStart;

  /**
   * Private, so the only way in is through bind, after all seven lookups have returned non-null.
   */
  private ActivityPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnManageCalls, @NonNull FrameLayout frAds,
      @NonNull ScrollView scrollView, @NonNull SwitchCompat swManageCalls,
      @NonNull TextView txtGo, @NonNull TextView txtRequire, @NonNull TextView txtStart) {
    this.rootView = rootView;
    this.btnManageCalls = btnManageCalls;
    this.frAds = frAds;
    this.scrollView = scrollView;
    this.swManageCalls = swManageCalls;
    this.txtGo = txtGo;
    this.txtRequire = txtRequire;
    this.txtStart = txtStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_permission, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionBinding bind(@NonNull View rootView) {
    // Tracks the id being tried, so the labelled block below exits to the throw with id still set
    // to the view that failed.
    int id;
    missingId: {
      // Resource ids use underscores, such as btn_manage_calls, while fields use camel case, such
      // as btnManageCalls. The error message shows the underscore form.
      id = R.id.btn_manage_calls;
      LinearLayout btnManageCalls = ViewBindings.findChildViewById(rootView, id);
      if (btnManageCalls == null) {
        break missingId;
      }

      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sw_manage_calls;
      SwitchCompat swManageCalls = ViewBindings.findChildViewById(rootView, id);
      if (swManageCalls == null) {
        break missingId;
      }

      id = R.id.txt_go;
      TextView txtGo = ViewBindings.findChildViewById(rootView, id);
      if (txtGo == null) {
        break missingId;
      }

      id = R.id.txt_require;
      TextView txtRequire = ViewBindings.findChildViewById(rootView, id);
      if (txtRequire == null) {
        break missingId;
      }

      id = R.id.txt_start;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the argument order must match the
      // constructor's parameters.
      return new ActivityPermissionBinding((LinearLayout) rootView, btnManageCalls, frAds,
          scrollView, swManageCalls, txtGo, txtRequire, txtStart);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
