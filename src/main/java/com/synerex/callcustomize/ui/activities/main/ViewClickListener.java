/*
 * Callback that receives the View that was clicked.
 */
package com.synerex.callcustomize.ui.activities.main;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
