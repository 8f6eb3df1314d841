/*
 * Holds typed references to the views of the activity_blink_background layout: a toolbar block
 * with a back image and two titles, brightness and speed SeekBars with their labels, show, hide
 * and preview controls, a colour button and a ScrollView. background is the root ConstraintLayout
 * itself, not a looked-up child. inflate builds the layout and passes its root to bind. bind
 * resolves each id in a fixed order and either returns a complete holder or throws, naming the
 * first id it could not find.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

public final class ActivityBlinkBackgroundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ChangeBackgroundColor;

  /**
   * Same object as rootView: bind passes the root for both and never searches for it, so this
   * field can never cause a missing-view failure.
   */
  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView btnHide;

  /**
   * Declared as TextView, so any TextView subclass with this id, Button included, satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final ImageView btnShow;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvBrightness;

  @NonNull
  public final AppCompatTextView tvSpeed;

  @NonNull
  public final AppCompatTextView tvTitle1;

  @NonNull
  public final AppCompatTextView tvTitle2;

  /**
   * Private, so instances come only from bind, which supplies a non-null view for every parameter.
   */
  private ActivityBlinkBackgroundBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ChangeBackgroundColor, @NonNull ConstraintLayout background,
      @NonNull ImageView btnHide, @NonNull TextView btnPreview, @NonNull ImageView btnShow,
      @NonNull ImageView ivBack, @NonNull ConstraintLayout layoutToolbar,
      @NonNull SeekBar sbBrightness, @NonNull SeekBar sbSpeed, @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvBrightness, @NonNull AppCompatTextView tvSpeed,
      @NonNull AppCompatTextView tvTitle1, @NonNull AppCompatTextView tvTitle2) {
    this.rootView = rootView;
    this.ChangeBackgroundColor = ChangeBackgroundColor;
    this.background = background;
    this.btnHide = btnHide;
    this.btnPreview = btnPreview;
    this.btnShow = btnShow;
    this.ivBack = ivBack;
    this.layoutToolbar = layoutToolbar;
    this.sbBrightness = sbBrightness;
    this.sbSpeed = sbSpeed;
    this.scrollView = scrollView;
    this.tvBrightness = tvBrightness;
    this.tvSpeed = tvSpeed;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlinkBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlinkBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own root view rather than the parent. If
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_blink_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlinkBackgroundBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // Thirteen lookups run in order and stop at the first absent view, so if both btnShow and
    // tvSpeed were missing, only btnShow would be named.
    missingId: {
      id = R.id.ChangeBackgroundColor;
      // The generic lookup is cast on assignment, so a view with this id but of another type
      // throws ClassCastException here instead of breaking out as missing.
      Button ChangeBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (ChangeBackgroundColor == null) {
        break missingId;
      }

      id = R.id.btnHide;
      ImageView btnHide = ViewBindings.findChildViewById(rootView, id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      TextView btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnShow;
      ImageView btnShow = ViewBindings.findChildViewById(rootView, id);
      if (btnShow == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutToolbar;
      ConstraintLayout layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.sbBrightness;
      SeekBar sbBrightness = ViewBindings.findChildViewById(rootView, id);
      if (sbBrightness == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvBrightness;
      AppCompatTextView tvBrightness = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightness == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      AppCompatTextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.tvTitle1;
      AppCompatTextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      AppCompatTextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root and once for background, and throws
      // ClassCastException if the root is not a ConstraintLayout. Arguments must follow the
      // constructor's parameter order, because same-typed swaps would compile.
      return new ActivityBlinkBackgroundBinding((ConstraintLayout) rootView, ChangeBackgroundColor,
          (ConstraintLayout) rootView, btnHide, btnPreview, btnShow, ivBack, layoutToolbar,
          sbBrightness, sbSpeed, scrollView, tvBrightness, tvSpeed, tvTitle1, tvTitle2);
    }
    // getResourceName returns the full package:type/entry name, so a missing sbSpeed yields a
    // message ending in id/sbSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
