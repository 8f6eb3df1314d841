/*
 * Binds the feedback dialog layout, which has no variables to bind: the public constructor maps
 * the view tree once into a four-slot array, with slot 0 holding the root and slots 1 to 3 holding
 * the views listed in sViewsWithIds, and the private constructor hands those views to the
 * superclass. The dirty-flag cycle still runs. invalidateAll marks one pending pass,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.vt07.flashlight.flashalert.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;

import com.vt07.flashlight.flashalert.R;

/**
 * What the data-binding compiler would generate for dialog_feedback (no variables, no
 * expressions): the views are found once by id, the root by its "layout/dialog_feedback_0" tag.
 */
public class DialogFeedbackBindingImpl extends DialogFeedbackBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the array slot that mapBindings fills for that id, so 1, 2 and 3 must
        // match the indices the private constructor casts from.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edt_feedback, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_send, 3);
    }
    @NonNull
    private final View mboundView0;

    public DialogFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the slot count: the root at index 0 plus the three ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatEditText) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (View) bindings[0];
        // Once the lookup is done the layout tag is no longer needed; clearing it leaves
        // setRootTag free to attach this binding to the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts as all ones, but the constructor's invalidateAll sets it to 1 at once; any non-zero
     * value means a binding pass is still pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
