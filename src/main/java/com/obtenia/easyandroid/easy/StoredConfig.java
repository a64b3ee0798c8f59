package com.obtenia.easyandroid.easy;

/**
 * The base of the stored config classes that name it; the same as {@link PreferenceSupport}.
 */
public abstract class StoredConfig extends PreferenceSupport {
}
