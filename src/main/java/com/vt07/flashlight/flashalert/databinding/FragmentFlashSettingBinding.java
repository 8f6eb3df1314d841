/*
 * Holds the views of fragment_flash_setting: two buttons, two seek bars and two text views under a
 * LinearLayout root. inflate always builds the tree unattached and then calls bind. bind finds the
 * children by id in the order b1, b2, seekBar1, seekBar2, textView3, textView5 and stops at the
 * first one that is absent, so only that one id is reported even if several are missing.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vt07.flashlight.flashalert.R;

public final class FragmentFlashSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button b1;

  @NonNull
  public final Button b2;

  @NonNull
  public final SeekBar seekBar1;

  @NonNull
  public final SeekBar seekBar2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  private FragmentFlashSettingBinding(@NonNull LinearLayout rootView, @NonNull Button b1,
      @NonNull Button b2, @NonNull SeekBar seekBar1, @NonNull SeekBar seekBar2,
      @NonNull TextView textView3, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.b1 = b1;
    this.b2 = b2;
    this.seekBar1 = seekBar1;
    this.seekBar2 = seekBar2;
    this.textView3 = textView3;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the result as the layout root rather than the parent, which bind
    // needs. Attaching happens below, and a null parent combined with attachToParent true throws
    // there.
    View root = inflater.inflate(R.layout.fragment_flash_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashSettingBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when the block is left early, id names the view that
    // was not found; for example, a layout without seekBar2 reports R.id.seekBar2 even though b1
    // and b2 were found.
    missingId: {
      id = R.id.b1;
      Button b1 = ViewBindings.findChildViewById(rootView, id);
      if (b1 == null) {
        break missingId;
      }

      id = R.id.b2;
      Button b2 = ViewBindings.findChildViewById(rootView, id);
      if (b2 == null) {
        break missingId;
      }

      id = R.id.seekBar1;
      SeekBar seekBar1 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar1 == null) {
        break missingId;
      }

      id = R.id.seekBar2;
      SeekBar seekBar2 = ViewBindings.findChildViewById(rootView, id);
      if (seekBar2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a layout whose root is of another type fails here with
      // ClassCastException, not with the missing-view error.
      return new FragmentFlashSettingBinding((LinearLayout) rootView, b1, b2, seekBar1, seekBar2,
          textView3, textView5);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the view; it throws if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
