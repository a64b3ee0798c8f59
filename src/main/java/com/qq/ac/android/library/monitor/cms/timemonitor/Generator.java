package com.qq.ac.android.library.monitor.cms.timemonitor;

/**
 * 描述：生成hashmap
 */
public interface Generator {
}
