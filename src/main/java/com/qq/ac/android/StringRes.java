/*
 * Exposes string resource numbers as int constants copied from R.string; a value becomes text
 * through a call such as Context.getString or by passing it to an API that takes a string id. The
 * class keeps no state and cannot be instantiated from outside.
 */
package com.qq.ac.android;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class StringRes {
    public static final int add_to_home_channel_str = R.string.add_to_home_channel_str;
    public static final int all_comment_header = R.string.all_comment_header;
    public static final int api_no_qq = R.string.api_no_qq;
    public static final int api_no_wx = R.string.api_no_wx;
    public static final int api_no_wx_applets = R.string.api_no_wx_applets;
    public static final int app_name = R.string.app_name;
    /**
     * The send-image-failed texts come as title, description and button text for chapter topics,
     * while the publish edit set below has only a title and a description here, so a dialog for
     * that case takes its button text from elsewhere.
     */
    public static final int chapter_topic_send_image_failed_desc = R.string.chapter_topic_send_image_failed_desc;
    public static final int chapter_topic_send_image_failed_ok = R.string.chapter_topic_send_image_failed_ok;
    public static final int chapter_topic_send_image_failed_title = R.string.chapter_topic_send_image_failed_title;
    public static final int collection_exceeds_the_upper_limit = R.string.collection_exceeds_the_upper_limit;
    public static final int delete_submit = R.string.delete_submit;
    public static final int dialog_cancel = R.string.dialog_cancel;
    public static final int downloadsizedialog = R.string.downloadsizedialog;
    /**
     * has_added_home_channel_str and add_to_home_channel_str are separate strings, so text showing
     * whether something is already in the home channel is chosen between the two numbers.
     */
    public static final int has_added_home_channel_str = R.string.has_added_home_channel_str;
    public static final int has_added_str = R.string.has_added_str;
    public static final int low_on_space_msg = R.string.low_on_space_msg;
    public static final int net_error = R.string.net_error;
    public static final int no_network_please_check = R.string.no_network_please_check;
    public static final int novel_retry_description_global = R.string.novel_retry_description_global;
    public static final int publish_edit_draft_dialog_negative_text = R.string.publish_edit_draft_dialog_negative_text;
    public static final int publish_edit_draft_dialog_positive_text = R.string.publish_edit_draft_dialog_positive_text;
    public static final int publish_edit_draft_dialog_title = R.string.publish_edit_draft_dialog_title;
    public static final int publish_edit_send_image_failed_desc = R.string.publish_edit_send_image_failed_desc;
    public static final int publish_edit_send_image_failed_title = R.string.publish_edit_send_image_failed_title;
    public static final int search_update_str = R.string.search_update_str;
    public static final int to_add_str = R.string.to_add_str;

    private StringRes() {
    }
}
