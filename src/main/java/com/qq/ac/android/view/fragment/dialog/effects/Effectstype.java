package com.qq.ac.android.view.fragment.dialog.effects;

import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import com.qq.ac.android.view.fragment.dialogEffects.CenterOut;
import com.qq.ac.android.view.fragment.dialogEffects.SlideBottom;
import com.qq.ac.android.view.fragment.dialogEffects.Slidetop;

/**
 * The effects that AnimatedDialog and its subclasses name; getAnimator gives a new effect each
 * time, from the same effect classes as dialogEffects.Effectstype.
 */
public enum Effectstype {

    _SLIDETOP(Slidetop.class),
    _SLIDE_BOTTOM(SlideBottom.class),
    _CENTER_OUT(CenterOut.class);

    private final Class<? extends BaseEffects> effectsClazz;

    Effectstype(Class<? extends BaseEffects> mclass) {
        effectsClazz = mclass;
    }

    public BaseEffects getAnimator() {
        try {
            return effectsClazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("cannot create effect " + effectsClazz.getName(), e);
        }
    }
}
