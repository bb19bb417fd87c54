/*
 * Gives every view model the shared DataSource and disposes the Rx subscriptions registered
 * through addDisposable when the view model is cleared.
 */
package com.synerex.callcustomize.ui.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;

import com.synerex.callcustomize.data.source.DataSource;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model with the app's DataSource. Subscriptions added here are disposed when it is cleared.
 */
public class BaseViewModel extends AndroidViewModel {
    protected final DataSource dataSource;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(Application application, DataSource dataSource) {
        super(application);
        this.dataSource = dataSource;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        // clear() disposes every added subscription and leaves the container usable.
        disposables.clear();
        super.onCleared();
    }
}
