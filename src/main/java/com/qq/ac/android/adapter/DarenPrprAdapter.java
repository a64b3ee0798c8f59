/*
 * Turns a list of paired topic entries into a two-column list whose first row is a transparent
 * spacer, or, when type is not 3, into a single loading, empty or error panel. getCount, getItem
 * and getView all branch on type: with type 3 there is one row per DarenDoublePrprInfo plus the
 * spacer, otherwise exactly one row. Each row binds bean1 to the left half and bean2 to the right
 * half, and loads a picture whose centre crop from cutImage sets the colour of the title strip.
 * Tapping a half's like area while logged in updates the count on screen, animates hearts and
 * sends startAddGoodRequest.
 */
package com.qq.ac.android.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.DarenDoublePrprInfo;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.imageload.BitmapListener;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.view.PeriscopeLayout;
import com.qq.ac.android.view.activity.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class DarenPrprAdapter extends HeaderViewAdapter {
    protected Activity mActivity;
    private ArrayList<DarenDoublePrprInfo> itemList;
    /**
     * Height in pixels of the spacer row and of the transparent strip above the status panel, so
     * list content and the panel both start at the same offset.
     */
    private int firstHeight;

    /**
     * Target size of one column's image; cutImage uses item_width and item_height only as an
     * aspect ratio.
     */
    private int item_width;
    private int item_height;

    public DarenPrprAdapter(Activity mActivity, int firstHeight, ArrayList<DarenDoublePrprInfo> itemList) {
        this.mActivity = mActivity;
        this.firstHeight = firstHeight;
        this.itemList = itemList;

        // Half the display's pixel width, less 20; for example, 1080 gives 520.
        item_width = mActivity.getWindowManager().getDefaultDisplay().getWidth() / 2 - 20;
        // 220 is converted through ScreenUtils.dip2px, so the target ratio can differ between
        // screens.
        item_height = ScreenUtils.dip2px(mActivity, 220);
    }

    @Override
    public int getCount() {
        // In list mode the extra row is the spacer at position 0, so 5 pairs give 6 rows and an
        // empty itemList gives 1.
        if(type == 3){
            return itemList.size() + 1;
        }
        else {
            // Every other type shows a single status panel row.
            return 1;
        }
    }

    @Override
    public Object getItem(int position) {
        if(type == 3){
            // Positions are shifted by one past the spacer, so position 1 maps to itemList index
            // 0.
            return itemList.get(position - 1);
        }
        else {
            // Status mode has no data item behind its row, and the boxed 0 stands in for one.
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(type == 3){
            if (position == 0){
                // The spacer is built fresh on each call and gets no tag, so it never passes the
                // ViewHolder check below when it is offered for reuse.
                convertView = new View(mActivity);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, firstHeight);
                convertView.setBackgroundColor(Color.TRANSPARENT);
                convertView.setLayoutParams(params);
            }
            else {
                final DarenDoublePrprInfo obj = itemList.get(position - 1);
                final ViewHolder holder;
                // Only views tagged with a ViewHolder are reused, which rules out the spacer and
                // the status panel.
                if (convertView != null && convertView.getTag() instanceof ViewHolder) {
                    holder = (ViewHolder) convertView.getTag();
                }else {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_daren_prpr_info, parent, false);
                    holder.container_left = (RelativeLayout) convertView.findViewById(R.id.container_left);
                    holder.prpr_img_left = (ImageView) convertView.findViewById(R.id.prpr_img_left);
                    holder.title_container_left = (RelativeLayout) convertView.findViewById(R.id.title_container_left);
                    holder.prpr_title_left = (TextView) convertView.findViewById(R.id.prpr_title_left);
                    holder.good_container_left = (LinearLayout) convertView.findViewById(R.id.good_container_left);
                    holder.prpr_goods_left = (TextView) convertView.findViewById(R.id.prpr_goods_left);
                    holder.good_icon_left = (ImageView) convertView.findViewById(R.id.good_icon_left);
                    // The icon's inflated drawable is kept so that a recycled row can be put back
                    // to the unliked look.
                    holder.good_icon_default_left = holder.good_icon_left.getDrawable();
                    holder.good_amination_left = (PeriscopeLayout) convertView.findViewById(R.id.good_animation_left);

                    holder.container_right = (RelativeLayout) convertView.findViewById(R.id.container_right);
                    holder.prpr_img_right = (ImageView) convertView.findViewById(R.id.prpr_img_right);
                    holder.title_container_right = (RelativeLayout) convertView.findViewById(R.id.title_container_right);
                    holder.prpr_title_right = (TextView) convertView.findViewById(R.id.prpr_title_right);
                    holder.good_container_right = (LinearLayout) convertView.findViewById(R.id.good_container_right);
                    holder.prpr_goods_right = (TextView) convertView.findViewById(R.id.prpr_goods_right);
                    holder.good_icon_right = (ImageView) convertView.findViewById(R.id.good_icon_right);
                    holder.good_icon_default_right = holder.good_icon_right.getDrawable();
                    holder.good_amination_right = (PeriscopeLayout) convertView.findViewById(R.id.good_animation_right);

                    convertView.setTag(holder);
                }
                // Each half resets its visibility, icon and enabled state on every bind, because a
                // recycled row may still be hidden or show another item's liked state.
                if (obj.getBean1() != null) {
                    holder.container_left.setVisibility(View.VISIBLE);
                    holder.good_icon_left.setImageDrawable(holder.good_icon_default_left);
                    holder.good_container_left.setEnabled(true);
                    holder.prpr_title_left.setText(obj.getBean1().getTitle());
                    holder.prpr_goods_left.setText(String.valueOf(obj.getBean1().getGood_count()));
                    final ViewHolder finalHolder1 = holder;
                    // On success the bitmap is centre-cropped to the column ratio and blurred
                    // against the title strip, and BitmapUtil turns the result into the strip's
                    // background colour. A load error leaves the background as it was.
                    ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getBean1().getUpload_picture(), holder.prpr_img_left, new BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            Bitmap bitmap2 = cutImage(bitmap);
                            finalHolder1.title_container_left.setBackgroundColor(BitmapUtil.getTransparentBitmap(BitmapUtil.blur1(bitmap2, finalHolder1.title_container_left)));
                        }

                        @Override
                        public void onError(String message) {
                        }
                    });
                    holder.prpr_img_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showTopicDetailActivity(mActivity, obj.getBean1().getTopic_id(), "话题");
                        }
                    });
                    holder.good_container_left.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginManager.getInstance().isLogin()) {
                                ToastUtil.showToast(R.string.do_after_login);
                                UIHelper.showActivity(mActivity, LoginActivity.class);
                            } else {
                                // The count shown is the bean's count plus one. The bean is not
                                // changed, so rebinding this row brings back the stored count, the
                                // default icon and an enabled button.
                                finalHolder1.prpr_goods_left.setText(String.valueOf(obj.getBean1().getGood_count() + 1));
                                // Six hearts are added to the PeriscopeLayout only on SDK 12 and
                                // above; older devices skip the animation but still get the new
                                // count and the request.
                                if (Build.VERSION.SDK_INT >= 12) {
                                    for (int i = 0; i < 6; i++) {
                                        finalHolder1.good_amination_left.addHeart();
                                    }
                                }
                                finalHolder1.good_icon_left.setImageResource(R.drawable.prpr_good_img);
                                // Disabling the container blocks further taps on this half until
                                // the row is rebound.
                                finalHolder1.good_container_left.setEnabled(false);
                                //请求
                                startAddGoodRequest(obj.getBean1().getTopic_id());
                            }
                        }
                    });
                }else {
                    // INVISIBLE rather than GONE keeps the empty half's space in the layout when a
                    // pair has no left entry.
                    holder.container_left.setVisibility(View.INVISIBLE);
                }

                if (obj.getBean2() != null) {
                    holder.container_right.setVisibility(View.VISIBLE);
                    holder.good_icon_right.setImageDrawable(holder.good_icon_default_right);
                    holder.good_container_right.setEnabled(true);
                    holder.prpr_title_right.setText(obj.getBean2().getTitle());
                    holder.prpr_goods_right.setText(String.valueOf(obj.getBean2().getGood_count()));
                    final ViewHolder finalHolder = holder;
                    ImageLoaderHelper.getLoader().loadImageWithDefalst(obj.getBean2().getUpload_picture(), holder.prpr_img_right, new BitmapListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            Bitmap bitmap2 = cutImage(bitmap);
                            finalHolder.title_container_right.setBackgroundColor(BitmapUtil.getTransparentBitmap(BitmapUtil.blur1(bitmap2, finalHolder.title_container_right)));
                        }
                        @Override
                        public void onError(String message) {
                        }
                    });

                    holder.prpr_img_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIHelper.showTopicDetailActivity(mActivity, obj.getBean2().getTopic_id(), "话题");
                        }
                    });
                    holder.good_container_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginManager.getInstance().isLogin()) {
                                ToastUtil.showToast(R.string.do_after_login);
                                UIHelper.showActivity(mActivity, LoginActivity.class);
                            } else {
                                finalHolder.prpr_goods_right.setText(String.valueOf(obj.getBean2().getGood_count() + 1));
                                if (Build.VERSION.SDK_INT >= 12) {
                                    for (int i = 0; i < 6; i++) {
                                        finalHolder.good_amination_right.addHeart();
                                    }
                                }
                                finalHolder.good_icon_right.setImageResource(R.drawable.prpr_good_img);
                                finalHolder.good_container_right.setEnabled(false);
                                //请求
                                startAddGoodRequest(obj.getBean2().getTopic_id());
                            }
                        }
                    });
                }else {
                    // A missing right entry likewise leaves its slot blank while it still takes up
                    // space.
                    holder.container_right.setVisibility(View.INVISIBLE);
                }
            }
        }
        else {
            // The status panel is inflated only once and kept in mView_Main, so later calls reuse
            // the same view and only update its sizes and which section shows.
            if (mView_Main == null){
                // It is inflated without a parent, so the root layout attributes are dropped, and
                // list layout params are set by hand below.
                mView_Main = (View) LayoutInflater.from(mActivity).inflate(R.layout.layout_list_loading_errore_mpty, null);
                mView_Transparent = mView_Main.findViewById(R.id.transparent_view);
                mLin_Loading = (LinearLayout)mView_Main.findViewById(R.id.loading);
                mLin_Empty = (LinearLayout)mView_Main.findViewById(R.id.empty);
                mLin_Error = (LinearLayout)mView_Main.findViewById(R.id.error);

                mTv_Empty = (TextView) mView_Main.findViewById(R.id.empty_tx);

                if(emptyString != null){
                    mTv_Empty.setText(emptyString);
                }
            }
            convertView = mView_Main;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            // The height is 1.3 times the screen height; for example, 1920 gives 2496, which makes
            // the panel taller than the screen.
            params.height = (int) (DeviceManager.getInstance().getScreenHeight() * 1.3);
            mView_Main.setLayoutParams(params);
            RelativeLayout.LayoutParams view_params = (RelativeLayout.LayoutParams) mView_Transparent.getLayoutParams();
            // The transparent strip matches the spacer height, so the status content sits where
            // the first list row would.
            view_params.height = firstHeight;
            mView_Transparent.setLayoutParams(view_params);

            // All three sections are hidden before one is shown, because the same view is reused
            // as type changes.
            mLin_Loading.setVisibility(View.GONE);
            mLin_Empty.setVisibility(View.GONE);
            mLin_Error.setVisibility(View.GONE);

            if(type == 0){
                mLin_Loading.setVisibility(View.VISIBLE);
            }else if(type == 1){
                mLin_Empty.setVisibility(View.VISIBLE);
            }else{
                mLin_Error.setVisibility(View.VISIBLE);
            }

            // Later calls apply only non-empty text, while the check at inflation applies any
            // non-null value.
            if(emptyString != null){
                if(!emptyString.equals("")) {
                    mTv_Empty.setText(emptyString);
                }
            }
        }

        return convertView;
    }

    /**
     * Posts the topic id and the logged-in user's name to Community/addTopicGood through the
     * shared Volley queue. Caching is switched off, so the response is neither stored nor served
     * from cache. Responses go to EmptyResponse and EmptyErrorResponse, and nothing in this class
     * reads the result, since the count on screen was already changed.
     */
    private void startAddGoodRequest(String topic_id) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topic_id", topic_id);
        params.put("nick_name", LoginManager.getInstance().getName());
        String url = RequestHelper.getRequestUrl("Community/addTopicGood");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class, new EmptyResponse(), new EmptyErrorResponse());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Holds the looked-up views of both halves of a row plus each like icon's original drawable,
     * and is stored as the row view's tag.
     */
    private static class ViewHolder{
        RelativeLayout container_left;
        ImageView prpr_img_left;
        TextView prpr_title_left;
        TextView prpr_goods_left;
        ImageView good_icon_left;
        Drawable good_icon_default_left;
        LinearLayout good_container_left;
        RelativeLayout title_container_left;
        PeriscopeLayout good_amination_left;

        RelativeLayout container_right;

        RelativeLayout title_container_right;
        ImageView prpr_img_right;
        TextView prpr_title_right;
        TextView prpr_goods_right;
        ImageView good_icon_right;
        Drawable good_icon_default_right;
        LinearLayout good_container_right;
        PeriscopeLayout good_amination_right;
    }

    // Crops the bitmap around its center to the aspect ratio of an item
    private Bitmap cutImage(Bitmap bitmap) {
        // A null bitmap is passed straight back.
        if (bitmap == null) {
            return null;
        }
        int img_width = bitmap.getWidth();
        int img_height = bitmap.getHeight();
        float scale = (float) img_width / (float) img_height;
        float screen_scale = (float) item_width / (float) (item_height);
        // When the image is wider than the target, the full height is kept and equal strips are
        // cut from the left and right. With a ratio of 0.8, a 1000x800 image has scale 1.25,
        // new_width 640 and x offset 180, which gives a 640x800 crop.
        if (scale > screen_scale) {
            int new_width = (int) ((float) img_height * screen_scale);
            if (img_width - new_width > 0) {
                bitmap = Bitmap.createBitmap(bitmap, (img_width - new_width) / 2, 0, new_width,
                        img_height);
            }
        }

        // When the image is taller than the target, the full width is kept and the top and bottom
        // are cut. With a ratio of 0.8, a 400x1000 image gives new_height 500 and a y offset of
        // 250. Both tests use the original scale, so at most one crop runs, and an exact match
        // returns the bitmap unchanged.
        if (scale < screen_scale) {
            int new_height = (int) ((float) img_width / screen_scale);
            if (img_height - new_height > 0) {
                bitmap = Bitmap.createBitmap(bitmap, 0, (img_height - new_height) /2, img_width,
                        new_height);
            }
        }
        return bitmap;
    }
}
