/*
 * Feeds a ranking RecyclerView. Position 0 is a header, then one row per comic in comics, then a
 * footer. When comics is empty but a rank list has been set, a single full-screen page-state row
 * sits at position 1 and shows an error or an empty state. Callers append or clear comics and call
 * setListType. The list type decides, at creation and at bind, which parts of each comic row
 * appear: a discussion block, a right-hand description column or a trend icon. Row taps and the
 * page state's retry go back to the activity's RankItemListener, and the title width is computed
 * once in the constructor and reused by every row.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.ComicRank;
import app.image.ImageLoader2;
import com.qq.ac.android.library.common.IntentJumper;
import com.qq.ac.android.utils.DisplayUtils;
import com.qq.ac.android.view.MultiHeadView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.activity.RankListActivity;

import java.util.ArrayList;

public class RankListAdapter extends HeaderAndFooterAdapter implements PageStateView.PageStateListener {
    /**
     * Untyped list of Comic items; row position p shows element p - 1 because the header takes
     * position 0. getItemCount and getItemViewType treat a null list the same as an empty one.
     */
    public ArrayList comics;
    private Activity activity;
    /**
     * Receives row taps and retry requests from the page-state view.
     */
    private RankListActivity.RankItemListener listener;

    /**
     * Created once per adapter and reused as the itemView of every PageStateViewHolder, so the
     * error or empty state set on it carries over across rebinds.
     */
    private PageStateView pageStateView;
    /**
     * Row layout selector. 5 shows the discussion block, 3 the right-hand description column and 2
     * the trend icon; any other value shows only the type, author and update lines.
     */
    private int listType = 4;

    private static final int TYPE_ITEM_COMIC = 2;
    private static final int TYPE_ITEM_PAGE_STATE = 3;

    private int trendImageWidth;
    /**
     * Only checked for emptiness, in getItemCount. With no comics, a non-empty rankList keeps the
     * header and page-state rows, while a null or empty one collapses the list to zero rows.
     */
    private ArrayList<ComicRank> rankList;
    private int itemWidth;

    public RankListAdapter(Activity activity, RankListActivity.RankItemListener listener) {
        this.activity = activity;
        this.listener = listener;
        comics = new ArrayList();
        pageStateView = new PageStateView(activity);
        pageStateView.setPageStateClickListener(this);
        // Width left for the title column: the screen width minus the rank title width, the left
        // margin, the cover image width and the title's two side margins. For example, a 1080 px
        // screen minus dimensions summing to 400 px gives 680 px.
        itemWidth = DisplayUtils.getScreenWidth() - activity.getResources().getDimensionPixelSize(
                R.dimen.rank_title_width)
                - activity.getResources().getDimensionPixelSize(
                R.dimen.rank_list_margin_left)
                - activity.getResources().getDimensionPixelSize(
                R.dimen.rank_list_image_width)
                - activity.getResources().getDimensionPixelSize(
                R.dimen.rank_list_title_margin_left)
                - activity.getResources().getDimensionPixelSize(
                R.dimen.rank_list_title_margin_right);
        // Subtracted from the title's maximum width when the trend icon is visible, so the title
        // and the icon share itemWidth.
        trendImageWidth = activity.getResources().getDimensionPixelSize(
                R.dimen.rank_list_trend_image_width);
    }

    /**
     * Adds to the existing items rather than replacing them. The null check recreates the list if
     * the public field was set to null.
     */
    public void appendComics(ArrayList comics) {
        if (this.comics == null) {
            this.comics = new ArrayList();
        }
        this.comics.addAll(comics);
        notifyDataSetChanged();
    }

    /**
     * Maps an adapter position to a comic. It returns null for the header, for the footer at
     * comics.size() + 1 and for every position when the list is empty; with 3 comics, positions 1
     * to 3 give elements 0 to 2.
     */
    public Comic getComic(int position) {
        if (comics == null || comics.size() == 0) {
            return null;
        }
        // position 0 is the header
        if (position - 1 >= 0 && position - 1 < comics.size()) {
            return (Comic) comics.get(position - 1);
        } else {
            return null;
        }
    }

    /**
     * Takes effect only for rows created or bound afterwards. Nothing here calls
     * notifyDataSetChanged, so existing rows keep their layout until they are rebound.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 100 and 101 are the same header and footer codes that getItemViewType returns; every
        // other type gets a comic row.
        switch (viewType) {
            case TYPE_ITEM_PAGE_STATE:
                return new PageStateViewHolder(pageStateView);
            case 100:
                return createSpecialHolder(headerView);
            case 101:
                return createSpecialHolder(footerView);
            default:
                ComicViewHolder viewHolder = new ComicViewHolder(
                        LayoutInflater.from(activity).inflate(R.layout.item_rank_list, parent, false));
                // Fixes the title area to the precomputed itemWidth, so titles line up across rows
                // whatever their content.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.titleLayout
                        .getLayoutParams();
                params.width = itemWidth;
                viewHolder.titleLayout.setLayoutParams(params);
                // Inflating the discussion stub at creation means its views already exist at the
                // first bind for list type 5.
                if (listType == 5) {
                    viewHolder.showDiscuss();
                } else {
                    viewHolder.hideDiscuss();
                }
                return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM_PAGE_STATE:
                // page state view fills the screen below the title bar
                RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        DisplayUtils.getScreenHeight() - DisplayUtils.dp2px(120.0F));
                ((PageStateViewHolder) holder).pageStateView.setLayoutParams(params);
                break;
            case TYPE_ITEM_COMIC:
                // getComic returns null for positions outside the comic range, and in that case
                // the row is left unbound.
                final Comic comic = getComic(position);
                if (comic == null) {
                    return;
                }

                ComicViewHolder viewHolder = (ComicViewHolder) holder;

                ImageLoader2.getInstance().displayImage(activity, comic.getCoverUrl(), viewHolder.albumImage);

                // Ranks 1 to 3 show a medal image in place of the number. Each branch sets both
                // views' visibility, so a recycled holder does not keep the previous row's state.
                if (comic.getRank() == 1) {
                    viewHolder.medalImage.setVisibility(View.VISIBLE);
                    viewHolder.rankLayout.setVisibility(View.GONE);
                    viewHolder.medalImage.setImageResource(R.drawable.gold_medal);
                } else if (comic.getRank() == 2) {
                    viewHolder.medalImage.setVisibility(View.VISIBLE);
                    viewHolder.rankLayout.setVisibility(View.GONE);
                    viewHolder.medalImage.setImageResource(R.drawable.silver_medal);
                } else if (comic.getRank() == 3) {
                    viewHolder.medalImage.setVisibility(View.VISIBLE);
                    viewHolder.rankLayout.setVisibility(View.GONE);
                    viewHolder.medalImage.setImageResource(R.drawable.bronze_medal);
                } else {
                    viewHolder.medalImage.setVisibility(View.GONE);
                    viewHolder.rankLayout.setVisibility(View.VISIBLE);
                    viewHolder.medalImage.setImageDrawable(null);
                    // Ranks below 10 get a leading zero, so rank 7 displays as 07 and rank 12 as
                    // 12.
                    String rank = String.valueOf(comic.getRank());
                    if (comic.getRank() < 10) {
                        rank = "0" + rank;
                    }
                    viewHolder.rankText.setText(rank);
                }
                viewHolder.titleText.setText(comic.getTitle());
                // Records whether the trend icon is visible, so the title width can be reduced at
                // the end of the bind.
                boolean bShowTrend = false;
                // Discussion mode replaces the type, author and update lines with fan avatars and
                // two prefix/value pairs.
                if (listType == 5) {
                    viewHolder.showDiscuss();
                    viewHolder.typeText.setVisibility(View.GONE);
                    viewHolder.authorText.setVisibility(View.GONE);
                    viewHolder.updateDescText.setVisibility(View.GONE);
                    viewHolder.multiHeadView.setVisibility(View.VISIBLE);
                    viewHolder.multiHeadView.setAvatars(comic.getFans_avatar());
                    // A description that is null or has no "|" throws inside this block. The texts
                    // after that point are then left empty, and binding continues.
                    viewHolder.discussPrefixText.setText("");
                    viewHolder.discussText.setText("");
                    viewHolder.fansPrefixText.setText("");
                    viewHolder.fansText.setText("");
                    try {
                        // descriptions are "prefix|value" pairs
                        String[] descMain = comic.getDesc_main().split("\\|");
                        // For a description "A|B", element 0 goes to the prefix view and element 1
                        // to the value view.
                        viewHolder.discussPrefixText.setText(descMain[0]);
                        viewHolder.discussText.setText(descMain[1]);
                        String[] descSub = comic.getDesc_sub().split("\\|");
                        viewHolder.fansPrefixText.setText(descSub[0]);
                        viewHolder.fansText.setText(descSub[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Tapping the discussion block opens the comic's tag or rank item directly,
                    // without going through the row listener.
                    if (viewHolder.discussView != null) {
                        viewHolder.discussView.setOnClickListener(v -> openComic(comic, v));
                    }
                } else {
                    viewHolder.hideDiscuss();
                    viewHolder.typeText.setVisibility(View.VISIBLE);
                    viewHolder.authorText.setVisibility(View.VISIBLE);
                    viewHolder.updateDescText.setVisibility(View.VISIBLE);
                    viewHolder.typeText.setText(comic.getType());
                    viewHolder.authorText.setText(comic.getAuthor());
                    viewHolder.updateDescText.setText(comic.getUpdate_desc());
                }
                // The right column shows the raw desc_main and desc_sub strings, with a unit after
                // desc_main. Each part is hidden when its text is null or empty.
                if (listType == 3) {
                    viewHolder.rightLayout.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(comic.getDesc_main())) {
                        viewHolder.descMainText.setVisibility(View.VISIBLE);
                        viewHolder.descUnitText.setVisibility(View.VISIBLE);
                        viewHolder.descMainText.setText(comic.getDesc_main());
                        viewHolder.descUnitText.setText(comic.getDesc_unit());
                    } else {
                        viewHolder.descUnitText.setVisibility(View.GONE);
                        viewHolder.descMainText.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(comic.getDesc_sub())) {
                        viewHolder.descSubText.setVisibility(View.VISIBLE);
                        viewHolder.descSubText.setText(comic.getDesc_sub());
                    } else {
                        viewHolder.descSubText.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.rightLayout.setVisibility(View.GONE);
                }
                // Trend codes 0 to 4 select no icon, up, down, equal or new, in that order.
                if (listType == 2) {
                    viewHolder.trendImage.setVisibility(View.VISIBLE);
                    bShowTrend = true;

                    if (comic.trend == 0) {
                        viewHolder.trendImage.setImageResource(0);
                    } else if (comic.trend == 1) {
                        viewHolder.trendImage.setImageResource(R.drawable.icon_trend_up);
                    } else if (comic.trend == 2) {
                        viewHolder.trendImage.setImageResource(R.drawable.icon_trend_down);
                    } else if (comic.trend == 3) {
                        viewHolder.trendImage.setImageResource(R.drawable.icon_trend_equal);
                    } else if (comic.trend == 4) {
                        viewHolder.trendImage.setImageResource(R.drawable.icon_trend_new);
                    }
                } else {
                    viewHolder.trendImage.setVisibility(View.GONE);
                }
                // For example, an itemWidth of 680 px with a 60 px trend icon leaves 620 px for
                // the title.
                viewHolder.titleText.setMaxWidth(bShowTrend ? itemWidth - trendImageWidth : itemWidth);

                // The listener gets the position captured at bind time. That position counts the
                // header, so the first comic reports 1.
                viewHolder.itemView.setOnClickListener(view -> onItemClick(position, view));
                break;
            default:
                break;
        }
    }

    /**
     * Opens the tag page when the comic has a non-empty tag id, and otherwise opens the rank item
     * page by its numeric id.
     */
    private void openComic(final Comic comic, View view) {
        if (!TextUtils.isEmpty(comic.getTagId())) {
            IntentJumper.openTag((Context) activity, comic.getTagId());
        } else {
            IntentJumper.openRankItem(activity, String.valueOf(comic.getRank_item_id()));
        }
    }


    private void onItemClick(int position, View view) {
        listener.onItemClick(position);
    }

    /**
     * The header is checked first, then the page-state slot, which exists only at position 1 while
     * comics is empty, and then the footer. Testing the page state before the footer gives it
     * position 1; every remaining position is a comic row.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return 100;
        } else if (position == 1 && (comics == null || comics.size() == 0)) {
            return TYPE_ITEM_PAGE_STATE;
        } else if (isFooterPosition(position)) {
            return 101;
        }

        return TYPE_ITEM_COMIC;
    }

    /**
     * There are three cases. It returns 0 with neither comics nor ranks, and 2 (header plus page
     * state) when ranks exist but comics are empty. Otherwise it counts the comics plus header and
     * footer, so 10 comics give 12.
     */
    @Override
    public int getItemCount() {
        if ((comics == null || comics.isEmpty()) && (rankList == null || rankList.size() == 0)) {
            return 0;
        } else if (comics == null || comics.isEmpty()) {
            return 2;
        }

        return comics.size() + 2;
    }

    public void clearComics() {
        comics.clear();
        notifyDataSetChanged();
    }

    /**
     * Emptying comics routes position 1 to the page-state row, which then shows the error state.
     * That row appears only when a non-empty rank list has been set.
     */
    public void showLoadFailed() {
        if (comics != null) {
            comics.clear();
        }
        pageStateView.showError(false);
        notifyDataSetChanged();
    }

    /**
     * Same as showLoadFailed, but it puts the shared page-state view into its empty state.
     */
    public void showNoData() {
        if (comics != null) {
            comics.clear();
        }
        pageStateView.showEmpty(false);
        notifyDataSetChanged();
    }

    /**
     * Does not notify; the new list only affects getItemCount at the next data change.
     */
    public void setRankList(ArrayList<ComicRank> rankList) {
        this.rankList = rankList;
    }

    /**
     * A retry from the page-state view asks the activity to reload the rank.
     */
    @Override
    public void onRetry() {
        listener.onRankRefresh();
    }

    @Override
    public void onLoadingAction() {

    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onErrorAction() {

    }

    /**
     * Holds the shared page-state view. The field stays null if the given view is not a
     * PageStateView.
     */
    private static class PageStateViewHolder extends RecyclerView.ViewHolder {
        public PageStateView pageStateView;

        public PageStateViewHolder(View itemView) {
            super(itemView);
            if (itemView instanceof PageStateView) {
                pageStateView = (PageStateView) itemView;
            }
        }
    }

    /**
     * Most views are looked up once here. The discussion views stay null until showDiscuss
     * inflates the stub.
     */
    private static class ComicViewHolder extends RecyclerView.ViewHolder {
        public ImageView headImage;
        public TextView titleText;
        public TextView rankText;
        public TextView authorText;
        public TextView typeText;
        public TextView updateDescText;
        public RoundImageView albumImage;
        public ImageView medalImage;
        public LinearLayout rankLayout;
        public TextView descMainText;
        public TextView descSubText;
        public TextView descUnitText;
        public ImageView trendImage;
        public LinearLayout rightLayout;
        public LinearLayout titleLayout;
        public TextView discussPrefixText;
        public TextView discussText;
        public TextView fansPrefixText;
        public TextView fansText;
        public MultiHeadView multiHeadView;
        public View discussView;
        public ViewStub discussStub;

        public ComicViewHolder(View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.wait_head);
            albumImage = itemView.findViewById(R.id.img_album);
            medalImage = itemView.findViewById(R.id.img_medal);
            albumImage.setBorderRadiusInDP(4);
            authorText = itemView.findViewById(R.id.tv_author);
            titleText = itemView.findViewById(R.id.tv_title);
            typeText = itemView.findViewById(R.id.tv_type);
            updateDescText = itemView.findViewById(R.id.tv_desc_update);
            rankText = itemView.findViewById(R.id.tv_rank);
            rankLayout = itemView.findViewById(R.id.rank_layout);
            descMainText = itemView.findViewById(R.id.tv_desc_main);
            descSubText = itemView.findViewById(R.id.tv_desc_sub);
            descUnitText = itemView.findViewById(R.id.tv_desc_unit);
            trendImage = itemView.findViewById(R.id.img_trend);
            rightLayout = itemView.findViewById(R.id.right_layout);
            titleLayout = itemView.findViewById(R.id.title_layout);
            discussStub = itemView.findViewById(R.id.view_stub_discuss);
        }

        // inflates the discuss stub lazily on first use
        void showDiscuss() {
            // A ViewStub can be inflated only once, so a non-null discussView also marks that the
            // lookups have already run.
            if (discussView == null && discussStub != null) {
                discussView = discussStub.inflate();
                discussPrefixText = discussView.findViewById(R.id.tv_discuss_prefix);
                discussText = discussView.findViewById(R.id.tv_discuss);
                fansPrefixText = discussView.findViewById(R.id.tv_fans_prefix);
                fansText = discussView.findViewById(R.id.tv_fans);
                multiHeadView = discussView.findViewById(R.id.multi_head);
            }
            if (discussView != null) {
                discussView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Leaves the stub uninflated when the discussion block was never shown.
         */
        void hideDiscuss() {
            if (discussView != null) {
                discussView.setVisibility(View.GONE);
            }
        }
    }
}
