/*
 * Lets a preferences subclass save itself through EasySharedPreferences, which is looked up by the
 * subclass's runtime class.
 */
package com.obtenia.easyandroid.easy;

public abstract class PreferenceSupport {

    public final void apply() {
        EasySharedPreferences.SINGLETON.of(getClass()).apply();
    }

    public final void commit() {
        EasySharedPreferences.SINGLETON.of(getClass()).commit();
    }

}
