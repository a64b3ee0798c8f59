/*
 * Shows a daily sign-in dialog with a seven-day prize strip, a sign-in button and a second face
 * for a gifted comic, with a 3D card flip between the two faces. On construction it inflates and
 * binds the layout and installs click handlers. It then renders the last server response, cached
 * as JSON under SIGN_DATA, and shows a tips overlay the first time only. Each time the window
 * gains focus it fetches sign-in data again; that listener restyles the button, fills prizes and
 * day progress, and rewrites the cache. Tapping the button sends the sign-in request, and the
 * success listener shows a result dialog and closes this one, while giveComic, isComicPage and
 * isComicLoaded are shared by the click handlers, the renderers and the flip animation.
 */
package com.qq.ac.android.fragment.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.core.BroadcastController;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.facade.ComicFacade;
import com.qq.ac.android.view.fragment.dialogEffects.BaseEffects;
import com.qq.ac.android.view.fragment.dialogEffects.Effectstype;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.SignResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.imageload.ImageLoaderHelper;
import com.qq.ac.android.library.util.ComicBookUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.ui.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SigninDialog extends BaseDialog{
    private ImageView image1,image2,image3,image4,image5,image6,image7;
    private TextView danmu1,danmu2,danmu3,danmu4,danmu5;
    /**
     * Counts taps on the tips overlay: at 0 the next tap switches to the second tip image and
     * raises it to 1, and any later tap hides the overlay.
     */
    private int maskClick=0;
    /**
     * startAnimation reads isComicPage to pick the flip direction: false flips the sign-in face
     * (container1) away to reveal the comic face (container2), and true flips back. isComicLoaded
     * makes loadComicPage bind the comic face once; later flips only restart the scrolling
     * comments.
     */
    private boolean isComicPage=false,isComicLoaded = false;
    /**
     * Comment lines for the scrolling text views, taken from the gifted comic when its page is
     * loaded; startDanMu does nothing while this is null or empty.
     */
    private ArrayList<String> roastList;
    private View mask1,mask2,mask3,mask4,mask5,mask6,mask7;
    private ImageView cover_3,new_flag_img,sign_banner,mask_img;
    private LinearLayout mask_container;
    private TextView prize_title1,prize_title2,prize_title3,prize_title4,prize_title5,prize_title6,prize_title7,comic_title,score,popularity,comic_update_time;
    private TextView question_btn,read_btn;
    private RelativeLayout btn_sign;
    private TextView btn_sign_txt,type1,type2,type3;
    private LinearLayout comic_bottom,container2;
    private FrameLayout comic_container,container1;
    /**
     * Comic offered by the latest rendered response. It stays null until a response with
     * comic_detail is rendered, and both comic click handlers return early while it or its id is
     * null.
     */
    private SignResponse.SignGiveComic giveComic;
    private Gson gson = new Gson();
    private ImageView comic_img,sign_gift_img;
    /**
     * Called from onDialogDismiss when not null, so the opener can react when the dialog closes.
     */
    private OnSignDialogDisminnListener dismiss_listener;

    public interface OnSignDialogDisminnListener{
        void onDismiss();
    }

    /**
     * Scales a fixed camera distance by screen density and applies it to both flip faces; a
     * density of 2.0 gives 32000. A larger distance keeps the rotationY flip from being drawn with
     * strong perspective or clipped at the edges.
     */
    private void setCameraDistance() {
        int distance = 16000;
        float scale = mContext.getResources().getDisplayMetrics().density * distance;
        container1.setCameraDistance(scale);
        container2.setCameraDistance(scale);
    }

    public SigninDialog(Activity context,OnSignDialogDisminnListener listener) {
        super(context);
        mContext = context;
        dismiss_listener = listener;
        init();
        // init has to run first because setCameraDistance uses container1 and container2, which
        // init looks up.
        setCameraDistance();
    }

    /**
     * Binds the views, runs the base setup and the entry animation, and installs the click
     * handlers. It then renders cached data so the dialog is filled before the network answer
     * arrives.
     */
    private void init() {
        mDialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_signin, null);

        btn_sign = (RelativeLayout) mDialogView.findViewById(R.id.btn_sign);
        btn_sign_txt = (TextView) mDialogView.findViewById(R.id.btn_sign_txt);
        sign_gift_img = (ImageView) mDialogView.findViewById(R.id.sign_gift_img);
        sign_banner = (ImageView) mDialogView.findViewById(R.id.sign_banner);
        new_flag_img = (ImageView) mDialogView.findViewById(R.id.new_flag_img);
        question_btn = (TextView) mDialogView.findViewById(R.id.question_btn);
        comic_update_time = (TextView) mDialogView.findViewById(R.id.comic_update_time);
        // Bolds the update-time label through its paint instead of through a typeface.
        TextPaint tp = comic_update_time.getPaint();
        tp.setFakeBoldText(true);
        cover_3 = (ImageView) mDialogView.findViewById(R.id.cover_3);

        mask1 = mDialogView.findViewById(R.id.mask1);
        mask2 = mDialogView.findViewById(R.id.mask2);
        mask3 = mDialogView.findViewById(R.id.mask3);
        mask4 = mDialogView.findViewById(R.id.mask4);
        mask5 = mDialogView.findViewById(R.id.mask5);
        mask6 = mDialogView.findViewById(R.id.mask6);
        mask7 = mDialogView.findViewById(R.id.mask7);

        image1 =  (ImageView) mDialogView.findViewById(R.id.image1);
        image2 =  (ImageView) mDialogView.findViewById(R.id.image2);
        image3 =  (ImageView) mDialogView.findViewById(R.id.image3);
        image4 =  (ImageView) mDialogView.findViewById(R.id.image4);
        image5 =  (ImageView) mDialogView.findViewById(R.id.image5);
        image6 =  (ImageView) mDialogView.findViewById(R.id.image6);
        image7 =  (ImageView) mDialogView.findViewById(R.id.image7);

        prize_title1 = (TextView) mDialogView.findViewById(R.id.prize_title1);
        prize_title2 = (TextView) mDialogView.findViewById(R.id.prize_title2);
        prize_title3 = (TextView) mDialogView.findViewById(R.id.prize_title3);
        prize_title4 = (TextView) mDialogView.findViewById(R.id.prize_title4);
        prize_title5 = (TextView) mDialogView.findViewById(R.id.prize_title5);
        prize_title6 = (TextView) mDialogView.findViewById(R.id.prize_title6);
        prize_title7 = (TextView) mDialogView.findViewById(R.id.prize_title7);

        comic_container = (FrameLayout) mDialogView.findViewById(R.id.comic_container);
        container1 = (FrameLayout) mDialogView.findViewById(R.id.container1);
        mask_container = (LinearLayout) mDialogView.findViewById(R.id.mask_container);
        mask_img = (ImageView) mDialogView.findViewById(R.id.mask_img);
        container2 = (LinearLayout) mDialogView.findViewById(R.id.container2);

        comic_bottom = (LinearLayout) mDialogView.findViewById(R.id.comic_bottom);
        type1 = (TextView) mDialogView.findViewById(R.id.type1);
        type2 = (TextView) mDialogView.findViewById(R.id.type2);
        type3 = (TextView) mDialogView.findViewById(R.id.type3);
        comic_title = (TextView) mDialogView.findViewById(R.id.comic_title);
        score = (TextView) mDialogView.findViewById(R.id.score);
        popularity = (TextView) mDialogView.findViewById(R.id.popularity);
        read_btn = (TextView) mDialogView.findViewById(R.id.read_btn);
        comic_img = (ImageView) mDialogView.findViewById(R.id.comic_img);
        danmu1 = (TextView) mDialogView.findViewById(R.id.danmu1);
        danmu2 = (TextView) mDialogView.findViewById(R.id.danmu2);
        danmu3 = (TextView) mDialogView.findViewById(R.id.danmu3);
        danmu4 = (TextView) mDialogView.findViewById(R.id.danmu4);
        danmu5 = (TextView) mDialogView.findViewById(R.id.danmu5);

        baseInit();
        start(type);

        // The entry slide uses property animation, so it runs only on API 11 and up. A duration
        // other than -1 overrides the effect's own, and its absolute value is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            BaseEffects animator = Effectstype.Slidetop.getAnimator();
            if (mDuration != -1) {
                animator.setDuration(Math.abs(mDuration));
            }
            animator.start(mRel_main);
        }

        btn_sign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap after the sign-in task is completed does nothing; otherwise
                // startSignInRequest either opens login or sends the request.
                if(!UserTaskHelper.isSignTaskCompleted()){
                    startSignInRequest();
                }
            }
        });

        sign_banner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                MtaUtil.onCheckin("click", "banner");
            }
        });

        question_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UIHelper.showWebPage(mContext, CacheFacade.getValue("SIGN_DESC_H5_URL"), CacheFacade.getValue("SIGN_DESC_H5_TITLE"));
            }
        });
        
        mask_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The first tap replaces the overlay image with the second tip; any tap after that
                // hides the whole overlay.
                if(maskClick == 0){
                    mask_img.setImageResource(R.drawable.sign_tips1);
                    maskClick ++;
                }else{
                    mask_container.setVisibility(View.GONE);
                }

            }
        });

        comic_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Flips from the sign-in face to the comic face. The first flip binds the comic
                // page, which also starts the scrolling comments; later flips only restart them.
                // Saving the comic id here means the next renderNormalData finds no new comic and
                // leaves the new flag hidden.
                if(giveComic==null||giveComic.comic_id==null) return;
                isComicPage = false;
                if(!isComicLoaded){
                    loadComicPage();
                }else{
                    startDanMu();
                }
                startAnimation();
                SharedPreferencesUtil.saveString("last_sign_give_comic", giveComic.comic_id);

                MtaUtil.onCheckin("click", "连续3天详情页");
            }
        });

        read_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(giveComic==null||giveComic.comic_id==null) return;
                // Opens the reader for the gifted comic straight from the comic face; like the
                // flip handler, it needs a comic id.
                ComicBookUtil.startRead(mContext, giveComic.comic_id, null, "1", false, null,0);

                MtaUtil.onCheckin("click", "试读漫画");
            }
        });

        container2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Setting isComicPage to true makes startAnimation flip the comic face away and
                // bring the sign-in face back, which also hides the new-comic flag.
                isComicPage = true;
                startAnimation();

                MtaUtil.onCheckin("click", "返回签到页");
            }
        });

        // The cached JSON is what GetSignResponseListener last wrote, so the last known prizes and
        // comic show at once. Only renderNormalData runs here, so the button state and day
        // progress wait for the network response.
        String str = CacheFacade.getValue("SIGN_DATA");
        if(!StringUtil.isEmpty(str)){
            SignResponse response = gson.fromJson(str, SignResponse.class);
            if(response!=null){
                renderNormalData(response);
            }
        }

        // The dialog still opens offline, showing cached data together with a network-error toast.
        if(!NetWorkManager.getInstance().isNetworkAvailable()){
            ToastUtil.showToast(R.string.net_error);
        }

        // The tips overlay shows only once. The flag is saved straight away, so the overlay stays
        // off later even if the dialog closes before it is dismissed.
        if(!SharedPreferencesUtil.readBoolean("show_sign_tips", false)){
            mask_container.setVisibility(View.VISIBLE);
            SharedPreferencesUtil.saveBoolean("show_sign_tips", true);
        }
    }

    @Override
     public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Refreshes from the server every time the window gains focus, not only once, so returning
        // from the login screen reads the signed state again.
        if(hasFocus){
            startgetSignInfoRequest();
        }
    }

    @Override
    public void onDialogDismiss() {
        if(dismiss_listener!=null){
            dismiss_listener.onDismiss();
        }
    }

    /**
     * Sends an uncached request with no extra parameters. Errors go to EmptyErrorResponse, and
     * nothing here changes the cached rendering.
     */
    private void startgetSignInfoRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = RequestHelper.getRequestUrl("Task/getSignInData", params);
        GetSignResponseListener listener = new GetSignResponseListener();
        GsonRequest<SignResponse> getVersionRequest = new GsonRequest<SignResponse>(url, SignResponse.class, listener,
         new EmptyErrorResponse());
        getVersionRequest.setShouldCache(false);
        ComicApplication.getRequestQueue().add(getVersionRequest);
    }

    /**
     * Fills the comic banner, the new-comic flag and the prize titles from a response. Both the
     * cached path in init and the network listener use it.
     */
    private void renderNormalData(SignResponse response){
        giveComic = response.comic_detail;
        // With no stored id, the current comic id is saved and the flag stays hidden. With a
        // stored id that differs, the flag is shown: stored 100 and received 200 shows it until a
        // tap on the comic face saves 200.
        String lastComicId = SharedPreferencesUtil.readString("last_sign_give_comic", null);
        if(giveComic!=null&&lastComicId==null){
            SharedPreferencesUtil.saveString("last_sign_give_comic", giveComic.comic_id);
        }else if(giveComic!=null){
            if(!lastComicId.equals(giveComic.comic_id)){
                new_flag_img.setVisibility(View.VISIBLE);
            }
        }
        // The banner is loaded only when the comic has a non-empty banner URL, with header_unlogin
        // as the default image.
        if(giveComic!=null&&!StringUtil.isNullOrEmpty(giveComic.pic_banner))
            ImageLoaderHelper.getLoader().loadImageWithDefalst(giveComic.pic_banner, sign_banner,R.drawable.header_unlogin);

        ArrayList<SignResponse.PrizeInfo> prizeList = response.prize_info;
        // Indexes 0 to 6 are read directly, so a non-empty prize list must hold at least seven
        // entries, one per day slot. The third entry also supplies the image for cover_3.
        if(prizeList!=null&&!prizeList.isEmpty()){
            comic_update_time.setText("漫画更新时间："+response.fresh_days+"天");
            if(!StringUtil.isNullOrEmpty(prizeList.get(0).name))
                prize_title1.setText(prizeList.get(0).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(1).name))
                prize_title2.setText(prizeList.get(1).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(2).name))
                prize_title3.setText(prizeList.get(2).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(2).url))ImageLoaderHelper.getLoader().loadImageWithDefalst(prizeList.get(2).url, cover_3);
            if(!StringUtil.isNullOrEmpty(prizeList.get(3).name))
                prize_title4.setText(prizeList.get(3).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(4).name))
                prize_title5.setText(prizeList.get(4).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(5).name))
                prize_title6.setText(prizeList.get(5).name);
            if(!StringUtil.isNullOrEmpty(prizeList.get(6).name))
                prize_title7.setText(prizeList.get(6).name);
        }
    }

    /**
     * Marks the first serial_days day slots as done by showing their mask and image; for example,
     * 3 shows slots 1 to 3. Values outside 1 to 7 match no case and change nothing, and this
     * method only makes views visible, never hides them.
     */
    private void renderUserData(int serial_days){

        switch(serial_days){
            case 1:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                break;
            case 2:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                break;
            case 3:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mask3.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                break;
            case 4:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mask3.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                mask4.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                break;
            case 5:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mask3.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                mask4.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                mask5.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                break;
            case 6:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mask3.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                mask4.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                mask5.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                mask6.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                break;
            case 7:
                mask1.setVisibility(View.VISIBLE);
                image1.setVisibility(View.VISIBLE);
                mask2.setVisibility(View.VISIBLE);
                image2.setVisibility(View.VISIBLE);
                mask3.setVisibility(View.VISIBLE);
                image3.setVisibility(View.VISIBLE);
                mask4.setVisibility(View.VISIBLE);
                image4.setVisibility(View.VISIBLE);
                mask5.setVisibility(View.VISIBLE);
                image5.setVisibility(View.VISIBLE);
                mask6.setVisibility(View.VISIBLE);
                image6.setVisibility(View.VISIBLE);
                mask7.setVisibility(View.VISIBLE);
                image7.setVisibility(View.VISIBLE);
                break;
        }
    }
    private class GetSignResponseListener implements Response.Listener<SignResponse> {

        @Override
        public void onResponse(SignResponse response) {
            // A null or unsuccessful response is dropped, and the cached rendering stays on
            // screen.
            if (response == null || !response.isSuccess()) {
                return;
            }
            // An is_sign of 2 is treated as already signed: the button is greyed on a transparent
            // background and "1" is cached under USER_TASK_SIGN, as the sign-in success path also
            // does. Any other value deletes that key.
            if(response.is_sign==2){
                btn_sign_txt.setText("已签到，明天继续bei~");
                btn_sign_txt.setTextColor(mContext.getResources().getColor(R.color.light_grey));
                btn_sign.setBackgroundResource(R.color.full_transparent);
                sign_gift_img.setVisibility(View.GONE);
                CacheFacade.setValue("USER_TASK_SIGN", "1");
            }else{
                CacheFacade.deleteValue("USER_TASK_SIGN");
                // A gift of 2 picks the red style with the gift icon; any other value picks the
                // plain orange style without it.
                if(response.gift==2){
                    btn_sign_txt.setText("签到赢大礼");
                    btn_sign_txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn_sign.setBackgroundResource(R.drawable.ellipse_btn_red);
                    sign_gift_img.setVisibility(View.VISIBLE);
                }else{
                    btn_sign_txt.setText("签到");
                    btn_sign_txt.setTextColor(mContext.getResources().getColor(R.color.white));
                    btn_sign.setBackgroundResource(R.drawable.ellipse_btn_orange);
                    sign_gift_img.setVisibility(View.GONE);
                }
            }
            renderNormalData(response);
            renderUserData(response.serial_days);
            // The fresh response is serialised back under SIGN_DATA, so the next dialog opens with
            // it.
            String str = gson.toJson(response);
            CacheFacade.setValue("SIGN_DATA", str);
        }
    }

    /**
     * Logged-out users are sent to the login activity instead. On return, the focus change fetches
     * the sign-in data again.
     */
    private void startSignInRequest() {
        if(!LoginManager.getInstance().isLogin()){
            UIHelper.showActivity(mContext, LoginActivity.class);
        }else{
            HashMap<String, String> params = new HashMap<String, String>();
            String url = RequestHelper.getRequestUrl("Task/setSignIn", params);
            SetSignResponseListener listener = new SetSignResponseListener();
            GsonRequest<SignResponse> getVersionRequest = new GsonRequest<SignResponse>(url, SignResponse.class, listener,
                    new SetSignResponseErrorListener());
            getVersionRequest.setShouldCache(false);
            ComicApplication.getRequestQueue().add(getVersionRequest);

            MtaUtil.onCheckin("click", "签到");
        }
    }

    private class SetSignResponseListener implements Response.Listener<SignResponse> {
        @Override
        public void onResponse(SignResponse response) {
            if (response == null || !response.isSuccess()) {
                // -1002: login state expired
                if (response != null && response.getErrorCode() == -1002) {
                    UIHelper.showActivity(mContext, LoginActivity.class);
                    ToastUtil.showToast(R.string.login_is_overdue);

                    MtaUtil.onCheckin("action", "登录态失效");
                }
                return;
            }
            // On success the sign flag is cached under USER_TASK_SIGN, the same value the info
            // listener writes for an already-signed response.
            CacheFacade.setValue("USER_TASK_SIGN", "1");

            // Reaching exactly day three with a gifted comic adds it to local favorites and sends
            // a collection request with source value "4"; other day counts skip this step.
            if(response.serial_days==3&&giveComic!=null){
                Comic comic = new Comic();
                comic.setId(giveComic.comic_id);
                comic.setTitle(giveComic.title);
                comic.setCoverUrl(giveComic.pic_thumb);
                ComicFacade.addToFavorite(comic,0);
                ComicBookUtil.startAddCollectionFavRequest(giveComic.comic_id, "4");
            }
            // A non-empty lottery value selects the gift dialog; otherwise the plain success
            // dialog gets the prize and description, each null when reward is absent. Either way
            // this dialog is cancelled and a sign-success broadcast follows.
            if(response.reward!=null && !StringUtil.isNullOrEmpty(response.reward.lottery)){
                DialogHelper.showSignInGiftDialog(mContext,response.reward.prize,response.reward.desc,response.reward.lottery);
                cancel();
            }else{
                DialogHelper.showSignInSuccessDialog(mContext,response.reward!=null?response.reward.prize:null,response.reward!=null?response.reward.desc:null,null);
                cancel();
            }
            BroadcastController.sendSignSuccessBroadcast();
        }
    }

    private class SetSignResponseErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Only transport failures arrive here, and they show a toast; server-side failures are
            // handled in SetSignResponseListener.
            ToastUtil.showToast(R.string.net_error);
        }
    }

    //加载漫画
    private void loadComicPage() {
        // The flag is set before the null check, so even without a comic this runs only once, and
        // later flips go straight to startDanMu.
        isComicLoaded = true;
        if(giveComic!=null){
            ImageLoaderHelper.getLoader().loadImageWithDefalst(giveComic.pic_detail, comic_img);
            // Up to three tags fill type1 to type3 in order; labels without a matching tag keep
            // their layout text.
            if(giveComic.tag!=null&&!giveComic.tag.isEmpty()){
                type1.setText(giveComic.tag.get(0));
                if(giveComic.tag.size()>1){
                    type2.setText(giveComic.tag.get(1));
                }
                if(giveComic.tag.size()>2){
                    type3.setText(giveComic.tag.get(2));
                }
            }
            comic_title.setText(giveComic.title);
            score.setText("评分："+giveComic.score);
            popularity.setText("人气："+giveComic.popularity);
            roastList = giveComic.roast;
            ArrayList<Integer> colorValue = giveComic.base_color;
            // base_color is read as red, green and blue at indexes 0 to 2, so a non-empty list
            // needs three entries; [255, 128, 0] gives an orange bar.
            if(colorValue!=null&&!colorValue.isEmpty()){
                comic_bottom.setBackgroundColor(Color.rgb(colorValue.get(0),colorValue.get(1),colorValue.get(2)));
            }

            // Starting the comments here covers the first flip; the click handler calls startDanMu
            // directly only after this has run.
            startDanMu();
        }
    }

    /**
     * Runs a two-stage card flip. The visible face turns from 0 to -90 degrees in 400 ms with
     * acceleration. When that stage ends, the faces swap visibility and the other face turns from
     * -270 to -360 degrees in 400 ms with deceleration, which looks the same as 90 to 0 and
     * completes the turn.
     */
    private void startAnimation(){

        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator animator1;
        if(!isComicPage){
            animator1 = ObjectAnimator.ofFloat(container1, "rotationY", 0f, 90*-1f);
        }else{
            animator1 = ObjectAnimator.ofFloat(container2, "rotationY", 0f, 90*-1f);
        }
        animator1.setDuration(400).setInterpolator(new AccelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ObjectAnimator animator1;
                // isComicPage is read again here, so the second stage follows its value at the
                // moment the first stage ends.
                if(!isComicPage){
                    container1.setVisibility(View.GONE);
                    container2.setVisibility(View.VISIBLE);
                    animator1 = ObjectAnimator.ofFloat(container2, "rotationY", -270f, -360f);
                }else{
                    container2.setVisibility(View.GONE);
                    container1.setVisibility(View.VISIBLE);
                    // Returning to the sign-in face clears the new-comic flag for the rest of this
                    // dialog's life.
                    new_flag_img.setVisibility(View.GONE);
                    animator1 = ObjectAnimator.ofFloat(container1, "rotationY", -270f, -360f);
                }
                AnimatorSet anim3 = new AnimatorSet();
                animator1.setDuration(400).setInterpolator(new DecelerateInterpolator());
                anim3.play(animator1);
                anim3.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        anim.play(animator1);
        anim.start();
    }

    private void startDanMu() {
        // Each of the five views starts its own loop, so five lines scroll at once with
        // independent text, color and speed.
        if(roastList==null||roastList.isEmpty()) return;

        startDanMuAnimation(danmu1);
        startDanMuAnimation(danmu2);
        startDanMuAnimation(danmu3);
        startDanMuAnimation(danmu4);
        startDanMuAnimation(danmu5);
    }

    /**
     * Picks one of six fixed colors with equal chance on each call.
     */
    private int getColor(){
        List collection = new ArrayList();
        collection.add("#FFFFFF");
        collection.add("#F95964");
        collection.add("#FF5DDF");
        collection.add("#FFDC51");
        collection.add("#ADFF2F");
        collection.add("#68E1FF");
        int k = new Random().nextInt(collection.size());
        return  Color.parseColor(collection.get(k).toString());
    }

    /**
     * Gives the view a random comment and color, then slides it horizontally from 1.2 parent
     * widths right to 1.0 parent widths left, keeping its vertical position. The end listener
     * calls this method again on the same view, so each line keeps looping with fresh text and
     * color.
     */
    private void startDanMuAnimation(final TextView tv) {

        Random random = new Random();
        int dm = random.nextInt(roastList.size());
        tv.setText(roastList.get(dm));
        tv.setTextColor(getColor());
        TranslateAnimation mAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, 1.2f,
                TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_PARENT, 0.0f);
        // m runs from 0 to 4, so a pass lasts 5 to 9 seconds; m = 2 gives 7000 ms. This makes the
        // lines move at different speeds.
        int m = random.nextInt(5);
        mAnimation.setDuration((m+5)*1000);//设置动画持续时间
        // Fill-after keeps the text at its final off-screen position until the next pass starts,
        // instead of jumping back to its layout position.
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startDanMuAnimation(tv);
            }
        });
        tv.startAnimation(mAnimation);
    }
}
