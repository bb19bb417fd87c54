/*
 * Binds the item_add layout, a card inside a constraint root, so that a tap on the card runs an
 * Action handler. The constructor finds the two views and creates one click callback object. It
 * then schedules a first pass, in which executeBindings installs that callback on the card.
 * setHandler only stores the handler: the callback reads mHandler when the click happens, so a
 * handler replaced later takes effect without any view update. The dirty bits live in mDirtyFlags
 * and are read and written under the instance lock.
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

import com.naruto.caller.screen.R;

public class AddItemBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CardView cardView;
    private final ConstraintLayout rootLayout;
    private com.synerex.callcustomize.ui.activities.main.Action mHandler;
    /**
     * Bits: 1 means the handler was set and 2 means a full invalidate. The starting value of -1
     * sets every bit, but it lasts only until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final View.OnClickListener mCallback2;

    public AddItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Returns an array of 2 slots: index 0 is the root and index 1 is the card. Each view's
        // tag is cleared once the view has been picked up.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        cardView = (CardView) bindings[1];
        cardView.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // This is the only callback, with source id 1, so _internalCallbackOnClick has no need to
        // check sourceId.
        mCallback2 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static AddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static AddItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (AddItemBinding)DataBindingUtil.inflate(inflater, R.layout.item_add, root, attachToRoot, bindingComponent);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Reads the field once into a local so the null check and the call see the same handler.
        // With no handler set, a click does nothing.
        com.synerex.callcustomize.ui.activities.main.Action handler = mHandler;
        if (handler != null) {
            handler.run();
        }
    }

    public void setHandler(com.synerex.callcustomize.ui.activities.main.Action handler) {
        mHandler = handler;
        synchronized (this) {
            // Bit 1 is not tested in executeBindings. It only makes hasPendingBindings report true
            // until the next pass clears it.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 3:
                setHandler((com.synerex.callcustomize.ui.activities.main.Action) variable);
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
            mDirtyFlags = 0;
        }
        // Only a full invalidate (bit 2) installs the listener, so it is set once per
        // invalidateAll and not on each handler change.
        if ((dirtyFlags & 2) != 0) {
            this.cardView.setOnClickListener(mCallback2);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }
}
