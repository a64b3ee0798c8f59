package com.qq.ac.lib.player.controller.manager;

/**
 * The type of the managers TVKPlayerManager.createManager hands out (short-video and feed).
 */
public interface IPlayerManager {
}
