package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

/**
 * Stand-in for the stability guard's process-state listener (part of the SDK kept in the tree):
 * told by ProcessMonitor the process state each time the process moves to the foreground or the
 * background.
 */
public interface ProcessMonitorListener {
    void onProcessForeground(int processState);

    void onProcessBackground(int processState);
}
