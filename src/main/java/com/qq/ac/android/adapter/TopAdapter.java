/*
 * Feeds a recommendation list with seven row kinds: a comic with two chapters, two ad covers, an
 * artist topic, a four-entry ranking, a pair of community topics, a three-cover grid and a footer.
 * Each row's layout is chosen from the runtime class of the Basic item at that position. setList
 * must run with the items before the list is laid out, because it derives the pixel sizes of
 * covers, ad images and ranking images from the screen width, and the binders size views with
 * them. getView inflates or recycles a row, reads its tagged holder, then binds text, images and
 * click listeners. Every click first logs an analytics label through specialTab2Mta, then opens a
 * detail, web, reader or login screen chosen by the item's numeric type. Liking a topic updates
 * the count on screen and in the local counter store at once and posts the like through a Volley
 * request.
 */
package com.qq.ac.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import androidx.core.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Basic;
import com.qq.ac.android.bean.BottomArea;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.TopChannelDetail;
import com.qq.ac.android.bean.TopIntelligentDetail;
import com.qq.ac.android.bean.TopicInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThemeColorUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.model.counter.CounterDBImpl;
import com.qq.ac.android.model.counter.ICounterData;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.LikingAnimation;
import com.qq.ac.android.view.LvIcon;
import com.qq.ac.android.view.MyCoverImage;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.VipIcon;
import com.qq.ac.android.view.activity.LeagueDetailActivity;
import com.qq.ac.android.view.activity.LoginActivity;
import com.qq.ac.android.view.activity.PicGalleryActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * One list of Basic items is shared by getCount, getItemViewType, getView and every click
 * listener. The listeners re-read list.get(position) when tapped instead of keeping the item, so
 * replacing the list changes what a later tap on an already bound row opens.
 */
public class TopAdapter extends BaseAdapter {

    /**
     * Typed as the activity rather than a plain Context because setList needs getWindowManager()
     * to measure the display. It is also the Context that starts every screen the rows open.
     */
    private RecommendActivity ctx = null;
    /**
     * Public and replaced by reference in setList. getCount reads its size on every call, so it
     * must never be set to null.
     */
    public ArrayList<Basic> list = new ArrayList<Basic>();
    private LayoutInflater inflater;
    /**
     * Tab title read from preferences once in the constructor and appended to every analytics
     * label. It stays null when the "tab_title" key is absent.
     */
    private String special_title;
    /**
     * Item count kept by setList only to decide whether the image sizes need computing; getCount
     * does not use it.
     */
    private int size;

    /**
     * View-type ids returned by getItemViewType. The list keeps one recycle pool per id, so the
     * ids must stay distinct and lie from 0 to LAYOUT_COUNT - 1; a recycled view is only ever
     * handed back to a row of the same id.
     */
    public static final int LAYOUT_COMIC = 0;
    public static final int LAYOUT_GAME = 1;
    public static final int LAYOUT_ARTIST = 2;
    public static final int LAYOUT_SUGGEST = 3;
    public static final int LAYOUT_TOPIC = 4;
    public static final int LAYOUT_GRID_3 = 5;
    public static final int LAYOUT_BOTTOM = 6;

    /**
     * Returned by getViewTypeCount and must be one more than the largest LAYOUT_ id. An id at or
     * above it would be out of range for the list's recycler.
     */
    public static final int LAYOUT_COUNT = 7;

    /**
     * Width-to-height ratios. Each matching height is computed in setList as width divided by its
     * ratio, so 0.75 makes a cover taller than wide, and the larger ratios make banner, ranking
     * and ad images wider than tall.
     */
    private float scale_cover = 0.75F;
    private float scale_banner = 3.396F;
    private float scale_vip_hot = 1.23F;
    private float scale_ad = 1.71F;

    /**
     * Pixel sizes derived in setList from the screen width and the pacing dimension. They stay 0
     * until setList runs with a non-empty list, and views sized from them before that get zero
     * width and height.
     */
    int pacing;
    int screen_width;
    int width_cover;
    int height_cover;
    int width_banner;
    int height_banner;
    int width_vip_hot;
    int height_vip_hot;
    int width_ad;
    int height_ad;

    /**
     * Cleared on the first getView call, which is when one view per layout is pre-inflated into
     * mInflateCache. It is never set back, so pre-inflation happens once per adapter.
     */
    private boolean firstInflate = true;
    /**
     * Keyed by LAYOUT_ id. Each pre-inflated view is handed out at most once, because it is
     * removed when used; after that, rows of that type inflate fresh views.
     */
    private HashMap<Integer, View> mInflateCache = new HashMap<>();

    /**
     * Reads the pacing dimension in pixels, truncated to int, and the saved tab title. No image
     * size is computed here, so setList must follow before rows are shown.
     */
    public TopAdapter(RecommendActivity context) {
        this.ctx = context;
        this.inflater = LayoutInflater.from(ctx);
        pacing = (int) ctx.getResources().getDimension(
                R.dimen.pacing);
        this.special_title = SharedPreferencesUtil.readString("tab_title",
                null);
    }

    /**
     * Skips null so that a null observer never reaches the base class, whose observable throws
     * IllegalArgumentException for a null observer.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * Keeps the caller's list itself, not a copy, and measures the display only when the list is
     * non-empty. Example with a 1080 px wide screen and pacing 10: covers (1080 - 40) / 3 = 346
     * wide and 346 / 0.75 = 461 high. Ranking images are (1080 - 30) / 2 = 525 by 426, ad images
     * 540 by 315, and the banner 1080 by 318. No observer is notified, so the list only redraws
     * after notifyDataSetChanged.
     */
    public void setList(ArrayList<Basic> items) {
        this.list = items;
        size = list.size();
        if (size != 0) {
            DisplayMetrics dm = new DisplayMetrics();
            ctx.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screen_width = dm.widthPixels;
            width_banner = screen_width;
            // Subtracts four pacing gaps for three covers before dividing. Integer division drops
            // the remainder, so the three covers can fall a pixel or two short of the width left
            // after the gaps.
            width_cover = (screen_width - pacing * 4) / 3;
            // The float division result is truncated to an int. For example, 346 / 0.75 = 461.33
            // becomes 461.
            height_cover = (int) (width_cover / scale_cover);
            height_banner = (int) (width_banner / scale_banner);
            // Half of the width left after three pacing gaps, truncated. Its height follows from
            // scale_vip_hot: 525 / 1.23 = 426.8 gives 426.
            width_vip_hot = (screen_width - pacing * 3) / 2;
            height_vip_hot = (int) (width_vip_hot / scale_vip_hot);
            // Ad images take exactly half the screen, with no gap subtracted, so two of them fill
            // the full width. Example: 540 / 1.71 = 315.8 gives a height of 315.
            width_ad = screen_width / 2;
            height_ad = (int) (width_ad / scale_ad);
        }

    }

