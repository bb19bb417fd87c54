/*
 * Starts loading the More entries as soon as it is constructed, so the load runs once per view
 * model and not again when the screen is recreated. The file is read on the io scheduler and the
 * results are applied on the main thread. loading and empty track the state of the load for the
 * layout.
 */
package com.synerex.callcustomize.ui.activities.more;

import android.app.Application;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;

import com.synerex.callcustomize.data.model.MoreItem;
import com.synerex.callcustomize.data.source.DataSource;
import com.synerex.callcustomize.ui.base.BaseViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the More entries once, when created.
 */
public class MoreViewModel extends BaseViewModel {
    public final ObservableList<MoreItem> items = new ObservableArrayList<>();
    public final ObservableBoolean loading = new ObservableBoolean(false);
    public final ObservableBoolean empty = new ObservableBoolean(false);

    public MoreViewModel(Application application, DataSource dataSource) {
        super(application, dataSource);
        // doOnSubscribe runs when subscribe is called, so loading turns true before the
        // constructor returns. The subscription is registered with BaseViewModel, so clearing the
        // view model stops a load that is still running.
        addDisposable(dataSource.getMoreItems().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> loading.set(true))
                .subscribe(entries -> {
                    loading.set(false);
                    items.addAll(entries);
                    empty.set(items.isEmpty());
                }, throwable -> {
                    loading.set(false);
                    // On failure the list stays as it was, which is empty on this first load, so
                    // empty turns true.
                    empty.set(items.isEmpty());
                }));
    }
}
