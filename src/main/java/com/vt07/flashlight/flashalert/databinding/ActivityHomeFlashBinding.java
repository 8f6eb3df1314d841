/*
 * Binds the home screen's DrawerLayout root, a NavigationView, and a nested binding object for the
 * app bar. bind finds the app bar's root view by id and hands it to AppBarHomeFlashBinding.bind,
 * so the app bar's views are reached through that nested object. It then looks up nav_view and
 * throws for the first id it cannot find.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.navigation.NavigationView;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code activity_home_flash.xml}.
 */
public final class ActivityHomeFlashBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarHomeFlashBinding appBarHomeFlash;

  /**
   * Refers to the same DrawerLayout object that getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private ActivityHomeFlashBinding(@NonNull DrawerLayout rootView, @NonNull AppBarHomeFlashBinding appBarHomeFlash, @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarHomeFlash = appBarHomeFlash;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeFlashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeFlashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar_home_flash;
      // Found as a plain View; only its nested binding is stored, not the view itself.
      View appBarHomeFlashRoot = ViewBindings.findChildViewById(rootView, id);
      if (appBarHomeFlashRoot == null) {
        break missingId;
      }
      // Runs before nav_view is checked, so the app bar's own lookups happen even when nav_view
      // turns out to be missing.
      AppBarHomeFlashBinding appBarHomeFlash = AppBarHomeFlashBinding.bind(appBarHomeFlashRoot);

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      // The root is cast twice, once for rootView and once for drawerLayout, giving one object in
      // both fields.
      return new ActivityHomeFlashBinding((DrawerLayout) rootView, appBarHomeFlash, (DrawerLayout) rootView, navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
