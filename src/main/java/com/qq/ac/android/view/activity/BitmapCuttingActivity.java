/*
 * Lets the user crop a comic image, then save it to the picture folder or share it with a title
 * and QR banner stacked below it. The image comes from a screenshot left in a static field of
 * BaseReadingActivity, or, when type is 7, from a picture URL loaded in the background. Either way
 * a Handler puts it into the cropper view. Tapping sure reads the crop and slides in the share
 * panel. A share button sets a mode, and shareByType builds the final bitmap through
 * composeShareImage and createTitleBanner, hands it to ShareUtil, reports the event and finishes.
 * Once a QR bitmap is loaded it is cached in qrBitmap and used by later banners.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.library.imageloader.ImageLoadCallback;
import app.image.ImageLoader2;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityUtil;
import com.qq.ac.android.library.manager.ReceiverManager;
import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ReportUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.presenter.ComicPresenter;
import com.qq.ac.android.view.MyCropperImageView;
import com.qq.ac.android.view.ShareBtnView;
import com.qq.ac.android.view.callback.QrCodeCallback;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

/**
 * Acts as click listener for sure and cancel, as share-panel listener for the save and share
 * buttons, as the login-state listener that ShareUtil is given for some shares, and as the QR
 * callback for the banner's QR image.
 */
public class BitmapCuttingActivity extends BaseActionBarActivity implements View.OnClickListener, ShareUtil.LoginStateListener, ShareBtnView.ShareBtnListener,QrCodeCallback {

    private MyCropperImageView cropperImageView;
    private TextView sureButton;
    private TextView cancelButton;
    /**
     * Holds the source image given to the cropper, not the cropped result.
     */
    private Bitmap croppedBitmap;
    private TranslateAnimation slideInAnimation;
    private TranslateAnimation slideOutAnimation;
    private ShareBtnView shareBtnView;
    /**
     * Latest crop read from the cropper. onClick sets it, shareByType reads it again, and the save
     * branch of onSaveLocal writes it to disk.
     */
    private Bitmap shareBitmap;

    private String savePath;
    /**
     * Launch mode from the "type" extra, or -1 when absent. 7 means the image is loaded from
     * pictureUrl. onSaveLocal changes it to 8 when the user switches into cropping, and after that
     * dismissing the panel or completing a share no longer finishes the activity.
     */
    private int type;
    private String pictureUrl;
    private Comic comic;
    /**
     * Last share mode picked, 1 to 5 in the order of the shareTo methods, and 0 until a share
     * button is pressed.
     */
    public int shareType = 0;

    private ImageView saveLocalPic;
    private TextView saveLocalTitle;

