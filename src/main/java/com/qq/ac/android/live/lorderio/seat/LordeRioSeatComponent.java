/*
 * Contract for the fan-club seat. The seat image is loaded through a caller-supplied
 * ImageLoaderInterface along with a completion callback, next to controls for visibility, the
 * displayed name and reset.
 */
package com.qq.ac.android.live.lorderio.seat;

import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.ilive.uicomponent.UIOuter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 粉丝团座位
 */
public interface LordeRioSeatComponent extends UIOuter {

    void setSeatVisible(boolean visible);

    void setLordeRioName(String name);

    void loadSeatImage(ImageLoaderInterface imageLoader, Function0<Unit> onLoadFinish);

    void reset();

}
