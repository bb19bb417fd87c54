/*
 * Callback with no arguments and no return value, invoked through run.
 */
package com.synerex.callcustomize.ui.activities.main;

public interface Action {
    void run();
}
