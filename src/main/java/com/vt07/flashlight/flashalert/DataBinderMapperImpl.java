/*
 * Maps the layouts activity_tutorial and dialog_feedback to their binding classes for androidx
 * data binding. getDataBinder goes from a layout resource id to a local constant and checks the
 * root view's tag before creating the matching BindingImpl. getLayoutId goes back from a tag to a
 * resource id, and convertBrIdToString names the BR variables. Unknown ids return null or 0 rather
 * than throwing.
 */
package com.vt07.flashlight.flashalert;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vt07.flashlight.flashalert.databinding.ActivityTutorialBindingImpl;
import com.vt07.flashlight.flashalert.databinding.DialogFeedbackBindingImpl;

import java.util.HashMap;

/**
 * The app's data-binding mapper, as the data-binding compiler would generate it: it maps the
 * <layout> files' ids (activity_tutorial, dialog_feedback) to their ...BindingImpl classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYTUTORIAL = 1;

  private static final int LAYOUT_DIALOGFEEDBACK = 2;

  /**
   * Resource id to local constant; SparseIntArray returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout outside the table skips the switch and gets null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A handled layout with an untagged root throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYTUTORIAL: {
          // The tag must name the same layout with the "_0" suffix; a tag for the other layout
          // throws IllegalArgumentException.
          if ("layout/activity_tutorial_0".equals(tag)) {
            return new ActivityTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only <merge> layouts bind several roots; neither layout here is one.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the tag check above: "layout/dialog_feedback_0" gives R.layout.dialog_feedback,
    // and any other tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray returns null for ids it lacks, so only BR._all and BR.model have names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.model, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
    }
  }
}
