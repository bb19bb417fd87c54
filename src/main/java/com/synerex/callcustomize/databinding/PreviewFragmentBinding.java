/*
 * Binds the call preview screen. The photo view loads a BackgroundItem's preview path together
 * with an OnPreviewLoadedListener presenter, and a PreviewViewModel's buttonVisible
 * ObservableBoolean fades the answer button in or out. Four variables arrive through setItem,
 * setPresenter, setClickHandler and setViewModel, and each raises its own dirty bit and requests a
 * rebind. executeBindings then reruns only the image load or the button toggle whose inputs
 * changed. Taps on the answer button go through one callback object, which reads mClickHandler at
 * click time.
 */
package com.synerex.callcustomize.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.airbnb.lottie.LottieAnimationView;
import com.synerex.callcustomize.ui.activities.preview.ClickHandler;
import com.synerex.callcustomize.ui.activities.preview.PreviewViewModel;
import com.synerex.callcustomize.ui.base.BindingAdapters;
import com.synerex.callcustomize.ui.widgets.CircleRectView;
import com.naruto.caller.screen.R;

public class PreviewFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imageViewAnswer;
    public final ImageView imageViewAnswerBackground;
    public final ImageView imageViewAnswerInside;
    public final ImageView imageViewAvatar;
    public final ImageView imageViewPhoto;
    public final CircleRectView imageViewPreview;
    public final ImageView imageViewReject;
    public final ImageView imageViewText;
    public final ImageView imageViewAnswerButton;
    public final LottieAnimationView lottieView;
    public final ProgressBar progressBarLoading;
    private final ConstraintLayout rootLayout;
    private com.synerex.callcustomize.data.model.BackgroundItem mItem;
    private com.synerex.callcustomize.ui.activities.preview.OnPreviewLoadedListener mPresenter;
    private com.synerex.callcustomize.ui.activities.preview.ClickHandler mClickHandler;
    private com.synerex.callcustomize.ui.activities.preview.PreviewViewModel mViewModel;
    /**
     * Bits: 1 means buttonVisible changed, 2 means the presenter was set, 4 the click handler, 8
     * the item, 16 the view model, and 32 means a full invalidate.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback10;

    // Views that have an id but no bound expression, mapped to their binding index.
    static {
        sViewsWithIds.put(R.id.imageViewPreview, 3);
        sViewsWithIds.put(R.id.imageViewAvatar, 4);
        sViewsWithIds.put(R.id.imageViewText, 5);
        sViewsWithIds.put(R.id.imageViewReject, 6);
        sViewsWithIds.put(R.id.imageViewAnswerBackground, 7);
        sViewsWithIds.put(R.id.imageViewAnswer, 8);
        sViewsWithIds.put(R.id.imageViewAnswerInside, 9);
        sViewsWithIds.put(R.id.progressBarLoading, 10);
        sViewsWithIds.put(R.id.lottieView, 11);
    }

    public PreviewFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot: slot 0 holds viewModel.buttonVisible.
        super(bindingComponent, root, 1);
        // Returns 12 slots. Slots 0 (root), 1 (photo) and 2 (answer button) are bound, and slots 3
        // to 11 come from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        imageViewAnswer = (ImageView) bindings[8];
        imageViewAnswerBackground = (ImageView) bindings[7];
        imageViewAnswerInside = (ImageView) bindings[9];
        imageViewAvatar = (ImageView) bindings[4];
        imageViewPhoto = (ImageView) bindings[1];
        imageViewPhoto.setTag(null);
        imageViewPreview = (CircleRectView) bindings[3];
        imageViewReject = (ImageView) bindings[6];
        imageViewText = (ImageView) bindings[5];
        imageViewAnswerButton = (ImageView) bindings[2];
        imageViewAnswerButton.setTag(null);
        lottieView = (LottieAnimationView) bindings[11];
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        progressBarLoading = (ProgressBar) bindings[10];
        setRootTag(root);
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (PreviewFragmentBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_preview, root, attachToRoot, bindingComponent);
    }

    private boolean onChangeViewModelButtonVisible(ObservableBoolean observable, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 1 falls only in mask 49, so a change reruns toggleFadeVisibility but not
                    // the image load.
                    mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ClickHandler clickHandler = mClickHandler;
        if (clickHandler != null) {
            // The handler receives no view argument. With a null handler, the tap is ignored.
            clickHandler.onClick();
        }
    }

    public void setItem(com.synerex.callcustomize.data.model.BackgroundItem item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 8;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setViewModel(PreviewViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 16;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setPresenter(com.synerex.callcustomize.ui.activities.preview.OnPreviewLoadedListener presenter) {
        mPresenter = presenter;
        synchronized (this) {
            // Bit 2 is part of mask 42, so changing the presenter reloads the preview image with
            // it.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setClickHandler(com.synerex.callcustomize.ui.activities.preview.ClickHandler clickHandler) {
        mClickHandler = clickHandler;
        synchronized (this) {
            // Bit 4 is in neither mask, so nothing is redrawn. The callback picks up the new
            // handler at click time.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids: 2 is the item, 3 the presenter, 4 the click handler and 5 the view model.
        // Any other id returns false.
        switch (variableId) {
            case 2:
                setItem((com.synerex.callcustomize.data.model.BackgroundItem) variable);
                return true;
            case 3:
                setPresenter((com.synerex.callcustomize.ui.activities.preview.OnPreviewLoadedListener) variable);
                return true;
            case 4:
                setClickHandler((ClickHandler) variable);
                return true;
            case 5:
                setViewModel((PreviewViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelButtonVisible((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.synerex.callcustomize.ui.activities.preview.OnPreviewLoadedListener presenter = mPresenter;
        ObservableBoolean viewModelButtonVisible = null;
        java.lang.String itemPreviewPath = null;
        com.synerex.callcustomize.data.model.BackgroundItem item = mItem;
        com.synerex.callcustomize.ui.activities.preview.PreviewViewModel viewModel = mViewModel;
        boolean viewModelButtonVisibleBoolean = false;
        // 49 is 1|16|32: the flag changed, a new model, or an invalidate.
        if ((dirtyFlags & 49) != 0) {
            if (viewModel != null) {
                viewModelButtonVisible = viewModel.buttonVisible;
            }
            // Slot 0 follows the current model's flag. Passing null drops the earlier observer.
            updateRegistration(0, viewModelButtonVisible);
            if (viewModelButtonVisible != null) {
                viewModelButtonVisibleBoolean = viewModelButtonVisible.get();
            }
        }
        // 42 is 2|8|32. For example, setPresenter alone gives flags of 2: 2 & 42 = 2 reloads the
        // image with the current item's path, while 2 & 49 = 0 leaves the button alone.
        if ((dirtyFlags & 42) != 0 && item != null) {
            // A null item sends a null path to loadPreviewImage.
            itemPreviewPath = item.getPreviewPath();
        }
        if ((dirtyFlags & 42) != 0) {
            BindingAdapters.loadPreviewImage(this.imageViewPhoto, itemPreviewPath, presenter);
        }
        if ((dirtyFlags & 32) != 0) {
            // Installed once per full invalidate. The same callback object serves every later tap.
            this.imageViewAnswerButton.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 49) != 0) {
            // A missing model or flag passes false.
            BindingAdapters.toggleFadeVisibility(this.imageViewAnswerButton, viewModelButtonVisibleBoolean);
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
            // Bit 32 falls in all three masks, so the image, the listener and the button are all
            // refreshed.
            mDirtyFlags = 32;
        }
        requestRebind();
    }
}
