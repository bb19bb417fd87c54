/*
 * Base activity that shows the subclass's layout and gets the view model named by its type
 * argument from the injected factory.
 */
package com.synerex.callcustomize.ui.base;

import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;

import java.lang.reflect.ParameterizedType;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Activity that shows getLayoutId() and gets its VM from the injected factory.
 */
public abstract class BaseActivity<VM extends BaseViewModel> extends DaggerAppCompatActivity {
    public ViewModelProvider.Factory viewModelFactory;
    protected VM viewModel;

    public abstract int getLayoutId();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // DaggerAppCompatActivity injects during onCreate, so viewModelFactory is set once this
        // returns.
        super.onCreate(savedInstanceState);
        // Inflating first lets fragments in the layout create the shared view model; the lookup
        // below then returns that same instance.
        setContentView(getLayoutId());
        // Reads VM from the direct superclass's type argument, for example MoreViewModel for
        // MoreActivity. A class that extends a concrete subclass fails this cast.
        Class<VM> viewModelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(viewModelClass);
    }
}
