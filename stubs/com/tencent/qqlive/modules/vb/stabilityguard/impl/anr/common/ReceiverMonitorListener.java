package com.tencent.qqlive.modules.vb.stabilityguard.impl.anr.common;

/**
 * Stand-in for the stability guard's broadcast listener (part of the SDK kept in the tree): told by
 * ReceiverMonitor each broadcast delivered to a receiver (and whether it was replayed from the
 * startup queue) and each delivery to a registered receiver.
 */
public interface ReceiverMonitorListener {
    void onReceiver(ReceiverMonitor.ReceiverData receiverData, boolean isStartup);

    void onRegisterReceiver(ReceiverMonitor.ReceiverData receiverData);
}
