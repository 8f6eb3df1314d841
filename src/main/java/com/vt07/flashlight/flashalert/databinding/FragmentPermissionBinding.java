/*
 * Holds the six child views of fragment_permission: an image, a SwitchCompat, three text views and
 * an inner LinearLayout, all under a LinearLayout root. inflate creates the tree unattached,
 * attaches it on request and calls bind. bind resolves each child by id in declaration order and
 * either returns a holder with every field set or throws naming the first id that was not found.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

public final class FragmentPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All six child fields are final and non-null once construction succeeds, because bind never
   * builds a holder with a view missing.
   */
  @NonNull
  public final ImageView imgPermission;

  @NonNull
  public final SwitchCompat permissionSwitch;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtPermission;

  @NonNull
  public final TextView txtTitle;

  /**
   * This is a separate LinearLayout found by its own id under the root, not the root itself.
   */
  @NonNull
  public final LinearLayout viewSwitch;

  private FragmentPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgPermission, @NonNull SwitchCompat permissionSwitch,
      @NonNull TextView txtContent, @NonNull TextView txtPermission, @NonNull TextView txtTitle,
      @NonNull LinearLayout viewSwitch) {
    this.rootView = rootView;
    this.imgPermission = imgPermission;
    this.permissionSwitch = permissionSwitch;
    this.txtContent = txtContent;
    this.txtPermission = txtPermission;
    this.txtTitle = txtTitle;
    this.viewSwitch = viewSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root rather than the parent; the addView below
    // attaches it, and throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order imgPermission, permissionSwitch, txtContent, txtPermission,
    // txtTitle, viewSwitch. id is set before each one, so an early exit leaves it holding the id
    // that failed; if both txtTitle and viewSwitch are absent, only txtTitle is reported.
    missingId: {
      id = R.id.imgPermission;
      ImageView imgPermission = ViewBindings.findChildViewById(rootView, id);
      if (imgPermission == null) {
        break missingId;
      }

      id = R.id.permissionSwitch;
      // The lookup takes its type from the variable, so a view with this id that is not a
      // SwitchCompat fails with ClassCastException and not the missing-view error.
      SwitchCompat permissionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (permissionSwitch == null) {
        break missingId;
      }

      id = R.id.txtContent;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txtPermission;
      TextView txtPermission = ViewBindings.findChildViewById(rootView, id);
      if (txtPermission == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewSwitch;
      LinearLayout viewSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new FragmentPermissionBinding((LinearLayout) rootView, imgPermission,
          permissionSwitch, txtContent, txtPermission, txtTitle, viewSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
