/*
 * Declares five methods that take only Strings, except add and update, which also take an int as
 * their last argument.
 */
package ui.view;

public interface FormItemView {
    void onItemAdded(String gender, String age, int i);

    void onItemRemoved(String region);

    void onItemUpdated(String gender, String age, int i);

    void onItemTapped(String text, String channel, String route);

    void onFormSubmit(String message, String eventType, String articleId);
}
