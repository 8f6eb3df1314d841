/*
 * Holds typed references to the 23 child views of the activity_advanced_flash layout, whose root
 * is a LinearLayout. These include SwitchCompat toggles such as battery and dnd, on-time and
 * off-time rows with their text views, a SeekBar and a percent label, a banner frame, a shimmer
 * view, images and text views. Callers get an instance from inflate, which builds the layout and
 * hands the root to bind, or call bind on a view they already hold. bind resolves each id in turn
 * and either returns a complete holder or throws, naming the first id it could not find.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

public final class ActivityAdvancedFlashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat a;

  @NonNull
  public final SwitchCompat aa;

  @NonNull
  public final SwitchCompat aaa;

  @NonNull
  public final FrameLayout banner;

  @NonNull
  public final LinearLayout bat;

  @NonNull
  public final SwitchCompat battery;

  @NonNull
  public final SwitchCompat dnd;

  @NonNull
  public final LinearLayout hideSetTime;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llFlash1;

  @NonNull
  public final LinearLayout lv;

  @NonNull
  public final ImageView menu;

  @NonNull
  public final LinearLayout offtime;

  @NonNull
  public final AppCompatTextView offtime1;

  @NonNull
  public final LinearLayout ontime;

  @NonNull
  public final AppCompatTextView ontime1;

  @NonNull
  public final SeekBar seekBar1;

  /**
   * Declared as a plain View, so callers get no widget-specific methods, and a view of any type
   * with this id satisfies the lookup.
   */
  @NonNull
  public final View shimmer;

  @NonNull
  public final AppCompatTextView textPercent;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView10;

  @NonNull
  public final AppCompatTextView textView9;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private ActivityAdvancedFlashBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat a,
      @NonNull SwitchCompat aa, @NonNull SwitchCompat aaa, @NonNull FrameLayout banner,
      @NonNull LinearLayout bat, @NonNull SwitchCompat battery, @NonNull SwitchCompat dnd,
      @NonNull LinearLayout hideSetTime, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llFlash1, @NonNull LinearLayout lv,
      @NonNull ImageView menu, @NonNull LinearLayout offtime,
      @NonNull AppCompatTextView offtime1, @NonNull LinearLayout ontime,
      @NonNull AppCompatTextView ontime1, @NonNull SeekBar seekBar1, @NonNull View shimmer,
      @NonNull AppCompatTextView textPercent, @NonNull AppCompatTextView textView1,
      @NonNull AppCompatTextView textView10, @NonNull AppCompatTextView textView9) {
    this.rootView = rootView;
    this.a = a;
    this.aa = aa;
    this.aaa = aaa;
    this.banner = banner;
    this.bat = bat;
    this.battery = battery;
    this.dnd = dnd;
    this.hideSetTime = hideSetTime;
    this.imageView2 = imageView2;
    this.linearLayout = linearLayout;
    this.llFlash1 = llFlash1;
    this.lv = lv;
    this.menu = menu;
    this.offtime = offtime;
    this.offtime1 = offtime1;
    this.ontime = ontime;
    this.ontime1 = ontime1;
    this.seekBar1 = seekBar1;
    this.shimmer = shimmer;
    this.textPercent = textPercent;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdvancedFlashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the root element are not turned into layout
    // params, and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdvancedFlashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so root is the layout's own root view rather than the parent; a
    // given parent still supplies layout params. If attachToParent is true, parent must be
    // non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_advanced_flash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdvancedFlashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the thrown exception.
    int id;
    // Lookups run in the listed order and stop at the first absent view, so if both banner and dnd
    // were missing, only banner would be named.
    missingId: {
      id = R.id.a;
      // The lookup returns a generic type that is cast on assignment, so a view with this id but
      // of another type throws ClassCastException here rather than breaking out as missing.
      SwitchCompat a = ViewBindings.findChildViewById(rootView, id);
      if (a == null) {
        break missingId;
      }

      id = R.id.aa;
      SwitchCompat aa = ViewBindings.findChildViewById(rootView, id);
      if (aa == null) {
        break missingId;
      }

      id = R.id.aaa;
      SwitchCompat aaa = ViewBindings.findChildViewById(rootView, id);
      if (aaa == null) {
        break missingId;
      }

      id = R.id.banner;
      FrameLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bat;
      LinearLayout bat = ViewBindings.findChildViewById(rootView, id);
      if (bat == null) {
        break missingId;
      }

      id = R.id.battery;
      SwitchCompat battery = ViewBindings.findChildViewById(rootView, id);
      if (battery == null) {
        break missingId;
      }

      id = R.id.dnd;
      SwitchCompat dnd = ViewBindings.findChildViewById(rootView, id);
      if (dnd == null) {
        break missingId;
      }

      id = R.id.hideSetTime;
      LinearLayout hideSetTime = ViewBindings.findChildViewById(rootView, id);
      if (hideSetTime == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.llFlash1;
      LinearLayout llFlash1 = ViewBindings.findChildViewById(rootView, id);
      if (llFlash1 == null) {
        break missingId;
      }

      id = R.id.lv;
      LinearLayout lv = ViewBindings.findChildViewById(rootView, id);
      if (lv == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.offtime;
      LinearLayout offtime = ViewBindings.findChildViewById(rootView, id);
      if (offtime == null) {
        break missingId;
      }

      id = R.id.offtime1;
      AppCompatTextView offtime1 = ViewBindings.findChildViewById(rootView, id);
      if (offtime1 == null) {
        break missingId;
      }

      id = R.id.ontime;
      LinearLayout ontime = ViewBindings.findChildViewById(rootView, id);
      if (ontime == null) {
        break missingId;
      }

      id = R.id.ontime1;
      AppCompatTextView ontime1 = ViewBindings.findChildViewById(rootView, id);
      if (ontime1 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.shimmer;
      // Unlike the typed lookups above, this one cannot fail on type; only an absent id breaks
      // out.
      View shimmer = ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = R.id.textPercent;
      AppCompatTextView textPercent = ViewBindings.findChildViewById(rootView, id);
      if (textPercent == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView10;
      AppCompatTextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView9;
      AppCompatTextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded. The arguments must follow the constructor's
      // parameter order: several parameters share a type, so a swap would still compile but bind
      // the wrong views. The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityAdvancedFlashBinding((LinearLayout) rootView, a, aa, aaa, banner, bat,
          battery, dnd, hideSetTime, imageView2, linearLayout, llFlash1, lv, menu, offtime,
          offtime1, ontime, ontime1, seekBar1, shimmer, textPercent, textView1, textView10,
          textView9);
    }
    // getResourceName gives the full package:type/entry name, so a missing seekBar1 produces a
    // message ending in id/seekBar1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
