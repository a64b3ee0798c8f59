/*
 * Turns chat and gift messages into DanMuModel items and adds them to a danmu parent view held
 * through a weak reference. The constructor reads a text color and a speed offset from the
 * adapter's barrage config. Each item's speed is then picked from three bands by text length and
 * raised by that offset. Chat messages yield one item per message element, decoded from UTF-16LE
 * bytes; a gift message yields one item whose text is built from the sender, the gift name and the
 * count. When both a sender avatar URL and a gift icon URL are present, the gift item waits for
 * both images, or is shown as text only on the first load failure.
 */
package com.tencent.ilive.barragecomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.base.barrage.model.DanMuModel;
import com.tencent.falco.base.barrage.view.IDanMuParent;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.barragecomponent_interface.BarrageChatData;
import com.tencent.ilive.barragecomponent_interface.BarrageComponentAdapter;
import com.tencent.ilive.barragecomponent_interface.BarrageGiftData;
import com.tencent.ilive.barragecomponent_interface.BarrageListener;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class BarrageCtrl {
    /**
     * Set as barrageType on each gift item; chat items leave barrageType as DanMuModel sets it.
     */
    public final static int CLAW_MACHINE_ROOM = 2;
    /**
     * Length thresholds for the speed bands: under 6 characters, 6 to 14, and 15 or more.
     */
    private final int LOW_SPEED_INT = 6;
    private final int MIDDLE_SPEED_INT = 15;

    private Context mContext;
    private BarrageComponentAdapter mComponentAdapter;
    private BarrageListener mBarrageListener;

    private ImageLoaderInterface imageLoader;
    /**
     * Shared by both image loads: empty URIs and failures show default_face, and bitmaps are
     * cached in memory as ARGB_8888.
     */
    public DisplayImageOptions displayImageOptions;

    /**
     * Weak so the controller does not keep the view alive; once the view is collected, new items
     * are dropped in addDanMu.
     */
    private WeakReference<IDanMuParent> mDanmuViewParent;

    /**
     * Defaults used when no config is given or the config cannot be read.
     */
    private String textColor = "#ffffff";
    private int speed = 0;


    public BarrageCtrl(Context context, IDanMuParent danmuViewParent, BarrageListener barrageListener, BarrageComponentAdapter componentAdapter) {
        displayImageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_face)
                .showImageOnFail(R.drawable.default_face).cacheInMemory(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).build();

        mContext = context;
        mDanmuViewParent = new WeakReference<IDanMuParent>(danmuViewParent);
        mBarrageListener = barrageListener;

        mComponentAdapter = componentAdapter;
        imageLoader = componentAdapter.getImageLoader();
        //从弹幕配置中获取弹幕颜色和移动速度
        JSONObject barageConfig = componentAdapter.getBarageConfig();
        if (barageConfig != null) {
            try {
                textColor = (String) barageConfig.get("color");
                speed = (int) barageConfig.get("speed");
                componentAdapter.getLogger().i("BarrageCtrl", "get danmuConfig color is" + textColor + ";speed is " + speed);
            } catch (JSONException e) {
                e.printStackTrace();
                textColor = "#ffffff";
                speed = 0;
            }
        }
        // An empty color string from the config is replaced by the default before any item is
        // built.
        if (TextUtils.isEmpty(textColor)) {
            textColor = "#ffffff";
        }
    }

    /**
     * 为不同长度的文字设置不同的移动速度
     */
    private void danmuSpeedControl(String str, DanMuModel danmuData) {
        // Band base speed plus the config offset: with speed 2, "hello" (5 characters) gets 7, a
        // 10-character text gets 9, and a 20-character text gets 11.
        int speedControl;
        if (str.length() < LOW_SPEED_INT) {
            speedControl = 5;
            danmuData.setSpeed(speedControl + speed);
        } else if (str.length() >= LOW_SPEED_INT && str.length() < MIDDLE_SPEED_INT) {
            speedControl = 7;
            danmuData.setSpeed(speedControl + speed);
        } else if (str.length() >= MIDDLE_SPEED_INT) {
            speedControl = 9;
            danmuData.setSpeed(speedControl + speed);
        }
    }

    /**
     * Items are added only while the weakly held parent is still alive; a null item or a collected
     * parent is skipped silently after the info log.
     */
    public void addDanMu(DanMuModel danmuData) {
        if (mDanmuViewParent != null) {
            mComponentAdapter.getLogger().i("DanmakuCtrl", "mDanmuViewParent not null");
            if (mDanmuViewParent != null && danmuData != null && mDanmuViewParent.get() != null) {
                mComponentAdapter.getLogger().d("DanmakuCtrl", "mDanmuViewParent not null and danmuData not null");
                mDanmuViewParent.get().add(danmuData);
            }
        }
    }

    public void handChatMessage(BarrageChatData mLastElem) {
        // Each element becomes its own danmu item, and all of them share the sender's color; a
        // null or empty element list adds nothing.
        ArrayList<BarrageChatData.MsgElement> subElemList = mLastElem.msgContent.msgElements;
        if (subElemList != null && subElemList.size() > 0) {
            for (int i = 0; i < subElemList.size();i++) {
                final DanMuModel danmuData = new DanMuModel();
                danmuData.setDisplayType(1);                                // 弹幕出现的位置 (默认RL)
                danmuData.setPriority(50);                            // 设置该条弹幕的显示优先级 (普通级)
                // Text size is 18dp converted to pixels for this context.
                danmuData.textSize = UIUtil.dp2px(mContext, 18f);
                // Own messages use a fixed color whatever the config says; other messages use the
                // configured textColor.
                if (mLastElem.isSelf) {
                    danmuData.textColor = Color.parseColor("#2ad189");
                } else {
                    danmuData.textColor = Color.parseColor(textColor);
                }

                BarrageChatData.MsgElement elem = subElemList.get(i);
                String str = null;
                // Text arrives as UTF-16LE bytes; if the charset is unsupported, str stays null
                // and the exception is only logged.
                try {
                    str = new String(elem.textMsg.text, "utf-16LE");
                } catch (UnsupportedEncodingException e) {
                    mComponentAdapter.getLogger().printException(e);
                }
                danmuData.text = str;
                danmuData.enableTouch(false);
                // Speed is chosen from the length of the decoded string; see danmuSpeedControl.
                danmuSpeedControl(str, danmuData);
                addDanMu(danmuData);
            }
        }
    }

    public void handGiftMessage(final BarrageGiftData giftMessage) {
        final DanMuModel danmuData = new DanMuModel();
        danmuData.setDisplayType(1);                                // 弹幕出现的位置 (默认RL)
        danmuData.setPriority(50);                            // 设置该条弹幕的显示优先级 (普通级)
        // Gift items use 14dp fixed white text and are tagged with CLAW_MACHINE_ROOM as their
        // type.
        danmuData.barrageType = BarrageCtrl.CLAW_MACHINE_ROOM;
        danmuData.avatarStrokes = false;
        danmuData.textSize = UIUtil.dp2px(mContext, 14f);

        danmuData.textColor = Color.parseColor("#ffffff");

        // Builds the middle part of the text: send_gift, then the box name and open_gift_in_box
        // for a boxed gift, then luxury_gift for a luxury gift, then the gift name, or an empty
        // string when the name is null or empty.
        StringBuilder giftSenderInfoBuilder = new StringBuilder(mContext.getString(R.string.send_gift));
        if (giftMessage.isGiftInBox) {
            giftSenderInfoBuilder.append(giftMessage.boxGiftName);
            giftSenderInfoBuilder.append(mContext.getString(R.string.open_gift_in_box));
        }
        String giftName = TextUtils.isEmpty(giftMessage.giftName) ? "" : giftMessage.giftName;
        if (giftMessage.giftType == BarrageGiftData.GIFT_TYPE_LUXURY) {
            giftSenderInfoBuilder.append(mContext.getString(R.string.luxury_gift));
            giftSenderInfoBuilder.append(giftName);

            // Luxury gifts also get their own background drawable.
            danmuData.textBackground = mContext.getResources().getDrawable(R.drawable.barrage_gift_bg_luxury);
        } else {
            giftSenderInfoBuilder.append(giftName);
            danmuData.textBackground = mContext.getResources().getDrawable(R.drawable.barrage_gift_bg);
        }

        // A count of zero or less is shown as one: giftNum 3 gives "x3" and giftNum 0 gives "x1".
        String giftNumInfo = "x" + (giftMessage.giftNum > 0 ? giftMessage.giftNum : 1);

        // Full text is sender nick plus middle part plus count, and it sets the speed band; the
        // three parts are also stored separately below, with their own colors.
        String giftInfo = giftMessage.senderNick + giftSenderInfoBuilder.toString() + giftNumInfo;
        danmuData.text = giftInfo;
        danmuData.enableTouch(false);
        danmuSpeedControl(giftInfo, danmuData);

        danmuData.giftSenderName = giftMessage.senderNick;
        danmuData.textMarginLeft = UIUtil.dp2px(mContext, 5f);
        danmuData.senderNameColor = Color.parseColor("#FFF198");
        danmuData.giftSenderInfo = giftSenderInfoBuilder.toString();
        danmuData.giftNumInfo = giftNumInfo;
        danmuData.giftNumColor = Color.parseColor("#FFF198");
        danmuData.textBackgroundPaddingRight = UIUtil.dp2px(mContext, 10f);

        // If either URL is missing, the item is shown at once without images.
        if (TextUtils.isEmpty(giftMessage.senderHeadLogo) || TextUtils.isEmpty(giftMessage.giftIcon)) {
            addDanMu(danmuData);
        } else {
            //加载送礼人头像和礼物图标，两者都加载完成后再显示弹幕
            final AtomicBoolean loadFailed = new AtomicBoolean(false);
            // loadFailed is shared by both listeners, so the first failure adds the text-only item
            // once and a second failure adds nothing; if both loads succeed, the one that finishes
            // second sees the other bitmap set and adds the item.
            imageLoader.loadImage(giftMessage.senderHeadLogo, displayImageOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    String failReason) {
                            if (loadFailed.compareAndSet(false, true)) {
                                addDanMu(danmuData);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {
                            // Avatar is drawn at 28dp; the item is added here only if the gift
                            // icon is already in place.
                            danmuData.avatar = loadedImage;
                            danmuData.avatarWidth = UIUtil.dp2px(mContext, 28f);
                            danmuData.avatarHeight = UIUtil.dp2px(mContext, 28f);
                            if (danmuData.giftBitmap != null) {
                                addDanMu(danmuData);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            imageLoader.loadImage(giftMessage.giftIcon, displayImageOptions,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {


                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    String failReason) {
                            if (loadFailed.compareAndSet(false, true)) {
                                addDanMu(danmuData);
                            }
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      Bitmap loadedImage) {


                            // Fetches the icon bitmap again with loadImageSync for the same URL
                            // and options, rather than taking it from loadedImage, then sizes it
                            // at 20dp with a 3dp margin.
                            danmuData.giftBitmap = imageLoader.loadImageSync(giftMessage.giftIcon, displayImageOptions);
                            danmuData.giftBitmapWidth = UIUtil.dp2px(mContext, 20f);
                            danmuData.giftBitmapHeight = UIUtil.dp2px(mContext, 20f);
                            danmuData.giftBitmapMagin = UIUtil.dp2px(mContext, 3f);

                            // Adds the item only once the avatar is also present, matching the
                            // check in the avatar listener.
                            if (danmuData.avatar != null) {
                                addDanMu(danmuData);
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
        }

    }
}
