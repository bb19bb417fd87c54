/*
 * Builds the app's single DataSource and view-model factory when the process starts, then hands
 * that factory to each activity that asks for injection. The factory creates MainViewModel through
 * MainViewModelFactory and every other view model by reflection, so all view models share one
 * DataSource. Application.onCreate runs before any activity is created, so both fields are set by
 * the time an activity is injected.
 */
package com.synerex.callcustomize;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;

import com.synerex.callcustomize.data.source.DataSource;
import com.synerex.callcustomize.data.source.LocalDataSource;
import com.synerex.callcustomize.ui.activities.main.MainActivity;
import com.synerex.callcustomize.ui.activities.main.MainActivityInjector;
import com.synerex.callcustomize.ui.activities.main.MainViewModel;
import com.synerex.callcustomize.ui.activities.main.MainViewModelFactory;
import com.synerex.callcustomize.ui.base.BaseActivity;

import dagger.android.AndroidInjector;
import dagger.android.HasActivityInjector;

/**
 * Composition root: one DataSource and one view-model factory, handed to every activity by its
 * injector.
 */
public class App extends Application implements HasActivityInjector {

    private DataSource dataSource;
    private ViewModelProvider.Factory viewModelFactory;

    @Override
    public void onCreate() {
        super.onCreate();
        dataSource = new LocalDataSource(this);
        viewModelFactory = new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                if (modelClass == MainViewModel.class) {
                    // Both suppliers read from App itself; the second returns the dataSource field
                    // at the moment it is called.
                    return (T) MainViewModelFactory.create(() -> App.this, () -> dataSource).get();
                }
                try {
                    // Any other view model needs a public constructor taking exactly (Application,
                    // DataSource); without one, creation fails with IllegalArgumentException.
                    return modelClass.getConstructor(Application.class, DataSource.class).newInstance(App.this, dataSource);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Unknown view model " + modelClass, e);
                }
            }
        };
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        // MainActivity gets the factory through its injector and other BaseActivity subclasses by
        // direct assignment; any other activity is left untouched.
        return activity -> {
            if (activity instanceof MainActivity) {
                MainActivityInjector.injectViewModelFactory((MainActivity) activity, viewModelFactory);
            } else if (activity instanceof BaseActivity) {
                ((BaseActivity<?>) activity).viewModelFactory = viewModelFactory;
            }
        };
    }
}
