package com.qq.ac.lib.player.controller.manager;

/**
 * The type of the per-id preload managers (PlayerPreloadManager).
 */
public interface IPlayerPreloadManager {
}
