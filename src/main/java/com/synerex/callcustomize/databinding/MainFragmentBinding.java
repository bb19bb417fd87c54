/*
 * Binds the main list screen to a MainViewModel. The model's customizations list feeds the
 * RecyclerView through BindingAdapters.setMainItems, and its empty and loading ObservableBooleans
 * toggle the empty text and the progress bar. Each of the three observables is registered under
 * its own local field id, and onFieldChange routes a change to a handler that sets one dirty bit.
 * executeBindings then tests one mask per view, so a change to one observable updates only the
 * view that depends on it. Setting the view model or invalidating refreshes all three views.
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

import com.synerex.callcustomize.ui.activities.main.MainViewModel;
import com.synerex.callcustomize.ui.base.BindingAdapters;
import com.naruto.caller.screen.R;

public class MainFragmentBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final TextView textEmpty;
    private final ConstraintLayout rootLayout;
    private com.synerex.callcustomize.ui.activities.main.MainViewModel mViewModel;
    /**
     * Bits: 1 means empty changed, 2 means loading changed, 4 means the items changed, 8 means the
     * view model was set and 16 means a full invalidate. The value -1 lasts only until the
     * constructor runs invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MainFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 is empty, 1 is loading and 2 is items, matching the cases in
        // onFieldChange.
        super(bindingComponent, root, 3);
        // Returns 4 slots: 0 is the root, 1 the recycler, 2 the progress bar and 3 the empty text.
        // There are no id-only views, so sViewsWithIds is null.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[2];
        this.progressBar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.textEmpty = (TextView) bindings[3];
        this.textEmpty.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return MainFragmentBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MainFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (MainFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_main, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeViewModelEmptyFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelItems(ObservableList<com.synerex.callcustomize.data.model.BackgroundItem> observableList, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    // Bit 4 only reruns setMainItems on the next pass, passing the same list
                    // object again rather than any detail of what changed.
                    this.mDirtyFlags |= 4L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoadingFlag(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
        }
        return false;
    }

    public void setViewModel(MainViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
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
            case 0: {
                return this.onChangeViewModelEmptyFlag((ObservableBoolean) object, fieldId);
            }
            case 1: {
                return this.onChangeViewModelLoadingFlag((ObservableBoolean) object, fieldId);
            }
            case 2: {
                return this.onChangeViewModelItems((ObservableList) object, fieldId);
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ObservableList<com.synerex.callcustomize.data.model.BackgroundItem> viewModelItems = null;
        int textEmptyAndroidVisibility = 0;
        ObservableBoolean viewModelEmptyFlag = null;
        com.synerex.callcustomize.ui.activities.main.MainViewModel viewModel = this.mViewModel;
        int progressBarAndroidVisibility = 0;
        ObservableBoolean viewModelLoadingFlag = null;
        // 31 covers all five bits, so any dirty bit enters this block.
        if ((dirtyFlags & 31L) != 0) {
            // 0x19 is 1|8|16: empty changed, a new model, or an invalidate. For example, after
            // only the empty flag is set the flags are 1: 1 & 0x19 = 1 recomputes the text's
            // visibility, while 1 & 0x1a = 0 and 1 & 0x1c = 0 skip the other two views.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelEmptyFlag = viewModel.empty;
                }
                // Slot 0 now watches the current model's empty flag. Registering null drops any
                // earlier observer.
                this.updateRegistration(0, viewModelEmptyFlag);
                boolean viewModelEmptyFlagBoolean = false;
                if (viewModelEmptyFlag != null) {
                    viewModelEmptyFlagBoolean = viewModelEmptyFlag.get();
                }
                if (viewModelEmptyFlagBoolean) {
                    dirtyFlags |= 256L;
                } else {
                    dirtyFlags |= 128L;
                }
                // With no view model, empty counts as false, so the empty text is hidden.
                textEmptyAndroidVisibility = viewModelEmptyFlagBoolean ? View.VISIBLE : View.GONE;
            }
            // 0x1a is 2|8|16: loading changed, a new model, or an invalidate.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelLoadingFlag = viewModel.loading;
                }
                this.updateRegistration(1, viewModelLoadingFlag);
                boolean viewModelLoadingFlagBoolean = false;
                if (viewModelLoadingFlag != null) {
                    viewModelLoadingFlagBoolean = viewModelLoadingFlag.get();
                }
                // A missing model or flag counts as false, so the progress bar is GONE.
                progressBarAndroidVisibility = viewModelLoadingFlagBoolean ? View.VISIBLE : View.GONE;
                if (viewModelLoadingFlagBoolean) {
                    dirtyFlags |= 64L;
                } else {
                    dirtyFlags |= 32L;
                }
            }
            // 0x1c is 4|8|16. With no model, viewModelItems stays null and setMainItems receives
            // null.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelItems = viewModel.customizations;
                }
                this.updateRegistration(2, viewModelItems);
            }
        }
        // Each view is written under the same mask that computed its value, so no view is ever
        // given a local's starting value of 0, which is View.VISIBLE.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.progressBar.setVisibility(progressBarAndroidVisibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.setMainItems(this.recyclerView, viewModelItems);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.textEmpty.setVisibility(textEmptyAndroidVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // The flags are replaced rather than ORed, because bit 16 alone already falls inside
            // every mask.
            this.mDirtyFlags = 16L;
        }
        this.requestRebind();
    }
}
