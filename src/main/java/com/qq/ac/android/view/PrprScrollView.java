/*
 * Builds a two-column waterfall of cards inside a ScrollView. init captures the activity, the
 * container holding one LinearLayout per column and the scroll content's first child, and must run
 * before items are added or cleared. addItemToContainer inflates one card per bean, puts cards in
 * alternate columns and loads each image through the shared ImageLoader, recording column heights
 * as images arrive. Releasing a touch posts a delayed message to WaterFallHandler, which reports
 * top, bottom or mid-scroll to the OnScrollListener, and praise taps update the local counter
 * store and post an addGoods request.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.CounterBean;
import com.qq.ac.android.bean.PrprInfoBean;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.library.common.ToastHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.CounterUtils;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.ScreenUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;
import com.qq.ac.android.ui.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PrprScrollView extends ScrollView{
    public PrprScrollView(Context context){
        super(context);
    }
    public PrprScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PrprScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called on every scroll offset change, after autoRecycle; while null, no callback is made.
     */
    private ScrollViewListener scrollViewListener = null;

    /**
     * First child of the scroll view, captured in init; WaterFallHandler compares its measured
     * height with the scroll position to detect the bottom, and while it is null no handler exists
     * and touch release sends nothing.
     */
    public View view;

    /**
     * 左边投放容器的数据id列表
     */
    public ArrayList<String> ids_left;
    /**
     * 右边投放容器的数据id列表
     */
    public ArrayList<String> ids_right;


    /**
     * Set to 2 in init; it sizes every per-column array and divides the screen width.
     */
    private int column_count;

    /**
     * 每列容器的总高度
     */
    public int[] column_height;
    /**
     * 记录每一列容器最顶部的元素索引
     */
    public int[] top_index;
    /**
     * 记录每一列容器最底部的元素索引
     */
    public int[] bottom_index;

    /**
     * 每列容器每个元素对应的高度
     */
    public SparseIntArray[] pin_mark;

    /**
     * UI主线程更新
     */
    public Handler handler;


    /**
     * 单元格项ArrayList<LinearLayout>
     */
    public ArrayList<LinearLayout> waterfall_items;


    /**
     * 瀑布流的容器
     */
    public ViewGroup waterfallContainer;
    private Activity mActivity;
    /**
     * Card width in pixels: half the display width minus 20, so a 1080 px wide display gives 540 -
     * 20 = 520.
     */
    private int item_width;

    /**
     * 由整体加载器负责实例化
     * @param ctx
     * @param _waterfall_container
     */
    public void init(Activity ctx,LinearLayout _waterfall_container){
        mActivity = ctx;
        waterfallContainer = _waterfall_container;
        column_count=2;//瀑布流是两列
        item_width=(mActivity.getWindowManager().getDefaultDisplay().getWidth()/column_count)-20;

        // The scroll content must already be inflated when init runs, otherwise this is null and
        // bottom/top detection stays off.
        view = (View) this.getChildAt(0);
        if(view != null){
            handler = new WaterFallHandler(view);
        }


        //设置按住ScrollView时的响应处理（包括自动加载处理 ）
        this.setOnTouchListener(onTouchListener);

        column_height=new int[column_count];
        top_index=new int[column_count];
        bottom_index=new int[column_count];
        pin_mark=new SparseIntArray[column_count];
        ids_left =new ArrayList<String>();
        ids_right =new ArrayList<String>();
        waterfall_items=new ArrayList<LinearLayout>();
        for(int i=0;i<column_count;i++){
            pin_mark[i]=new SparseIntArray();
            // Starts at -1 so the first increment in an image callback records that card under
            // index 0.
            bottom_index[i]=-1;
            // Children 0 and 1 of the container become the left and right columns, so the
            // container needs at least column_count LinearLayout children for the cast and for the
            // get(0)/get(1) calls below.
            waterfall_items.add((LinearLayout)waterfallContainer.getChildAt(i));
        }
    }

    /**
     * 这里必须要一次性跟外界交互到位，不宜添加过多的功能
     * @catalog PrprScrollView 添加所有控件到容器中
     * @param
     * @return void 返回类型
     */
    public void addItemToContainer(List<PrprInfoBean> list) {
        // The list must be non-null; an empty list adds nothing.
        int size= list.size();
        for(int i=0;i<size;i++){
            final PrprInfoBean pInfo=list.get(i);
            //合并点赞
            mergePraise(pInfo);
            View convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_prpr_info, null);
            TextView tv_title = (TextView) convertView.findViewById(R.id.prpr_title);
            final RelativeLayout relative_title = (RelativeLayout) convertView.findViewById(R.id.buttom_title_container);
            final ImageView img_click_good = (ImageView) convertView.findViewById(R.id.img_click_good);
            final TextView tv_goods = (TextView) convertView.findViewById(R.id.prpr_goods);

            //点赞动画
            final PeriscopeLayout goodAmination = (PeriscopeLayout) convertView.findViewById(R.id.good_animation);
            final LinearLayout good_container = (LinearLayout) convertView.findViewById(R.id.good_container);
            final ImageView img = (ImageView) convertView.findViewById(R.id.prpr_img);
            ImageView prpr_video_icon = (ImageView) convertView.findViewById(R.id.prpr_video_icon);

            // The tag carries the image URL, the form reload expects to read back from a view's
            // tag.
            convertView.setTag(pInfo.getImg_big());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(item_width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.half_normal_pacing);
            convertView.setLayoutParams(layoutParams);
            tv_title.setText(pInfo.getTitle());
            tv_goods.setText(String.valueOf(pInfo.getGood_count()));
            // getType must be non-null here, since equals is called on it; type "2" shows the
            // video icon.
            if (pInfo.getType().equals("2")) {
                prpr_video_icon.setVisibility(VISIBLE);
            }
            // 将子视图添加到容器中
            if (i % 2 == 0) {
                this.ids_left.add( pInfo.getId());
                waterfall_items.get(0).addView(convertView);
            } else {
                this.ids_right.add(pInfo.getId());
                waterfall_items.get(1).addView(convertView);
            }
            // A praised card shows the filled icon and its container is disabled, so the click
            // listener below is never reached for it.
            if(pInfo.isPraised){//已点赞
                img_click_good.setImageResource(R.drawable.prpr_good_img);
                good_container.setEnabled(false);
            }

            good_container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-out users get a toast and the login screen; no count changes and the
                    // card stays enabled.
                    if (!LoginManager.getInstance().isLogin()) {
                        // 跳转到登录页面
                        ToastHelper.show(R.string.do_after_login, 0L);
                        UIHelper.showActivity(mActivity, LoginActivity.class);
                    } else { // 点赞
                        // The isPraised guard stops a second increment; the local store is written
                        // first with the new count and a true flag, then mergePraise re-reads that
                        // record into the bean.
                        if(!pInfo.isPraised) {//如果还没有点过赞
                            // For a good count of "12", n becomes 13, which is stored locally and
                            // shown at once without waiting for the server.
                            int n = StringUtil.toInt(pInfo.getGood_count());
                            n += 1;
                            CounterUtils.getInstance().updateOrInsert("1", pInfo.getId(), n, StringUtil.toInt(pInfo.getComment_count()),
                                    true, CounterBean.Type.PRPR);
                            mergePraise(pInfo);
                            // Fire-and-forget; the listeners attached to this request do nothing,
                            // so the shown count does not depend on the reply.
                            startAddGoodRequest(pInfo.getId());
                            tv_goods.setText(String.valueOf(n));
                            for (int i = 0; i < 6; i++) {
                                goodAmination.addHeart();
                            }
                            img_click_good.setImageResource(R.drawable.prpr_good_img);
                            good_container.setEnabled(false);
                            MtaUtil.onPrprClick(getContext(), "瀑布流点赞");
                        }
                    }
                }
            });

            img.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MtaUtil.onPrprClick(mActivity, "瀑布流进入详情页");
                    UIHelper.showPrprDetailActivity(mActivity, pInfo.getId());
                }
            });

            ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader can call back immediately with a null bitmap when the
                    // image is not cached, then again with the loaded one; the null check skips
                    // the first call.
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        //把下面的标题栏设置为透明
                        relative_title.setBackgroundColor(BitmapUtil.getTransparentBitmap(BitmapUtil.blur1(bitmap,relative_title)));
                        /**
                         * 根据下拉成功的图片来缩放
                         */
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();

                        // Height scaled to the card width, keeping the aspect ratio: an 800x1200
                        // bitmap at item_width 520 gives 1200 * 520 / 800 = 780.
                        int item_height = (int) (((float) height * item_width) / width);
                        // Cards shorter than 150dp get a centre crop and a fixed 150dp height.
                        // With item_width 520, 150dp = 450 px and a 1000x500 bitmap: item_height
                        // 260 < 450, item_h = (520 / 450) * 500 = 577, cutWidth = 423; the first
                        // crop takes x 211 width 789, the second keeps width 578, leaving a
                        // centred 578x500 strip.
                        if (item_height < ScreenUtils.dip2px(getContext(),150f)) {
                            DeviceManager.getInstance();
                            int item_h = (int) ((item_width / (float) ScreenUtils.dip2px(getContext(),150f)) * height);
                            int cutWidth = bitmap.getWidth() - item_h;
                            Bitmap newbitmap = Bitmap.createBitmap(bitmap, cutWidth/2, 0, bitmap.getWidth() - cutWidth/2, bitmap.getHeight());
                            newbitmap = Bitmap.createBitmap(newbitmap, 0, 0, newbitmap.getWidth() - cutWidth/2, newbitmap.getHeight());
                            bitmap = newbitmap;
                            DeviceManager.getInstance();
                            item_height = ScreenUtils.dip2px(getContext(),150f);
                        }

                        img.setImageBitmap(bitmap);
                        // RelativeLayout params, so the image's parent in item_prpr_info must be a
                        // RelativeLayout.
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(item_width, item_height);
                        img.setLayoutParams(lp);

                        // Found by id, because the callback runs later and holds no column; an id
                        // in neither list maps to 0, and an id in both resolves to left.
                        int columnIndex = getColumnIndex(pInfo.getId());
                        // The bitmap's height is added to the column total, and that running total
                        // is stored under the next bottom index, so pin_mark maps each card's
                        // arrival order to a cumulative height; callbacks can arrive out of list
                        // order.
                        column_height[columnIndex] += height;
                        bottom_index[columnIndex]++;
                        pin_mark[columnIndex].put(bottom_index[columnIndex], column_height[columnIndex]);
                    }

                }

            };
            // Asynchronous; a cached image can reach the listener before this call returns.
            ComicApplication.getImageLoader().get(pInfo.getImg_big(), imageListener);
        }
    }

    /**
     * Returns 0 unless the id is found only in the right-column list.
     */
    private int getColumnIndex(String id) {
        int columnIndex = 0;
        if (ids_left.contains(id)) {
            columnIndex = 0;
        } else if(ids_right.contains(id)){
            columnIndex = 1;
        }
        return  columnIndex;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Called before the external listener, so any per-scroll work here runs first.
        autoRecycle(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * 这里不做自动回收机制，数据量暂时不大，内存可以承受
     * @catalog PrprScrollView 自动回收机制
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     * @return void 返回类型
     */
    private void autoRecycle(int l, int t, int oldl, int oldt) {
        // 向下滚动
        if (t > oldt)
        {
            scrollDown(l,  t,  oldl,  oldt);
        }
        // 向上滚动
        else
        {
            scrollUp(l,  t,  oldl,  oldt);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 实现向上滚动，不再使用
     * @param l
     * @param t
     * @param oldl
     * @param oldt
     * @return void 返回类型
     */
    private void scrollUp(int l, int t, int oldl, int oldt) {
    }

    /*
     * 实现向下滚动，不再使用
     */
    private void scrollDown(int l, int t, int oldl, int oldt) {

    }

    /**************************************** 接口定义，相关内部类和接口实现   ****************************************************/
    public interface ScrollViewListener {
        /**
         * Receives the same four offsets ScrollView passes to onScrollChanged, plus this view.
         */
        void onScrollChanged(PrprScrollView scrollView, int x, int y,
                             int oldx, int oldy);
    }


    /**
     *
     * @catalog PrprScrollView 重新加载图片
     * @param v
     * @return void 返回类型
     */
    private void reload(final RelativeLayout v) {
        // The view's first child must be the ImageView and its tag a URL string; an empty URL
        // skips the load.
        final ImageView imageView = (ImageView) v.getChildAt(0);
        String url = (String) v.getTag();
        if(!StringUtil.isEmpty(url)){
            ComicApplication.getImageLoader().get(url, new ImageLoader.ImageListener(){
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    Bitmap bitmap = response.getBitmap();
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }


    /**
     * 回收item中的图片
     *
     * @param v
     * @return void
     */
    private void recycle(RelativeLayout v) {
        // The bitmap is recycled first and then the ImageView is cleared, so it is never left
        // drawing a recycled bitmap.
        ImageView imageView = (ImageView) v.getChildAt(0);
        Drawable drawable = imageView.getDrawable();
        // 回收图片
        if (null != drawable && drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            Bitmap bitmap = bd.getBitmap();
            if (null != bitmap && bitmap.isRecycled() == false) {
                bitmap.recycle();
            }
        }
        // 清空图片
        imageView.setImageBitmap(null);

    }


    /**************************************** 接口定义，相关内部类和接口实现   ****************************************************/


    public interface OnScrollListener {
        /**
         * 滚动到顶部
         */
        public void onTop();

        /**
         * 滚动到底部
         */
        public void onBottom();

        /**
         * 滚动中
         */
        public void onScroll();
    }

    /**
     * 滚动事件监听器
     */
    protected OnScrollListener onScrollListener;

    /**
     * 设置滚动监听器
     *
     * @param onScrollListener
     */
    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 对发生滑动进行回报
     *
     */
    class WaterFallHandler extends Handler {
        /**
         * The scroll content, whose measured height defines where the bottom is.
         */
        private View childView;

        public WaterFallHandler(View ls) {
            this.childView = ls;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // What 1 is posted only by the touch listener after a finger is released.
                case 1:
                    // Bottom is reached once content height minus 20 px is within the visible
                    // range: content 3000, view height 1800, scrollY 1190 gives 2980 <= 2990. This
                    // is tested before top, so content shorter than the view reports bottom even
                    // at scrollY 0.
                    if (childView.getMeasuredHeight() - 20 <= getScrollY() + getHeight()) {
                        // 滚动到底部
                        if (onScrollListener != null) {
                            onScrollListener.onBottom();
                        }
                    } else if (getScrollY() <= 0) {
                        // 滚动到顶部
                        if (onScrollListener != null) {
                            onScrollListener.onTop();
                        }
                    } else {
                        // 滚动中
                        if (onScrollListener != null) {
                            onScrollListener.onScroll();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 管理touch事件，但是这里只用ACTION_UP
     */
    OnTouchListener onTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    // The check runs 200 ms after release so it reads the scroll position after
                    // the flick has started moving; it is guarded by view, because handler exists
                    // only when view was non-null.
                    if (view != null && onScrollListener != null) {
                        handler.sendMessageDelayed(handler.obtainMessage(1), 200);
                    }
                    break;
            }
            // Returning false leaves the event to ScrollView, so dragging and flinging still work.
            return false;
        }
    };

    // 重载fling，减缓惯性滑动速度
    @Override
    public void fling(int velocityY) {
        // A quarter of the velocity is passed on, so a fling at 8000 px/s scrolls as if it were
        // 2000 px/s.
        super.fling(velocityY / 4);
    }

    /**
     * 进行点赞请求
     * @return void 返回类型
     */
    public void startAddGoodRequest(String pid) {
        // The account must exist; this is only reached from the praise click after the login
        // check.
        HashMap<String, String> params = new HashMap<>();
        params.put("pid", pid);
        params.put("st", LoginManager.getInstance().getAccount().ticket);
        params.put("nick_name", LoginManager.getInstance().getAccount().nickName);
        // The params are checked into the URL and also sent as the POST body through setParams.
        String url = RequestHelper.getRequestUrl("Prpr/addGoods", RequestHelper.formCheckParams(params));
        GsonRequest<BaseResponse> goodRequest = new GsonRequest<BaseResponse>(Request.Method.POST, url, BaseResponse.class,
                new AddGoodResponseListener(), new AddGoodResponseErrorListener());
        goodRequest.setParams(params);
        // Not cached, so each praise reaches the server.
        goodRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(goodRequest);
    }


    /**
     * 点赞成功后接口数据回调处理
     */
    private class AddGoodResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {

        }
    }

    private class AddGoodResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {

        }
    }

    /**
     * Only raises values: a local praised flag is copied, but a false one never clears a praised
     * bean, and each count takes the larger side, so local good 15 and network "12" leave "15".
     */
    private void mergePraise(PrprInfoBean prprInfoFromNet) {
        String pid=prprInfoFromNet.getId();

        CounterBean localBean = CounterUtils.getInstance().getCounterInfo("1",pid,CounterBean.Type.PRPR);

        if(localBean!=null) {
            if(localBean.isPraised()){
                prprInfoFromNet.isPraised=true;
            }
            int localCommentCount = StringUtil.toInt(Integer.valueOf(localBean.getComment_count()));
            int netCommentCount = StringUtil.toInt(prprInfoFromNet.comment_count);
            prprInfoFromNet.comment_count=localCommentCount>netCommentCount?""+localCommentCount:""+netCommentCount;

            int localGoodCount= StringUtil.toInt(Integer.valueOf(localBean.getGood_count()));
            int netGoodCount = StringUtil.toInt(prprInfoFromNet.getGood_count());
            prprInfoFromNet.good_count=localGoodCount>netGoodCount?""+localGoodCount:""+netGoodCount;
        }
    }

    /**
     * 清除所有项
     */
    public void clearAllItems(){
        // Resets the state set up in init; pin_mark keeps its array but gets fresh maps, and
        // bottom_index returns to -1 so the next image callback records index 0 again.
        if(!ids_left.isEmpty()){
            ids_left.clear();
        }

        if(!ids_right.isEmpty()){
            ids_right.clear();
        }


        column_height=new int[column_count];
        top_index=new int[column_count];
        bottom_index=new int[column_count];
        for(int i=0;i<column_count;i++){
            pin_mark[i]=new SparseIntArray();
            bottom_index[i]=-1;
            // Each column's cards are removed, while the column layouts themselves stay in the
            // container for the next batch.
            waterfall_items.get(i).removeAllViewsInLayout();
        }
    }
}
