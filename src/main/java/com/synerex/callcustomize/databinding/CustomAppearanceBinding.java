/*
 * Binds the custom appearance screen to a MainViewModel, whose enabled ObservableBoolean drives
 * both the switch's checked state and the label text. setViewModel stores the model and requests a
 * rebind. executeBindings then reads viewModel.enabled, registers this binding as an observer of
 * it under local field id 0, and writes the switch and the text. A later change to that boolean
 * reaches onFieldChange, which marks bit 1 dirty so the next pass refreshes both views. The
 * toolbar and the action image are only looked up by id.
 */
package com.synerex.callcustomize.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synerex.callcustomize.ui.activities.main.MainViewModel;
import com.naruto.caller.screen.R;

public class CustomAppearanceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageViewAction;
    public final SwitchCompat switchAppearance;
    public final TextView textViewAppearance;
    public final Toolbar toolbar;
    private final CoordinatorLayout coordinatorLayout;
    private com.synerex.callcustomize.ui.activities.main.MainViewModel mViewModel;
    /**
     * Bits: 1 means the enabled flag changed, 2 means the view model was set and 4 means a full
     * invalidate.
     */
    private long mDirtyFlags = -1L;

    // Views that have an id but no bound expression, mapped to their binding index.
    static {
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imageViewAction, 4);
    }

    public CustomAppearanceBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observables this binding can watch. Its single slot, 0, holds
        // viewModel.enabled.
        super(bindingComponent, root, 1);
        // Returns 5 slots. Slots 0 (coordinator root), 1 (label) and 2 (switch) are bound, and
        // slots 3 (toolbar) and 4 (action image) come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        imageViewAction = (ImageView) bindings[4];
        coordinatorLayout = (CoordinatorLayout) bindings[0];
        coordinatorLayout.setTag(null);
        switchAppearance = (SwitchCompat) bindings[2];
        switchAppearance.setTag(null);
        textViewAppearance = (TextView) bindings[1];
        textViewAppearance.setTag(null);
        toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeViewModelEnabled(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the binding dirty. Any other id returns false and leaves the
            // flags unchanged, so no rebind is queued.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(MainViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setViewModel((MainViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isChecked = false;
        ObservableBoolean viewModelEnabled = null;
        MainViewModel viewModel = mViewModel;
        String textViewAppearanceText = null;
        // Mask 7 covers all three bits, so every pass that reaches this point recomputes both
        // outputs.
        if ((dirtyFlags & 7) != 0) {
            if (viewModel != null) {
                viewModelEnabled = viewModel.enabled;
            }
            // Points slot 0 at the current boolean, which moves the observer when the model
            // changes. Passing null drops the previous registration.
            updateRegistration(0, viewModelEnabled);
            // With no model or no enabled field, isChecked stays false, so the switch shows
            // unchecked and the label uses the off string.
            if (viewModelEnabled != null) {
                isChecked = viewModelEnabled.get();
            }
            if (isChecked) {
                dirtyFlags |= 16;
            } else {
                dirtyFlags |= 8;
            }
            if (isChecked) {
                textViewAppearanceText = textViewAppearance.getResources().getString(R.string.custom_appearance_on);
            } else {
                textViewAppearanceText = textViewAppearance.getResources().getString(R.string.custom_appearance_off);
            }
        }
        if ((dirtyFlags & 7) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAppearance, isChecked);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAppearance, textViewAppearanceText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }
}
