/*
 * Binds the list screen of a MoreViewModel. Its items ObservableList goes to
 * BindingAdapters.setMoreItems, and its loading and empty ObservableBooleans drive the progress
 * bar and the empty text. Each observable is registered under its own local field id, and
 * onFieldChange routes a change to a handler that sets one dirty bit. executeBindings copies and
 * clears the bits under the instance lock and then rewrites only the views whose mask matches.
 * Setting the view model or invalidating matches every mask.
 */
package com.synerex.callcustomize.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.ObservableList;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.synerex.callcustomize.ui.activities.more.MoreViewModel;
import com.synerex.callcustomize.ui.base.BindingAdapters;
import com.naruto.caller.screen.R;

public class MoreFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView textEmpty;
    private com.synerex.callcustomize.ui.activities.more.MoreViewModel mViewModel;
    /**
     * Bits: 1 means loading changed (slot 0), 2 means empty changed (slot 1), 4 means the items
     * changed (slot 2), 8 means the view model was set and 16 means a full invalidate.
     */
    private long mDirtyFlags = -1;

    public MoreFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots can be registered: 0 for loading, 1 for empty and 2 for items.
        super(bindingComponent, root, 3);
        // Returns 4 slots: 0 is the root, 1 the recycler, 2 the progress bar and 3 the empty text.
        // There are no id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBar = (ProgressBar) bindings[2];
        progressBar.setTag(null);
        recyclerView = (RecyclerView) bindings[1];
        recyclerView.setTag(null);
        textEmpty = (TextView) bindings[3];
        textEmpty.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static MoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MoreFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MoreFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_more, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeViewModelLoadingFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 falls only in mask 25, so only the progress bar is recomputed.
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelItems(ObservableList<com.synerex.callcustomize.data.model.MoreItem> observableList, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 4 falls only in mask 28, so setMoreItems is called again with the same
                    // list object.
                    mDirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeViewModelEmptyFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 2 falls only in mask 26, so only the empty text's visibility is
                    // recomputed.
                    mDirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(MoreViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 5:
                setViewModel((MoreViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The case numbers are the slot ids passed to updateRegistration in executeBindings,
            // so changing one side means changing the other.
            case 0:
                return onChangeViewModelLoadingFlag((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeViewModelEmptyFlag((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeViewModelItems((ObservableList) object, fieldId);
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
        ObservableList<com.synerex.callcustomize.data.model.MoreItem> viewModelItems = null;
        ObservableBoolean viewModelEmptyFlag = null;
        int textEmptyAndroidVisibility = 0;
        MoreViewModel viewModel = mViewModel;
        ObservableBoolean viewModelLoadingFlag = null;
        int progressBarAndroidVisibility = 0;
        if ((dirtyFlags & 31) != 0) {
            // 25 is 1|8|16. For example, after setViewModel the flags are 8: 8 & 25, 8 & 26 and 8
            // & 28 are all nonzero, so all three observables are re-registered from the new model
            // and all three views are rewritten.
            if ((dirtyFlags & 25) != 0) {
                if (viewModel != null) {
                    viewModelLoadingFlag = viewModel.loading;
                }
                // Moves slot 0 to the current loading flag. Passing null drops the earlier
                // observer.
                updateRegistration(0, viewModelLoadingFlag);
                boolean viewModelLoadingFlagBoolean = false;
                if (viewModelLoadingFlag != null) {
                    viewModelLoadingFlagBoolean = viewModelLoadingFlag.get();
                }
                if (viewModelLoadingFlagBoolean) {
                    dirtyFlags |= 256;
                } else {
                    dirtyFlags |= 128;
                }
                // A missing view model or flag counts as false.
                progressBarAndroidVisibility = viewModelLoadingFlagBoolean ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 26) != 0) {
                if (viewModel != null) {
                    viewModelEmptyFlag = viewModel.empty;
                }
                updateRegistration(1, viewModelEmptyFlag);
                boolean viewModelEmptyFlagBoolean = false;
                if (viewModelEmptyFlag != null) {
                    viewModelEmptyFlagBoolean = viewModelEmptyFlag.get();
                }
                // A missing model or flag counts as false, so the empty text is GONE.
                textEmptyAndroidVisibility = viewModelEmptyFlagBoolean ? View.VISIBLE : View.GONE;
                if (viewModelEmptyFlagBoolean) {
                    dirtyFlags |= 64;
                } else {
                    dirtyFlags |= 32;
                }
            }
            // 28 is 4|8|16. With no model, the items stay null and setMoreItems receives null.
            if ((dirtyFlags & 28) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.items;
                }
                updateRegistration(2, viewModelItems);
            }
        }
        // Each write uses the same mask as its computation, so a local's starting value of 0
        // (View.VISIBLE) is never applied.
        if ((dirtyFlags & 26) != 0) {
            textEmpty.setVisibility(textEmptyAndroidVisibility);
        }
        if ((dirtyFlags & 28) != 0) {
            BindingAdapters.setMoreItems(recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 25) != 0) {
            progressBar.setVisibility(progressBarAndroidVisibility);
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
            // Bit 16 falls in all three masks, so the next pass recomputes everything.
            mDirtyFlags = 16;
        }
        requestRebind();
    }
}
