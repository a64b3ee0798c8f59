/*
 * Declares one method taking max, min and total ints, so a lambda can implement it.
 */
package ui.view;

public interface RangeCallback {
    void onRangeChanged(int max, int min, int total);
}
