/*
 * Extends BaseView with a step-change method taking an int and a no-argument finish method.
 */
package ui.view;

public interface ShelfView extends BaseView {
    void onStepChanged(int step);

    void onFinish();
}
