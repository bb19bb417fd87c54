package com.synerex.callcustomize.ui.base;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

/**
 * LiveData for one-shot events: each value set is handed to an observer once, and not again when
 * an observer comes back or a new one subscribes.
 */
public class LiveEvent<T> extends MutableLiveData<T> {
    /**
     * One flag shared by all observers: the first active observer takes the value and the rest get
     * nothing.
     */
    private boolean pending;

    @Override
    public void observe(LifecycleOwner owner, Observer<T> observer) {
        super.observe(owner, value -> {
            if (pending) {
                pending = false;
                observer.onChanged(value);
            }
        });
    }

    @Override
    public void setValue(T value) {
        // Set before super.setValue, which delivers at once. postValue also ends up here on the
        // main thread.
        pending = true;
        super.setValue(value);
    }
}
