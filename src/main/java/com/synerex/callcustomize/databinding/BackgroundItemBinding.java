/*
 * Binds one background entry of the item_background layout. A BackgroundItem supplies the photo
 * path and the selected state, and a ViewClickListener receives taps on the photo. setItem and
 * setHandler each store their value, raise a dirty bit and request a rebind. executeBindings later
 * copies those bits under the instance lock and updates only the views they cover. The photo's
 * click listener is a single callback object installed on a full invalidate; it looks up mHandler
 * at click time, so replacing the handler needs no view update. Views that only carry an id are
 * exposed as fields with no bound value.
 */
package com.synerex.callcustomize.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.synerex.callcustomize.ui.activities.main.ViewClickListener;
import com.synerex.callcustomize.ui.base.BindingAdapters;
import com.synerex.callcustomize.ui.widgets.CircleRectView;
import com.naruto.caller.screen.R;

public class BackgroundItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CardView cardViewItem;
    public final ImageView imageViewItemAnswer;
    public final ImageView imageViewItemAvatar;
    public final CircleRectView imageViewItemPhoto;
    public final ImageView imageViewItemReject;
    public final ImageView imageViewItemSelected;
    public final ImageView imageViewItemText;
    private final ConstraintLayout rootLayout;
    private ViewClickListener mHandler;
    private com.synerex.callcustomize.data.model.BackgroundItem mItem;
    /**
     * Bits: 1 means the handler was set, 2 means the item was set and 4 means a full invalidate.
     * The value -1 lasts only until the constructor's invalidateAll sets it to 4.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback6;

    // Views that have an id but no bound expression, mapped to their binding index.
    static {
        sViewsWithIds.put(R.id.cardViewItem, 3);
        sViewsWithIds.put(R.id.imageViewItemAvatar, 4);
        sViewsWithIds.put(R.id.imageViewItemText, 5);
        sViewsWithIds.put(R.id.imageViewItemReject, 6);
        sViewsWithIds.put(R.id.imageViewItemAnswer, 7);
    }

    public BackgroundItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns 8 slots. Slots 0 (root), 1 (photo) and 2 (selected marker) are bound to
        // expressions, and slots 3 to 7 are found by id through sViewsWithIds. Only the bound
        // views and the root have their tags cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        cardViewItem = (CardView) bindings[3];
        imageViewItemAnswer = (ImageView) bindings[7];
        imageViewItemAvatar = (ImageView) bindings[4];
        imageViewItemPhoto = (CircleRectView) bindings[1];
        imageViewItemPhoto.setTag(null);
        imageViewItemReject = (ImageView) bindings[6];
        imageViewItemSelected = (ImageView) bindings[2];
        imageViewItemSelected.setTag(null);
        imageViewItemText = (ImageView) bindings[5];
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // This is the only callback, with source id 1, so _internalCallbackOnClick ignores
        // sourceId.
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static BackgroundItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static BackgroundItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BackgroundItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_background, root, attachToRoot, bindingComponent);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        ViewClickListener handler = mHandler;
        if (handler != null) {
            // Passes the tapped photo view to the handler. With a null handler, the tap is
            // ignored.
            handler.onClick(callbackArg_0);
        }
    }

    public void setItem(com.synerex.callcustomize.data.model.BackgroundItem item) {
        mItem = item;
        synchronized (this) {
            // Bit 2 falls inside mask 6 in executeBindings, so the next pass refreshes the photo
            // and the selected marker.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setHandler(ViewClickListener handler) {
        mHandler = handler;
        synchronized (this) {
            // Bit 1 is outside both masks that executeBindings tests, so no view changes. The
            // click callback reads the new handler directly.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2:
                setItem((com.synerex.callcustomize.data.model.BackgroundItem) variable);
                return true;
            case 3:
                setHandler((ViewClickListener) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock means a setter called during the pass sets a bit
            // for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.synerex.callcustomize.data.model.BackgroundItem item = mItem;
        boolean itemIsSelected = false;
        java.lang.String itemImagePath = null;
        int imageViewItemSelectedAndroidVisibility = 0;
        // Mask 6 is item (2) | invalidate (4). For example, after setItem alone the flags are 2: 2
        // & 6 = 2, so the image and marker update, while 2 & 4 = 0 leaves the listener alone.
        if ((dirtyFlags & 6) != 0) {
            // A null item leaves the path null and selected false, so the marker is hidden and
            // loadImage receives null.
            if (item != null) {
                itemIsSelected = item.isSelected();
                itemImagePath = item.getImagePath();
            }
            if (itemIsSelected) {
                dirtyFlags |= 16;
            } else {
                dirtyFlags |= 8;
            }
            // The selected marker is VISIBLE only for a selected item and GONE otherwise.
            imageViewItemSelectedAndroidVisibility = itemIsSelected ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 4) != 0) {
            // Installed only on a full invalidate. The same listener object stays in place for the
            // rest of the binding's life.
            this.imageViewItemPhoto.setOnClickListener(mCallback6);
        }
        if ((dirtyFlags & 6) != 0) {
            BindingAdapters.loadImage(this.imageViewItemPhoto, itemImagePath);
            this.imageViewItemSelected.setVisibility(imageViewItemSelectedAndroidVisibility);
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
