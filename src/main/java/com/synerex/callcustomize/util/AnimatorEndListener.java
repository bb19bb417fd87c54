/*
 * start, cancel and repeat are ignored. A cancelled animation still reaches onAnimationEnd,
 * because Animator calls it after onAnimationCancel.
 */
package com.synerex.callcustomize.util;

import android.animation.Animator;

/**
 * Animator listener with only onAnimationEnd left to implement.
 */
public abstract class AnimatorEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
