/*
 * Single-method callback that receives a non-null DySubViewActionBase through setData.
 */
package app.ralratix.subview;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

import org.jetbrains.annotations.NotNull;

/**
 * SubView 数据源处理回调接口
 * */
public interface SubViewDataReceiver {
    void setData(@NotNull DySubViewActionBase subViewBean);
}
