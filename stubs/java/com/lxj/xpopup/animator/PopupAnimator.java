// Stand-in for XPopup's PopupAnimator: puts the popup content in its start state and plays the
// entry animation when the popup is shown.
package com.lxj.xpopup.animator;

import android.view.View;

public abstract class PopupAnimator {

    public View targetView;
    public int animationDuration;

    public PopupAnimator(View target, int animationDuration) {
        this.targetView = target;
        this.animationDuration = animationDuration;
    }

    /** Sets the start state before the popup appears. */
    public abstract void initAnimator();

    /** Animates from the start state to the resting state. */
    public abstract void animateShow();
}
