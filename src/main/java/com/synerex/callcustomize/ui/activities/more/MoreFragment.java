/*
 * Inflates the More list, gives its RecyclerView a new MoreAdapter and binds the view model it
 * shares with the activity.
 */
package com.synerex.callcustomize.ui.activities.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerex.callcustomize.databinding.MoreFragmentBinding;
import com.synerex.callcustomize.ui.base.BaseFragment;

/**
 * The More list; MoreFragmentBinding hands the view model's items to its MoreAdapter.
 */
public class MoreFragment extends BaseFragment<MoreViewModel> {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MoreFragmentBinding binding = MoreFragmentBinding.inflate(inflater, container, false);
        binding.recyclerView.setAdapter(new MoreAdapter());
        // viewModel is already set, because BaseFragment.onCreate runs before onCreateView.
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }
}
