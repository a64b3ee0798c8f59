/*
 * Extends BaseView with four methods; the tab and select methods take an int type.
 */
package ui.view;

public interface PanelView extends BaseView {
    void onPanelShown();

    void onPanelHidden();

    void onPanelTab(int type);

    void onPanelSelect(int type);
}
