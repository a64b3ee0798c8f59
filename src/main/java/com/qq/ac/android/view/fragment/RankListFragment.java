/*
 * Shows ranked comic lists: a header of eight rank tabs sits above a paged, scrollable list. On
 * resume, an empty adapter causes a presenter to be created and the rank list requested.
 * setRankList then fills the tab titles and selects the first tab, and applyRank resets paging and
 * requests page 1 of that rank. onComicsLoaded appends pages only for the current rankId, and the
 * list's load callback asks for the next page while hasMore is true. The scroll listener fades the
 * top bar in as the header scrolls away, and logs once per rank when the last row comes into view.
 */
package com.qq.ac.android.view.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.presenter.RankListPresenter;
import com.qq.ac.android.adapter.RankComicListAdapter;
import com.qq.ac.android.bean.ComicRank;
import com.qq.ac.android.bean.httpresponse.RankResponse;
import com.qq.ac.android.library.common.ActivityLauncher;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ReadBagStatLogger;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.contract.RankListView;
import com.qq.ac.android.view.activity.NetDetectActivity;
import com.qq.ac.android.view.activity.RecommendActivity;
import com.qq.ac.android.view.themeview.ThemeTextView;

import java.util.ArrayList;

/**
 * Implements the RankListView contract, whose callbacks (showLoading, showError, setRankList,
 * onComicsLoaded) are overridden below and receive results for the presenter created with this
 * fragment.
 */
public class RankListFragment extends HomeBaseFragment implements RankListView {
    private LinearLayout loadingView;
    private RelativeLayout errorView;
    private CustomListView listView;
    private RankComicListAdapter adapter;
    private View headView;
    private TextView netDetectButton;
    private ThemeTextView rankText1;
    private ThemeTextView rankText2;
    private ThemeTextView rankText3;
    private ThemeTextView rankText4;
    private ThemeTextView rankText5;
    private ThemeTextView rankText6;
    private ThemeTextView rankText7;
    private ThemeTextView rankText8;
    private RelativeLayout rankItem1;
    private RelativeLayout rankItem2;
    private RelativeLayout rankItem3;
    private RelativeLayout rankItem4;
    private RelativeLayout rankItem5;
    private RelativeLayout rankItem6;
    private RelativeLayout rankItem7;
    private RelativeLayout rankItem8;
    private ImageView loveIcon1;
    private ImageView loveIcon2;
    private ImageView loveIcon3;
    private ImageView loveIcon4;
    private ImageView loveIcon5;
    private ImageView loveIcon6;
    private ImageView loveIcon7;
    private ImageView loveIcon8;
    private TextView rankTimeText;
    /**
     * Guards the bottom-of-list log so it fires at most once per selected rank; applyRank clears
     * it again.
     */
    private boolean bottomReported = false;
    /**
     * One-based page of the current rank. loadListener increments it before requesting, and
     * showError takes it back down when a later page fails.
     */
    private int page = 1;
    /**
     * Id of the selected rank; onComicsLoaded ignores responses carrying any other id.
     */
    private int rankId;
    private RelativeLayout topBar;
    private TextView titleText;
    private TextView leftDot;
    private TextView rightDot;
    private View titleLine;
    private int userSex;
    private RecommendActivity activity;
    private ArrayList<ComicRank> rankList;
    /**
     * Gates loadListener. It is set from each response's hasMore() and forced false when a
     * response has no data.
     */
    private boolean hasMore = true;
    private RankListPresenter presenter;

    /**
     * Looked up from the hosting activity on every resume, not from this fragment's own layout.
     */
    RelativeLayout recommendLayout;

    /**
     * Fades the top bar with scroll distance. With an actionbar height of 48px and top = -24, dis
     * is 24 and iAlpha = 24*255/48 = 127, so the title views get about 0.5 alpha. The update only
     * runs while the header area (first visible item 0 or 1) is on screen; past that, the last
     * alpha stays.
     */
    private CustomListView.OnScrollYListener scrollListener = new CustomListView.OnScrollYListener() {

        @Override
        public void onScrollY(int firstVisibleItem, int top) {
            int dis = -top;
            if (firstVisibleItem <= 1) {
                // The multiplication comes before the integer division so small distances are not
                // truncated to zero; the result is then clamped to 0..255.
                int iAlpha = dis * 255 / getResources().getDimensionPixelOffset(R.dimen.new_actionbar_height);
                if (iAlpha > 255) {
                    iAlpha = 255;
                }
                if (iAlpha <= 0) {
                    iAlpha = 0;
                }
                // mutate() gives this view its own drawable state, so the alpha change does not
                // spread to other users of the same background resource.
                topBar.getBackground().mutate().setAlpha(iAlpha);
                titleText.setAlpha(iAlpha / 255.0f);
                leftDot.setAlpha(iAlpha / 255.0f);
                rightDot.setAlpha(iAlpha / 255.0f);
                titleLine.getBackground().mutate().setAlpha(iAlpha);
            }

            // Equality with getCount() - 1 means the final row of the list, header included in the
            // count, is on screen.
            if (listView.getLastVisiblePosition() == listView.getCount() - 1 && !bottomReported) {
                bottomReported = true;
                ReadBagStatLogger.logRankView(null, titleText.getText()+"");
            }
        }
    };

