/*
 * Lets a screen start a page load and then read back its title and children.
 */
package app.dynamic2;

import com.qq.ac.android.view.dynamicview.bean.DynamicViewData;

import java.util.List;

public interface DynamicContract {
    List<DynamicViewData> getChildren();

    String getTitle();

    void loadPage();
}
