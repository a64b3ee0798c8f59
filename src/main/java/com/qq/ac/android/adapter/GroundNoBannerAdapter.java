/*
 * Binds a list of topic entries, each with poster details, post text, an optional picture grid and
 * a comic card with praise and comment counts, and turns taps on them into navigation or a praise
 * action. The caller supplies the rows through setList and can append more with addComic. getView
 * inflates or reuses each row, then stores the row position as a tag on every clickable child, so
 * the single onClick can find the item again. Praising sends a server request and, without waiting
 * for the reply, updates the item in the shared list and the local counter store. Attached
 * pictures fill a grid through the inner ImageAdapter, whose cells open a gallery.
 */
package com.qq.ac.android.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.GroundList;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.CounterUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.ComicDetailActivity;
import com.qq.ac.android.ui.GalleryActivity;
import com.qq.ac.android.ui.GroundActivity;
import com.qq.ac.android.ui.LoginActivity;
import com.qq.ac.android.view.activity.TopicDetailActivity;
import com.qq.ac.android.view.BlankAreaGridView;
import com.qq.ac.android.view.NetworkRoundImageView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The adapter is itself the click listener for every clickable child of every row, and onClick
 * tells the targets apart by view id.
 */
public class GroundNoBannerAdapter extends BaseAdapter implements View.OnClickListener
{

    /**
     * Activity used to inflate rows, read dimensions and start every screen opened from this list.
     */
    private GroundActivity ctx = null;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and reused for every praise tap on any row.
     */
    private TranslateAnimation mHiddenAction;
    /**
     * Cached by setList only to decide whether cover sizes are computed; getCount reads list
     * directly.
     */
    private int size;
    int width_cover;
    int height_cover;
    /**
     * Cover height is width divided by this ratio: a width of 90 px gives a height of 150 px.
     */
    private float scale_cover = 0.6f;
    /**
     * Held by reference, so the caller's list and this adapter share items; praising edits
     * good_count and isPraised on those items, and addComic appends to the list.
     */
    public ArrayList<GroundList> list;

