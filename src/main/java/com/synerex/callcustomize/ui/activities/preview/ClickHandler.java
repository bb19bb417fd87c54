/*
 * A no-argument click callback.
 */
package com.synerex.callcustomize.ui.activities.preview;

public interface ClickHandler {
    void onClick();
}
