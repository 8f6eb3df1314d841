/*
 * Binds the back-press dialog layout, a ConstraintLayout root with five required children: a
 * FrameLayout, a RelativeLayout and three TextViews. The inflate methods inflate the layout and
 * hand the root to bind, which checks the five ids in order and builds the binding only if all are
 * found, so each public field is non-null afterwards. Layout ids are kept as written while fields
 * use camel case, for example tv_Title becomes tvTitle.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code dialog_back_press.xml}.
 * <p>
 * Provides access to the views defined in the layout file, as well as a
 * Root object representing the root View.
 */
public final class DialogBackPressBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final RelativeLayout layoutNative;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView txtNo;

  @NonNull
  public final TextView txtYes;

  /**
   * Private, so the only way to obtain an instance is through bind after all five lookups succeed.
   */
  private DialogBackPressBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frAds,
      @NonNull RelativeLayout layoutNative, @NonNull TextView tvTitle, @NonNull TextView txtNo,
      @NonNull TextView txtYes) {
    this.rootView = rootView;
    this.frAds = frAds;
    this.layoutNative = layoutNative;
    this.tvTitle = tvTitle;
    this.txtNo = txtNo;
    this.txtYes = txtYes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackPressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackPressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the dialog's own root; the parent
    // only supplies LayoutParams.
    View root = inflater.inflate(R.layout.dialog_back_press, parent, false);
    // A true attachToParent with a null parent throws when addView is called.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackPressBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id; falling out
    // of it is the only path to the exception.
    missingId: {
      id = R.id.fr_ads;
      FrameLayout frAds = ViewBindings.findChildViewById(rootView, id);
      if (frAds == null) {
        break missingId;
      }

      id = R.id.layout_native;
      RelativeLayout layoutNative = ViewBindings.findChildViewById(rootView, id);
      if (layoutNative == null) {
        break missingId;
      }

      // The resource name tv_Title differs from the field name tvTitle, so a search for the field
      // name will not find the id in layout files.
      id = R.id.tv_Title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.txtNo;
      TextView txtNo = ViewBindings.findChildViewById(rootView, id);
      if (txtNo == null) {
        break missingId;
      }

      id = R.id.txtYes;
      TextView txtYes = ViewBindings.findChildViewById(rootView, id);
      if (txtYes == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogBackPressBinding((ConstraintLayout) rootView, frAds, layoutNative, tvTitle,
          txtNo, txtYes);
    }
    // Only the first missing id in lookup order ends up in the message, as its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