    @Override
    public int getCount() {
        // Reads the list directly rather than the cached size, so it reflects the list as it is
        // when the list view asks.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Basic item itself. An out-of-range position throws IndexOutOfBoundsException
        // from the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Chooses the layout by the item's runtime class. The checks run one after another and a later
     * match overwrites an earlier one. Any other Basic subtype yields -1.
     */
    @Override
    public int getItemViewType(int position) {
        int type_ = -1;
        Basic temp = list.get(position);
        if (temp instanceof TopChannelDetail.TopView) {
            type_ = LAYOUT_COMIC;
        }
        if (temp instanceof TopChannelDetail.Advertise) {
            type_ = LAYOUT_GAME;
        }
        if (temp instanceof TopChannelDetail.Artist) {
            type_ = LAYOUT_ARTIST;
        }
        if (temp instanceof TopChannelDetail.Rank) {
            type_ = LAYOUT_SUGGEST;
        }
        if (temp instanceof TopChannelDetail.TopTopic) {
            type_ = LAYOUT_TOPIC;
        }
        // An intelligent-recommendation item maps to the three-cover grid, and BottomArea below
        // maps to the footer.
        if (temp instanceof TopIntelligentDetail) {
            type_ = LAYOUT_GRID_3;
        }

        if (temp instanceof BottomArea) {
            type_ = LAYOUT_BOTTOM;
        }
        return type_;
    }

    @Override
    public int getViewTypeCount() {
        return LAYOUT_COUNT;
    }

    /**
     * Works in three stages. First, on the first call only, every layout is pre-inflated. Next, a
     * null convertView gets a cached or newly inflated view, its child views are looked up and a
     * new holder is tagged on it; otherwise the holder is read from the recycled view's tag. Last,
     * the item is bound. The tag casts are sound because the list only returns a view to a row
     * whose getItemViewType matches the one it was created for.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Only the holder for this row's type is assigned; the others stay null and are not read
        // in the binding switch.
        ViewHolderComic holderComic = null;
        ViewHolderGame holderGame = null;
        ViewHolderArtist holderArtist = null;
        ViewHolderSuggest holderSuggest = null;
        ViewHolderTopic holderTopic = null;
        ViewHolderGrid3 holderGrid3 = null;

        // Runs once per adapter. Inflating against the parent with attachToRoot false gives each
        // view layout params from the parent without adding it to the parent.
        if (firstInflate) {
            firstInflate = false;
            // Each layout is inflated once here so the first row of each type can take a ready
            // view instead of inflating during the bind.
            View cachedView = inflater.inflate(R.layout.item_top_fuli_layout, parent, false);
            mInflateCache.put(LAYOUT_GAME, cachedView);
            cachedView = inflater.inflate(R.layout.item_top_comic_layout, parent, false);
            mInflateCache.put(LAYOUT_COMIC, cachedView);
            cachedView = inflater.inflate(R.layout.item_top_artist_layout, parent, false);
            mInflateCache.put(LAYOUT_ARTIST, cachedView);
            cachedView = inflater.inflate(R.layout.item_top_topic_layout, parent, false);
            mInflateCache.put(LAYOUT_TOPIC, cachedView);
            cachedView = inflater.inflate(R.layout.item_top_grid_3_layout, parent, false);
            mInflateCache.put(LAYOUT_GRID_3, cachedView);
            cachedView = inflater.inflate(R.layout.item_top_highenergy_layout, parent, false);
            mInflateCache.put(LAYOUT_SUGGEST, cachedView);
            cachedView = inflater.inflate(R.layout.item_recommend_bottom_layout, parent, false);
            mInflateCache.put(LAYOUT_BOTTOM, cachedView);
        }

        // The same type value drives creation, recycling and binding, so all three switches agree
        // on which holder is in use.
        final int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case LAYOUT_GAME:
                    holderGame = new ViewHolderGame();
                    // Takes the pre-inflated view if it is still cached, which removes it so it is
                    // never handed to a second row. Otherwise it inflates a new view.
                    if (mInflateCache.get(LAYOUT_GAME) != null) {
                        convertView = mInflateCache.remove(LAYOUT_GAME);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_fuli_layout, parent, false);
                    }
                    // Both ad images get explicit width_ad by height_ad LinearLayout params when
                    // the view is created. setList must already have run, or the images are sized
                    // 0 by 0 for the life of the view.
                    holderGame.title = (TextView) convertView
                            .findViewById(R.id.mulu_title);
                    holderGame.game_cover1 = (ImageView) convertView
                            .findViewById(R.id.game_cover1);
                    LinearLayout.LayoutParams ll_1 = new LinearLayout.LayoutParams(
                            width_ad, height_ad);
                    holderGame.game_cover1.setLayoutParams(ll_1);
                    holderGame.game_cover2 = (ImageView) convertView
                            .findViewById(R.id.game_cover2);
                    LinearLayout.LayoutParams ll_2 = new LinearLayout.LayoutParams(
                            width_ad, height_ad);
                    holderGame.game_cover2.setLayoutParams(ll_2);
                    // The holder is stored on the view so a later recycle of this view skips the
                    // findViewById lookups.
                    convertView.setTag(holderGame);
                    break;

                // Comic row holder: section title, author line, large cover, two chapter images
                // with captions, and the update badge with its container.
                case LAYOUT_COMIC:
                    holderComic = new ViewHolderComic();
                    if (mInflateCache.get(LAYOUT_COMIC) != null) {
                        convertView = mInflateCache.remove(LAYOUT_COMIC);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_comic_layout, parent, false);
                    }
                    holderComic.title = (TextView) convertView
                            .findViewById(R.id.mulu_title);
                    holderComic.author = (TextView) convertView
                            .findViewById(R.id.mulu_author);
                    holderComic.cover = (ImageView) convertView
                            .findViewById(R.id.cover);
                    holderComic.pic1 = (ImageView) convertView
                            .findViewById(R.id.top_pic1);
                    holderComic.pic2 = (ImageView) convertView
                            .findViewById(R.id.top_pic2);
                    holderComic.desc1 = (TextView) convertView
                            .findViewById(R.id.top_desc1);
                    holderComic.desc2 = (TextView) convertView
                            .findViewById(R.id.top_desc2);
                    holderComic.update = (TextView) convertView
                            .findViewById(R.id.update);
                    holderComic.update_layout = (RelativeLayout) convertView
                            .findViewById(R.id.update_layout);
                    convertView.setTag(holderComic);
                    break;
                // The topic row shows two topics in one view, so every widget exists twice. Field
                // and id names with no suffix belong to the first topic; those ending in 1 belong
                // to the second.
                case LAYOUT_TOPIC:
                    holderTopic = new ViewHolderTopic();
                    if (mInflateCache.get(LAYOUT_TOPIC) != null) {
                        convertView = mInflateCache.remove(LAYOUT_TOPIC);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_topic_layout, parent, false);
                    }
                    holderTopic.mulu_title = (TextView) convertView
                            .findViewById(R.id.mulu_title);
                    holderTopic.qqhead = (RoundImageView) convertView
                            .findViewById(R.id.qqhead);
                    holderTopic.verified = (ImageView) convertView
                            .findViewById(R.id.verified);
                    holderTopic.nickName = (TextView) convertView
                            .findViewById(R.id.nickName);
                    holderTopic.level = (LvIcon) convertView
                            .findViewById(R.id.level);
                    holderTopic.vip = (VipIcon) convertView
                            .findViewById(R.id.vip);
                    holderTopic.date = (TextView) convertView
                            .findViewById(R.id.date);
                    holderTopic.title = (TextView) convertView
                            .findViewById(R.id.title);
                    holderTopic.iv_grade = (ImageView) convertView
                            .findViewById(R.id.grade_icon);
                    holderTopic.content = (TextView) convertView
                            .findViewById(R.id.content);
                    holderTopic.gridview = (BlankAreaGridView) convertView
                            .findViewById(R.id.attach);
                    holderTopic.comments = (TextView) convertView
                            .findViewById(R.id.comment);
                    holderTopic.icon_area = (RelativeLayout) convertView.findViewById(R.id.icon_area);
                    holderTopic.ll_good = (LinearLayout) convertView.findViewById(R.id.lin_good_count);
                    holderTopic.mTv_Good_Count = (ThemeTextView) convertView.findViewById(R.id.good_count);
                    holderTopic.mImg_Good_Count = (ThemeIcon) convertView.findViewById(R.id.good_img);
                    holderTopic.ll_comment = (LinearLayout) convertView.findViewById(R.id.lin_comment_count);
                    holderTopic.liking_img = (LikingAnimation) convertView.findViewById(R.id.liking_img);
                    holderTopic.vote_pic = (ImageView) convertView.findViewById(R.id.vote_pic);
                    holderTopic.mulu_title = (TextView) convertView
                            .findViewById(R.id.mulu_title);

                    holderTopic.qqhead1 = (RoundImageView) convertView
                            .findViewById(R.id.qqhead1);
                    holderTopic.verified1 = (ImageView) convertView
                            .findViewById(R.id.verified1);
                    holderTopic.nickName1 = (TextView) convertView
                            .findViewById(R.id.nickName1);
                    holderTopic.level1 = (LvIcon) convertView
                            .findViewById(R.id.level1);
                    holderTopic.vip1 = (VipIcon) convertView
                            .findViewById(R.id.vip1);
                    holderTopic.date1 = (TextView) convertView
                            .findViewById(R.id.date1);
                    holderTopic.title1 = (TextView) convertView
                            .findViewById(R.id.title1);
                    holderTopic.iv_grade1 = (ImageView) convertView
                            .findViewById(R.id.grade_icon1);
                    holderTopic.content1 = (TextView) convertView
                            .findViewById(R.id.content1);
                    holderTopic.gridview1 = (BlankAreaGridView) convertView
                            .findViewById(R.id.attach1);
                    holderTopic.comments1 = (TextView) convertView
                            .findViewById(R.id.comment1);
                    holderTopic.icon_area1 = (RelativeLayout) convertView.findViewById(R.id.icon_area1);
                    holderTopic.ll_good1 = (LinearLayout) convertView.findViewById(R.id.lin_good_count1);
                    holderTopic.mTv_Good_Count1 = (ThemeTextView) convertView.findViewById(R.id.good_count1);
                    // The second praise icon is held as an ImageView, so binding code casts it to
                    // ThemeIcon wherever it needs setIconType.
                    holderTopic.mImg_Good_Count1 = (ImageView) convertView.findViewById(R.id.good_img1);
                    holderTopic.ll_comment1 = (LinearLayout) convertView.findViewById(R.id.lin_comment_count1);
                    holderTopic.liking_img1 = (LikingAnimation) convertView.findViewById(R.id.liking_img1);
                    holderTopic.vote_pic1 = (ImageView) convertView.findViewById(R.id.vote_pic1);
                    holderTopic.show_more_topic = (TextView) convertView.findViewById(R.id.show_more_topic);
                    convertView.setTag(holderTopic);
                    break;
                // Grid row: each MyCoverImage exposes cover, title and description views, which
                // displayGrid3 fills.
                case LAYOUT_GRID_3:
                    holderGrid3 = new ViewHolderGrid3();
                    if (mInflateCache.get(LAYOUT_GRID_3) != null) {
                        convertView = mInflateCache.remove(LAYOUT_GRID_3);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_grid_3_layout, parent, false);
                    }
                    holderGrid3.title = (TextView) convertView.findViewById(R.id.mulu_title);
                    holderGrid3.cover1 = (MyCoverImage) convertView.findViewById(R.id.content1_pic1);
                    holderGrid3.cover2 = (MyCoverImage) convertView.findViewById(R.id.content1_pic2);
                    holderGrid3.cover3 = (MyCoverImage) convertView.findViewById(R.id.content1_pic3);
                    convertView.setTag(holderGrid3);
                    break;
                // Ranking row: four image, title and description triples that displayVip fills by
                // index 0 to 3.
                case LAYOUT_SUGGEST:
                    holderSuggest = new ViewHolderSuggest();
                    if (mInflateCache.get(LAYOUT_SUGGEST) != null) {
                        convertView = mInflateCache.remove(LAYOUT_SUGGEST);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_highenergy_layout, parent, false);
                    }
                    holderSuggest.title = (TextView) convertView
                            .findViewById(R.id.mulu_title);
                    holderSuggest.iv_pic1 = (ImageView) convertView.findViewById(R.id.vip_hot_pic1);
                    holderSuggest.iv_pic2 = (ImageView) convertView.findViewById(R.id.vip_hot_pic2);
                    holderSuggest.iv_pic3 = (ImageView) convertView.findViewById(R.id.vip_hot_pic3);
                    holderSuggest.iv_pic4 = (ImageView) convertView.findViewById(R.id.vip_hot_pic4);
                    holderSuggest.title1 = (TextView) convertView
                            .findViewById(R.id.vip_hot_title1);
                    holderSuggest.title2 = (TextView) convertView
                            .findViewById(R.id.vip_hot_title2);
                    holderSuggest.title3 = (TextView) convertView
                            .findViewById(R.id.vip_hot_title3);
                    holderSuggest.title4 = (TextView) convertView
                            .findViewById(R.id.vip_hot_title4);
                    holderSuggest.desc1 = (TextView) convertView
                            .findViewById(R.id.vip_hot_desc1);
                    holderSuggest.desc2 = (TextView) convertView
                            .findViewById(R.id.vip_hot_desc2);
                    holderSuggest.desc3 = (TextView) convertView
                            .findViewById(R.id.vip_hot_desc3);
                    holderSuggest.desc4 = (TextView) convertView
                            .findViewById(R.id.vip_hot_desc4);

                    convertView.setTag(holderSuggest);
                    break;

                // Artist row holder: section title, author name, topic title and content, a
                // picture, the clickable text block and the attachment grid.
                case LAYOUT_ARTIST:
                    holderArtist = new ViewHolderArtist();
                    if (mInflateCache.get(LAYOUT_ARTIST) != null) {
                        convertView = mInflateCache.remove(LAYOUT_ARTIST);
                    } else {
                        convertView = inflater.inflate(R.layout.item_top_artist_layout, parent, false);
                    }
                    holderArtist.title = (TextView) convertView
                            .findViewById(R.id.mulu_title);
                    holderArtist.author_name = (TextView) convertView
                            .findViewById(R.id.author_name);
                    holderArtist.author_title = (TextView) convertView
                            .findViewById(R.id.author_title);
                    holderArtist.author_content = (TextView) convertView
                            .findViewById(R.id.author_content);
                    holderArtist.author_pic = (ImageView) convertView
                            .findViewById(R.id.author_pic);
                    holderArtist.author_grid = (BlankAreaGridView) convertView
                            .findViewById(R.id.attach);
                    holderArtist.author_layout = (RelativeLayout) convertView
                            .findViewById(R.id.author_layout);
                    convertView.setTag(holderArtist);
                    break;
                // The footer row binds nothing. Its empty holder is set only so the recycled path
                // finds a tag of the expected class.
                case LAYOUT_BOTTOM:
                    ViewHolderBottom holderBottom = new ViewHolderBottom();
                    if (mInflateCache.get(LAYOUT_BOTTOM) != null) {
                        convertView = mInflateCache.remove(LAYOUT_BOTTOM);
                    } else {
                        convertView = inflater.inflate(R.layout.item_recommend_bottom_layout, parent, false);
                    }
                    convertView.setTag(holderBottom);
                    break;
            }
        } else {
            switch (type) {
                case LAYOUT_GAME:
                    holderGame = (ViewHolderGame) convertView.getTag();
                    break;
                case LAYOUT_COMIC:
                    holderComic = (ViewHolderComic) convertView.getTag();
                    break;
                case LAYOUT_TOPIC:
                    holderTopic = (ViewHolderTopic) convertView.getTag();
                    break;
                case LAYOUT_GRID_3:
                    holderGrid3 = (ViewHolderGrid3) convertView.getTag();
                    break;
                case LAYOUT_SUGGEST:
                    holderSuggest = (ViewHolderSuggest) convertView.getTag();
                    break;
                case LAYOUT_ARTIST:
                    holderArtist = (ViewHolderArtist) convertView.getTag();
                    break;
                case LAYOUT_BOTTOM:
                    ViewHolderBottom tag = (ViewHolderBottom) convertView.getTag();
                    break;
            }
        }
        // Binding stage. A recycled view still shows its previous item, so values and listeners
        // set here overwrite what that item left behind; views a branch does not touch keep their
        // old state.
        switch (type) {
            case LAYOUT_GAME:
                // The leading space before each section title is part of the displayed text.
                holderGame.title.setText(" "
                        + ((TopChannelDetail.Advertise) list.get(position)).title);
                // Only the first two entries of data are shown, and entries past the second are
                // ignored. With fewer than two, a cover with no entry is not touched and keeps
                // what it last showed.
                int game_len = ((TopChannelDetail.Advertise) list.get(position)).data.size();
                for (int i = 0; i < game_len; i++) {
                    if (i == 0) {
                        displayGame(holderGame.game_cover1, position, 0);
                    }
                    if (i == 1) {
                        displayGame(holderGame.game_cover2, position, 1);
                    }
                }
                break;

            case LAYOUT_COMIC:
                holderComic.title.setText(" "
                        + ((TopChannelDetail.TopView) list.get(position)).title);
                holderComic.author.setText("作者:"
                        + ((TopChannelDetail.TopView) list.get(position)).data.artist_name);

                // The update badge and its container are hidden together when update_info is null
                // or empty. Otherwise both are shown with the text.
                if (((TopChannelDetail.TopView) list.get(position)).data.update_info == null || ((TopChannelDetail.TopView) list.get(position)).data.update_info.equals("")) {
                    holderComic.update_layout.setVisibility(View.GONE);
                    holderComic.update.setVisibility(View.GONE);
                } else {
                    holderComic.update_layout.setVisibility(View.VISIBLE);
                    holderComic.update.setVisibility(View.VISIBLE);
                    holderComic.update.setText(((TopChannelDetail.TopView) list.get(position)).data.update_info);
                }

                // Requires data.chapter to hold at least two entries. With fewer, get(1) throws
                // IndexOutOfBoundsException during the bind.
                holderComic.desc1.setText(((TopChannelDetail.TopView) list.get(position)).data.chapter
                        .get(0).title);
                holderComic.desc2.setText(((TopChannelDetail.TopView) list.get(position)).data.chapter
                        .get(1).title);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopChannelDetail.TopView) list.get(position))
                        .data.cover_url, holderComic.cover);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopChannelDetail.TopView) list.get(position))
                        .data.chapter.get(0).cover_url, holderComic.pic1);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopChannelDetail.TopView) list.get(position))
                        .data.chapter.get(1).cover_url, holderComic.pic2);
                // A cover click routes by data.type: 1 opens comic detail, 3 a web page titled
                // with the row title, 6 topic detail, 7 the reader, 9 league detail, and 5 the
                // animation screen. Any other type only logs the analytics label.
                holderComic.cover
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Logs before routing, so a tap with an unhandled type is still
                                // counted.
                                specialTab2Mta(((TopChannelDetail.TopView) list.get(position)).title);
                                switch (((TopChannelDetail.TopView) list.get(position)).data.type) {
                                    case 1:
                                        UIHelper.showComicDetailActivity(ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.event_info, 0);
                                        break;
                                    case 3:
                                        UIHelper.showWebPage(ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.event_info,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).title);
                                        break;
                                    case 6:
                                        UIHelper.showTopicDetailActivity(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.event_info);
                                        break;
                                    // event_info holds a comic id and a chapter id joined at the
                                    // first underscore. For example, "123_45" gives index 3,
                                    // comic_id "123" and chapter_id "45". Without an underscore,
                                    // indexOf returns -1 and substring(0, -1) throws
                                    // StringIndexOutOfBoundsException.
                                    case 7:
                                        int index = ((TopChannelDetail.TopView) list
                                                .get(position)).data.event_info.indexOf("_");
                                        String comic_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.event_info.substring(0, index);
                                        String chapter_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.event_info.substring(
                                                index + 1,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.event_info
                                                        .length());
                                        ComicBookUtil.startRead(ctx, comic_id, chapter_id, null, true, null, 0);
                                        break;
                                    case 9:
                                        UIHelper.showLeagueDetailActivity(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.event_info);
                                        break;
                                    case 5:
                                        UIHelper.ShowAnimationActivity(ctx, ((TopChannelDetail.TopView) list.get(position)).data.event_info, ((TopChannelDetail.TopView) list.get(position)).title);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                // Uses the same routing as the cover, but reads type and event_info from chapter
                // 0. The web page is titled with the chapter's title, while the animation screen
                // gets the row title.
                holderComic.pic1
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.TopView) list.get(position)).title);
                                switch (((TopChannelDetail.TopView) list.get(position)).data.chapter
                                        .get(0).type) {
                                    case 1:
                                        new Intent();
                                        UIHelper.showComicDetailActivity(ctx,
                                                ((TopChannelDetail.TopView) list.get(position)).data.chapter
                                                        .get(0).event_info, 0);
                                        break;
                                    case 3:
                                        UIHelper.showWebPage(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(0).event_info,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(0).title);
                                        break;
                                    case 6:
                                        UIHelper.showTopicDetailActivity(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(0).event_info);
                                        break;
                                    case 7:
                                        int index = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(0).event_info.indexOf("_");
                                        String comic_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(0).event_info.substring(0, index);
                                        String chapter_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(0).event_info.substring(
                                                index + 1,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(0).event_info.length());
                                        ComicBookUtil.startRead(ctx, comic_id, chapter_id, null, true, null, 0);
                                        break;
                                    case 9:
                                        UIHelper.showLeagueDetailActivity(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(0).event_info);
                                        break;
                                    case 5:
                                        UIHelper.ShowAnimationActivity(ctx, ((TopChannelDetail.TopView) list.get(position)).data.chapter.get(0).event_info, ((TopChannelDetail.TopView) list.get(position)).title);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                // Mirrors the pic1 listener, reading chapter 1 instead of chapter 0.
                holderComic.pic2
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.TopView) list.get(position)).title);
                                switch (((TopChannelDetail.TopView) list.get(position)).data.chapter
                                        .get(1).type) {
                                    case 1:
                                        UIHelper.showComicDetailActivity(ctx,
                                                ((TopChannelDetail.TopView) list.get(position)).data.chapter
                                                        .get(1).event_info, 0);
                                        break;
                                    case 3:
                                        UIHelper.showWebPage(ctx,
                                                ((TopChannelDetail.TopView) list.get(position)).data.chapter
                                                        .get(1).event_info,
                                                ((TopChannelDetail.TopView) list.get(position)).data.chapter
                                                        .get(1).title);
                                        break;
                                    case 6:
                                        UIHelper.showTopicDetailActivity(ctx,
                                                ((TopChannelDetail.TopView) list.get(position)).data.chapter
                                                        .get(1).event_info);
                                        break;
                                    case 7: {
                                        int index = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(1).event_info.indexOf("_");
                                        String comic_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(1).event_info.substring(0, index);
                                        String chapter_id = ((TopChannelDetail.TopView) list
                                                .get(position)).data.chapter
                                                .get(1).event_info.substring(
                                                index + 1,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(1).event_info.length());
                                        ComicBookUtil.startRead(ctx, comic_id, chapter_id, null, true, null, 0);
                                        break;
                                    }
                                    case 9:
                                        UIHelper.showLeagueDetailActivity(
                                                ctx,
                                                ((TopChannelDetail.TopView) list
                                                        .get(position)).data.chapter
                                                        .get(1).event_info);
                                        break;
                                    case 5:
                                        UIHelper.ShowAnimationActivity(ctx, ((TopChannelDetail.TopView) list.get(position)).data.chapter.get(1).event_info, ((TopChannelDetail.TopView) list.get(position)).title);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                break;
            // Requires data to hold at least two TopicInfo entries. info and info1 are final
            // locals, so the listeners below keep the topics bound now, while the analytics title
            // is still re-read from list when tapped.
            case LAYOUT_TOPIC:

                holderTopic.mulu_title.setText(" "
                        + ((TopChannelDetail.TopTopic) list.get(position)).title);
                final TopicInfo info = ((TopChannelDetail.TopTopic) list
                        .get(position)).data.get(0);
                final TopicInfo info1 = ((TopChannelDetail.TopTopic) list
                        .get(position)).data.get(1);
                // Both branches set the praise icon and count style, so a recycled row never keeps
                // the praise state of the topic it showed before.
                if (info.isPraised) {
                    holderTopic.mImg_Good_Count.setImageResource(R.drawable.praise_disable);
                    holderTopic.mImg_Good_Count.setIconType(1);
                    holderTopic.mTv_Good_Count.setTextType(2);
                } else {
                    holderTopic.mImg_Good_Count.setImageResource(R.drawable.praise_enable);
                    holderTopic.mImg_Good_Count.setIconType(2);
                    holderTopic.mTv_Good_Count.setTextType(5);
                }
                // For the second topic, the praised state colors the count with ThemeColorUtil's
                // product text color instead of a text type. The unpraised branch uses text type
                // 5, as for the first topic.
                if (info1.isPraised) {
                    holderTopic.mImg_Good_Count1.setImageResource(R.drawable.praise_disable);
                    ((ThemeIcon) holderTopic.mImg_Good_Count1).setIconType(1);
                    holderTopic.mTv_Good_Count1.setTextColor(ContextCompat.getColor(ctx, ThemeColorUtil.getTextColorProduct()));
                } else {
                    holderTopic.mImg_Good_Count1.setImageResource(R.drawable.praise_enable);
                    ((ThemeIcon) holderTopic.mImg_Good_Count1).setIconType(2);
                    holderTopic.mTv_Good_Count1.setTextType(5);
                }
                // Before loading, the avatar URL has its "s=640" substring replaced with "s=100".
                // A null avatar shows the default cover drawable, which also clears a recycled
                // avatar.
                if (info.qq_head != null) {
                    ImageLoaderHelper.getLoader().loadImageWithDefalst(
                            info.qq_head.replace("s=640", "s=100"),
                            holderTopic.qqhead);
                } else {
                    holderTopic.qqhead
                            .setImageResource(R.drawable.cover_default);
                }
                if (info1.qq_head != null) {
                    ImageLoaderHelper.getLoader().loadImageWithDefalst(
                            info1.qq_head.replace("s=640", "s=100"),
                            holderTopic.qqhead1);
                } else {
                    holderTopic.qqhead1
                            .setImageResource(R.drawable.cover_default);
                }
                // An avatar tap opens a talent, artist or user page, checked in that order, so a
                // topic flagged both talent and artist opens the talent page.
                holderTopic.qqhead.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (info.isTalent()) {
                            UIHelper.showDarenActivity(ctx, info.host_qq);
                        } else if (info.isArtist()) {
                            UIHelper.showAuthorActivity(ctx, info.host_qq);
                        } else {
                            UIHelper.showUserActivity(ctx, info.host_qq);
                        }
                    }
                });
                holderTopic.qqhead1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (info1.isTalent()) {
                            UIHelper.showDarenActivity(ctx, info1.host_qq);
                        } else if (info1.isArtist()) {
                            UIHelper.showAuthorActivity(ctx, info1.host_qq);
                        } else {
                            UIHelper.showUserActivity(ctx, info1.host_qq);
                        }
                    }
                });
                // The artist check sets one badge drawable, and the talent check runs after it and
                // overrides with star5, so someone who is both shows star5. Neither makes the
                // badge INVISIBLE, which keeps its space in the layout.
                if (info.isArtist()) {
                    holderTopic.verified.setVisibility(View.VISIBLE);
                    holderTopic.verified.setImageResource(R.drawable.dav);
                } else {
                    holderTopic.verified.setVisibility(View.INVISIBLE);
                }
                if (info1.isArtist()) {
                    holderTopic.verified1.setVisibility(View.VISIBLE);
                    holderTopic.verified1.setImageResource(R.drawable.dav);
                } else {
                    holderTopic.verified1.setVisibility(View.INVISIBLE);
                }

                if (info.isTalent()) {
                    holderTopic.verified.setVisibility(View.VISIBLE);
                    holderTopic.verified.setImageResource(R.drawable.star5);
                }
                if (info1.isTalent()) {
                    holderTopic.verified1.setVisibility(View.VISIBLE);
                    holderTopic.verified1.setImageResource(R.drawable.star5);
                }

                // unescapeHtml4 turns HTML entities such as "&amp;" back into characters before
                // display. A null name shows placeholder text.
                if (info.nick_name != null) {
                    holderTopic.nickName.setText(StringEscapeUtils
                            .unescapeHtml4(info.nick_name));
                } else {
                    holderTopic.nickName.setText("空");
                }
                if (info1.nick_name != null) {
                    holderTopic.nickName1.setText(StringEscapeUtils
                            .unescapeHtml4(info1.nick_name));
                } else {
                    holderTopic.nickName1.setText("空");
                }
                // The nickname uses the same talent, artist, user routing as the avatar beside it.
                holderTopic.nickName.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (info.isTalent()) {
                            UIHelper.showDarenActivity(ctx, info.host_qq);
                        } else if (info.isArtist()) {
                            UIHelper.showAuthorActivity(ctx, info.host_qq);
                        } else {
                            UIHelper.showUserActivity(ctx, info.host_qq);
                        }
                    }
                });
                holderTopic.nickName1
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                                if (info1.isTalent()) {
                                    UIHelper.showDarenActivity(ctx, info1.host_qq);
                                } else if (info1.isArtist()) {
                                    UIHelper.showAuthorActivity(ctx, info1.host_qq);
                                } else {
                                    UIHelper.showUserActivity(ctx, info1.host_qq);
                                }
                            }
                        });
                // The level is turned into text by string concatenation before LvIcon receives it.
                holderTopic.level.setLv(info.level + "");
                holderTopic.level1.setLv(info1.level + "");
                // Both VIP branches call a setter, so a recycled badge always reflects the current
                // topic.
                if (!info.isVip()) {
                    holderTopic.vip.setNoVip();
                } else {
                    holderTopic.vip.setIsVip();
                }
                if (!info1.isVip()) {
                    holderTopic.vip1.setNoVip();
                } else {
                    holderTopic.vip1.setIsVip();
                }
                holderTopic.date.setText(info.date);
                holderTopic.date1.setText(info1.date);
                // extra_type 2 shows the vote marker; further down, it also puts R.string.vote_str
                // in front of the title.
                if (info.extra_type == 2) {//投票
                    holderTopic.vote_pic.setVisibility(View.VISIBLE);
                } else {
                    holderTopic.vote_pic.setVisibility(View.GONE);
                }
                if (info1.extra_type == 2) {
                    holderTopic.vote_pic1.setVisibility(View.VISIBLE);
                } else {
                    holderTopic.vote_pic1.setVisibility(View.GONE);
                }
                // Grade icons are hidden first. They are shown again only for extra_type 3 with a
                // non-empty title, so a recycled row never keeps an earlier grade.
                holderTopic.iv_grade.setVisibility(View.GONE);
                holderTopic.iv_grade1.setVisibility(View.GONE);
                holderTopic.iv_grade.setVisibility(View.GONE);
                // A null or empty title hides the title view, and the grade icon then stays hidden
                // too.
                if (info.topic_title != null && !info.topic_title.equals("")) {
                    holderTopic.title.setVisibility(View.VISIBLE);
                    if (info.extra_type == 2) {//投票
                        StringBuilder sb = new StringBuilder();
                        sb.append(ctx.getResources().getString(R.string.vote_str)).append(info.topic_title);
                        holderTopic.title.setText(StringEscapeUtils.unescapeHtml4(sb.toString()));
                    } else {
                        holderTopic.title.setText(StringEscapeUtils
                                .unescapeHtml4(info.topic_title));
                        // extra_type 3 picks a grade drawable for the grades "10", "8", "6", "4"
                        // and "2"; any other grade leaves whatever image the view had. extra_info
                        // and its grade must be non-null, since switching on a null String throws
                        // NullPointerException.
                        if (info.extra_type == 3) {//评分
                            holderTopic.iv_grade.setVisibility(View.VISIBLE);
                            switch (info.extra_info.grade) {
                                case "10":
                                    holderTopic.iv_grade.setImageResource(R.drawable.best);
                                    break;
                                case "8":
                                    holderTopic.iv_grade.setImageResource(R.drawable.nice);
                                    break;
                                case "6":
                                    holderTopic.iv_grade.setImageResource(R.drawable.common);
                                    break;
                                case "4":
                                    holderTopic.iv_grade.setImageResource(R.drawable.disappoint);
                                    break;
                                case "2":
                                    holderTopic.iv_grade.setImageResource(R.drawable.bad);
                                    break;
                            }

                        } else {
                            holderTopic.iv_grade.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holderTopic.title.setVisibility(View.GONE);
                }
                holderTopic.iv_grade1.setVisibility(View.GONE);
                if (info1.topic_title != null
                        && !info1.topic_title.equals("")) {
                    holderTopic.title1.setVisibility(View.VISIBLE);
                    // The second title follows the same vote-prefix and grade rules as the first.
                    if (info1.extra_type == 2) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(ctx.getResources().getString(R.string.vote_str)).append(info1.topic_title);
                        holderTopic.title1.setText(StringEscapeUtils.unescapeHtml4(sb.toString()));
                    } else {
                        holderTopic.title1.setText(StringEscapeUtils
                                .unescapeHtml4(info1.topic_title));
                        if (info1.extra_type == 3) {//评分
                            holderTopic.iv_grade1.setVisibility(View.VISIBLE);
                            switch (info1.extra_info.grade) {
                                case "10":
                                    holderTopic.iv_grade1.setImageResource(R.drawable.best);
                                    break;
                                case "8":
                                    holderTopic.iv_grade1.setImageResource(R.drawable.nice);
                                    break;
                                case "6":
                                    holderTopic.iv_grade1.setImageResource(R.drawable.common);
                                    break;
                                case "4":
                                    holderTopic.iv_grade1.setImageResource(R.drawable.disappoint);
                                    break;
                                case "2":
                                    holderTopic.iv_grade1.setImageResource(R.drawable.bad);
                                    break;
                            }

                        } else {
                            holderTopic.iv_grade1.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holderTopic.title1.setVisibility(View.GONE);
                }
                // Tapping the title or the content opens TopicDetailActivity with the topic id
                // passed as a string extra, after logging the topic-detail area.
                holderTopic.title.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                        Intent intent = new Intent();
                        intent.putExtra("STR_MSG_TOPIC_ID", info.topic_id + "");
                        intent.setClass(ctx, TopicDetailActivity.class);
                        ctx.startActivity(intent);
                    }
                });
                holderTopic.title1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                        Intent intent = new Intent();
                        intent.putExtra("STR_MSG_TOPIC_ID", info1.topic_id + "");
                        intent.setClass(ctx, TopicDetailActivity.class);
                        ctx.startActivity(intent);
                    }
                });
                // A pinned topic gets R.string.string_top in front of its content.
                StringBuffer content = new StringBuffer();
                if (info.isTopState()) {
                    content.append(ctx.getResources().getString(R.string.string_top));
                }
                // Null content counts as empty, so the text becomes just the pinned prefix or
                // nothing.
                content.append(info.content != null ? info.content : "");
                if (content.length() == 0) {
                    content.append("");
                }
                // Literal backslash-n pairs in the content become real line breaks, HTML entities
                // are unescaped, and StringUtil.getEmotionContent then builds the text shown in
                // this TextView.
                holderTopic.content.setText(StringUtil.getEmotionContent(ctx,
                        holderTopic.content, StringEscapeUtils.unescapeHtml4(
                        content.toString().replace("\\n", "\n"))));
                StringBuffer content1 = new StringBuffer();

                if (info1.isTopState()) {
                    content1.append(ctx.getResources().getString(R.string.string_top));
                }
                content1.append(info1.content != null ? info1.content : "");
                if (content1.length() == 0) {
                    content1.append("");
                }

                holderTopic.content1.setText(StringUtil.getEmotionContent(ctx,
                        holderTopic.content1, StringEscapeUtils.unescapeHtml4(
                        content1.toString().replace("\\n", "\n"))));
                holderTopic.content.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                        Intent intent = new Intent();
                        intent.putExtra("STR_MSG_TOPIC_ID", info.topic_id + "");
                        intent.setClass(ctx, TopicDetailActivity.class);
                        ctx.startActivity(intent);
                    }
                });
                holderTopic.content1
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                                MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                                Intent intent = new Intent();
                                intent.putExtra("STR_MSG_TOPIC_ID", info1.topic_id + "");
                                intent.setClass(ctx, TopicDetailActivity.class);
                                ctx.startActivity(intent);
                            }
                        });
                // The picture grid shows only when attach is non-empty and is not a single entry
                // with an empty pic_url. A touch on blank grid area reported with value 1 opens
                // the topic. Returning false leaves the event to the grid.
                if (info.attach != null && info.attach.size() != 0) {
                    holderTopic.gridview
                            .setOnTouchInvalidPositionListener(new BlankAreaGridView.OnTouchInvalidPositionListener() {

                                @Override
                                public boolean onTouchInvalidPosition(
                                        int motionEvent) {
                                    if (motionEvent == 1) {
                                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                                        Intent intent = new Intent();
                                        intent.putExtra(
                                                "STR_MSG_TOPIC_ID", info.topic_id + "");
                                        intent.setClass(ctx,
                                                TopicDetailActivity.class);
                                        ctx.startActivity(intent);
                                    }
                                    return false;
                                }
                            });
                    if (info.attach.size() == 1 && "".equals(info.attach.get(0).pic_url)) {
                        holderTopic.gridview.setVisibility(View.GONE);
                    } else {
                        // A new ImageAdapter is made on each bind that shows pictures, so a
                        // recycled row never shares an adapter with the topic it showed before.
                        holderTopic.adapter = new ImageAdapter(ctx);
                        holderTopic.adapter.setList(info);
                        holderTopic.gridview.setAdapter(holderTopic.adapter);
                        holderTopic.gridview.setVisibility(View.VISIBLE);
                        int index;
                        // The column count is the attachment count capped at 3. For example, two
                        // pictures give two columns and five give three.
                        if (info.attach.size() <= 3) {
                            index = info.attach.size();
                        } else {
                            index = 3;
                        }
                        holderTopic.gridview.setNumColumns(index);
                    }
                } else {
                    holderTopic.gridview.setVisibility(View.GONE);

                }
                // The second topic's grid follows the same visibility, touch and column rules as
                // the first.
                if (info1.attach != null && info1.attach.size() != 0) {
                    holderTopic.gridview1
                            .setOnTouchInvalidPositionListener(new BlankAreaGridView.OnTouchInvalidPositionListener() {

                                @Override
                                public boolean onTouchInvalidPosition(int motionEvent) {
                                    if (motionEvent == 1) {
                                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                                        Intent intent = new Intent();
                                        intent.putExtra(
                                                "STR_MSG_TOPIC_ID", info1.topic_id + "");
                                        intent.setClass(ctx,
                                                TopicDetailActivity.class);
                                        ctx.startActivity(intent);
                                    }
                                    return false;
                                }
                            });
                    if (info1.attach.size() == 1
                            && "".equals(info1.attach.get(0).pic_url)) {
                        holderTopic.gridview1.setVisibility(View.GONE);
                    } else {
                        holderTopic.adapter1 = new ImageAdapter(ctx);
                        holderTopic.adapter1.setList(info1);
                        holderTopic.gridview1.setAdapter(holderTopic.adapter1);
                        holderTopic.gridview1.setVisibility(View.VISIBLE);
                        int index;
                        if (info1.attach.size() <= 3) {
                            index = info1.attach.size();
                        } else {
                            index = 3;
                        }
                        holderTopic.gridview1.setNumColumns(index);
                    }
                } else {
                    holderTopic.gridview1.setVisibility(View.GONE);

                }

                holderTopic.mTv_Good_Count.setText(" " + (info.good_count));
                holderTopic.mTv_Good_Count1.setText(" " + (info1.good_count));
                // A like only works when the user is logged in and the topic is not yet praised.
                // The request is sent, then without waiting for the reply the count goes up on
                // screen and in info, the icon and color switch, and info is marked praised so
                // another tap does nothing. The new counts are also written to the local counter
                // store. Example: good_count 41 shows 42 at once, even if the request later fails.
                holderTopic.ll_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (LoginManager.getInstance().isLogin()) {
                            if (!info.isPraised) {
                                MtaUtil.onGroundBookArea(ctx, "点赞区域");
                                startComicInfoRequest(info.topic_id, info.nick_name);
                                // v is the tapped ll_good container, so these lookups find the
                                // count and icon inside it.
                                TextView tv = (TextView) v.findViewById(R.id.good_count);
                                ThemeIcon img = (ThemeIcon) v.findViewById(R.id.good_img);
                                // The current count is read as an int by way of its text form,
                                // then one is added.
                                int temp = Integer.parseInt(info.good_count + "");
                                temp = temp + 1;
                                tv.setText(temp + "");
                                info.good_count = temp;
                                img.setImageResource(R.drawable.praise_disable);
                                img.setIconType(1);
                                tv.setTextColor(ctx.getResources().getColor(R.color.new_orange));
                                info.isPraised = true;
                                ICounterData counterData = new CounterDBImpl();
                                // Stores this topic's new like count, its comment count and a true
                                // flag in the local counter store under CounterBean.Type.TOPIC.
                                counterData.updateOrInsert("1", info.topic_id, temp, Integer.parseInt(info.comment_count + ""), true, CounterBean.Type.TOPIC);

                                // The animation is read from a tag stored on the container under
                                // its own id. When no such tag is present, nothing animates.
                                final LikingAnimation likingAnimation = (LikingAnimation) v.getTag(v.getId());
                                if (likingAnimation != null) {
                                    likingAnimation.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            ToastUtil.showToast(R.string.do_after_login);
                            Intent intent = new Intent();
                            intent.setClass(ctx, LoginActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                });
                // Same like flow as ll_good, but for the second topic and its suffixed views.
                holderTopic.ll_good1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (LoginManager.getInstance().isLogin()) {
                            if (!info1.isPraised) {
                                MtaUtil.onGroundBookArea(ctx, "点赞区域");
                                startComicInfoRequest(info1.topic_id, info1.nick_name);
                                TextView tv = (TextView) v.findViewById(R.id.good_count1);
                                ThemeIcon img1 = (ThemeIcon) v.findViewById(R.id.good_img1);
                                int temp = Integer.parseInt(info1.good_count + "");
                                temp = temp + 1;
                                tv.setText(temp + "");
                                info1.good_count = temp;
                                img1.setImageResource(R.drawable.praise_disable);
                                img1.setIconType(1);
                                tv.setTextColor(ctx.getResources().getColor(R.color.new_orange));
                                info1.isPraised = true;
                                ICounterData counterData = new CounterDBImpl();
                                counterData.updateOrInsert("1", info1.topic_id, temp, Integer.parseInt(info1.comment_count + ""), true, CounterBean.Type.TOPIC);

                                final LikingAnimation likingAnimation = (LikingAnimation) v.getTag(v.getId());
                                if (likingAnimation != null) {
                                    likingAnimation.setVisibility(View.VISIBLE);
                                }

                            }
                        } else {
                            ToastUtil.showToast(R.string.do_after_login);
                            Intent intent = new Intent();
                            intent.setClass(ctx, LoginActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                });
                // The comment count text and the comment area tap, which opens topic detail, are
                // set for each topic.
                holderTopic.comments.setText(" " + info.comment_count);
                holderTopic.comments1.setText(" " + info1.comment_count);
                holderTopic.ll_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                        UIHelper.showTopicDetailActivity(ctx, info.topic_id);
                    }
                });
                holderTopic.ll_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
                        UIHelper.showTopicDetailActivity(ctx, info1.topic_id);
                    }
                });
                // "More" routes by more.type: 1 opens comic detail, and 9 opens
                // LeagueDetailActivity with event_info as STR_MSG_LEAGUE_ID. Other types do
                // nothing after logging.
                holderTopic.show_more_topic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        specialTab2Mta(((TopChannelDetail.TopTopic) list.get(position)).title);
                        if (((TopChannelDetail.TopTopic) list.get(position)).more.type == 1) {
                            UIHelper.showComicDetailActivity(ctx, String.valueOf(((TopChannelDetail.TopTopic) list.get(position)).more.event_info), 0);
                        } else if (((TopChannelDetail.TopTopic) list.get(position)).more.type == 9) {
                            Intent intent = new Intent();
                            intent.putExtra("STR_MSG_LEAGUE_ID", String.valueOf(((TopChannelDetail.TopTopic) list.get(position)).more.event_info));
                            intent.setClass(ctx, LeagueDetailActivity.class);
                            ctx.startActivity(intent);
                        }
                    }
                });
                break;
            // The grid row is skipped when the item or its data is null, and then the views keep
            // their earlier content. Only the first three entries are bound.
            case LAYOUT_GRID_3:
                if (list.get(position) != null && ((TopIntelligentDetail) list.get(position)).data != null) {
                    int length = ((TopIntelligentDetail) list.get(position)).data.size();
                    for (int i = 0; i < length; i++) {
                        if (i == 0) {
                            displayGrid3(holderGrid3.cover1, position, 0);
                        }
                        if (i == 1) {
                            displayGrid3(holderGrid3.cover2, position, 1);
                        }
                        if (i == 2) {
                            displayGrid3(holderGrid3.cover3, position, 2);
                        }
                    }
                    // The title is set only inside the null check, so a skipped row keeps its
                    // previous title.
                    holderGrid3.title.setText(" " + ((TopIntelligentDetail) list.get(position)).title);
                }
                break;
            // The ranking row binds up to four entries. Entries past the fourth are ignored, and
            // with fewer than four, the spare slots keep what they last showed.
            case LAYOUT_SUGGEST:
                holderSuggest.title.setText(" "
                        + ((TopChannelDetail.Rank) list.get(position)).title);
                int len = ((TopChannelDetail.Rank) list.get(position)).data.size();
                for (int i = 0; i < len; i++) {
                    if (i == 0) {
                        displayVip(holderSuggest.iv_pic1,
                                holderSuggest.title1, holderSuggest.desc1,
                                position, 0);
                    }
                    if (i == 1) {
                        displayVip(holderSuggest.iv_pic2,
                                holderSuggest.title2, holderSuggest.desc2,
                                position, 1);
                    }
                    if (i == 2) {
                        displayVip(holderSuggest.iv_pic3,
                                holderSuggest.title3, holderSuggest.desc3,
                                position, 2);
                    }
                    if (i == 3) {
                        displayVip(holderSuggest.iv_pic4,
                                holderSuggest.title4, holderSuggest.desc4,
                                position, 3);
                    }
                }
                break;
            // The artist row reads its single topic from data.topic, which must be non-null for
            // any of these lines to succeed.
            case LAYOUT_ARTIST:
                holderArtist.title.setText(" "
                        + ((TopChannelDetail.Artist) list.get(position)).title);
                holderArtist.author_name
                        .setText(((TopChannelDetail.Artist) list.get(position)).data.topic.nick_name);
                // An author name tap uses the talent, artist, user routing, checked in that order.
                holderArtist.author_name
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.Artist) list.get(position)).title);
                                if (((TopChannelDetail.Artist) list.get(position))
                                        .data.topic.isTalent()) {
                                    UIHelper.showDarenActivity(
                                            ctx,
                                            ((TopChannelDetail.Artist) list
                                                    .get(position)).data.topic.host_qq);
                                } else if (((TopChannelDetail.Artist) list
                                        .get(position)).data.topic.isArtist()) {
                                    UIHelper.showAuthorActivity(
                                            ctx,
                                            ((TopChannelDetail.Artist) list
                                                    .get(position)).data.topic.host_qq);
                                } else {
                                    UIHelper.showUserActivity(ctx,
                                            ((TopChannelDetail.Artist) list
                                                    .get(position)).data.topic.host_qq);
                                }
                            }
                        });
                holderArtist.author_title
                        .setText(((TopChannelDetail.Artist) list.get(position)).data.topic.topic_title);
                holderArtist.author_content
                        .setText(((TopChannelDetail.Artist) list.get(position)).data.topic.content);
                ImageLoaderHelper.getLoader().loadImageWithDefalst(
                        ((TopChannelDetail.Artist) list.get(position)).data.cover_url,
                        holderArtist.author_pic);
                // Both the text block and the picture open topic detail for data.topic.topic_id.
                holderArtist.author_layout
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.Artist) list.get(position)).title);
                                UIHelper.showTopicDetailActivity(ctx, ((TopChannelDetail.Artist) list.get(position)).data.topic.topic_id);
                            }
                        });
                holderArtist.author_pic
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                specialTab2Mta(((TopChannelDetail.Artist) list.get(position)).title);
                                UIHelper.showTopicDetailActivity(ctx, ((TopChannelDetail.Artist) list.get(position)).data.topic.topic_id);
                            }
                        });

                // Uses the same grid rules as the topic row, but with TopicImageAdapter, which
                // also sets each cell's size.
                if (((TopChannelDetail.Artist) list
                        .get(position)).data.topic.attach != null && ((TopChannelDetail.Artist) list.get(position)).data.topic.attach.size() != 0) {
                    holderArtist.author_grid
                            .setOnTouchInvalidPositionListener(new BlankAreaGridView.OnTouchInvalidPositionListener() {

                                @Override
                                public boolean onTouchInvalidPosition(
                                        int motionEvent) {
                                    if (motionEvent == 1) {
                                        specialTab2Mta(((TopChannelDetail.Artist) list.get(position)).title);
                                        Intent intent = new Intent();
                                        intent.putExtra(
                                                "STR_MSG_TOPIC_ID", ((TopChannelDetail.Artist) list
                                                        .get(position)).data.topic.topic_id + "");
                                        intent.setClass(ctx,
                                                TopicDetailActivity.class);
                                        ctx.startActivity(intent);
                                    }
                                    return false;
                                }
                            });
                    if (((TopChannelDetail.Artist) list
                            .get(position)).data.topic.attach.size() == 1
                            && "".equals(((TopChannelDetail.Artist) list
                            .get(position)).data.topic.attach.get(0).pic_url)) {
                        holderArtist.author_grid.setVisibility(View.GONE);
                    } else {
                        holderArtist.adapter = new TopicImageAdapter(ctx);
                        holderArtist.adapter.setList(((TopChannelDetail.Artist) list.get(position)).data.topic);
                        holderArtist.author_grid
                                .setAdapter(holderArtist.adapter);
                        holderArtist.author_grid.setVisibility(View.VISIBLE);
                        int index;
                        if (((TopChannelDetail.Artist) list
                                .get(position)).data.topic.attach
                                .size() <= 3) {
                            index = ((TopChannelDetail.Artist) list
                                    .get(position)).data.topic.attach
                                    .size();
                        } else {
                            index = 3;
                        }
                        holderArtist.author_grid.setNumColumns(index);
                    }
                } else {
                    holderArtist.author_grid.setVisibility(View.GONE);
                }
                break;
        }

        return convertView;
    }

    /**
     * Child views of the two-topic row. Fields with no suffix belong to the first topic, and those
     * ending in 1 to the second.
     */
    static class ViewHolderTopic {

        TextView mulu_title;
        ImageView vote_pic;
        TextView date;
        RoundImageView qqhead;
        ImageView verified;
        TextView nickName;
        VipIcon vip;
        LvIcon level;

        TextView title;
        TextView content;
        BlankAreaGridView gridview;
        /**
         * Replaced by a new adapter on each bind that shows the first topic's pictures; adapter1
         * does the same for the second topic.
         */
        ImageAdapter adapter;
        TextView comments;
        RelativeLayout icon_area;
        ThemeTextView mTv_Good_Count;
        ThemeIcon mImg_Good_Count;
        LinearLayout ll_good;
        LinearLayout ll_comment;
        LikingAnimation liking_img;

        ImageView vote_pic1;
        TextView date1;
        RoundImageView qqhead1;
        ImageView verified1;
        TextView nickName1;
        VipIcon vip1;
        LvIcon level1;

        TextView title1;
        TextView content1;
        BlankAreaGridView gridview1;
        ImageAdapter adapter1;
        TextView comments1;
        RelativeLayout icon_area1;
        ThemeTextView mTv_Good_Count1;
        ImageView mImg_Good_Count1;
        LinearLayout ll_good1;
        LinearLayout ll_comment1;
        LikingAnimation liking_img1;

        ImageView iv_grade;
        ImageView iv_grade1;
        TextView show_more_topic;

    }

    /**
     * Holder for the ad row: a section title and the two cover images sized to width_ad by
     * height_ad.
     */
    static class ViewHolderGame {
        ImageView game_cover1;
        ImageView game_cover2;

        TextView title;
    }

    /**
     * Holds no references that binding reads; it exists so the footer view has a tag of the
     * expected class.
     */
    static class ViewHolderBottom {
        TextView bottom;
    }

    /**
     * Holder for the comic row; the update text and its container are shown and hidden together.
     */
    static class ViewHolderComic {

        TextView title;
        TextView author;
        ImageView cover;
        ImageView pic1;
        ImageView pic2;
        TextView desc1;
        TextView desc2;
        TextView update;
        RelativeLayout update_layout;
    }

    /**
     * Holder for the ranking row; the number suffix matches the data index plus one.
     */
    static class ViewHolderSuggest {

        TextView title;

        ImageView iv_pic1;
        ImageView iv_pic2;
        ImageView iv_pic3;
        ImageView iv_pic4;

        TextView desc1;
        TextView desc2;
        TextView desc3;
        TextView desc4;
        TextView title1;
        TextView title2;
        TextView title3;
        TextView title4;
    }

    /**
     * Holder for the artist row. Its adapter field is replaced by each bind that shows pictures.
     */
    static class ViewHolderArtist {

        TextView title;

        BlankAreaGridView author_grid;
        RelativeLayout author_layout;

        TopicImageAdapter adapter;

        ImageView author_pic;
        TextView author_name;
        TextView author_title;
        TextView author_content;

    }

    /**
     * Holder for the three-cover row; each MyCoverImage is filled by displayGrid3.
     */
    static class ViewHolderGrid3 {

        TextView title;

        MyCoverImage cover1;
        MyCoverImage cover2;
        MyCoverImage cover3;

    }

    /**
     * Loads entry i's cover, then sets a listener that reads entry i again when tapped. Type 1
     * opens comic detail, 3 a web page titled with the entry title, 6 topic detail, and 9 league
     * detail. Types 5, 7 and others only log.
     */
    private void displayGame(ImageView game_cover, final int position,
                             final int i) {
        ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopChannelDetail.Advertise) list.get(position)).data.get(i).cover_url, game_cover);
        game_cover.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                specialTab2Mta(((TopChannelDetail.Advertise) list.get(position)).title);
                switch (((TopChannelDetail.Advertise) list.get(position)).data
                        .get(i).type) {
                    case 1:
                        UIHelper.showComicDetailActivity(ctx,
                                ((TopChannelDetail.Advertise) list.get(position)).data
                                        .get(i).event_info, 0);
                        break;
                    case 3:
                        UIHelper.showWebPage(
                                ctx,
                                ((TopChannelDetail.Advertise) list.get(position)).data
                                        .get(i).event_info,
                                ((TopChannelDetail.Advertise) list.get(position)).data
                                        .get(i).title);
                        break;
                    case 6:
                        UIHelper.showTopicDetailActivity(ctx,
                                ((TopChannelDetail.Advertise) list.get(position)).data
                                        .get(i).event_info);
                        break;
                    case 9:
                        UIHelper.showLeagueDetailActivity(ctx,
                                ((TopChannelDetail.Advertise) list.get(position)).data
                                        .get(i).event_info);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Sizes the image to width_vip_hot by height_vip_hot with FrameLayout params. It then shows
     * entry index's title and short description and sends taps to clickCover, which rereads the
     * entry from the current list.
     */
    private void displayVip(ImageView vip_hot, TextView title,
                            TextView desc, final int position, final int index) {
        ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopChannelDetail.Rank) list.get(position)).data
                .get(index).cover_url, vip_hot);

        // New params are set on every bind, so a size computed by a later setList reaches recycled
        // views too.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width_vip_hot, height_vip_hot);
        vip_hot.setLayoutParams(lp);
        title.setText(((TopChannelDetail.Rank) list.get(position)).data.get(index).title);
        desc.setText(((TopChannelDetail.Rank) list.get(position)).data
                .get(index).short_desc);
        vip_hot.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                specialTab2Mta(((TopChannelDetail.Rank) list.get(position)).title);
                clickCover(((TopChannelDetail.Rank) list.get(position)), index);
            }
        });
    }

    /***
     * 点击高能推荐内项
     */
    public void clickCover(TopChannelDetail.Rank data, int index) {
        // Nothing happens unless UIHelper.preventViolenceClick() returns true. Otherwise it routes
        // by the entry's type: 1 comic detail, 3 a web page titled with the entry title, 5 the
        // animation screen with an empty title, 6 topic detail, and 7 the reader. Type 9 and any
        // other type do nothing.
        if (UIHelper.preventViolenceClick()) {
            switch (data.data.get(index).type) {
                case 1:
                    UIHelper.showComicDetailActivity(ctx,
                            data.data.get(index).event_info, 0);
                    break;
                case 3:
                    UIHelper.showWebPage(ctx,
                            data.data.get(index).event_info,
                            data.data.get(index).title);
                    break;
                case 5:
                    UIHelper.ShowAnimationActivity(
                            ctx,
                            data.data.get(index).event_info, "");
                    break;
                case 6:
                    UIHelper.showTopicDetailActivity(ctx,
                            data.data.get(index).event_info);
                    break;
                case 7:
                    // Splits at the first underscore, as in the comic row: text before it is the
                    // comic id, text after it the chapter id. With no underscore, substring(0, -1)
                    // throws StringIndexOutOfBoundsException.
                    int index1 = data.data.get(index).event_info
                            .indexOf("_");
                    String comic_id = data.data.get(index).event_info
                            .substring(0, index1);
                    String chapter_id = data.data.get(index).event_info
                            .substring(index1 + 1,
                                    data.data.get(index).event_info
                                            .length());

                    ComicBookUtil.startRead(ctx, comic_id, chapter_id, null, true, null, 0);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the cover to width_cover by height_cover with a 3 px top margin, for example 346 by 461
     * on a 1080 px screen with pacing 10. The null check guards only the image load; the title,
     * description and click below still read entry index and need it to be non-null.
     */
    private void displayGrid3(MyCoverImage coverImg, final int position,
                              final int index) {
        RelativeLayout.LayoutParams fp = new RelativeLayout.LayoutParams(
                width_cover, height_cover);
        fp.topMargin = 3;
        coverImg.cover.setLayoutParams(fp);

        if (list.get(position) != null && ((TopIntelligentDetail) list.get(position)).data.get(index) != null) {
            ImageLoaderHelper.getLoader().loadImageWithDefalst(((TopIntelligentDetail) list.get(position)).data
                    .get(index).cover_url, coverImg.cover);
        }
        coverImg.cover
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens comic detail for the entry's comic_id, converted to a string.
                        specialTab2Mta(((TopIntelligentDetail) list.get(position)).title);
                        UIHelper.showComicDetailActivity(ctx, String.valueOf(((TopIntelligentDetail) list.get(position)).data
                                .get(index).comic_id), 0);
                    }
                });
        coverImg.title
                .setText(((TopIntelligentDetail) list.get(position)).data.get(index).title);
        coverImg.description.setText(((TopIntelligentDetail) list.get(position)).data.get(index).short_desc);

    }

    /**
     * Lists the picture URLs of one TopicInfo for a grid, with cell sizes chosen by the picture
     * count. Being static, it holds its own Context and reads nothing from the outer adapter. Each
     * cell's holder type comes from ImageAdapter.
     */
    static class TopicImageAdapter extends BaseAdapter {

        private Context ctx;
        public ArrayList<String> attach = new ArrayList<>();
        private TopicInfo info;

        /**
         * The cell width in pixels, set by setList from the number of pictures.
         */
        public int gridSize = 0;
        /**
         * A buffer reused by getView to build each image URL. It is cleared before every use, so
         * each cell starts from an empty buffer.
         */
        private StringBuffer sb = new StringBuffer();
        /**
         * Screen height times 4/3, divided by screen width. A loaded picture with a larger
         * height-to-width ratio gets its marker shown. Example: 1920 by 1080 gives 2560 / 1080,
         * about 2.37.
         */
        private float scale_phone = 0;

        public TopicImageAdapter(Context context) {
            this.ctx = context;
            scale_phone = DeviceManager.getInstance().getScreenHeight() * 4f / 3f
                    / DeviceManager.getInstance().getScreenWidth();
        }

        /**
         * Clears the old URLs, then copies each attachment's pic_url in order and picks gridSize
         * from the count. With a 1080 px screen and pacing 10: one picture gives (1080 - 20) * 2 /
         * 3 = 706, two give (1080 - 30) / 3 = 350, and any other count (1080 - 40) * 2 / 9 = 231.
         * No observer is notified.
         */
        public void setList(TopicInfo topic_info) {
            if(attach!=null && attach.size()>0){
                attach.clear();
            }
            this.info = topic_info;
            // A null or empty attach list leaves attach empty, and getCount then reports no cells.
            if(topic_info.attach!=null && topic_info.attach.size()!=0){
                for (TopicInfo.AttachData data:topic_info.attach){
                    attach.add(data.pic_url);
                }
            }
            if (attach.size() == 1) {
                gridSize = ((DeviceManager.getInstance().getScreenWidth() - ctx
                        .getResources().getDimensionPixelSize(R.dimen.pacing) * 2) * 2) / 3;
            } else if (attach.size() == 2) {
                gridSize = (DeviceManager.getInstance().getScreenWidth() - ctx.getResources()
                        .getDimensionPixelSize(R.dimen.pacing) * 3) / 3;

            } else {
                gridSize = ((DeviceManager.getInstance().getScreenWidth() - ctx
                        .getResources().getDimensionPixelSize(R.dimen.pacing) * 4) * 2) / 9;
            }

        }

        @Override
        public int getCount() {
            return attach.size();
        }

        @Override
        public Object getItem(int position) {
            return attach.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cell heights follow the picture count. One picture is gridSize by gridSize / 2 (706 by
         * 353), two are gridSize by three quarters of it (350 by 262), and three or more are
         * square (231 by 231).
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageAdapter.ViewHolderImg holderImg;
            // A recycled view without a tag is inflated again rather than cast, so the holder is
            // never null.
            if (convertView == null || convertView.getTag() == null) {
                holderImg = new ImageAdapter.ViewHolderImg();
                convertView = LayoutInflater.from(ctx).inflate(R.layout.item_published_grida, parent, false);
                holderImg.cover = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holderImg.icon = (TextView) convertView.findViewById(R.id.item_grida_long);
                convertView.setTag(holderImg);
            } else {
                holderImg = (ImageAdapter.ViewHolderImg) convertView.getTag();
            }
            // The cast requires the image's layout params to be RelativeLayout params, or it
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holderImg.cover.getLayoutParams();
            if (attach != null) {
                if (attach.size() == 1) {
                    params.width = gridSize;
                    params.height = gridSize >> 1;
                } else if (attach.size() == 2) {
                    params.width = gridSize;
                    params.height = (gridSize * 3) / 4;
                } else {
                    params.width = gridSize;
                    params.height = gridSize;
                }
                holderImg.cover.setLayoutParams(params);
                if (attach.size() > 0) {
                    holderImg.cover.setVisibility(View.VISIBLE);
                    if (attach.get(position) != null && attach.get(position).length() > 0) {
                        // Drops the URL's last character and appends a size suffix. It is 640 when
                        // the URL contains "/manhua/" and there are one or two pictures, and 360
                        // otherwise. Example: one picture whose URL ends in "/manhua/x/0" loads
                        // the URL ending in "/manhua/x/640".
                        String temp = attach.get(position).substring(0,
                                attach.get(position).length() - 1);

                        sb.delete(0, sb.length());
                        sb.append(temp);
                        if (temp.indexOf("/manhua/") != -1) {
                            if (attach.size() == 1 || attach.size() == 2) {
                                sb.append("640");
                            } else {
                                sb.append("360");
                            }
                        } else {
                            sb.append("360");
                        }
                        // A final copy of the holder so the asynchronous callback updates this
                        // cell.
                        final ImageAdapter.ViewHolderImg img = holderImg;
                        ImageLoaderHelper.getLoader().loadImageWithDefalst(sb.toString(),
                                holderImg.cover, new BitmapListener() {
                                    @Override
                                    public void onError(String errorMessage) {

                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        int width = bitmap.getWidth();
                                        int height = bitmap.getHeight();
                                        float scale_img = (float) height / width;
                                        if (scale_img > scale_phone) {
                                            img.icon.setVisibility(View.VISIBLE);
                                        } else {
                                            img.icon.setVisibility(View.INVISIBLE);
                                        }
                                        if (attach.get(position).indexOf(".gif") != -1) {
                                            img.icon.setVisibility(View.VISIBLE);
                                            img.icon.setText("GIF");
                                        }
                                    }
                                });
                    } else {
                        holderImg.cover.setVisibility(View.GONE);
                    }
                } else {
                    holderImg.cover.setVisibility(View.GONE);
                }
            }
            // A picture tap logs a thumbnail event when target_type is 3. Without a vid, it opens
            // PicGalleryActivity at this index with the full URL list; with a vid, it opens topic
            // detail instead.
            holderImg.cover.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (info.target_type == 3) {
                        MtaUtil.onLeagueThumbnail(ctx);
                    }
                    if (info.vid == null || info.vid.equals("")) {
                        Intent intent = new Intent(ctx,
                                PicGalleryActivity.class);
                        intent.putExtra("ID", position);
                        intent.putExtra("isShowBtnLayout", false);
                        // Passes the adapter's own URL list as the gallery data. These are the
                        // stored URLs, not the resized ones built for loading.
                        intent.putStringArrayListExtra("data", attach);
                        ctx.startActivity(intent);
                    } else {
                        UIHelper.showTopicDetailActivity(ctx, info.topic_id, info.topic_title);

                    }

                }
            });

            return convertView;
        }

        static class ViewHolderImg {
            ImageView cover;
            TextView icon;
        }
    }

    /**
     * Posts topic_id and the logged-in user's name from LoginManager to the Community/addTopicGood
     * URL built by RequestHelper. Caching is turned off, and no error listener is given, so only a
     * successful reply reaches this class.
     */
    private void startComicInfoRequest(String topic_id, String nickName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        params.put("nick_name", LoginManager.getInstance().getName());
        String url = RequestHelper.getRequestUrl(
                "Community/addTopicGood");
        GsonRequest<BaseResponse> request = new GsonRequest<>(Request.Method.POST, url, BaseResponse.class, new AddTopicGoodResponseListener(),
                null);
        request.setParams(params);
        request.setShouldCache(false);
        // The request joins the application-wide queue and returns at once, so the like counter
        // has already changed on screen before any reply.
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * On a successful reply, reports the like task through UserTaskHelper. The response body is
     * not inspected.
     */
    private class AddTopicGoodResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse response) {
            UserTaskHelper.postGoodTask(ctx);
        }
    }

    /**
     * Builds the analytics label from the item title, the R.string.underline separator, then the
     * tab title. A null special_title is appended by StringBuffer as the text "null".
     */
    private void specialTab2Mta(String title) {
        StringBuffer sb = new StringBuffer();
        sb.append(title).append(ctx.getResources().getString(R.string.underline)).append(special_title);
        MtaUtil.onSpecialTabV630(ctx, sb.toString());
    }

}
