/*
 * Holds the preview screen's state: the grid position of the background shown, whether the answer
 * button is visible, and a one-shot back-pressed event. onBackgroundLoaded must run before
 * onAnswerClicked for the right position to be saved; until then position is 0.
 */
package com.synerex.callcustomize.ui.activities.preview;

import android.app.Application;
import android.databinding.ObservableBoolean;

import com.synerex.callcustomize.data.source.DataSource;
import com.synerex.callcustomize.ui.base.BaseViewModel;
import com.synerex.callcustomize.ui.base.LiveEvent;

public class PreviewViewModel extends BaseViewModel {
    public final ObservableBoolean buttonVisible = new ObservableBoolean(false);
    private final LiveEvent<Void> backPressedEvent = new LiveEvent<>();
    private int position;

    public PreviewViewModel(Application application, DataSource dataSource) {
        super(application, dataSource);
    }

    /** The background at this grid position is shown: the answer button may appear. */
    void onBackgroundLoaded(int position) {
        this.position = position;
        buttonVisible.set(true);
    }

    /** Answering selects the shown background. */
    void onAnswerClicked() {
        dataSource.saveSelected(position);
    }

    LiveEvent<Void> getBackPressedEvent() {
        return backPressedEvent;
    }
}
