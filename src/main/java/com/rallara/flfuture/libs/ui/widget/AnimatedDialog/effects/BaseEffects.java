/*
 * Wraps a NiftyDialogEffects animation so callers see only duration and start; both calls pass
 * straight to the wrapped library object.
 */
package com.rallara.flfuture.libs.ui.widget.AnimatedDialog.effects;

import android.view.View;

/**
 * One dialog entrance animation; NiftyDialogEffects runs it.
 */
public class BaseEffects {

    private final com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects mEffects;

    /**
     * Package-private; instances come from Effectstype.getAnimator().
     */
    BaseEffects(com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects effects) {
        mEffects = effects;
    }

    public void setDuration(long duration) {
        mEffects.setDuration(duration);
    }

    public void start(View view) {
        mEffects.start(view);
    }

}
