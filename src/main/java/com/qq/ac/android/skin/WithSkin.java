/*
 * Callback for skinned UI; SkinManager calls reset after init and from resetWithSkins.
 */
package com.qq.ac.android.skin;

/**
 * 所有在ui页面显式涉及换肤的ui都应实现该接口，皮肤变更后通过reset刷新皮肤。
 */
public interface WithSkin {
    public void reset();
}
