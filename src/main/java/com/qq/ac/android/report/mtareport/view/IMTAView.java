/*
 * Defines the reporting contract for views whose exposure and click events are logged, plus a
 * nested DefaultImpls class of static helpers that implementing views delegate to. An implementer
 * supplies the time, page id and data type through its getters and setters; the exposure helper
 * stamps the time, calls prepare, then logs all three values.
 */
package com.qq.ac.android.report.mtareport.view;

import android.content.Context;
import android.util.Log;

import com.qq.ac.android.view.dynamicview.bean.DySubViewActionBase;

public interface IMTAView {
    void prepare(Context context); //设置一些特殊的属性生成器

    Long getTime();//需要获取每个ITEM曝光时间

    void setTime(Long time);

    String getPage_id();//每个ITEM的页面ID

    String getData_type();//特殊状态下，如banner的轮播曝光

    final class DefaultImpls {
        public static void prepare(IMTAView iMTAView, Context context) {
        }


        //曝光事件
        public static void reportExposure(IMTAView iMTAView, Context context) {
            // A null time and a time of 0 both get the current clock, while any other value is
            // kept, so repeated exposures of one view keep the first stamp.
            if (iMTAView.getTime() != null) {
                if (iMTAView.getTime() != null && iMTAView.getTime().longValue() == 0L) {//为0 代表没有在页面上执行过任何事件
                    iMTAView.setTime(System.currentTimeMillis());
                }
            } else {
                iMTAView.setTime(System.currentTimeMillis());
            }
            // prepare runs after the time is set, so anything it does sees the stamped time.
            iMTAView.prepare(context);
            Log.i("IMTAView", "time:" + iMTAView.getTime() + " page_id:" + iMTAView.getPage_id() + " data_type:" + iMTAView.getData_type());
        }

        /**
         * 点击默认上报MTA点击事件
         * @param context
         */
        public static void reportClick(IMTAView iMTAView, Context context) {
            iMTAView.prepare(context);
            Log.e("IMTAView", "time:" + iMTAView.getTime() + " page_id:" + iMTAView.getPage_id() + " data_type:" + iMTAView.getData_type());
        }

        public static void initPage(IMTAView iMTAView, Context context) {
        }

        public static void bindSubView(IMTAView iMTAView, DySubViewActionBase dySubViewActionBase) {
        }


    }
}
