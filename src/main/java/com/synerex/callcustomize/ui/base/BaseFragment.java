package com.synerex.callcustomize.ui.base;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.synerex.callcustomize.App;

import java.lang.reflect.ParameterizedType;

/**
 * Fragment that shares its activity's VM instance. It is set in onCreate, before onCreateView,
 * and may be created here first when the fragment is inflated with the activity's layout.
 */
public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {
    protected VM viewModel;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same rule as BaseActivity: only a direct subclass that names VM works.
        Class<VM> viewModelClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Needs an attached fragment and an App application. getActivity() is null before attach.
        App app = (App) getActivity().getApplication();
        // Scoped to the activity, so the fragment and its activity get one instance per class.
        viewModel = ViewModelProviders.of(getActivity(), app.getViewModelFactory()).get(viewModelClass);
    }
}
