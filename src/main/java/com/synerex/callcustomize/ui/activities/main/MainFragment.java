/*
 * Shows the background grid and coordinates opening a preview. A tap on a card animates the other
 * visible cards out, then launches PreviewActivity after the adapter's computed delay. A reset
 * event from the activity restores touch and lets the adapter animate the cards back. The handler
 * created in onCreate times both steps, and each resume reloads the items.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synerex.callcustomize.databinding.MainFragmentBinding;
import com.synerex.callcustomize.ui.activities.preview.PreviewActivity;
import com.synerex.callcustomize.ui.base.BaseFragment;

import java.util.ArrayList;

public class MainFragment extends BaseFragment<MainViewModel> {

    private MainFragmentBinding binding;
    /**
     * True when a new preview may start. It is cleared on launch and set again by the reset event,
     * so a second tap during the transition is ignored.
     */
    private boolean animating = true;
    private MainAdapter adapter;
    private Handler handler;

    private void observeViewModel() {

        viewModel.getPreviewEvent().observe(this, integerBackgroundItemBindingPair -> {
            if (integerBackgroundItemBindingPair == null) return;
            GridLayoutManager layoutManager = ((GridLayoutManager) binding.recyclerView.getLayoutManager());
            if (animating && adapter != null) {
                animating = false;
                // Block touches while the grid animates out and the preview opens
                binding.recyclerView.setOnTouchListener((view, motionEvent) -> true);
                Runnable runnable = () ->{
                    PreviewActivity.launch(getActivity(), viewModel.customizations.get(integerBackgroundItemBindingPair.first), integerBackgroundItemBindingPair.second, integerBackgroundItemBindingPair.first);
                    // After the launch, the grid scrolls back to the tapped position 200 ms later.
                    handler.postDelayed(() -> {
                        binding.recyclerView.scrollToPosition(integerBackgroundItemBindingPair.first);
                    }, 200);
                };
                // The visible range comes from the grid's layout manager, and the tapped position
                // is skipped so only the others animate.
                int delay = adapter.animateRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition(), integerBackgroundItemBindingPair.first);
                handler.postDelayed(runnable, delay);
            }
        });

        viewModel.getResetEvent().observe(this, aVoid -> {
            if (adapter != null) {
                animating = true;
                // Clearing the always-consuming listener set on launch lets the grid take touches
                // again.
                binding.recyclerView.setOnTouchListener(null);
                adapter.finishAnimation();
            }
        });
    }

    private void setupRecyclerView() {
        RecyclerView recyclerView = binding.recyclerView;
        adapter = new MainAdapter(new ArrayList<>(0), viewModel);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads backgrounds every time the fragment resumes, including after returning from the
        // preview.
        viewModel.refresh();
    }
}
