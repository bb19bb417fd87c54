/*
 * Dagger factory that builds MainViewModel from injected providers of the Application and
 * DataSource; create is a static shortcut for the constructor.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.app.Application;

import com.synerex.callcustomize.data.source.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModelFactory implements Factory<MainViewModel> {
    private final Provider<Application> application;
    private final Provider<DataSource> dataSource;

    public MainViewModelFactory(Provider<Application> application, Provider<DataSource> dataSource) {
        this.application = application;
        this.dataSource = dataSource;
    }


    public static Factory<MainViewModel> create(Provider<Application> application, Provider<DataSource> dataSource) {
        return new MainViewModelFactory(application, dataSource);
    }

    @Override
    public MainViewModel get() {
        // Each call asks both providers again and returns a new MainViewModel; nothing is cached
        // here.
        return new MainViewModel(application.get(), dataSource.get());
    }
}
