/*
 * Declares the data-binding class for the feedback dialog layout, an abstract ViewDataBinding that
 * exposes an edit text and two text views. Its static bind and inflate methods forward to
 * ViewDataBinding helpers with R.layout.dialog_feedback and cast the returned binding to this
 * type. The overloads without a component argument pass DataBindingUtil's default component.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vt07.flashlight.flashalert.R;

public abstract class DialogFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText edtFeedback;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSend;

  protected DialogFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText edtFeedback, TextView tvCancel, TextView tvSend) {
    // The base constructor receives the binding component, the root view and the local field count
    // unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.edtFeedback = edtFeedback;
    this.tvCancel = tvCancel;
    this.tvSend = tvSend;
  }

  public static DialogFeedbackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @SuppressWarnings("unchecked")
  public static DialogFeedbackBinding bind(@NonNull View view, @Nullable Object component) {
    // The inherited static bind helper returns a binding for this layout id; the cast assumes that
    // binding is a DialogFeedbackBinding.
    return (DialogFeedbackBinding)bind(component, view, R.layout.dialog_feedback);
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Unlike the view-binding classes, attachToRoot is forwarded to inflateInternal instead of
    // being handled here with addView.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (DialogFeedbackBinding)inflateInternal(inflater, R.layout.dialog_feedback, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  @SuppressWarnings("unchecked")
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so no parent resolves layout params and nothing is attached.
    return (DialogFeedbackBinding)inflateInternal(inflater, R.layout.dialog_feedback, null, false, component);
  }
}
