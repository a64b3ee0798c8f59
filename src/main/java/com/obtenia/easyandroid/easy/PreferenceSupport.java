package com.obtenia.easyandroid.easy;

public abstract class PreferenceSupport {

    public final void apply() {
        EasySharedPreferences.j.f(getClass()).k();
    }

    /**
     * Both methods pass the runtime subclass, not PreferenceSupport itself, to the lookup.
     */
    public final void commit() {
        EasySharedPreferences.j.f(getClass()).l();
    }

}
