/*
 * Maps layout names to their R.layout IDs, grouped by prefix (activity_, dialog_, fragment_,
 * item_, layout_user_card_, user_card_game_). Every field copies the R.layout value of the same
 * name, and nothing else is stored or computed. A name here and the same name in another holder
 * yield the same ID.
 */
package app.resource4;

import com.qq.ac.android.R;

/**
 * Resource numbers that the code reads under this name (written by build/gen-res.py).
 */
public final class LayoutIds {
    /**
     * Entries are listed in alphabetical order by name, so a new layout goes in its alphabetical
     * slot.
     */
    public static final int activity_edit_profile = R.layout.activity_edit_profile;
    public static final int activity_header_pic_cut = R.layout.activity_header_pic_cut;
    public static final int activity_more_works = R.layout.activity_more_works;
    public static final int activity_user_header = R.layout.activity_user_header;
    public static final int activity_vpcenter_new = R.layout.activity_vpcenter_new;
    public static final int dialog_block_setting = R.layout.dialog_block_setting;
    public static final int dialog_privacy_setting = R.layout.dialog_privacy_setting;
    public static final int dialog_topic_bg_select = R.layout.dialog_topic_bg_select;
    /**
     * Same ID as LayoutRes2.empty_layout in app.resources4, since both read R.layout.empty_layout.
     */
    public static final int empty_layout = R.layout.empty_layout;
    public static final int footer_v_topic = R.layout.footer_v_topic;
    public static final int fragment_user_card_article = R.layout.fragment_user_card_article;
    public static final int fragment_user_card_game = R.layout.fragment_user_card_game;
    public static final int fragment_user_short_comics = R.layout.fragment_user_short_comics;
    public static final int fragment_v_pcenter_topic = R.layout.fragment_v_pcenter_topic;
    public static final int fragment_v_pcenter_topic_article = R.layout.fragment_v_pcenter_topic_article;
    public static final int item_3_comic = R.layout.item_3_comic;
    public static final int item_fragment_indicate = R.layout.item_fragment_indicate;
    public static final int item_user_video = R.layout.item_user_video;
    public static final int layout_tag_sort = R.layout.layout_tag_sort;
    public static final int layout_user_card_profile = R.layout.layout_user_card_profile;
    public static final int layout_user_card_toolbar = R.layout.layout_user_card_toolbar;
    /**
     * layout_user_card_toolbar and layout_user_card_toolbar_content are distinct layouts, each
     * with its own ID.
     */
    public static final int layout_user_card_toolbar_content = R.layout.layout_user_card_toolbar_content;
    public static final int marquee_head_usercenter = R.layout.marquee_head_usercenter;
    public static final int tag_vp_center = R.layout.tag_vp_center;
    /**
     * The five user_card_game_ layouts (item, list, more, tab, title) sit together here.
     * fragment_user_card_game above is a separate layout.
     */
    public static final int user_card_game_item = R.layout.user_card_game_item;
    public static final int user_card_game_list = R.layout.user_card_game_list;
    public static final int user_card_game_more = R.layout.user_card_game_more;
    public static final int user_card_game_tab = R.layout.user_card_game_tab;
    public static final int user_card_game_title = R.layout.user_card_game_title;
    public static final int user_treasure_item = R.layout.user_treasure_item;
    public static final int vpcenter_decoration_bg = R.layout.vpcenter_decoration_bg;

    /**
     * Private constructor, so the holder cannot be instantiated from outside.
     */
    private LayoutIds() {
    }
}
