package com.rallara.flfuture.libs.ui.widget.AnimatedDialog.effects;

/**
 * The entrance animations the dialogs use, each the NiftyDialogEffects one of the same name.
 */
public enum Effectstype {

    Slit(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Slit),
    Fliph(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Fliph),
    Flipv(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Flipv),
    Newspager(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Newspager),
    Fadein(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype.Fadein);

    private final com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype mType;

    private Effectstype(com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype type) {
        mType = type;
    }

    /**
     * A new animation object on every call.
     */
    public BaseEffects getAnimator() {
        return new BaseEffects(mType.getAnimator());
    }

}