    public GroundNoBannerAdapter(GroundActivity context)
    {
        this.ctx = context;
        inflater = LayoutInflater.from(this.ctx);
        // The Y offset runs from 0 to -1.0 of the view's own height, so the view slides up by
        // exactly its height over the 500 ms set below.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }

    /**
     * The argument must not be null, because size() is called on it at once and getCount and
     * getView use it without a check.
     */
    public void setList(ArrayList<GroundList> list_)
    {
        this.list = list_;
        size = list.size();
        // Cover sizes are computed only when the new list has at least one item.
        if(size != 0)
        {
            width_cover = (int)ctx.getResources().getDimension(R.dimen.ground_cover_width);
            height_cover = (int)(width_cover / scale_cover);
        }
    }

    /**
     * Does nothing until setList has supplied a list, and it does not itself refresh the attached
     * list view.
     */
    public void addComic(GroundList ground)
    {
        if (list != null)
        {
            list.add(ground);
        }
    }

    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id, so ids shift when items are inserted before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolderItem holderItem = null;
        // A recycled view without a holder tag is treated like a missing one and inflated afresh.
        if (convertView == null || convertView.getTag() == null)
        {
            holderItem = new ViewHolderItem();
            convertView = inflater.inflate(R.layout.layout_ground_listitem,
                    parent, false);
            holderItem.qqhead = (NetworkRoundImageView) convertView
                    .findViewById(R.id.qqhead);
            holderItem.verified = (ImageView) convertView
                    .findViewById(R.id.verified);
            holderItem.nickName = (TextView) convertView
                    .findViewById(R.id.nickName);
            holderItem.level = (TextView) convertView.findViewById(R.id.level);
            holderItem.vip = (TextView) convertView.findViewById(R.id.vip);
            holderItem.date = (TextView) convertView.findViewById(R.id.date);
            holderItem.title = (TextView) convertView.findViewById(R.id.title);
            holderItem.content = (TextView) convertView
                    .findViewById(R.id.content);
            holderItem.gridview = (BlankAreaGridView) convertView
                    .findViewById(R.id.attach);
            holderItem.cover = (NetworkImageView) convertView
                    .findViewById(R.id.cover);
            holderItem.book_title = (TextView) convertView
                    .findViewById(R.id.ground_title);
            holderItem.score = (TextView) convertView
                    .findViewById(R.id.ground_score);
            holderItem.author = (TextView) convertView
                    .findViewById(R.id.ground_author);
            holderItem.type = (TextView) convertView
                    .findViewById(R.id.ground_type);
            holderItem.comments = (TextView) convertView
                    .findViewById(R.id.comment);
            holderItem.ll = (LinearLayout) convertView
                    .findViewById(R.id.book_area);
            holderItem.ll_good = (LinearLayout) convertView
                    .findViewById(R.id.lin_good_count);
            holderItem.mTv_Good_Count = (TextView) convertView
                    .findViewById(R.id.good_count);
            holderItem.mIv_Good_Count = (ImageView) convertView
                    .findViewById(R.id.good_img);
            holderItem.ll_comment = (LinearLayout) convertView
                    .findViewById(R.id.lin_comment_count);
            // Listeners are attached only once per inflated row; which item a tap refers to comes
            // from the position tags reset below on every bind.
            holderItem.qqhead.setOnClickListener(this);
            holderItem.nickName.setOnClickListener(this);
            holderItem.title.setOnClickListener(this);
            holderItem.content.setOnClickListener(this);
            holderItem.ll.setOnClickListener(this);
            holderItem.ll_good.setOnClickListener(this);
            holderItem.ll_comment.setOnClickListener(this);

            convertView.setTag(holderItem);
        }
        else
        {
            holderItem = (ViewHolderItem) convertView.getTag();
        }
        // Tags are rewritten on each bind, so a recycled row reports its new position to onClick
        // and not the old one.
        holderItem.qqhead.setTag(position);
        holderItem.nickName.setTag(position);
        holderItem.title.setTag(position);
        holderItem.content.setTag(position);
        holderItem.ll.setTag(position);
        holderItem.ll_good.setTag(position);
        holderItem.ll_comment.setTag(position);

        GroundList info = list.get(position);
        // The icon follows the stored isPraised flag, so a row praised earlier stays disabled
        // after scrolling away and back.
        if (info.isPraised)
        {
            holderItem.mIv_Good_Count.setImageResource(R.drawable.praise_disable);
        }
        else
        {
            holderItem.mIv_Good_Count.setImageResource(R.drawable.praise_enable);
        }
        if (info.qq_head != null)
        {
            holderItem.qqhead.setDefaultImageResId(R.drawable.default_qqheader);
            // Asks for a smaller avatar by swapping the size parameter s=640 for s=100 in the URL;
            // a URL without that text is used unchanged.
            holderItem.qqhead.setImageUrl(info.qq_head.replace("s=640", "s=100"), ComicApplication.getImageLoader());
        }
        else
        {
            holderItem.qqhead.setImageResource(R.drawable.default_qqheader);
        }
        // is_verified is a numeric string; the value 2 shows the badge here and, in onClick, sends
        // avatar taps to the author page. INVISIBLE keeps the badge's space in the layout.
        if (Integer.parseInt(info.is_verified) == 2)
        {
            holderItem.verified.setVisibility(View.VISIBLE);
            holderItem.verified.setImageResource(R.drawable.dav);
        }
        else
        {
            holderItem.verified.setVisibility(View.INVISIBLE);
        }

        if (info.nick_name != null)
        {
            holderItem.nickName.setText(StringUtil.replaceSpecialChars(info.nick_name));
        }
        else
        {
            holderItem.nickName.setText("空");
        }
        holderItem.level.setText("LV" + info.level);


        // The label is hidden when is_vip equals 1 and shown for every other value.
        if (Integer.parseInt(info.is_vip) == 1)
        {
            holderItem.vip.setVisibility(View.GONE);
        }
        else
        {
            holderItem.vip.setVisibility(View.VISIBLE);
        }

        holderItem.date.setText(info.create_time);
        // A null or empty title collapses the title view, so the content moves up.
        if (info.title != null && !info.title.equals(""))
        {
            holderItem.title.setVisibility(View.VISIBLE);
            holderItem.title.setText(StringUtil.replaceSpecialChars(info.title));
        }
        else
        {
            holderItem.title.setVisibility(View.GONE);

        }
        // Marker tokens go in front of the content when top_state or pink_state equals 2; with
        // both at 2, the top marker comes first, followed by the pink one. Null content becomes an
        // empty string, so a row can show markers alone.
        StringBuffer content = new StringBuffer();
        if (Integer.parseInt(info.top_state) == 2
                && Integer.parseInt(info.pink_state) == 2)
        {
            content.append("[:置顶:] [:精:] ").append(info.content == null ? "" : info.content);

        }
        else if (Integer.parseInt(info.top_state) == 2)
        {
            content.append("[:置顶:] ").append(info.content == null ? "" : info.content);

        }
        else if (Integer.parseInt(info.pink_state) == 2)
        {
            content.append("[:精:] ").append(info.content == null ? "" : info.content);

        }
        else
        {
            content.append(info.content == null ? "" : info.content);

        }
        // Turns the two-character text backslash-n into real line breaks before special characters
        // and emoticons are processed.
        String temp = content.toString().replace("\\n", "\n");
        holderItem.content.setText(StringUtil.getEmotionContent(ctx,
                holderItem.content, StringUtil.replaceSpecialChars(temp)));

        if (info.pic_list != null && info.pic_list.size() != 0)
        {
            /**
             * 点击图片网格空白处时打开话题详情
             */
            holderItem.gridview.setOnTouchInvalidPositionListener(new BlankAreaGridView.OnTouchInvalidPositionListener()
            {

                @Override
                public boolean onTouchInvalidPosition(int motionEvent)
                {
                    // Only a finger lift on a blank area opens the topic, so presses and moves
                    // there do nothing.
                    if (motionEvent == MotionEvent.ACTION_UP)
                    {
                        startTopicActivity(position);

                    }
                    return false;
                }
            });

            // A picture list holding one empty string counts as having no pictures.
            if (info.pic_list.size() == 1
                    && info.pic_list.get(0).equals(""))
            {
                holderItem.gridview.setVisibility(View.GONE);
            }
            else
            {
                // A fresh ImageAdapter is set on every bind, so a recycled grid never keeps the
                // previous row's pictures.
                holderItem.adapter = new ImageAdapter(info.pic_list);
                holderItem.gridview.setAdapter(holderItem.adapter);
                holderItem.gridview.setVisibility(View.VISIBLE);
            }

        }
        else
        {
            holderItem.gridview.setVisibility(View.GONE);
        }
        // The comic card reads from info.comic, which every item must carry.
        holderItem.cover.setImageUrl(info.comic.cover_url, ComicApplication.getImageLoader());
        holderItem.book_title.setText(info.comic.title);
        holderItem.score.setText(info.comic.grade_ave + "分");
        holderItem.author.setText("作者:" + info.comic.artist_name);
        holderItem.type.setText(info.comic.type);
        // A leading space separates the count from the icon beside it.
        holderItem.mTv_Good_Count.setText(" " + info.good_count);
        holderItem.comments.setText(" " + info.comment_count);
        return convertView;
    }

