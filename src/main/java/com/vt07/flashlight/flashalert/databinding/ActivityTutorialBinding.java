/*
 * Declares the typed fields for the tutorial layout and the static ways to obtain them, without
 * finding any view itself. Every inflate and bind overload goes through ViewDataBinding helpers
 * with the layout id activity_tutorial, and a subclass supplies the views to the protected
 * constructor. The overloads without a component argument pass DataBindingUtil.getDefaultComponent
 * to the deprecated overloads that take one.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.vt07.flashlight.flashalert.R;

/**
 * Binding for activity_tutorial. The instance comes from the data-binding mapper
 * (ActivityTutorialBindingImpl), chosen by the layout id.
 */
public abstract class ActivityTutorialBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frAds;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final LinearLayout lytContent;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final ImageView view1;

  @NonNull
  public final ImageView view2;

  @NonNull
  public final ImageView view3;

  @NonNull
  public final ImageView view4;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Protected, so only subclasses fill these fields. _localFieldCount is forwarded to
   * ViewDataBinding as the number of observed fields.
   */
  protected ActivityTutorialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frAds, LinearLayout llAction, LinearLayout lytContent, TextView tvNext,
      ImageView view1, ImageView view2, ImageView view3, ImageView view4, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frAds = frAds;
    this.llAction = llAction;
    this.lytContent = lytContent;
    this.tvNext = tvNext;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.view4 = view4;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Chains to the four-argument form with the default component, so both paths share one
    // inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on the binding that is built for activity_tutorial being of this type.
    return (ActivityTutorialBinding)inflateInternal(inflater, R.layout.activity_tutorial, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Same as the form above but with no parent, so the root is never attached here.
    return (ActivityTutorialBinding)inflateInternal(inflater, R.layout.activity_tutorial, null, false, component);
  }

  public static ActivityTutorialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTutorialBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view tree instead of inflating a new one.
    return (ActivityTutorialBinding)bind(component, view, R.layout.activity_tutorial);
  }
}
