/*
 * Writes the ViewModel factory into MainActivity's package-private field, which onCreate reads for
 * its ViewModel lookup.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.arch.lifecycle.ViewModelProvider;

public final class MainActivityInjector {

    public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