    /**
     * Caches the views found once per inflated row, so rebinding skips findViewById.
     */
    static class ViewHolderItem
    {
        NetworkRoundImageView qqhead;
        ImageView verified;
        TextView nickName;
        TextView level;
        TextView vip;
        TextView date;
        TextView title;
        TextView content;
        BlankAreaGridView gridview;
        ImageAdapter adapter;


        NetworkImageView cover;
        TextView book_title;
        TextView score;
        TextView praises;
        TextView author;
        TextView type;
        TextView comments;
        LinearLayout ll;

        LinearLayout ll_good;
        TextView mTv_Good_Count;
        ImageView mIv_Good_Count;
        LinearLayout ll_comment;
    }

    /**
     * Non-static so it can use the outer activity to inflate cells and start the gallery.
     */
    private class ImageAdapter extends BaseAdapter
    {
        private List<String> attach;

        public ImageAdapter(List<String> attach)
        {
            this.attach = attach;
        }

        @Override
        public int getCount()
        {
            return  attach.size();
        }

        @Override
        public Object getItem(int position)
        {
            return attach.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolderImg holderImg;
            // Reuses a cell only when it carries a holder tag, as in the row adapter.
            if (convertView != null && convertView.getTag() != null)
            {
                holderImg = (ViewHolderImg)convertView.getTag();
            }
            else
            {
                holderImg = new ViewHolderImg();
                convertView = LayoutInflater.from(ctx)
                        .inflate(R.layout.item_ground, parent, false);
                holderImg.cover = (NetworkImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holderImg);
            }
            ViewGroup.LayoutParams params = holderImg.cover.getLayoutParams();
            // Makes each cell square so three columns fit the screen width after four spacings,
            // plus 3 px: a 1080 px screen with 12 px spacing gives (1080 - 48) / 3 + 3 = 347 px.
            params.width = params.height = (DeviceManager.getInstance().getScreenWidth() - (int)ctx.getResources().getDimension(R.dimen.normal_pacing) * 4) / 3 + 3;
            holderImg.cover.setLayoutParams(params);
            if(attach != null && attach.size() > 0)
            {
                // Entries without a scheme are treated as image ids and prefixed with the image
                // host, while full URLs are kept. Both kinds get /thumb appended, so the grid
                // loads thumbnails.
                if (!attach.get(position).startsWith("http"))
                {
                    holderImg.cover.setImageUrl("http://comic-images.example/"
                            + attach.get(position) + "/thumb", ComicApplication.getImageLoader());
                }
                else
                {
                    holderImg.cover.setImageUrl(attach.get(position)
                            + "/thumb", ComicApplication.getImageLoader());
                }
            }


            // The gallery receives the whole picture list and the tapped index, so it can open on
            // that picture and page through the rest.
            holderImg.cover.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(ctx, GalleryActivity.class);
                    intent.putExtra("isShowBtnLayout",false);
                    intent.putExtra("type", 3);
                    intent.putExtra("ID", position);
                    intent.putStringArrayListExtra("data", (ArrayList<String>)attach);
                    ctx.startActivity(intent);
                }
            });
            return convertView;
        }

    }

    static class ViewHolderImg
    {
        NetworkImageView cover;
    }

    @Override
    public void onClick(View v)
    {
        // The tag is the row position that getView stored on this view.
        int index = Integer.parseInt(v.getTag().toString());
        switch (v.getId())
        {
            // Avatar and nickname share one route: a verified value of 2 opens the author page,
            // and anything else opens the user page.
            case R.id.qqhead :
            case R.id.nickName :
                MtaUtil.onGroundBookArea(ctx, "头像区域");
                if (Integer.parseInt(list.get(index).is_verified) == 2)
                {  // 作者
                    UIHelper.showAuthorActivity(ctx, list.get(index).uin);
                }
                else
                {
                    UIHelper.showUserActivity(ctx, list.get(index).uin);
                }
                break;
            // Title, content and the comment counter all open the topic detail screen.
            case R.id.title :
            case R.id.content :
            case R.id.lin_comment_count :
                startTopicActivity(index);
                break;
            case R.id.book_area :
            {
                MtaUtil.onGroundBookArea(ctx, "漫画详情区域");
                Intent intent = new Intent();
                // The comic detail screen needs only the comic id.
                intent.putExtra("STR_MSG_COMIC_ID", list.get(index).comic.id);
                intent.setClass(ctx, ComicDetailActivity.class);
                ctx.startActivity(intent);
                break;
            }

            case R.id.lin_good_count :
            {
                // Praising needs a logged-in account; otherwise a toast is shown and the login
                // screen opened.
                if(LoginManager.getInstance().isLogin())
                {
                    // Taps on an already praised item are ignored, so one session cannot raise its
                    // count twice.
                    if (!list.get(index).isPraised)
                    {
                        MtaUtil.onGroundBookArea(ctx, "点赞区域");
                        // The request goes out first, and the count and icon below change at once
                        // without waiting for the server's answer.
                        startComicInfoRequest(list.get(index).comic.id, list.get(index).topic_id ,list.get(index).nick_name);
                        // v is the praise layout of the tapped row, so these lookups find that
                        // row's count, icon and animation view.
                        TextView tv = (TextView) v.findViewById(R.id.good_count);
                        ImageView img = (ImageView) v.findViewById(R.id.good_img);
                        TextView aniView = (TextView) v
                                .findViewById(R.id.praise_animation);
                        aniView.setVisibility(View.VISIBLE);

                        aniView.startAnimation(mHiddenAction);
                        aniView.setVisibility(View.INVISIBLE);
                        // good_count must be numeric. The stored item count is raised along with
                        // the shown text.
                        int temp = Integer.parseInt(list.get(index).good_count);
                        tv.setText((temp + 1) + "");
                        list.get(index).good_count = (temp + 1) + "";
                        img.setImageResource(R.drawable.praise_disable);
                        list.get(index).isPraised = true;
                        // ++temp brings temp to the shown value, so the counter store gets the
                        // same number as the text, e.g. 5 becomes 6 in the list, the view and the
                        // store, together with the current comment count.
                        CounterUtils.getInstance().updateOrInsert(list.get(index).comic.id, list.get(index).topic_id, ++temp, Integer.parseInt(list.get(index).comment_count), true, CounterBean.Type.TOPIC);
                    }
                    break;
                }
                else
                {
                    ToastHelper.show(R.string.do_after_login, 0L);
                    Intent intent = new Intent();
                    intent.setClass(ctx, LoginActivity.class);
                    ctx.startActivity(intent);
                    break;
                }
            }
        }
    }

    /**
     * Builds the praise request URL from comic id, topic id, the account ticket and the account
     * nickname; the parameter named nickName is not what gets sent.
     */
    private void startComicInfoRequest(String comic_id, String topic_id,String nickName)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("comic_id", comic_id);
        params.put("topic_id", topic_id);
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        // The account nickname goes through convertEnter and is then URL-encoded, so it fits in
        // the query string.
        params.put("nickName", URLEncoder.encode(StringUtil.convertEnter(LoginManager.getInstance().getAccount().nickName)));
        String url = RequestHelper.getRequestUrl("Community/addTopicGood",
                params);
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url,
                BaseResponse.class,
                new AddTopicGoodResponseListener(),
                new AddTopicGoodResponseErrorListener());
        // Caching is off, so each praise reaches the server and not a cached reply.
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * The reply is not used; the row was already updated when the request was queued.
     */
    private class AddTopicGoodResponseListener implements
            Response.Listener<BaseResponse>
    {

        @Override
        public void onResponse(BaseResponse response)
        {
        }
    }

    /**
     * Failures are not reported, and the locally raised count and praised flag stay as they are.
     */
    private class AddTopicGoodResponseErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error)
        {

        }
    }


    /**
     * Shared by the row click handler and the grid's blank-area touch, so both log the same two
     * analytics events before opening the topic.
     */
    private void startTopicActivity(int index)
    {
        MtaUtil.onGroundBookArea(ctx, "话题详情区域");
        MtaUtil.onComicDetailClick(3);

        Intent intent = new Intent();
        intent.putExtra("STR_MSG_COMIC_ID", list.get(index).comic.id);
        intent.putExtra("STR_MSG_COMIC_TITLE_ID",
                list.get(index).comic.title);
        // The topic id is sent as a string built by concatenation, and the comic title goes under
        // the key STR_MSG_COMIC_TITLE_ID.
        intent.putExtra("STR_MSG_TOPIC_ID", list.get(index).topic_id + "");
        intent.putExtra("BOOL_TOPIC_FROM", false);
        intent.setClass(ctx, TopicDetailActivity.class);
        ctx.startActivity(intent);
    }
}
