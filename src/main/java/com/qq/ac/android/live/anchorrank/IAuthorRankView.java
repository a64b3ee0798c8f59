package com.qq.ac.android.live.anchorrank;

/**
 * The anchor rank view the host hands the live room (ILiveDependence.getAuthorRankView); the live
 * code only passes it on.
 */
public interface IAuthorRankView {
}
