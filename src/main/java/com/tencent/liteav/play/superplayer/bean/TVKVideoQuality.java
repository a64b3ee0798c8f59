/*
 * Subclass that adds nothing, so it has exactly the fields and VIP check of its parent.
 */
package com.tencent.liteav.play.superplayer.bean;

public class TVKVideoQuality extends TCVideoQuality {

}
