/*
 * Declares two methods: one takes a DanmuInfo, the other an int.
 */
package ui.view;

import com.qq.ac.android.bean.DanmuInfo;

public interface DanmuView2 {
    void onDanmuAdded(DanmuInfo currentDanmu);

    void onDanmuPosition(int number);
}
