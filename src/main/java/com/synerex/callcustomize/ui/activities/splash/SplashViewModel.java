package com.synerex.callcustomize.ui.activities.splash;

import android.app.Application;

import com.synerex.callcustomize.data.source.DataSource;
import com.synerex.callcustomize.ui.base.BaseViewModel;
import com.synerex.callcustomize.ui.base.LiveEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SplashViewModel extends BaseViewModel {
    private final LiveEvent<Void> loadedEvent = new LiveEvent<>();

    public SplashViewModel(Application application, DataSource dataSource) {
        super(application, dataSource);
    }

    /** Loads the backgrounds; loadedEvent fires when that ends, whether it succeeded or not. */
    void loadData() {
        // The items are discarded and only the end of the load matters. The two-argument subscribe
        // treats success and error alike.
        addDisposable(dataSource.getBackgrounds().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((items, error) -> loadedEvent.setValue(null)));
    }

    /** Without a subscription the custom appearance is off: its saved setting is cleared. */
    void onSubscriptionMissing() {
        // An empty payload reads back as unset, the same as never having saved one.
        dataSource.saveSettings("");
    }

    LiveEvent<Void> getLoadedEvent() {
        return loadedEvent;
    }
}
