/*
 * Subtype of WithSkin that adds no methods and registers the same way.
 */
package com.qq.ac.android.skin;

public interface WithTextSkin extends WithSkin {
}
