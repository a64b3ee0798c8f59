package com.tencent.qqlive.modules.vb.stabilityguard.exportservice;

/**
 * 占位类
 */
class EmptyClass {
}
