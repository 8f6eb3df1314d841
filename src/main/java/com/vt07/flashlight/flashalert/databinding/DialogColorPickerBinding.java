/*
 * Binds the color picker dialog layout, a LinearLayout root with eight required children, among
 * them a ColorPickerSquare from the app's own package and two plain View fields. The inflate
 * methods inflate the layout and pass the root to bind; bind looks up the eight ids in order and
 * constructs the object only if all are present, so every field is non-null afterwards. The first
 * id found missing is reported by its resource name in a NullPointerException.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.ColorPickerSquare;
import com.vt07.flashlight.flashalert.R;

/**
 * Wraps the binding class for the layout file {@code dialog_color_picker.xml}.
 * <p>
 * Provides access to the views defined in the layout file, as well as a
 * Root object representing the root View.
 */
public final class DialogColorPickerBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgHue;

  @NonNull
  public final ImageView imgTarget;

  /**
   * Typed as ColorPickerSquare: the generic lookup casts its result to the declared type, so a
   * view of another class under this id fails with ClassCastException at assignment.
   */
  @NonNull
  public final ColorPickerSquare pickColorSquare;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final RelativeLayout viewContainer;

  /**
   * Plain View fields; callers get only View methods unless they cast.
   */
  @NonNull
  public final View viewNewColor;

  @NonNull
  public final View viewOldColor;

  /**
   * Private, so instances come only from bind once all eight views are found.
   */
  private DialogColorPickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgHue,
      @NonNull ImageView imgTarget, @NonNull ColorPickerSquare pickColorSquare,
      @NonNull TextView tvApply, @NonNull TextView tvCancel, @NonNull RelativeLayout viewContainer,
      @NonNull View viewNewColor, @NonNull View viewOldColor) {
    this.rootView = rootView;
    this.imgHue = imgHue;
    this.imgTarget = imgTarget;
    this.pickColorSquare = pickColorSquare;
    this.tvApply = tvApply;
    this.tvCancel = tvCancel;
    this.viewContainer = viewContainer;
    this.viewNewColor = viewNewColor;
    this.viewOldColor = viewOldColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the LinearLayout root; attaching, when
    // asked, is done below.
    View root = inflater.inflate(R.layout.dialog_color_picker, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogColorPickerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding that lookup's id; the
    // return inside is reached only when all eight succeeded.
    missingId: {
      id = R.id.imgHue;
      ImageView imgHue = ViewBindings.findChildViewById(rootView, id);
      if (imgHue == null) {
        break missingId;
      }

      id = R.id.imgTarget;
      ImageView imgTarget = ViewBindings.findChildViewById(rootView, id);
      if (imgTarget == null) {
        break missingId;
      }

      id = R.id.pickColorSquare;
      ColorPickerSquare pickColorSquare = ViewBindings.findChildViewById(rootView, id);
      if (pickColorSquare == null) {
        break missingId;
      }

      // Layout ids tv_apply and tv_cancel map to fields tvApply and tvCancel; other ids here keep
      // the same spelling as their fields.
      id = R.id.tv_apply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.viewContainer;
      RelativeLayout viewContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewContainer == null) {
        break missingId;
      }

      id = R.id.viewNewColor;
      View viewNewColor = ViewBindings.findChildViewById(rootView, id);
      if (viewNewColor == null) {
        break missingId;
      }

      id = R.id.viewOldColor;
      View viewOldColor = ViewBindings.findChildViewById(rootView, id);
      if (viewOldColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DialogColorPickerBinding((LinearLayout) rootView, imgHue, imgTarget,
          pickColorSquare, tvApply, tvCancel, viewContainer, viewNewColor, viewOldColor);
    }
    // Converts the int id into its full resource name for the message; later missing ids are not
    // checked once one fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
