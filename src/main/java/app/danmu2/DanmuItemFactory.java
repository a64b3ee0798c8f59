/*
 * Builds the danmaku configuration and fills items with a fixed look. Every dp size is converted
 * to pixels through ScreenUtils, a randomly chosen emoticon bitmap becomes the avatar, and the
 * registered click callback is attached. Only the application context is kept. The same Random
 * instance also supplies each item's start offset.
 */
package app.danmu2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import app.resource6.ColorResources;
import app.resource6.DrawableIds;
import com.qq.ac.android.utils.ScreenUtils;

import java.util.Random;

public final class DanmuItemFactory {

    /**
     * The candidate avatar resources. One is picked uniformly for each item.
     */
    private int[] emoticonIds = new int[]{
            DrawableIds.danmu_emo_1,
            DrawableIds.danmu_emo_2,
            DrawableIds.danmu_emo_3,
            DrawableIds.danmu_emo_4,
            DrawableIds.danmu_emo_5,
            DrawableIds.danmu_emo_6,
            DrawableIds.danmu_emo_7,
            DrawableIds.danmu_emo_8
    };

    private Context context;
    private DanMuItemCallback listener;
    private Random random = new Random();

    public DanmuItemFactory(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * Each call decodes a new bitmap, so every item owns its own avatar bitmap.
     */
    private Bitmap pickEmoticon(){
        int position = random.nextInt(emoticonIds.length);
        if(position < emoticonIds.length){
            return BitmapFactory.decodeResource(context.getResources(), emoticonIds[position]);
        }
        return BitmapFactory.decodeResource(context.getResources(), DrawableIds.danmu_emo_1);
    }

    /**
     * 获取弹幕配置
     *
     * @return DanmuConfig
     */
    public DanmuManager.DanmuConfig createConfig() {
        // Three lines, with 20 dp top margin, 15 dp bottom margin, 5 dp between lines and a 30 dp
        // horizontal gap, each converted to pixels for the current screen.
        DanmuManager.DanmuConfig config = new DanmuManager.DanmuConfig();
        config.setLineCount(3);
        config.setBottomMargin(ScreenUtils.dpToPxWithContext(context, 15));
        config.setTopMargin(ScreenUtils.dpToPxWithContext(context, 20));
        config.setLineSpacing(ScreenUtils.dpToPxWithContext(context, 5));
        config.setHorizontalGap(ScreenUtils.dpToPxWithContext(context, 30));
        return config;
    }

    /**
     * 数据封装
     * @param item 待填充的弹幕
     * @param entity 请求数据
     */
    public void fillItem(DanmuItem item, DanmuEntity entity) {
        // The id comes from the user id, so two items from the same user share an id.
        // DanmuManager.removeItem drops the first item with a matching id on that track.
        item.id = entity.getUserId();
        item.marginLeft = ScreenUtils.dpToPxWithContext(context, 25);
        item.paddingLeft = ScreenUtils.dpToPxWithContext(context, 10);

        ScreenUtils.dpToPxWithContext(context, 10);
        ScreenUtils.dpToPxWithContext(context, 5);

        ScreenUtils.dpToPxWithContext(context, 5);
        item.text = entity.getText();
        item.textSize = ScreenUtils.dpToPxWithContext(context, 12); // 文字大小
        item.textColor = ContextCompat.getColor(context, ColorResources.black); // 文字颜色

        item.iconPadding = ScreenUtils.dpToPxWithContext(context, 5);// 图标距离文字的距离
        item.paddingTop = ScreenUtils.dpToPxWithContext(context, 5);
        item.paddingBottom = ScreenUtils.dpToPxWithContext(context, 5);
        // Decoded once per item. setAlive(false) later releases this reference.
        item.avatar = pickEmoticon();// 头像

        item.avatarWidth = ScreenUtils.dpToPxWithContext(context, 25);
        item.avatarHeight = ScreenUtils.dpToPxWithContext(context, 25);

        // The arrow bitmap is decoded again for every item, not shared between them.
        item.arrow = BitmapFactory.decodeResource(context.getResources(), DrawableIds.danmu_arrow);
        item.arrowMarginRight = ScreenUtils.dpToPxWithContext(context, 10);
        item.arrowMarginLeft = ScreenUtils.dpToPxWithContext(context, 10);
        item.arrowPadding = ScreenUtils.dpToPxWithContext(context, 4);
        item.marginRight = ScreenUtils.dpToPxWithContext(context, 10);

        item.background = ContextCompat.getDrawable(context, DrawableIds.corners_danmu);

        // If no listener is registered, the tag is left unchanged, which is null for a new item.
        if (listener != null) {
            item.setTag(listener);
        }
    }


    /**
     * 注册点击监听
     */
    public void setListener(DanMuItemCallback listener) {
        // Only items filled after this call receive the callback. Items filled earlier keep their
        // old tag.
        this.listener = listener;
    }

    /**
     * 设置弹幕距离
     */
    public void randomizeStartOffset(DanmuItem item) {
        // Picks a uniform integer from 0 up to, but not including, 100 dp in pixels. For example,
        // if 100 dp converts to 300 px, the value is 0 to 299. Layout later adds this to the
        // item's x.
        int startOffset = random.nextInt(ScreenUtils.dpToPxWithContext(context, 100));
        item.setStartOffset(startOffset);
    }
}
