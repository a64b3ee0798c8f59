/*
 * Declares an empty final class with no fields or methods.
 */
package com.qq.ac.android.setting.privacy.personalinfo.api;

public final class PersonalInfoServiceKt {
}