    /**
     * Scrolls the list back to its first row when the scroll-to-top broadcast arrives; it does
     * nothing once onDetach has cleared activity.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            if (activity != null) {
                listView.setSelection(0);
            }
        }
    };

    /**
     * page is advanced before the request, and a failure path in showError reverses the increment.
     */
    private CustomListView.OnLoadListener loadListener = new CustomListView.OnLoadListener() {
        @Override
        public void onLoad() {
            if (hasMore) {
                page = page + 1;
                presenter.loadRankComics(rankId, page);
            }
        }
    };

    /**
     * The host must be a RecommendActivity or the cast throws. The receiver registered here is
     * paired with the unregister in onDetach.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (RecommendActivity) activity;
        BroadcastManager.registerScrollTopReceiver(activity, receiver);
    }

    public void onDetach() {
        super.onDetach();
        // Unregisters before activity is nulled, because the same reference is passed to the
        // unregister call.
        BroadcastManager.unregisterReceiver(activity, receiver);
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank_list, null);
        topBar = (RelativeLayout) view.findViewById(R.id.top_bar);
        titleText = (TextView) view.findViewById(R.id.tv_actionbar_title);
        leftDot = (TextView) view.findViewById(R.id.left_dot);
        rightDot = (TextView) view.findViewById(R.id.right_dot);
        titleLine = view.findViewById(R.id.title_line);
        loadingView = (LinearLayout) view.findViewById(R.id.placeholder_loading);
        errorView = (RelativeLayout) view.findViewById(R.id.placeholder_error);
        netDetectButton = (TextView) view.findViewById(R.id.test_netdetect);
        netDetectButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        listView = (CustomListView) view.findViewById(R.id.rank_comic_list);
        // Below API 19 the list and the top bar are both pushed down by the actionbar height; from
        // API 19 on, the layout file alone positions them.
        if (Build.VERSION.SDK_INT < 19) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            params.topMargin = (int) this.getResources().getDimension(R.dimen.actionbar_height);
            listView.setLayoutParams(params);

            RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
            params1.topMargin = (int) this.getResources().getDimension(R.dimen.actionbar_height);
            topBar.setLayoutParams(params1);
        }

        // The header holds eight tab rows. Each row's text, love icon and clickable container
        // share a suffix 1..8, which maps to rank list positions 0..7.
        headView = LayoutInflater.from(activity).inflate(R.layout.rank_list_head, null);

        rankText1 = (ThemeTextView) headView.findViewById(R.id.rank1);
        rankText2 = (ThemeTextView) headView.findViewById(R.id.rank2);
        rankText3 = (ThemeTextView) headView.findViewById(R.id.rank3);
        rankText4 = (ThemeTextView) headView.findViewById(R.id.rank4);
        rankText5 = (ThemeTextView) headView.findViewById(R.id.rank5);
        rankText6 = (ThemeTextView) headView.findViewById(R.id.rank6);
        rankText7 = (ThemeTextView) headView.findViewById(R.id.rank7);
        rankText8 = (ThemeTextView) headView.findViewById(R.id.rank8);

        loveIcon1 = (ImageView) headView.findViewById(R.id.love1);
        loveIcon2 = (ImageView) headView.findViewById(R.id.love2);
        loveIcon3 = (ImageView) headView.findViewById(R.id.love3);
        loveIcon4 = (ImageView) headView.findViewById(R.id.love4);
        loveIcon5 = (ImageView) headView.findViewById(R.id.love5);
        loveIcon6 = (ImageView) headView.findViewById(R.id.love6);
        loveIcon7 = (ImageView) headView.findViewById(R.id.love7);
        loveIcon8 = (ImageView) headView.findViewById(R.id.love8);

        rankItem1 = (RelativeLayout) headView.findViewById(R.id.rank_click1);
        rankItem2 = (RelativeLayout) headView.findViewById(R.id.rank_click2);
        rankItem3 = (RelativeLayout) headView.findViewById(R.id.rank_click3);
        rankItem4 = (RelativeLayout) headView.findViewById(R.id.rank_click4);
        rankItem5 = (RelativeLayout) headView.findViewById(R.id.rank_click5);
        rankItem6 = (RelativeLayout) headView.findViewById(R.id.rank_click6);
        rankItem7 = (RelativeLayout) headView.findViewById(R.id.rank_click7);
        rankItem8 = (RelativeLayout) headView.findViewById(R.id.rank_click8);

        rankTimeText = (TextView) headView.findViewById(R.id.rank_time);

        // The header is added before setAdapter because older ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headView);
        adapter = new RankComicListAdapter(activity);
        listView.setAdapter(adapter);
        listView.setCanLoadMore(true);
        // Puts the list in its loading state before any data arrives; onComicsLoaded or showError
        // ends it.
        listView.setLoading();
        listView.setOnLoadListener(loadListener);
        listView.setOnScrollYListener(scrollListener);

        bindClickListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        recommendLayout = (RelativeLayout) getActivity().findViewById(R.id.top_recommend_layout);
        // Resets the host's recommend layout to its untranslated position each time this page
        // resumes.
        recommendLayout.setTranslationY(0);
        loadRankIfEmpty();
        ReadBagStatLogger.logRankView("滑动到榜单", null);
    }

    private void loadRankIfEmpty() {
        // Loads only while nothing is shown. Each call builds a new presenter, so a retry from the
        // error view replaces the old one.
        if (adapter.getCount() == 0) {
            presenter = new RankListPresenter(this);
            presenter.loadRankList();
        }
    }

    /**
     * Tab container N calls applyRank(N - 1, true), so user taps are logged. The network-check
     * link opens NetDetectActivity.
     */
    private void bindClickListeners() {
        netDetectButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityLauncher.start(activity, NetDetectActivity.class);
            }
        });

        rankItem1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(0, true);
            }
        });
        rankItem2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(1, true);
            }
        });
        rankItem3.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(2, true);
            }
        });
        rankItem4.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(3, true);
            }
        });
        rankItem5.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(4, true);
            }
        });
        rankItem6.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(5, true);
            }
        });
        rankItem7.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(6, true);
            }
        });
        rankItem8.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                applyRank(7, true);
            }
        });
    }

    /**
     * Used for selections made by the code (the first tab after the list arrives), so no click
     * events are logged.
     */
    private void selectRank(int index) {
        applyRank(index, false);
    }

    /**
     * Switches to tab index 0..7. It highlights that tab, updates the love icons, clears the list
     * and requests page 1 of the new rank. It returns quietly before any rank list has arrived.
     */
    private void applyRank(int index, boolean logClick) {
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        ComicRank rank = rankList.get(index);
        // The preference is read on every selection, so a changed value takes effect at the next
        // tab switch.
        userSex = SharedPreferencesUtil.getInt("USER_SEXUAL", 0);
        rankId = rank.rank_id;
        titleText.setText(rank.title);

        // Every tab is first reset to text type 5; the switch below then marks only the selected
        // one with type 2.
        rankText1.setTextType(5);
        rankText2.setTextType(5);
        rankText3.setTextType(5);
        rankText4.setTextType(5);
        rankText5.setTextType(5);
        rankText6.setTextType(5);
        rankText7.setTextType(5);
        rankText8.setTextType(5);

        // When userSex is 2, icons are hidden with INVISIBLE so they keep their space and the text
        // does not shift when the selected icon becomes VISIBLE. For any other value they are GONE
        // and never shown.
        if (userSex == 2) {
            loveIcon1.setVisibility(View.INVISIBLE);
            loveIcon2.setVisibility(View.INVISIBLE);
            loveIcon3.setVisibility(View.INVISIBLE);
            loveIcon4.setVisibility(View.INVISIBLE);
            loveIcon5.setVisibility(View.INVISIBLE);
            loveIcon6.setVisibility(View.INVISIBLE);
            loveIcon7.setVisibility(View.INVISIBLE);
            loveIcon8.setVisibility(View.INVISIBLE);
        } else {
            loveIcon1.setVisibility(View.GONE);
            loveIcon2.setVisibility(View.GONE);
            loveIcon3.setVisibility(View.GONE);
            loveIcon4.setVisibility(View.GONE);
            loveIcon5.setVisibility(View.GONE);
            loveIcon6.setVisibility(View.GONE);
            loveIcon7.setVisibility(View.GONE);
            loveIcon8.setVisibility(View.GONE);
        }

        switch (index) {
            case 0:
                rankText1.setTextType(2);
                if (userSex == 2) {
                    loveIcon1.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                rankText2.setTextType(2);
                if (userSex == 2) {
                    loveIcon2.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                rankText3.setTextType(2);
                if (userSex == 2) {
                    loveIcon3.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                rankText4.setTextType(2);
                if (userSex == 2) {
                    loveIcon4.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                rankText5.setTextType(2);
                if (userSex == 2) {
                    loveIcon5.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                rankText6.setTextType(2);
                if (userSex == 2) {
                    loveIcon6.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                rankText7.setTextType(2);
                if (userSex == 2) {
                    loveIcon7.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                rankText8.setTextType(2);
                if (userSex == 2) {
                    loveIcon8.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
        // The old rank's rows are cleared before the new request, so onComicsLoaded appends page 1
        // to an empty adapter.
        adapter.clear();
        adapter.setRankInfo(index, rank.title);

        page = 1;
        listView.setCanLoadMore(true);
        listView.setLoading();
        // Uses the presenter created in loadRankIfEmpty, which is what requested the rank list
        // that made this selection possible.
        presenter.loadRankComics(rankId, page);
        // Re-arms the bottom-of-list log for the newly selected rank.
        bottomReported = false;

        if (logClick) {
            // A tap logs two click events: a fixed label first, then the selected rank's title.
            ReadBagStatLogger.logRankClick("全部", null);
            ReadBagStatLogger.logRankClick(rank.title, null);
        }
    }

    /**
     * Called after any handled comic response, so neither the loading nor the error placeholder
     * stays over the list.
     */
    public void hidePlaceholders() {
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        // An empty adapter means nothing has loaded yet, so the full-screen error is shown with
        // tap-to-retry. Otherwise only a later page failed: page 3 failing puts page back to 2,
        // and the next onLoad requests 3 again.
        if (adapter.isEmpty()) {
            loadingView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The retry re-requests the rank list, not the comics, and only does so if the
                    // adapter is still empty.
                    loadRankIfEmpty();
                }
            });
        } else {
            page = page - 1;
            listView.finishLoading();
        }
    }

    @Override
    public void setRankList(ArrayList<ComicRank> rankList) {
        // An empty or null list leaves the tabs untouched. Otherwise entries 0 to 7 each fill one
        // header tab, so at least eight entries are expected and any beyond the eighth get no tab.
        if (rankList == null || rankList.isEmpty()) {
            return;
        }
        this.rankList = rankList;
        rankText1.setText(this.rankList.get(0).title);
        rankText2.setText(this.rankList.get(1).title);
        rankText3.setText(this.rankList.get(2).title);
        rankText4.setText(this.rankList.get(3).title);
        rankText5.setText(this.rankList.get(4).title);
        rankText6.setText(this.rankList.get(5).title);
        rankText7.setText(this.rankList.get(6).title);
        rankText8.setText(this.rankList.get(7).title);

        // Selects the first tab without click logging, which also starts loading its first page.
        selectRank(0);
    }

    @Override
    public void onComicsLoaded(int rankId, RankResponse response) {
        // Drops a response for any rank other than the current one, so a late page from the
        // previous rank is never appended. A null response leaves the loading state and
        // placeholders as they were, and an empty one ends paging.
        if (rankId != this.rankId || response == null) {
            return;
        }
        if (response.data == null || response.data.isEmpty()) {
            hasMore = false;
            listView.showNoMore();
            listView.finishLoading();
            hidePlaceholders();
            return;
        }

        // finishLoading runs in both branches. When the server reports no more pages, the list
        // shows its end-of-list state instead of re-enabling load-more.
        hasMore = response.hasMore();
        if (hasMore) {
            listView.setCanLoadMore(true);
            listView.finishLoading();
        } else {
            listView.showNoMore();
            listView.finishLoading();
        }

        // Rows are appended; applyRank's clear is what makes page 1 start from an empty list.
        adapter.addComics(response.data);

        // An empty time string keeps the previously shown update time rather than blanking it.
        if (!StringUtil.isEmpty(response.last_change_time)) {
            rankTimeText.setText(response.last_change_time);
        }
        hidePlaceholders();
    }
}
