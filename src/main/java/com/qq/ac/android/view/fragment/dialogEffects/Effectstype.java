package com.qq.ac.android.view.fragment.dialogEffects;

/**
 * The effects that dialogs and views name; getAnimator gives a new effect each time.
 */
public enum Effectstype {

    Fadein(Fadein.class),
    Slidetop(Slidetop.class),
    SlideBottom(SlideBottom.class),
    Slit(Slit.class),
    MainOut(MainOut.class);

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