    /**
     * True while the panel's save button acts as a switch into cropping. It is set only after a
     * URL image loads and is cleared on the first press of that button.
     */
    private boolean isCutMode = false;

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bitmapcutting);


        // Without extras there is no image source or comic, so the screen closes at once.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }

        type = extras.getInt("type",-1);
        if (type == 7){
            //从网络上加载图片
            pictureUrl = extras.getString("picture");
        }

        // The comic supplies the title and id for sharing. A missing comic or comic_id ends the
        // activity before any view is set up.
        comic = (Comic) extras.getSerializable("comicBook");
        if (comic == null || comic.comic_id == null) {
            LogUtil.log("BitmapCuttingActivity","comicBook.comic_id is null");
            finish();
            return;
        }

        // initViews must run after type and pictureUrl are read, because it uses them to pick the
        // image source.
        initViews();
        // Slide-in moves the panel up from one own height below its place to its place, and
        // slide-out does the reverse. Both take 300 ms.
        slideInAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        slideOutAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        slideInAnimation.setDuration(300);
        slideOutAnimation.setDuration(300);

        // The panel is set to GONE only when slide-out ends, so it stays visible while it animates
        // away.
        slideOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shareBtnView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Requests the share QR code for this comic. onQrUrlSet is this activity's QrCodeCallback
        // entry that takes a QR URL and caches its bitmap.
        comicPresenter=new ComicPresenter(this);
        if(comic!=null){
            comicPresenter.loadShareQrCode(comic.comic_id);
        }
    }


    ComicPresenter comicPresenter;

    private void initViews() {
        cropperImageView = (MyCropperImageView) this.findViewById(R.id.pic);

        sureButton = (TextView) this.findViewById(R.id.sure);
        cancelButton = (TextView) this.findViewById(R.id.cancel);

        shareBtnView = (ShareBtnView) this.findViewById(R.id.view_share);
        shareBtnView.setShareBtnClickListener(this);
        // The share panel starts hidden. Tapping sure or a loaded URL image shows it.
        shareBtnView.setVisibility(View.GONE);

        shareBtnView.setSaveLocalVisibility(View.VISIBLE);
        shareBtnView.setOutSideHide(false);

        // Keeps the save button's icon and label so that onSaveLocal and the load callback can
        // switch it between save and crop.
        saveLocalPic = shareBtnView.getMSaveLocal().getPic();
        saveLocalTitle = shareBtnView.getMSaveLocal().getTitle();
        shareBtnView.setSaveLocalVisibility(View.VISIBLE);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // A missing or empty URL falls back to the screenshot path, even when type is 7.
        if (type != 7 || TextUtils.isEmpty(pictureUrl)) {
            croppedBitmap = BaseReadingActivity.screenshotBitmap;
            // Clearing the static field stops a later launch from picking up the same screenshot.
            BaseReadingActivity.screenshotBitmap = null;
            // The image is shown through the handler, and the message code is not read.
            handler.sendEmptyMessage(0);
        }else {
            // A loaded URL image opens the share panel right away, with the save button relabelled
            // as crop and cropping off, so the whole picture can be shared before any crop is
            // made.
            ImageLoader2.getInstance().loadImage(this, pictureUrl, new ImageLoadCallback() {
                @Override
                public void onError(String errormsg) {
                    finish();
                }

                @Override
                public void onSuccess(Bitmap bitmap) {
                    // Skips the update if the activity is no longer alive or the save button's
                    // views were never bound.
                    if (!ActivityUtil.isActivityAlive(BitmapCuttingActivity.this) || saveLocalPic == null)
                        return;
                    croppedBitmap = bitmap;
                    // A null bitmap closes the screen instead of showing an empty cropper.
                    if (croppedBitmap == null){
                        finish();
                    }else {
                        handler.sendEmptyMessage(0);
                    }

                    shareBtnView.setVisibility(View.VISIBLE);
                    saveLocalPic.setImageResource(R.drawable.cut);
                    saveLocalTitle.setText("裁剪");
                    isCutMode = true;
                    cropperImageView.setCropEnabled(false);
                }
            });
        }
    }

    /**
     * The field initializer runs on the UI thread when the activity is created, so messages are
     * handled there. Each message just puts the current croppedBitmap into the cropper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            cropperImageView.setImageBitmap(croppedBitmap);
        }
    };

    /**
     * Each share button stores its mode in shareType and forwards it: 1 WeChat, 2 Moments, 3 QQ, 4
     * Qzone, 5 Weibo.
     */
    @Override
    public void shareToWeChat() {
        shareType = 1;
        dispatchShare(shareType);
    }

    @Override
    public void shareToWeChatMoments() {
        shareType = 2;
        dispatchShare(shareType);
    }

    @Override
    public void shareToQQ() {
        shareType = 3;
        dispatchShare(shareType);
    }

    @Override
    public void shareToQzone() {
        shareType = 4;
        dispatchShare(shareType);
    }

    @Override
    public void shareToWeibo() {
        shareType = 5;
        dispatchShare(shareType);
    }

    /**
     * The panel's save button has two roles. In crop-switch mode it slides the panel away and
     * turns cropping on. Otherwise it writes shareBitmap to the picture folder.
     */
    @Override
    public void onSaveLocal() {
        shareBtnView.startAnimation(slideOutAnimation);
        // Switching into crop restores the save icon and label, enables cropping and redraws the
        // view so the crop frame shows.
        if(isCutMode){
            isCutMode = false;
            saveLocalPic.setImageResource(R.drawable.save_local);
            saveLocalTitle.setText("保存图片");
            cropperImageView.setCropEnabled(true);
            cropperImageView.invalidate();

            ReportUtil.StatEvent statEvent = new ReportUtil.StatEvent();
            statEvent.pageId = "60101";
            statEvent.action = "eidt_screenshot";
            ReportUtil.report(statEvent);

            // Leaving type 7 means a later dismiss or share completion no longer finishes the
            // activity, so the user can keep cropping.
            type = 8;

        }else {
            String envFilePath = "";
            savePath = StorageManager.getPictureDir();
            // A failed directory check shows an error toast, but the save is still attempted
            // afterwards.
            if (FileUtil.ensureDir(savePath)) {
                envFilePath = savePath;
            } else {
                ToastHelper.showErrorToast(this, R.string.pic_save_failed);
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Encodes as JPEG at quality 100. The file is named from System.currentTimeMillis().
            shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，
            String picPath = FileUtil.saveFile(baos.toByteArray(), envFilePath, System.currentTimeMillis() + "");//保存选中map

            try {
                baos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The media scan makes the new file visible to the gallery. A null path means the save
            // failed, which gets the error toast.
            FileUtil.scanMediaFile(this, picPath);
            if (picPath != null) {
                ToastHelper.showToast(this, "《" + comic.getTitle() + "》" + getString(R.string.pic_save_success));
            } else {
                ToastHelper.showErrorToast(this, R.string.pic_save_failed);
            }


            // This event is reported whether or not the save worked.
            ReportUtil.StatEvent statEvent = new ReportUtil.StatEvent();
            statEvent.pageId = "60101";
            statEvent.action = "save_screenshot";
            ReportUtil.report(statEvent);
        }
    }


    @Override
    public void onShareReady() {

    }

    /**
     * Slides the panel away. In URL mode, closing the panel also closes the screen.
     */
    @Override
    public void onShareDismiss() {
        if (shareBtnView != null) {
            shareBtnView.startAnimation(slideOutAnimation);
        }
        if (type == 7) {
            finish();
        }
    }

    @Override
    public void onShareError(String errormsg) {

    }

    @Override
    protected void doBeforeOnCreate() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Only URL-mode shares report success and close here. In other modes shareByType has already
     * called finish.
     */
    @Override
    public void onShareComplete(String platform) {
        if (type == 7) {

            ReceiverManager.notifyShareSuccess("1");
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with setLoginStateListener in shareByType, so ShareUtil drops this activity when
        // it is destroyed.
        ShareUtil.removeLoginStateListener(this);
    }

    /**
     * Forwards the request code, result code and data to the SDK's static result handler with
     * ShareUtil's QQ listener, so QQ and Qzone share results reach that listener.
     */
    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        //QZONE,QQ 分享成功or失败后会调用此方法回调结果
        Tencent.onActivityResultData(i, i1, intent, ShareUtil.qqShareListener);
    }

    @Override
    public void onClick(View v) {
        // The crop is read before the switch. When it is null, only cancel still acts.
        shareBitmap = cropperImageView.getCroppedBitmap();
        if (shareBitmap == null && v.getId() != R.id.cancel) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.sure:
                // The panel is made visible before slide-in starts so that the animation is drawn.
                shareBtnView.setVisibility(View.VISIBLE);
                shareBtnView.startAnimation(slideInAnimation);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageHidden() {

    }
    /**
     * Single entry for every share mode, which forwards straight to shareByType.
     */
    private void dispatchShare(int mode) {
        shareByType(mode);
    }
    /**
     * Reads the crop again at share time. With no comic or crop nothing is shared, but the event
     * is still reported with an empty source and the activity finishes.
     */
    private void shareByType(int mode) {
        //将图片缩放，拼接标题，落款
        shareBitmap = cropperImageView.getCroppedBitmap();
        String from = "";
        // Modes 1 to 3 also register this activity as ShareUtil's login-state listener, and modes
        // 4 and 5 do not.
        if (comic != null && shareBitmap != null) {
            switch (mode) {
                case 1:
                    from = "1";
                    shareBtnView.startAnimation(slideOutAnimation);
                    ShareUtil.setLoginStateListener(this);
                    ShareUtil.shareImageToWeChat(this, comic, composeShareImage(BitmapCuttingActivity.this, shareBitmap, "《" + comic.title + "》", 1));
                    break;
                case 2:
                    from = "2";
                    shareBtnView.startAnimation(slideOutAnimation);
                    ShareUtil.setLoginStateListener(this);
                    ShareUtil.shareImageToWeChatMoments(this, comic, composeShareImage(BitmapCuttingActivity.this, shareBitmap, "《" + comic.title + "》", 2));
                    break;
                case 3:
                    from = "3";
                    shareBtnView.startAnimation(slideOutAnimation);
                    ShareUtil.setLoginStateListener(this);
                    ShareUtil.shareImageToQQ(BitmapCuttingActivity.this, comic, composeShareImage(BitmapCuttingActivity.this, shareBitmap, "《" + comic.title + "》", 3));
                    break;
                case 4:
                    from = "4";
                    shareBtnView.startAnimation(slideOutAnimation);
                    ShareUtil.shareImageToQzone(BitmapCuttingActivity.this, composeShareImage(BitmapCuttingActivity.this, shareBitmap, "《" + comic.title + "》", 4));
                    break;
                case 5:
                    from = "5";
                    shareBtnView.startAnimation(slideOutAnimation);
                    // Weibo gets a text with the title and a comic page link built from the comic
                    // id, along with the composed image.
                    String url = "http://comic.example/comic/index/id/" + comic.getId();
                    String content = "我分享了一张图片，来自#示例漫画#作品《" + comic.getTitle() + "》" + url;
                    ShareUtil.shareImageToWeibo(getActivity(), composeShareImage(BitmapCuttingActivity.this, shareBitmap, "《" + comic.title + "》", 5), content, true);
                    break;
                default:
                    break;
            }
        }

        // The report carries the mode as a string, "1" to "5", or an empty string when no case
        // matched.
        ReportUtil.StatEvent statEvent = new ReportUtil.StatEvent();
        statEvent.pageId = "60101";
        statEvent.action = "share_screenshot";
        statEvent.param = from;
        ReportUtil.report(statEvent);

        // finish runs for every mode, so the screen closes right after handing off the share.
        finish();
    }
    /**
     * Stacks the banner under the crop on a new ARGB_4444 bitmap of the same width, whose height
     * is the crop height plus the banner height. For example, a 540x800 crop with a 378-pixel
     * banner gives 540x1178. The type parameter is not read.
     */
    private Bitmap composeShareImage(Context context, Bitmap srcBitmap, String title, int type) {
        //处理标题
        Bitmap titleBitmap = createTitleBanner(context, title, srcBitmap.getWidth());
        //draw this titleBitmap to the bottom of this bitmap
        Bitmap bitmap2 = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight() + titleBitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap2);

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));
        // A white background shows through any transparent pixels in the crop or the banner.
        canvas.drawColor(Color.WHITE);

        canvas.drawBitmap(srcBitmap, 0, 0, null);
        canvas.drawBitmap(titleBitmap, 0, srcBitmap.getHeight(), null);
        return bitmap2;
    }



    /**
     * Draws, from top to bottom, the title, a QR image, a hint line and a footer strip with a
     * logo, all sized by scale, which is image width divided by screen width. A 540-pixel crop on
     * a 1080-pixel screen gives scale 0.5, so the banner is half of dip2px(252) tall and the title
     * text size is dip2px(12).
     */
    private Bitmap createTitleBanner(Context context, String title, int imgWidth) {
        float textSize = 24;
        float hintSize = 10;
        int padding = 30;
        float scale = (imgWidth * 1.0f) / ScreenUtil.getScreenWidth();

        int titleHeight = (int) (ScreenUtil.dip2px(context,252) * scale);

        Bitmap titleBitmap = Bitmap.createBitmap(imgWidth, titleHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(titleBitmap);
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG));

        canvas.drawColor(Color.WHITE);


        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtil.dip2px(context, textSize * scale));
        paint.setColor(Color.parseColor("#333333"));
        paint.setTextAlign(Paint.Align.CENTER);
        Rect rect = new Rect();
        paint.getTextBounds(title, 0, title.length(), rect);

        // The title baseline sits dip2px(30*scale) plus the title's text height below the top.
        // From here on, padding is reused as the running y position.
        padding = ScreenUtil.dip2px(context, padding * scale) + rect.height();
        canvas.drawText(title, imgWidth / 2, padding, paint);


        //画二维码
        Bitmap qrBitmap = null;
        // Prefers the QR loaded after onQrUrlSet and otherwise uses the bundled QR drawable.
        // Either one is scaled to width dip2px(100*scale).
        if(this.qrBitmap!=null){
            qrBitmap = scaleBitmap(this.qrBitmap, ScreenUtil.dip2px(this,100*scale));
        }else{
            BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.default_qr);
            if(drawable != null &&
                    drawable.getBitmap()!=null){
                qrBitmap = scaleBitmap(drawable.getBitmap(), ScreenUtil.dip2px(this,100*scale));
            }
        }
        // The QR's top edge goes one hint-size gap below the title baseline.
        padding += ScreenUtil.dip2px(context, hintSize * scale);
        if (qrBitmap != null) {
            canvas.drawBitmap(qrBitmap, (imgWidth-qrBitmap.getWidth())/2, padding, null);
        }

        //绘制提示文字
        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(ScreenUtil.dip2px(context, hintSize * scale));
        // The hint wording depends on whether the remote QR is present, matching the QR that was
        // drawn.
        String hintText = null;
        if(this.qrBitmap!=null){
            hintText="长按识别二维码前往示例漫画阅读";
        }else{
            hintText="扫描下载示例漫画APP";
        }
        paint.getTextBounds(hintText, 0, hintText.length(), rect);
        // The hint baseline is the QR top, plus the nominal QR width dip2px(100*scale), plus one
        // hint-size gap, plus the hint's text height.
        canvas.drawText(hintText, imgWidth / 2, padding +ScreenUtil.dip2px(this,100*scale)+ScreenUtil.dip2px(context, hintSize * scale) + rect.height(), paint);

        //画LOGO
        paint.setStyle(Paint.Style.FILL);

        // The footer strip covers the bottom dip2px(32*scale) pixels across the full width.
        Rect rect1 = new Rect(0, titleHeight - ScreenUtil.dip2px(context, 32 * scale), imgWidth, titleHeight);
        paint.setColor(Color.parseColor("#f5f4f4"));
        canvas.drawRect(rect1, paint);

        Bitmap logoBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.heizi_cut)).getBitmap();
        // The logo is scaled by the same factor and drawn centred, with its bottom on the banner's
        // bottom edge.
        logoBitmap = Bitmap.createScaledBitmap(logoBitmap, (int) (logoBitmap.getWidth() * scale), (int) (logoBitmap.getHeight() * scale), true);
        canvas.drawBitmap(logoBitmap, (imgWidth - logoBitmap.getWidth()) / 2, titleHeight - logoBitmap.getHeight(), null);
        return titleBitmap;
    }

    /**
     * Scales both axes by targetScanLi divided by the width, keeping the aspect ratio. For
     * example, a 300x300 source with targetScanLi 150 uses 0.5 and yields 150x150.
     */
    private Bitmap scaleBitmap(Bitmap bmp, int targetScanLi) {
        Matrix matrix = new Matrix();
        float scale = targetScanLi * 1.0f / bmp.getWidth();
        matrix.setScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        return result;
    }

    /**
     * qrUrl keeps the last URL from onQrUrlSet. qrBitmap is read by createTitleBanner, so shares
     * made before it loads use the bundled QR.
     */
    String qrUrl = null;
    Bitmap qrBitmap = null;
    @Override
    public void onQrUrlSet(final String url) {
        this.qrUrl = url;
        //在预览时加载
        loadQrBitmap(this.qrUrl, true, 0);
    }

    /**
     * With preview true the bitmap is only cached. With preview false the share for shareMode runs
     * once the bitmap arrives. Errors are ignored, which leaves any earlier qrBitmap in place.
     */
    private void loadQrBitmap(String url, final boolean preview, final int shareMode) {

        ImageLoader2.getInstance().loadImage(this, url, new ImageLoadCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                BitmapCuttingActivity.this.qrBitmap=bitmap;
                if (!preview) {
                    //开始分享操作
                    shareByType(shareMode);
                }

            }

            @Override
            public void onError(String errormsg) {

            }
        });
    }
}
