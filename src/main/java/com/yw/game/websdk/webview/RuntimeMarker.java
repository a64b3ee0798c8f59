/*
 * Annotation with runtime retention and no members, so it can be read through reflection.
 */
package com.yw.game.websdk.webview;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeMarker {

}
