/*
 * Builds the end-of-book page shown inside the reading screen. It inflates a layout and fills it
 * from the given comic and recommendation response. It wires buttons for adding the comic to
 * favorites, sharing it, opening its comments and opening a recommended comic. The favorite,
 * share, comment and recommendation clicks first pass isCanClick, which reads zoom scales from the
 * host, so the Context must be a BaseReadingActivity. Adding a favorite calls startSetCloudRequest
 * when there is a network and a logged-in user, and its success listener then calls
 * doAddToFavorite; otherwise doAddToFavorite runs directly. The share button opens the share panel
 * mLin_Share, and each share target or cancel closes it.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.GuessResponse;
import com.qq.ac.android.library.common.ToastHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.PublicRequestUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.manager.NetWorkManager;
import com.qq.ac.android.ui.BaseReadingActivity;
import com.qq.ac.android.ui.TopicInfoListAcyivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyReadinglastPageView extends RelativeLayout {

    /**
     * Constructor arguments, kept because the click listeners and doAddToFavorite read them after
     * construction.
     */
    private GuessResponse guessResponse;
    private Comic comicBook;
    private Context mContext;

    /**
     * Root of the inflated page; every other view field below is looked up inside it.
     */
    private View guess_Comics_View;
    private TextView mTv_Comic_Msg;
    private LinearLayout mLin_Comic_Update_Msg;
    private TextView mTv_Comic_Update_Msg;
    private LinearLayout mLin_Add_Comic_Fav;
    private ImageView mIv_Add_Comic_Fav_Icon;
    private TextView mTv_Add_Comic_Fav_Msg;
    private TextView mTv_Add_Comic_Fav_Indicative;
    private RelativeLayout mRel_Share;
    private RelativeLayout mRel_Comment;
    private TextView mTv_Topic_Count;
    private LinearLayout mLin_Third;
    private LinearLayout mLin_Guess_comics;
    /**
     * Share panel and its targets; the panel starts in whatever state the layout gives it, and is
     * shown by mRel_Share and hidden by every target or cancel.
     */
    public LinearLayout mLin_Share;
    public LinearLayout mLin_Wechat_Friend;
    public LinearLayout mLin_Wechat_Circle;
    public LinearLayout mLin_QQ_Friend;
    public LinearLayout mLin_QQ_Zone;
    public LinearLayout mLin_Sina_Weibo;
    public TextView mTv_Cancel_Share;

    /**
     * orientation 0 sizes the recommendation tiles from the screen width, and any other value
     * sizes them from the screen height with extra side padding.
     */
    public MyReadinglastPageView(Context context, GuessResponse guessResponse, Comic comicBook, int orientation) {
        super(context);
        // If either argument is null, the constructor returns right after super, leaving a view
        // with no children and mContext unset.
        if (guessResponse == null || comicBook == null)
            return;

        this.mContext = context;
        this.guessResponse = guessResponse;
        this.comicBook = comicBook;

        // Inflated with no parent; it only gets layout params when addView attaches it at the end
        // of the constructor.
        guess_Comics_View = LayoutInflater.from(mContext).inflate(R.layout.guess_fragment, null);

        mTv_Comic_Msg = (TextView) guess_Comics_View.findViewById(R.id.comic_msg);
        mLin_Comic_Update_Msg = (LinearLayout) guess_Comics_View.findViewById(R.id.comic_update_lin);
        mTv_Comic_Update_Msg = (TextView) guess_Comics_View.findViewById(R.id.comic_update_msg);
        mLin_Add_Comic_Fav = (LinearLayout) guess_Comics_View.findViewById(R.id.add_comic_fav);
        mIv_Add_Comic_Fav_Icon = (ImageView) guess_Comics_View.findViewById(R.id.add_comic_fav_icon);
        mTv_Add_Comic_Fav_Msg = (TextView) guess_Comics_View.findViewById(R.id.add_comic_fav_msg);
        mTv_Add_Comic_Fav_Indicative = (TextView) guess_Comics_View.findViewById(R.id.add_comic_fav_indicative);
        mRel_Share = (RelativeLayout) guess_Comics_View.findViewById(R.id.btn_share);
        mRel_Comment = (RelativeLayout) guess_Comics_View.findViewById(R.id.btn_comment);
        mTv_Topic_Count = (TextView) guess_Comics_View.findViewById(R.id.topic_count);
        mLin_Third = (LinearLayout) guess_Comics_View.findViewById(R.id.lin_third);
        mLin_Guess_comics = (LinearLayout) guess_Comics_View.findViewById(R.id.lin_comics);
        mLin_Share = (LinearLayout) guess_Comics_View.findViewById(R.id.lin_share);
        mLin_Wechat_Friend = (LinearLayout) guess_Comics_View.findViewById(R.id.wechat_friend);
        mLin_Wechat_Circle = (LinearLayout) guess_Comics_View.findViewById(R.id.wechat_circle);
        mLin_QQ_Friend = (LinearLayout) guess_Comics_View.findViewById(R.id.qq_friend);
        mLin_QQ_Zone = (LinearLayout) guess_Comics_View.findViewById(R.id.qq_zone);
        mLin_Sina_Weibo = (LinearLayout) guess_Comics_View.findViewById(R.id.weibo_circle);
        mTv_Cancel_Share = (TextView) guess_Comics_View.findViewById(R.id.cancel_share);
        // Shares with the flag set to true once the shared image loader delivers the cover bitmap;
        // a null bitmap or a load error shares nothing, and the panel is hidden at once without
        // waiting for the image.
        mLin_Wechat_Friend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ComicApplication.getImageLoader().get(comicBook.getCoverUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null)
                            ShareUtil.shareComicToWX(mContext, comicBook, response.getBitmap(), true);
                    }
                });
                mLin_Share.setVisibility(View.GONE);
            }
        });
        // Same as the previous target, but passes false as the last argument to shareComicToWX.
        mLin_Wechat_Circle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ComicApplication.getImageLoader().get(comicBook.getCoverUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null)
                            ShareUtil.shareComicToWX(mContext, comicBook, response.getBitmap(), false);
                    }
                });
                mLin_Share.setVisibility(View.GONE);
            }
        });
        // Shares without loading the cover first; the cast requires the host activity.
        mLin_QQ_Friend.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareComicToQQ((BaseReadingActivity) mContext, comicBook);
                mLin_Share.setVisibility(View.GONE);
            }
        });
        mLin_QQ_Zone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareUtil.shareComicToQzone((BaseReadingActivity) mContext, comicBook);
                mLin_Share.setVisibility(View.GONE);
            }
        });
        // Builds the share text before the cover loads; the introduction is cut to its first 80
        // characters, so a 120-character intro keeps characters 0 to 79, and "..." is appended
        // whatever the length.
        mLin_Sina_Weibo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String qrUrl = "http://mobile.comic-app.example/index.html";
                String url = "http://www.comic-app.example/Comic/comicInfo/id/" + comicBook.getId();
                String intro = comicBook.getIntroduction();
                if (intro.length() > 80) {
                    intro = intro.substring(0, 80);
                }

                // Declared final so the image callback below can read it.
                final String shareText = "分享#漫画星球#作品《" + comicBook.getTitle() + "》，简介：" + intro + "..." + url + "，APP下载地址:" + qrUrl;
                ComicApplication.getImageLoader().get(comicBook.getCoverUrl(), new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }

                    @Override
                    public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                        if (response.getBitmap() != null)
                            ShareUtil.ShareToWeibo((BaseReadingActivity) mContext, response.getBitmap(), shareText, false);
                    }
                });
                mLin_Share.setVisibility(View.GONE);
            }
        });
        mTv_Cancel_Share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mLin_Share.setVisibility(View.GONE);
            }
        });
        // Book status 2 shows the finished message and hides the update line; any other status
        // shows the ongoing message, and the update line appears only when the update info is
        // non-null and not empty.
        if (comicBook.getBookStatus() == 2) {
            mTv_Comic_Msg.setText(R.string.comic_is_the_end);
            mLin_Comic_Update_Msg.setVisibility(View.GONE);
        } else {
            mTv_Comic_Msg.setText(R.string.comic_not_the_end);
            if (guessResponse.getUpdate_Info() != null && !guessResponse.getUpdate_Info().equals("")) {
                mLin_Comic_Update_Msg.setVisibility(View.VISIBLE);
                mTv_Comic_Update_Msg.setText(guessResponse.getUpdate_Info());
            } else {
                mLin_Comic_Update_Msg.setVisibility(View.GONE);
            }
        }
        //这里要找DB,找一下当前的Id是否在数据库中
        if (ComicFacade.isInFavorite(Integer.parseInt(comicBook.getId()))) {
            mLin_Add_Comic_Fav.setBackgroundResource(0);
            mIv_Add_Comic_Fav_Icon.setVisibility(View.GONE);
            mTv_Add_Comic_Fav_Indicative.setVisibility(View.GONE);
            mTv_Add_Comic_Fav_Msg.setText(R.string.comic_is_fav);
            mTv_Add_Comic_Fav_Msg.setTextColor(mContext.getResources().getColor(R.color.light_grey));
            mLin_Add_Comic_Fav.setEnabled(false);
        }
        // A netstat of 0 counts as offline and saves locally at once. With a network and a
        // logged-in user, the local save waits for the cloud request to succeed, and a failure
        // leaves the button enabled. Without a login, the comic is saved locally at once.
        mLin_Add_Comic_Fav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCanClick() && UIHelper.preventViolenceClick()) {
                    MtaUtil.onComicReadingLastPageClick(0);
                    if (NetWorkManager.getInstance().getNetstat() != 0) {
                        if (LoginManager.getInstance().isLogin()) {
                            // Wraps the single id in a list because startSetCloudRequest joins a
                            // list of ids.
                            ArrayList<String> temp = new ArrayList<String>();
                            temp.add(comicBook.getId());
                            startSetCloudRequest(temp);
                        } else {
                            doAddToFavorite();
                        }
                    } else {
                        doAddToFavorite();
                    }
                }
            }
        });

        // Logs stats, then only opens the share panel; the actual share happens in the target
        // listeners above.
        mRel_Share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCanClick() && UIHelper.preventViolenceClick()) {
                    MtaUtil.onComicReadingLastPageClick(1);
                    MtaUtil.onSocialShare(comicBook.getId(), "MyReadinglastPageView");
                    mLin_Share.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens the topic list for this comic, passing its id and title as extras.
        mRel_Comment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isCanClick() && UIHelper.preventViolenceClick()) {
                    MtaUtil.onComicReadingLastPageClick(2);
                    MtaUtil.onTopicBrowseAction(4, comicBook.getId());
                    Intent intent = new Intent();
                    intent.putExtra("STR_MSG_COMIC_ID", comicBook.getId());
                    intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicBook.getTitle());
                    intent.setClass(mContext, TopicInfoListAcyivity.class);
                    UIHelper.showActivityWithIntent(mContext, intent);
                }
            }
        });
        // Counts of 9999 or more show "9999+"; for example, 12000 shows "9999+" and 42 shows "42".
        // A count of zero hides the label.
        if (comicBook.getTopic_count() != 0) {
            mTv_Topic_Count.setText(comicBook.getTopic_count() >= 9999 ? "9999+" : "" + comicBook.getTopic_count());
        } else {
            mTv_Topic_Count.setVisibility(View.GONE);
        }
        // Width-to-height ratio of each cover tile; a 200-pixel width gives height (int)(200 /
        // 0.753) = 265.
        final float scale = 0.753f;
        final List<Comic> comics = guessResponse.getData();
        int width = 0;
        int height = 0;
        int padding = (int) mContext.getResources().getDimension(R.dimen.normal_pacing);
        // The available length is split evenly across the recommended comics. For example, a 1080
        // width minus 4 spacings of 20 leaves 1000, and four comics give width 250 and height 332.
        if (orientation == 0) {
            width = (int) ((DeviceManager.getInstance().getScreenWidth() - mContext.getResources().getDimension(R.dimen.normal_pacing) * 4) / comics.size());
            height = (int) (width / scale);
        } else {
            // Any other orientation pads the row by five spacings on each side and subtracts 15
            // spacings from the screen height.
            mLin_Third.setPadding(padding * 5, 0, padding * 5, 0);
            width = (int) ((DeviceManager.getInstance().getScreenHeight() - mContext.getResources().getDimension(R.dimen.normal_pacing) * 15) / comics.size());
            height = (int) (width / scale);
        }
        // Each recommendation gets a tile sized to the computed width and height. Each one except
        // the last gets right padding, so the gaps fall only between tiles, and every one gets
        // padding + 10 at the bottom.
        for (int i = 0; i < comics.size(); i++) {
            View guess_View = LayoutInflater.from(mContext).inflate(R.layout.item_reading_last_pic, null);
            NetworkImageView imageView = (NetworkImageView) guess_View.findViewById(R.id.iv_comic_pic);
            TextView textView = (TextView) guess_View.findViewById(R.id.tv_comic_name);
            textView.setText(comics.get(i).getTitle());
            imageView.setImageUrl(comics.get(i).getCoverUrl(), ComicApplication.getImageLoader());
            RelativeLayout relativeLayout = (RelativeLayout) guess_View.findViewById(R.id.rel_comic_pic);
            LayoutParams layoutParams = (LayoutParams) relativeLayout.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = (int) height;
            relativeLayout.setLayoutParams(layoutParams);
            if (i < comics.size() - 1)
                guess_View.setPadding(0, 0, padding, padding + 10);
            else
                guess_View.setPadding(0, 0, 0, padding + 10);
            // The index stored in the tag lets the click listener find this item's Comic in
            // comics.
            guess_View.setTag(i);
            // A nonzero recommend_flag reports the click with the item's adpos and trace_id, and
            // flag 2 is logged apart from other nonzero flags. The click then opens the comic's
            // detail screen and finishes the reading activity.
            guess_View.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isCanClick() && UIHelper.preventViolenceClick()) {
                        if (comics.get((Integer) v.getTag()).recommend_flag != 0) {
                            PublicRequestUtil.startReportRecommendClick(comics.get((Integer) v.getTag()).adpos, comics.get((Integer) v.getTag()).trace_id);
                            if (comics.get((Integer) v.getTag()).recommend_flag == 2) {
                                MtaUtil.OnReadLastIntelligenceClick();
                            } else {
                                MtaUtil.OnReadLastNonIntelligenceClick();
                            }
                        }
                        MtaUtil.onComicReadingLastPageClick(3);
                        UIHelper.showComicDetailActivity(mContext, comics.get((Integer) v.getTag()).getId(), 1);
                        ((BaseReadingActivity) mContext).finish();
                    }
                }
            });
            mLin_Guess_comics.addView(guess_View);
        }
        // Attached only after every recommendation row has been added.
        addView(guess_Comics_View);
    }

    /**
     * Returns false, with a toast, when either scroll view of the host exists and is zoomed away
     * from scale 1.0; a scroll view that is null is ignored.
     */
    private boolean isCanClick() {
        boolean canClick = true;
        if ((((BaseReadingActivity) mContext).mScroll_Comic != null && ((BaseReadingActivity) mContext).mScroll_Comic.currentScale != 1.0f)
                || (((BaseReadingActivity) mContext).mScroll_Roll_Comic != null && ((BaseReadingActivity) mContext).mScroll_Roll_Comic.currentScale != 1.0f)) {
            ToastHelper.show(R.string.size_in_zoom_can_not_click, 0L);
            canClick = false;
        }
        return canClick;
    }

    /**
     * Saves the comic locally, then shows the favorited style; disabling the button keeps it from
     * being added a second time.
     */
    private void doAddToFavorite() {
        ComicFacade.addToFavorite(comicBook);
        ToastHelper.show(R.string.favorite_add_success, 0L);
        mLin_Add_Comic_Fav.setBackgroundResource(0);
        mIv_Add_Comic_Fav_Icon.setVisibility(View.GONE);
        mTv_Add_Comic_Fav_Indicative.setVisibility(View.GONE);
        mTv_Add_Comic_Fav_Msg.setText(R.string.comic_is_fav);
        mTv_Add_Comic_Fav_Msg.setTextColor(mContext.getResources().getColor(R.color.light_grey));
        mLin_Add_Comic_Fav.setEnabled(false);
    }

    /**
     * 发送云书架同步请求
     * 
     * @param comicList    要加入书架的漫画id列表
     */
    private void startSetCloudRequest(ArrayList<String> comicList) {
        // Sends the login ticket as st and action_type "2". The ids are joined with '|', so
        // ["12","34"] becomes "12|34" and a single id gets no separator.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        params.put("action_type", "2");
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0, len = comicList.size(); i < len; i++) {
            stringBuffer.append(comicList.get(i));
            if (i != len - 1)
                stringBuffer.append('|');
        }
        params.put("comic_info_list", stringBuffer.toString());

        // The same params build the checked URL and form the POST body; caching is off, so each
        // tap reaches the server.
        String url = RequestHelper.getRequestUrl("Bookshelf/setCloudShelf", RequestHelper.formCheckParams(params));
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new SetCloudResponseListener(),
                new SetCloudResponseErrorListener());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * 云书架同步成功后加入本地收藏
     */
    private class SetCloudResponseListener implements Response.Listener<BaseResponse> {

        /**
         * Any parsed response, whatever its contents, leads to the local save and restyle.
         */
        @Override
        public void onResponse(BaseResponse response) {
            doAddToFavorite();

        }
    }

    /**
     * On failure, it shows a toast only: nothing is saved locally, and the button stays enabled
     * for another try.
     */
    private class SetCloudResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            ToastHelper.show(R.string.favorite_add_failed, 0L);
        }

    }
}
