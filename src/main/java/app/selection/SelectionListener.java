/*
 * Receives two page callbacks, each with only an int position.
 */
package app.selection;

public interface SelectionListener {
    void onPageSelected2(int position);
    void onPageScrolled2(int position);
}
