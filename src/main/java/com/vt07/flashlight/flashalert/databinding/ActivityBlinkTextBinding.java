/*
 * Looks up the views of the blink-text screen by id once, checks that each exists, and hands them
 * out as final fields. inflate builds the view tree from the layout and passes its root to bind.
 * bind searches beneath that root for each required id in turn, then either returns a filled
 * instance or throws, naming the first id it could not find. Callers reach the tree through
 * getRoot after inflate or bind.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * Holds the views of activity_blink_text; background is the root view itself.
 */
public final class ActivityBlinkTextBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. bind casts it, so a root of any other type fails with
   * ClassCastException before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button ChangeBackgroundColor;

  @NonNull
  public final Button ChangeContentText;

  @NonNull
  public final Button ChangeTextColor;

  @NonNull
  public final ConstraintLayout background;

  @NonNull
  public final ImageView btnHide;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final ImageView btnShow;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout layoutParentText;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  @NonNull
  public final SeekBar sbBrightness;

  @NonNull
  public final SeekBar sbSpeed;

  @NonNull
  public final SeekBar sbTextSize;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView tvBrightness;

  @NonNull
  public final AppCompatTextView tvSpeed;

  /**
   * Private, so instances come only from bind, which passes the constructor non-null arguments
   * only.
   */
  private ActivityBlinkTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button ChangeBackgroundColor,
      @NonNull Button ChangeContentText,
      @NonNull Button ChangeTextColor,
      @NonNull ConstraintLayout background,
      @NonNull ImageView btnHide,
      @NonNull TextView btnPreview,
      @NonNull ImageView btnShow,
      @NonNull TextView content,
      @NonNull ImageView ivBack,
      @NonNull FrameLayout layoutParentText,
      @NonNull ConstraintLayout layoutToolbar,
      @NonNull SeekBar sbBrightness,
      @NonNull SeekBar sbSpeed,
      @NonNull SeekBar sbTextSize,
      @NonNull ScrollView scrollView,
      @NonNull AppCompatTextView tvBrightness,
      @NonNull AppCompatTextView tvSpeed) {
    this.rootView = rootView;
    this.ChangeBackgroundColor = ChangeBackgroundColor;
    this.ChangeContentText = ChangeContentText;
    this.ChangeTextColor = ChangeTextColor;
    this.background = background;
    this.btnHide = btnHide;
    this.btnPreview = btnPreview;
    this.btnShow = btnShow;
    this.content = content;
    this.ivBack = ivBack;
    this.layoutParentText = layoutParentText;
    this.layoutToolbar = layoutToolbar;
    this.sbBrightness = sbBrightness;
    this.sbSpeed = sbSpeed;
    this.sbTextSize = sbTextSize;
    this.scrollView = scrollView;
    this.tvBrightness = tvBrightness;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlinkTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlinkTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand, so the parent only supplies layout params
    // here. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_blink_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlinkTextBinding bind(@NonNull View rootView) {
    // id always holds the last id tried, so when a lookup fails, the exception below names exactly
    // that view.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw. Only a complete set of
    // views reaches the return.
    missingId: {
      id = R.id.ChangeBackgroundColor;
      // findChildViewById searches the descendants of rootView, never rootView itself, and returns
      // null for a root with no children. If a view with this id has another class, the assignment
      // throws ClassCastException instead of taking the break.
      Button ChangeBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (ChangeBackgroundColor == null) {
        break missingId;
      }

      id = R.id.ChangeContentText;
      Button ChangeContentText = ViewBindings.findChildViewById(rootView, id);
      if (ChangeContentText == null) {
        break missingId;
      }

      id = R.id.ChangeTextColor;
      Button ChangeTextColor = ViewBindings.findChildViewById(rootView, id);
      if (ChangeTextColor == null) {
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

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutParentText;
      FrameLayout layoutParentText = ViewBindings.findChildViewById(rootView, id);
      if (layoutParentText == null) {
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

      id = R.id.sbTextSize;
      SeekBar sbTextSize = ViewBindings.findChildViewById(rootView, id);
      if (sbTextSize == null) {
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

      // The root fills two slots, rootView and background, so both fields refer to one object.
      // Every other argument comes from the lookups above and must follow the constructor's
      // parameter order.
      return new ActivityBlinkTextBinding((ConstraintLayout) rootView, ChangeBackgroundColor,
          ChangeContentText, ChangeTextColor, (ConstraintLayout) rootView, btnHide, btnPreview,
          btnShow, content, ivBack, layoutParentText, layoutToolbar, sbBrightness, sbSpeed,
          sbTextSize, scrollView, tvBrightness, tvSpeed);
    }
    // getResourceName gives the full package:type/entry form of the id. For example, a missing
    // tvSpeed yields a message ending in id/tvSpeed.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of a null return, so callers never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
