/*
 * Lets a logged-in user write a topic for the comic id passed in the intent and post it: a title,
 * content with emotions and colored text, and a grid of up to nine picture cells. Pressing publish
 * validates the content. A background loop then prepares each picture in the static list
 * Bimp.tempSelectBitmap and sends it as a multipart upload. Every picture, whether it fails
 * locally or gets a server reply, bumps the shared counters upload_flag and failure_num under a
 * lock on the activity. The step that brings upload_flag up to the list size either posts the
 * topic with the addresses collected in uploadPath or builds a dialog offering to post anyway.
 * Unsent text is kept as a per-comic draft through TopicBoxDao, and the emotion panel is sized
 * from a keyboard height measured on layout passes.
 */
package com.qq.ac.android.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.FormFile;
import com.android.volley.toolbox.FormUploadRequest;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.ImageItem;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.core.appconfig.AppConfig;
import com.qq.ac.android.library.db.tables.TopicBoxDao;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.CheckImgUploadRightResponse;
import com.qq.ac.android.http.api.TopicAddResponse;
import com.qq.ac.android.http.api.TopicUploadPicResponse;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.util.Bimp;
import com.qq.ac.android.library.util.BitmapUtil;
import com.qq.ac.android.library.util.CacheUtil;
import com.qq.ac.android.library.util.FileUtil;
import com.qq.ac.android.library.util.MtaUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.library.util.ThumbCache;
import com.qq.ac.android.library.util.ToastUtil;
import com.qq.ac.android.manager.PathManager;
import com.qq.ac.android.manager.ThreadManager;
import com.qq.ac.android.manager.login.LoginManager;
import com.qq.ac.android.view.ContainsEmojiEditText;
import com.qq.ac.android.view.EmotionEditInterface;
import com.qq.ac.android.view.EmotionPopupWindow;
import com.qq.ac.android.view.MyAlertDialog;
import com.qq.ac.android.view.MyGridView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import ni.Jpeg;

public class PublishActivity extends BaseActionBarActivity implements EmotionEditInterface {

    /**
     * Action string of the broadcast sent once the server accepts a topic.
     */
    public static final String SEND_TOPIC_SUCCESS = "com.qq.ac.android.sendtopicsuccess";
    private GridAdapter adapter; // 适配器
    private ContainsEmojiEditText et_title;
    private ContainsEmojiEditText et_content;
    private RelativeLayout poplayout; // 弹出层
    private LinearLayout placeholder_loading;
    private LinearLayout publish_layout;
    private PopupWindow pop = null;
    private TextView tv_publish;
    private MyGridView noScrollgridview;
    /**
     * One row per selected picture, in list order: [0] uploaded address, [1] width, [2] height,
     * all as strings. Rows of pictures that failed keep null entries, and startTopicAddRequest
     * skips them.
     */
    private String[][] uploadPath;
    /**
     * Number of pictures whose upload has finished, successfully or not; reaching the list size
     * marks the batch done. It is changed from the worker thread and from request callbacks, so
     * updates take the activity's lock.
     */
    private int upload_flag = 0;
    /**
     * Pictures counted as failed in the current batch; shown in the failure dialog and reset
     * together with upload_flag on cancel.
     */
    private int failure_num = 0;
    private View parentView;
    private ImageView iv_pic;
    private String comicId = null; // 漫画id
    private String comicTitle = null;
    /**
     * Sent as target_type with the topic; stays "1" unless the intent carries a non-empty
     * STR_MSG_TOPIC_TYPE.
     */
    private String target_type = "1";
    private Context ctx;
    /**
     * Gate for the picture button: true at user level 5 or above, or when the server check returns
     * right_state "2"; stays false if that check fails.
     */
    private boolean pictureRight = false;
    // 键盘高度
    private int keyboardHeight = 0;
    /**
     * Written by the layout listener in checkKeyboardHeight and read by the panel buttons to
     * decide whether emoticonsCover is shown under the panel.
     */
    private boolean isKeyBoardVisible;
    /**
     * Request code matched in onActivityResult for the camera intent sent by photo().
     */
    private static final int TAKE_PICTURE = 0x000001;
    private LinearLayout emoticonsCover;
    private ImageView iv_emoticons;
    private ImageView iv_colortext;
    public EmotionPopupWindow popupWindow;

    /**
     * The no-argument Handler binds to the Looper of the thread creating the activity, so messages
     * posted by the upload worker run on the UI thread. what 1 and 3 carry the picture index in
     * obj and toast it as a 1-based number (index 0 shows "1"); what 2 builds the post-anyway
     * dialog after a batch ends with failures.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    ToastUtil.showToast(getResources().getString(R.string.pic_toolarge, String.valueOf((Integer) msg.obj + 1)));
                    break;
                case 2:
                    final MyAlertDialog ad = new MyAlertDialog(PublishActivity.this);
                    ad.setTitle("提示");
                    ad.setMessage(getString(R.string.upload_pic_failed, failure_num));
                    // Posts the topic with whatever pictures did upload; rows of failed pictures
                    // in uploadPath are skipped.
                    ad.setPositiveButton("确定发表", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startTopicAddRequest(et_content.getText().toString().trim());
                            ad.dismiss();
                        }
                    });
                    // Cancelling restores the form and zeroes both counters so the next publish
                    // starts a fresh batch.
                    ad.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideLoadingIndicator();
                            tv_publish.setEnabled(true);
                            upload_flag = 0;
                            failure_num = 0;
                            ad.dismiss();
                        }
                    });
                    break;
                case 3:
                    ToastUtil.showToast(getResources().getString(R.string.space_full, String.valueOf((Integer) msg.obj + 1)));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        // ctx is used later from the worker thread for FormFile and the bitmap helpers.
        ctx = this;
        Intent intent = getIntent();
        comicId = intent.getStringExtra("STR_MSG_COMIC_ID");
        comicTitle = intent.getStringExtra("STR_MSG_COMIC_TITLE_ID");
        // finish() only schedules closing, so the setup below still runs when the id is missing.
        if (comicId == null || comicId.equals("")) {
            finish();
        }
        String type = intent.getStringExtra("STR_MSG_TOPIC_TYPE");
        if (type != null && !type.isEmpty()) {
            target_type = type;
        }

        // The login screen opens on top; onRestart closes this screen if the user returns still
        // logged out.
        if (!LoginManager.getInstance().isLogin()) {
            UIHelper.showActivity(this, LoginActivity.class);
        }
        // parentView is kept as the anchor for every popup and as the view measured in
        // checkKeyboardHeight.
        parentView = getLayoutInflater().inflate(R.layout.activity_selectimg, null);
        setContentView(parentView);
        init();
        MtaUtil.OnSendVoteTopicAction(1, 1);
    }


    /**
     * Level 5 or above grants picture rights locally; lower levels ask the server, and the answer
     * arrives later in CheckImgUploadRightResponseListener. Logged-out users keep pictureRight
     * false.
     */
    private void checkImgUploadRightRequest() {
        if (LoginManager.getInstance().isLogin()) {
            if (LoginManager.getInstance().getLevel() >= 5) {
                pictureRight = true;
            } else {
                pictureRight = false;
                HashMap<String, String> params = new HashMap<String, String>();
                StringBuilder url = new StringBuilder(RequestHelper.getRequestUrl("User/checkImageUploadRight", params));
                GsonRequest<CheckImgUploadRightResponse> request = new GsonRequest<CheckImgUploadRightResponse>(url.toString(),
                        CheckImgUploadRightResponse.class, new CheckImgUploadRightResponseListener(),
                        new CheckImgUploadRightResponseErrorListener());
                // Not cached, so every opening of the screen asks the server again.
                request.setShouldCache(false);
                ComicApplication.getRequestQueue().add(request);
            }
        }
    }

    /**
     * Bottom sheet with camera, album and cancel, shared by the grid's add cell and the picture
     * button. Tapping its background view dismisses it the same way cancel does.
     */
    private void initAlbumPopupwindow() {
        poplayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_popupwindows, null);
        pop = new PopupWindow(poplayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // 相册选择图片
        RelativeLayout parent = (RelativeLayout)pop.getContentView().findViewById(R.id.parent);
        Button camera = (Button) pop.getContentView().findViewById(R.id.item_popupwindows_camera);
        Button album = (Button) pop.getContentView().findViewById(R.id.item_popupwindows_Photo);
        Button cancel = (Button) pop.getContentView().findViewById(R.id.item_popupwindows_cancel);
        parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The camera result is appended to the picture list in onActivityResult.
                photo();
                pop.dismiss();
            }
        });

        album.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Album picking happens in another activity; when this screen comes back,
                // onRestart redraws the grid from Bimp.tempSelectBitmap.
                Intent intent = new Intent(PublishActivity.this, AlbumActivity.class);
                startActivity(intent);
                pop.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    /**
     * Wires the editors, picture grid, back and publish buttons, and the focus rules. Several
     * listeners here use popupWindow, iv_emoticons and iv_colortext, which initInputPopupwindow
     * creates afterwards; they work only because they fire after init() has returned.
     */
    private void initActivity() {
        publish_layout = (LinearLayout) findViewById(R.id.publish_layout);
        placeholder_loading = (LinearLayout) findViewById(R.id.placeholder_loading);
        et_title = (ContainsEmojiEditText) findViewById(R.id.et_title);
        et_title.setHintTextColor(getResources().getColor(R.color.light_grey));
        et_content = (ContainsEmojiEditText) findViewById(R.id.et_content);
        et_content.setFocusable(true);
        et_content.setFocusableInTouchMode(true);
        et_content.setHintTextColor(getResources().getColor(R.color.light_grey));
        // Content gets focus and the keyboard first; its focus listener is attached later, so this
        // initial focus does not run it.
        et_content.requestFocus();
        InputMethodManager inputManager =(InputMethodManager)et_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(et_content,0);

        tv_publish = (TextView) findViewById(R.id.add_comment_btn);
        noScrollgridview = (MyGridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        adapter = new GridAdapter(this);
        // update() resizes et_content and starts the refresh loop, so et_content must already be
        // found at this point.
        adapter.update();
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cell at index equal to the picture count is the add cell, present while
                // fewer than nine are chosen; any lower index is a picture and opens the gallery
                // at that position.
                if (position == Bimp.tempSelectBitmap.size()) {
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    hideInputKeyBoard(et_content);
                    hideInputKeyBoard(et_title);
                } else {
                    Intent intent = new Intent(PublishActivity.this, GalleryActivity.class);
                    intent.putExtra("ID", position);
                    intent.putExtra("isShowBtnLayout", false);
                    startActivity(intent);
                }
            }
        });
        LinearLayout mLin_Actionbar_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        mLin_Actionbar_Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Only a completely empty screen closes directly; anything typed or picked goes
                // through the draft dialog.
                if (et_content.getText().toString().equals("") && et_title.getText().toString().equals("")
                        && Bimp.tempSelectBitmap.size() <= 0) {
                    hideInputKeyBoard(et_content);
                    hideInputKeyBoard(et_title);
                    finish();
                } else {
                    ShowCancelDialog();
                }
            }
        });
        tv_publish.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);
                String content = et_content.getText().toString().trim();
                // Checks run in order and stop at the first one that fails: at least 4 characters
                // after trimming, CacheUtil.isTheSameInTenMinute against what a successful post
                // stored with saveMsgForContent, then StringUtil.isGuanShui and
                // StringUtil.isZangZi.
                if (content.length() < 4) {
                    ToastUtil.showToast(R.string.comment_topic_length);
                } else if (CacheUtil.isTheSameInTenMinute(comicId, et_content.getText().toString()
                        .trim())) {
                    ToastUtil.showToast(R.string.can_not_send_same_content_in_time);
                } else if (StringUtil.isGuanShui(et_content.getText().toString().trim())) {
                    ToastUtil.showToast(R.string.danmu_can_not_guan_shui);
                } else if (StringUtil.isZangZi(et_content.getText().toString().trim())) {
                    ToastUtil.showToast(R.string.danmu_can_not_zang_zi);
                } else {
                    showLoadingIndicator();
                    // Disabling publish stops a second batch from starting while the counters are
                    // in use; the failure and cancel paths turn it back on.
                    tv_publish.setEnabled(false);
                    uploadPicsJpeg(); // 上传de图片
                }
            }
        });

        // Title focus disables the picture, emotion and color buttons and closes the panel; the
        // panel writes only into et_content (see getEdit and keyClickedIcon).
        et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_pic.setClickable(false);
                    iv_pic.setImageResource(R.drawable.choose_pic_unable);
                    iv_emoticons.setClickable(false);
                    iv_emoticons.setImageResource(R.drawable.face_unable);
                    iv_colortext.setClickable(false);
                    iv_colortext.setImageResource(R.drawable.colortext_unable);
                    popupWindow.dismiss();
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    iv_pic.setClickable(true);
                    iv_pic.setImageResource(R.drawable.choose_pic);
                    iv_emoticons.setClickable(true);
                    iv_emoticons.setImageResource(R.drawable.face_unpress);
                    iv_colortext.setClickable(true);
                    iv_colortext.setImageResource(R.drawable.colortext_unpress);
                }
            }
        });
        // A tap on the content while the panel is open closes it and resets both icons.
        et_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    iv_emoticons.setImageResource(R.drawable.face_unpress);
                    iv_colortext.setImageResource(R.drawable.colortext_unpress);
                    popupWindow.dismiss();
                }
            }
        });

        iv_pic = (ImageView) findViewById(R.id.type_pic);
        iv_pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without rights only a toast shows; pictureRight may still turn true later when
                // the server check replies.
                if (!pictureRight) {
                    ToastUtil.showToast(R.string.send_pic_right);
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    iv_emoticons.setImageResource(R.drawable.face_unpress);
                    iv_colortext.setImageResource(R.drawable.colortext_unpress);
                    hideInputKeyBoard(et_content);
                    hideInputKeyBoard(et_title);
                    pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                }
            }
        });
        // Fired last, once the picture button it gates exists.
        checkImgUploadRightRequest();
    }

    /**
     * Confirm saves a draft before leaving. An existing draft for this comic is overwritten.
     * Otherwise fewer than 10 drafts means a plain insert, exactly 10 drops the oldest first, and
     * more than 10 wipes all drafts before inserting. Example: with 10 drafts for other comics the
     * oldest is removed and the count stays at 10. insertTopic writes nothing when the content is
     * blank, so a title-only screen leaves no draft.
     */
    private void ShowCancelDialog() {
        final MyAlertDialog ad = new MyAlertDialog(PublishActivity.this);
        ad.setTitle("提示");
        ad.setMessage(getString(R.string.cancel_add_topic));
        ad.setPositiveButton("确定", new View.OnClickListener() {
            public void onClick(View v) {
                if (TopicBoxDao.getInstance().isExist(comicId)) {
                    insertTopic();
                } else {
                    int num = TopicBoxDao.getInstance().getTopicNum();
                    if (num < 10) {
                        insertTopic();
                    } else if (num == 10) {
                        int id = TopicBoxDao.getInstance().getOldestTopic();
                        TopicBoxDao.getInstance().deleteTopic(id);
                        insertTopic();
                    } else if (num > 10) {
                        // 超过10条时清空所有
                        TopicBoxDao.getInstance().deleteAllTopic();
                        insertTopic();
                    }
                }
                ad.dismiss();
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);
                finish();
            }
        });
        ad.setNegativeButton("取消", new View.OnClickListener() {
            public void onClick(View v) {
                ad.dismiss();
            }
        });
    }

    /**
     * Builds the emotion and color-text panel. A first tap on either button opens it at
     * keyboardHeight in that button's mode. Tapping the other button while it is open switches
     * mode, and tapping the button of the mode already showing closes it. isColorText tells which
     * mode is showing.
     */
    private void initInputPopupwindow() {
        // 表情
        emoticonsCover = (LinearLayout) findViewById(R.id.footer_for_emoticons);
        popupWindow = new EmotionPopupWindow(getActivity(), this);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // On every dismissal the cover is hidden and the six face tabs become clickable
                // again.
                emoticonsCover.setVisibility(View.GONE);
                popupWindow.qqface1.setClickable(true);
                popupWindow.qqface2.setClickable(true);
                popupWindow.qqface3.setClickable(true);
                popupWindow.qqface4.setClickable(true);
                popupWindow.qqface5.setClickable(true);
                popupWindow.qqface6.setClickable(true);
            }
        });
        // 表情按钮
        iv_emoticons = (ImageView) findViewById(R.id.type1);
        iv_emoticons.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.initFace();
                if (!popupWindow.isShowing()) {
                    // The panel follows the last measured keyboard height; the cover, sized to the
                    // same height by changeKeyboardHeight, is shown only while the keyboard is
                    // hidden.
                    popupWindow.setHeight(keyboardHeight);
                    if (isKeyBoardVisible) {
                        emoticonsCover.setVisibility(View.GONE);
                    } else {
                        emoticonsCover.setVisibility(View.VISIBLE);
                    }
                    popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    iv_colortext.setImageResource(R.drawable.colortext_unpress);
                    iv_emoticons.setImageResource(R.drawable.face_select);
                    popupWindow.changeEmotions(popupWindow.type_face);
                    popupWindow.changeEmotionIcon(popupWindow.type_face);
                } else {
                    if (popupWindow.isColorText) {
                        iv_colortext.setImageResource(R.drawable.colortext_unpress);
                        iv_emoticons.setImageResource(R.drawable.face_select);
                        popupWindow.changeEmotions(popupWindow.type_face);
                        popupWindow.changeEmotionIcon(popupWindow.type_face);
                    } else {
                        popupWindow.dismiss();
                        iv_emoticons.setImageResource(R.drawable.face_unpress);
                    }
                }
            }
        });
        // 颜色字体按钮
        iv_colortext = (ImageView) findViewById(R.id.type2);
        iv_colortext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.initText();
                if (!popupWindow.isShowing()) {
                    popupWindow.setHeight(keyboardHeight);
                    if (isKeyBoardVisible) {
                        emoticonsCover.setVisibility(View.GONE);
                    } else {
                        emoticonsCover.setVisibility(View.VISIBLE);
                    }
                    popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
                    popupWindow.changeColorText(popupWindow.type_color);
                    popupWindow.changeColorTextIcon(popupWindow.type_color);
                    iv_colortext.setImageResource(R.drawable.colortext_select);
                    iv_emoticons.setImageResource(R.drawable.face_unpress);
                } else {
                    if (popupWindow.isColorText) {
                        popupWindow.dismiss();
                        iv_colortext.setImageResource(R.drawable.colortext_unpress);
                    } else {
                        popupWindow.changeColorText(popupWindow.type_color);
                        popupWindow.changeColorTextIcon(popupWindow.type_color);
                        iv_colortext.setImageResource(R.drawable.colortext_select);
                        iv_emoticons.setImageResource(R.drawable.face_unpress);
                    }
                }
            }
        });
        // Starts measuring the keyboard so keyboardHeight and isKeyBoardVisible get values.
        checkKeyboardHeight(1);
    }

    /**
     * Order matters: initActivity finds the views the popups use, and initTopicBox fills editors
     * that must already exist.
     */
    private void init() {
        initActivity();
        initAlbumPopupwindow();
        initInputPopupwindow();
        initTopicBox();
    }

    /**
     * Restores a saved draft for this comic. getTopic takes the id as an int, so comicId must
     * parse as a number whenever a draft exists. Content is passed through getEmotionContent, the
     * same conversion keyClickedIcon applies.
     */
    private void initTopicBox() {
        if (TopicBoxDao.getInstance().isExist(comicId)) {
            ContentValues cv = TopicBoxDao.getInstance().getTopic(Integer.parseInt(comicId));
            if (cv.get("topic_title") != null) {
                et_title.setText((String) cv.get("topic_title"));
            }
            if (cv.get("topic_content") != null) {
                et_content.setText(StringUtil.getEmotionContent(this, et_content, (String) cv.get("topic_content")));
            }
        }
    }
    /**
     * 判断键盘是否弹出
     */
    int previousHeightDiffrence = 0;
    @Override
    public void checkKeyboardHeight(int type) {
        parentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        Rect r = new Rect();

                        parentView.getWindowVisibleDisplayFrame(r);

                        int screenHeight = parentView.getRootView().getHeight();
                        int heightDifference = screenHeight - (r.bottom - r.top);
                        if (previousHeightDiffrence - heightDifference > 50) {
                            popupWindow.dismiss();
                            iv_emoticons.setImageResource(R.drawable.face_unpress);
                            iv_colortext.setImageResource(R.drawable.colortext_unpress);
                        }

                        if (heightDifference > 100) {
                            isKeyBoardVisible = true;
                            // Passes the change since the last pass, not the absolute gap. Going
                            // from 0 to 820 gives 820, which is stored; a repeat pass at 820 gives
                            // 0, which changeKeyboardHeight's range rejects.
                            changeKeyboardHeight(heightDifference - previousHeightDiffrence);
                        } else {
                            isKeyBoardVisible = false;
                        }
                        previousHeightDiffrence = heightDifference;
                    }
                });
    }

    /**
     * 返回输入框
     */
    @Override
    public EditText getEdit() {
        // Editor the emotion panel writes into; the title never receives emotions.
        return et_content;
    }

    /**
     * 返回弹起高度
     */
    @Override
    public int getKeyBoardKeyHeight() {
        // Height the panel is opened with; 0 until a keyboard opening has been measured.
        return keyboardHeight;
    }

    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private LayoutInflater inflater; // 视图容器
        private int selectedPosition = -1;// 选中的位置
        ThumbCache cache;
        /**
         * Thumbnails load asynchronously. The bitmap is applied only if the view's tag still holds
         * the same image path, so a recycled cell never shows another picture.
         */
        ThumbCache.ImageCallback callback = new ThumbCache.ImageCallback() {

            @Override
            public void imageLoad(ImageView imageView, Bitmap bitmap,
                                  Object... params) {
                if (imageView != null && bitmap != null) {
                    String url = (String) params[0];
                    if (url != null && url.equals((String) imageView.getTag())) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        };

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            cache = new ThumbCache();
        }

        public void update() {
            loading();
            // The content box is 700 px tall with no pictures and 350 px once the grid has
            // pictures.
            int newHeight = Bimp.tempSelectBitmap.size() == 0 ? 700 :350 ;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_content.getLayoutParams();
            lp.height = newHeight;
            et_content.setLayoutParams(lp);
        }

        public int getCount() {

            // Nine pictures fill every cell; otherwise there is one extra cell for adding.
            // Example: 3 pictures give 4 cells, and 9 give 9.
            return (Bimp.tempSelectBitmap.size() == 9) ? 9 : Bimp.tempSelectBitmap.size() + 1;
        }

        public Object getItem(int arg0) {

            return null;
        }

        public long getItemId(int arg0) {

            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_published_pic, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
                holder.del = (ImageView) convertView.findViewById(R.id.item_grida_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Binds only when position equals the parent's current child count; any other call
            // returns the view as it was.
            if (parent.getChildCount() == position) {

                if (position == Bimp.tempSelectBitmap.size()) {
                    holder.image.setVisibility(View.VISIBLE);
                    holder.image.setImageResource(R.drawable.btn_add_pic);
                    holder.del.setVisibility(View.INVISIBLE);
                    // The add cell is hidden at position 0, so with no pictures the grid shows
                    // nothing and pictures are added through the picture button instead.
                    if (position == 9 || position == 0) {
                        holder.image.setVisibility(View.GONE);
                        holder.del.setVisibility(View.GONE);
                    }
                } else {
                    holder.image.setVisibility(View.VISIBLE);
                    // The tag is set before loading so the thumbnail callback can compare it.
                    holder.image.setTag(Bimp.tempSelectBitmap.get(position).imagePath);
                    cache.displayBmp(holder.image, Bimp.tempSelectBitmap.get(position).thumbnailPath,
                            Bimp.tempSelectBitmap.get(position).imagePath, callback);
                    holder.del.setVisibility(View.VISIBLE);
                    holder.del.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // position is the one captured when the cell was bound. Bimp.max is
                            // lowered along with the list so that it and the list size stay equal
                            // for loading().
                            Bimp.tempSelectBitmap.remove(position);
                            Bimp.max--;
                            adapter.notifyDataSetChanged();
                            if (Bimp.tempSelectBitmap.size() == 0) {
                                // An emptied grid grows the editor to 800 px, taller than the 700
                                // px that update() uses.
                                int newHeight = 800;
                                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) et_content.getLayoutParams();
                                lp.height = newHeight;
                                et_content.setLayoutParams(lp);
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        /**
         * Background loop that raises Bimp.max one step at a time until it equals the list size.
         * It posts a refresh message for each step, plus one when the two meet. Example: max 2 and
         * size 4 give steps to 3 and 4, then a final refresh, three in all. It only counts upward,
         * so it relies on Bimp.max not exceeding the list size.
         */
        public void loading() {

            ThreadManager.getExecutor().execute(new Thread(){

                @Override
                public void run() {
                    while (true) {
                        if (Bimp.max == Bimp.tempSelectBitmap.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            Bimp.max += 1;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            });
        }

        /**
         * Created on the UI thread along with the adapter, so notifyDataSetChanged runs there
         * rather than on the loop's thread.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Cached views of one grid cell: the picture and its delete badge.
     */
    static class ViewHolder {
        public ImageView image;
        public ImageView del;
    }

    /**
     * Camera output goes to a fixed image.jpg in the cache folder, and onActivityResult reads the
     * same path back.
     */
    public void photo() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri = Uri.fromFile(new File(PathManager.getFolder("cache/comics/"), "image.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                // Only a confirmed shot is appended. Its id "50000" becomes both the upload file
                // name and the name of the compressed copy in uploadPicsJpeg.
                if (resultCode == RESULT_OK) {
                    ImageItem takePhoto = new ImageItem();
                    takePhoto.setImagePath(PathManager.getFolder("cache/comics/") + "/image.jpg");
                    takePhoto.setImageId("50000");
                    Bimp.tempSelectBitmap.add(takePhoto);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传话题圖片等图片
     */
    int size;

    /**
     * Starts one upload batch. The counters and uploadPath are reset and sized from the current
     * picture count. With no pictures, the topic is posted right away with an empty attach.
     * Otherwise a worker walks the list, and every branch below ends a picture with one counter
     * increment, either here on a local failure or in an upload callback, so the batch finishes on
     * the last increment.
     */
    private void uploadPicsJpeg() {
        upload_flag = 0;
        failure_num = 0;
        size = Bimp.tempSelectBitmap.size();
        uploadPath = new String[size][3];
        if (size < 1) {
            startTopicAddRequest(et_content.getText().toString().trim());
        } else {
            ThreadManager.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < size; i++) {
                        sb.delete(0, sb.length());
                        sb.append(PathManager.getFolder("cache/comics/"));
                        sb.append(Bimp.tempSelectBitmap.get(i).imageId);
                        sb.append(".jpg");
                        // Compressed copies are written to the cache folder as imageId plus
                        // ".jpg".
                        Bimp.tempSelectBitmap.get(i).cacheImagePath = sb.toString();
                        long length = 0L;
                        try {
                            // A size that cannot be read stays 0, and the picture is treated as
                            // small.
                            length = FileUtil.getFileSize(new File(Bimp.tempSelectBitmap.get(i).imagePath));
                        } catch (Exception e) {
                        }
                        // The limit is 5 * 1024 * 1000 = 5,120,000 bytes. At or above it the
                        // picture is not uploaded; it is toasted by index and counted as a
                        // failure.
                        if (length >= 5 * 1024 * 1000) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = i;
                            handler.sendMessage(msg);
                            boolean done;
                            // Counting and the completion test happen together under the lock, so
                            // exactly one path sees upload_flag reach the list size.
                            synchronized (PublishActivity.this) {
                                failure_num++;
                                upload_flag++;
                                done = upload_flag == Bimp.tempSelectBitmap.size();
                            }
                            if (done){
                                if (failure_num != 0) {
                                    Message msg1 = new Message();
                                    msg1.what = 2;
                                    handler.sendMessage(msg1);
                                } else {
                                    startTopicAddRequest(et_content.getText().toString().trim());
                                }
                            }
                        } else {
                            //gif 图片不处理
                            if (Bimp.tempSelectBitmap.get(i).imagePath.indexOf(".gif") != -1) {
                                FormFile form = new FormFile(ctx, Bimp.tempSelectBitmap.get(i).imagePath);
                                form.mName = "attach";
                                form.mFileName = Bimp.tempSelectBitmap.get(i).imageId;
                                form.mMime = "application/octet-stream";
                                startUploadFormRequest(form, i, 0, 0, 2);//gif
                            } else {
                                Bitmap bmp;
                                // A watermark is drawn only when isTalent() and
                                // AppConfig.addWaterMask() both hold. The mark follows the picture
                                // width: over 960 uses the large one, over 480 the mid one,
                                // otherwise the small one, so 720 px gets mid.
                                if (LoginManager.getInstance().isTalent() && (AppConfig.addWaterMask())) {
                                    int width = Bimp.tempSelectBitmap.get(i).getBitmap().getWidth();
                                    int position_type = AppConfig.getWaterMaskType();
                                    if (width > 960) {
                                        bmp = BitmapUtil.drawWaterMaskImage(ctx, Bimp.tempSelectBitmap.get(i).getBitmap(), BitmapUtil.readBitmap(ctx, R.drawable.water_large), position_type);
                                    } else if (width > 480) {
                                        bmp = BitmapUtil.drawWaterMaskImage(ctx, Bimp.tempSelectBitmap.get(i).getBitmap(), BitmapUtil.readBitmap(ctx, R.drawable.water_mid), position_type);
                                    } else {
                                        bmp = BitmapUtil.drawWaterMaskImage(ctx, Bimp.tempSelectBitmap.get(i).getBitmap(), BitmapUtil.readBitmap(ctx, R.drawable.water_small), position_type);
                                    }
                                } else {
                                    bmp = Bimp.tempSelectBitmap.get(i).getBitmap();
                                }

                                // A missing bitmap counts as a failure and triggers the what 3
                                // toast.
                                if (bmp == null) {
                                    Message msg4 = new Message();
                                    msg4.what = 3;
                                    msg4.obj = i;
                                    handler.sendMessage(msg4);
                                    boolean done;
                                    synchronized (PublishActivity.this) {
                                        failure_num++;
                                        upload_flag++;
                                        done = upload_flag == Bimp.tempSelectBitmap.size();
                                    }
                                    if (done){
                                        if (failure_num != 0) {
                                            Message msg1 = new Message();
                                            msg1.what = 2;
                                            handler.sendMessage(msg1);
                                        } else {
                                            startTopicAddRequest(et_content.getText().toString().trim());
                                        }
                                    }
                                } else {
                                    int width = bmp.getWidth();
                                    int height = bmp.getHeight();
                                    // Zero width or height is handled like a missing bitmap, in
                                    // the else branch below.
                                    if(width != 0 && height != 0) {
                                        boolean saved = true;
                                        // Above SDK 23 the bitmap is compressed in memory at
                                        // quality 90 and written over any old copy; older releases
                                        // call Jpeg.compress straight to the path. Only the first
                                        // route can set saved to false.
                                        if (Build.VERSION.SDK_INT > 23) {
                                            ByteArrayOutputStream baos = null;
                                            try {
                                                baos = new ByteArrayOutputStream();
                                                File file = new File(Bimp.tempSelectBitmap.get(i).cacheImagePath);
                                                if (file.exists())
                                                    file.delete();
                                                bmp.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                                byte[] bytes = baos.toByteArray();
                                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                                try {
                                                    fileOutputStream.write(bytes);
                                                    fileOutputStream.flush();
                                                } finally {
                                                    fileOutputStream.close();
                                                }
                                            } catch (FileNotFoundException e) {
                                                saved = false;

                                            } catch (IOException e) {

                                                saved = false;
                                            } finally {
                                                if (baos != null) {
                                                    try {
                                                        baos.close();
                                                    } catch (IOException e) {
                                                    }
                                                }
                                            }

                                        } else {
                                            Jpeg.compress(bmp, 90, Bimp.tempSelectBitmap.get(i).cacheImagePath);
                                        }
                                        // The bitmap's pixels are released before the upload; only
                                        // the file on disk is sent.
                                        bmp.recycle();
                                        if (!saved) {
                                            Message msg4 = new Message();
                                            msg4.what = 3;
                                            msg4.obj = i;
                                            handler.sendMessage(msg4);
                                            boolean done;
                                            synchronized (PublishActivity.this) {
                                                failure_num++;
                                                upload_flag++;
                                                done = upload_flag == Bimp.tempSelectBitmap.size();
                                            }
                                            // saved is false only after failure_num was raised, so
                                            // reaching completion here always shows the failure
                                            // dialog.
                                            if (done) {
                                                Message msg1 = new Message();
                                                msg1.what = 2;
                                                handler.sendMessage(msg1);
                                            }
                                            continue;
                                        }
                                        FormFile form = new FormFile(ctx, Bimp.tempSelectBitmap.get(i).cacheImagePath);
                                        form.mName = "attach";
                                        form.mFileName = Bimp.tempSelectBitmap.get(i).imageId;
                                        form.mMime = "application/octet-stream";
                                        // Type 1 marks a re-encoded picture; width and height
                                        // travel with the listener into uploadPath.
                                        startUploadFormRequest(form, i, width, height, 1);//非gif
                                    }else{

                                        Message msg4 = new Message();
                                        msg4.what = 3;
                                        msg4.obj = i;
                                        handler.sendMessage(msg4);
                                        boolean done;
                                        synchronized (PublishActivity.this) {
                                            failure_num++;
                                            upload_flag++;
                                            done = upload_flag == Bimp.tempSelectBitmap.size();
                                        }
                                        if (done){
                                            if (failure_num != 0) {
                                                Message msg1 = new Message();
                                                msg1.what = 2;
                                                handler.sendMessage(msg1);
                                            } else {
                                                startTopicAddRequest(et_content.getText().toString().trim());
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            });
        }
    }

    /**
     * The upload address is a fixed base followed by uri, "/type/" and the type (1 re-encoded, 2
     * gif); a null or empty uri yields the base alone.
     */
    private String getUrl(String uri, int type) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://android.comic.example/");
        if (uri != null && !uri.isEmpty()) {
            sb.append(uri);
            sb.append("/type/").append(type);
        }
        return sb.toString();
    }

    /**
     * One multipart request per picture; position links the reply back to its uploadPath row.
     * params stays empty.
     */
    public void startUploadFormRequest(FormFile form, int position, int width, int height, int type) {
        HashMap<String, String> params = new HashMap<String, String>();
        String url = getUrl("uploadPic", type);
        FormUploadRequest request = new FormUploadRequest(url, form, TopicUploadPicResponse.class,
                new UploadFormResponseListener(position, width, height), new UploadFormResponseErrorListener(position));
        request.setParams(params);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * A transport error counts the picture as failed. The callback that completes the batch builds
     * the same post-anyway dialog as handler message 2.
     */
    class UploadFormResponseErrorListener implements Response.ErrorListener {

        int position;

        UploadFormResponseErrorListener(int pos) {
            position = pos;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            boolean done;
            synchronized (PublishActivity.this) {
                upload_flag++;
                failure_num++;
                done = upload_flag == Bimp.tempSelectBitmap.size();
            }
            if (done){
                if (failure_num != 0) {
                    final MyAlertDialog ad = new MyAlertDialog(PublishActivity.this);
                    ad.setTitle("提示");
                    ad.setMessage(getString(R.string.upload_pic_failed, failure_num));
                    ad.setPositiveButton("确定发表", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startTopicAddRequest(et_content.getText().toString().trim());
                            ad.dismiss();
                        }
                    });
                    ad.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideLoadingIndicator();
                            tv_publish.setEnabled(true);
                            upload_flag = 0;
                            failure_num = 0;
                            ad.dismiss();
                        }
                    });
                } else {
                    startTopicAddRequest(et_content.getText().toString().trim());
                }
            }
        }
    }

    /**
     * Server reply for one picture, counted as finished in every case. Codes -113, -98 and -1 are
     * toasted and counted as failures, and code 2 stores the address and size. Any other code
     * neither fails nor stores, so that row stays empty.
     */
    class UploadFormResponseListener implements Response.Listener<TopicUploadPicResponse> {

        int position;
        int width;
        int height;

        UploadFormResponseListener(int pos, int imageWidth, int imageHeight) {
            position = pos;
            width = imageWidth;
            height = imageHeight;
        }

        @Override
        public void onResponse(TopicUploadPicResponse response) {
            synchronized (PublishActivity.this) {
                upload_flag++;
                // If the list no longer reaches position, the reply is still counted, but no row
                // is written and no completion test runs.
                if (Bimp.tempSelectBitmap != null && Bimp.tempSelectBitmap.size() > position) {
                    if (response.getErrorCode() == -113){
                        ToastUtil.showToast(R.string.send_topic_error_deny);
                        failure_num++;
                    } else if (response.getErrorCode() == -98){
                        ToastUtil.showToast(R.string.send_topic_error_failure);
                        failure_num++;
                    } else if (response.getErrorCode() == -1){
                        ToastUtil.showToast(R.string.send_topic_empty_failure);
                        failure_num++;
                    } else if (response.getErrorCode() == 2){
                        uploadPath[position][0] = response.pic_url;
                        uploadPath[position][1] = String.valueOf(width);
                        uploadPath[position][2] = String.valueOf(height);
                    }
                    if (upload_flag == Bimp.tempSelectBitmap.size()) {
                        if (failure_num != 0) {
                            final MyAlertDialog ad = new MyAlertDialog(PublishActivity.this);
                            ad.setTitle("提示");
                            ad.setMessage(getString(R.string.upload_pic_failed, failure_num));
                            ad.setPositiveButton("确定发表", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startTopicAddRequest(et_content.getText().toString().trim());
                                    ad.dismiss();
                                }
                            });
                            ad.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hideLoadingIndicator();
                                    tv_publish.setEnabled(true);
                                    upload_flag = 0;
                                    failure_num = 0;
                                    ad.dismiss();
                                }
                            });
                        } else {
                            startTopicAddRequest(et_content.getText().toString().trim());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The picture list and Bimp.max are static and would otherwise carry into the next opening
        // of this screen. Pending messages are dropped so no toast or refresh runs after the views
        // are gone.
        Bimp.tempSelectBitmap.clear();
        uploadPath = null;
        Bimp.max = 0;
        handler.removeCallbacksAndMessages(null);
        adapter.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!LoginManager.getInstance().isLogin()) {
            hideInputKeyBoard(et_content);
            hideInputKeyBoard(et_title);
            finish();
        } else {
            adapter.update();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (iv_emoticons != null) {
            iv_emoticons.setImageResource(R.drawable.face_unpress);
        }
        if (iv_colortext != null) {
            iv_colortext.setImageResource(R.drawable.colortext_unpress);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (et_content.getText().toString().equals("") && et_title.getText().toString().equals("")
                    && Bimp.tempSelectBitmap.size() <= 0) {
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);
                finish();
            } else {
                ShowCancelDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the POST that creates the topic. attach joins every uploaded picture as
     * address-width-height with "||" in between and skips rows without an address: rows (a.jpg,
     * 800, 600), (empty), (b.gif, 0, 0) give "a.jpg-800-600||b.gif-0-0". With no pictures, attach
     * is the empty string. uploadPath must already be set, which uploadPicsJpeg does first.
     */
    private void startTopicAddRequest(String content) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("nick_name", LoginManager.getInstance().getName());
        params.put("comic_id", comicId);
        params.put("title", et_title.getText().toString());
        params.put("target_type", target_type);
        params.put("content", content);
        int size = uploadPath.length;
        if (size <= 0) {
            params.put("attach", "");
        } else {
            StringBuffer attachments = new StringBuffer();
            for (int i = 0; i < size; i++) {
                if (uploadPath[i] != null && uploadPath[i][0] != null && !uploadPath[i][0].trim().equals("")){
                    if (attachments.length() > 0) {
                        attachments.append("||");
                    }
                    attachments.append(uploadPath[i][0]);
                    attachments.append('-').append(uploadPath[i][1]);
                    attachments.append('-').append(uploadPath[i][2]);
                }
            }
            params.put("attach", attachments.toString());
        }
        // The topic address comes from RequestHelper, unlike the upload address built by getUrl.
        String url = RequestHelper.getRequestUrl("Community/addTopic");
        // 1 = POST
        GsonRequest<TopicAddResponse> request = new GsonRequest<TopicAddResponse>(1, url,
                TopicAddResponse.class, new TopicAddResponseListener(), new TopicAddResponseErrorListener());
        request.setShouldCache(false);
        request.setParams(params);
        ComicApplication.getRequestQueue().add(request);
    }

    /**
     * Saves the title and trimmed content keyed by comic id; blank content saves nothing.
     */
    private void insertTopic() {
        if (!et_content.getText().toString().trim().equals("")) {
            ContentValues values = new ContentValues();
            values.put("comic_id", comicId);
            values.put("topic_title", et_title.getText().toString().trim());
            values.put("topic_content", et_content.getText().toString().trim());
            TopicBoxDao.getInstance().updateOrInsert(values);
        }
    }

    /**
     * Swaps the form for the loading view; the null checks let it run even before initActivity has
     * found the views.
     */
    public void showLoadingIndicator() {
        if (publish_layout != null) {
            publish_layout.setVisibility(View.INVISIBLE);
        }
        if (placeholder_loading != null) {
            placeholder_loading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingIndicator() {
        if (publish_layout != null) {
            publish_layout.setVisibility(View.VISIBLE);
        }
        if (placeholder_loading != null) {

            placeholder_loading.setVisibility(View.GONE);
        }
    }

    /**
     * right_state "2" grants pictures; any other value, or a missing body or field, leaves
     * pictureRight as the level check set it.
     */
    private class CheckImgUploadRightResponseListener implements Response.Listener<CheckImgUploadRightResponse> {

        @Override
        public void onResponse(CheckImgUploadRightResponse response) {
            if (response != null) {
                if (response.right_state != null) {
                    if (response.right_state.equals("2")) {
                        pictureRight = true;
                    }
                }
            }
        }
    }

    /**
     * Errors are ignored, so pictureRight stays false for users below level 5.
     */
    private class CheckImgUploadRightResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }

    /**
     * Result of the post. A null or unsuccessful reply restores the form and re-enables publish;
     * codes -116 and -117 show DialogHelper.showBlackUserTips with the message and free_msg
     * instead of the generic toast. On success the content is stored for the repeat check,
     * SEND_TOPIC_SUCCESS is broadcast, the draft is deleted and TopicDetailActivity opens with the
     * new topic before this screen finishes.
     */
    private class TopicAddResponseListener implements Response.Listener<TopicAddResponse> {

        @Override
        public void onResponse(TopicAddResponse response) {
            if (response == null) {
                hideLoadingIndicator();
                ToastUtil.showToast(R.string.send_topic_error);
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);
                tv_publish.setEnabled(true);
            } else if (!response.isSuccess()) {
                hideLoadingIndicator();
                if(response.getErrorCode() == -116 || response.getErrorCode() == -117) {
                    DialogHelper.showBlackUserTips(getActivity(), new String[] {
                            response.getMsg(), response.getFree_msg() });
                } else {
                    ToastUtil.showToast(R.string.send_topic_error);
                }
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);
                tv_publish.setEnabled(true);
            } else {
                CacheUtil.saveMsgForContent(comicId, et_content.getText().toString().trim());
                sendBroadcast(new Intent(SEND_TOPIC_SUCCESS));
                hideLoadingIndicator();
                ToastUtil.showToast("话题发表成功！");
                // The draft for this comic is removed by id once the post succeeds.
                TopicBoxDao.getInstance().deleteTopic(comicId);
                Intent intent = new Intent();
                intent.putExtra("STR_MSG_COMIC_ID", comicId);
                intent.putExtra("STR_MSG_TOPIC_TITLE", et_title.getText().toString().trim());
                intent.putExtra("STR_MSG_TOPIC_CONTENT", et_content.getText().toString().trim());
                intent.putExtra("STR_MSG_COMIC_TITLE_ID", comicTitle);
                intent.putExtra("STR_MSG_TOPIC_ID", response.topic_id);
                intent.putExtra("STR_MSG_TOPIC_AUTHOR", StringUtil.convertEnter(LoginManager.getInstance().getName()));
                intent.putExtra("STR_MSG_TOPIC_AUTHOR_UIN", LoginManager.getInstance().getUin());
                ArrayList<String> list = new ArrayList<String>();
                // One entry per picture, in order; pictures that failed contribute null.
                if (uploadPath != null){
                    for (int i=0; i < uploadPath.length; i++){
                        list.add(uploadPath[i][0]);
                    }
                }
                intent.putExtra("STR_MSG_TOPIC_PIC", list);
                intent.setClass(PublishActivity.this, TopicDetailActivity.class);
                startActivity(intent);
                hideInputKeyBoard(et_content);
                hideInputKeyBoard(et_title);

                // Reports the new-topic task and the statistics event before closing.
                UserTaskHelper.submitTask("NEW_USER_TOPIC");

                MtaUtil.OnSendVoteTopicAction(2,1);
                finish();
            }
        }
    }

    /**
     * On a network failure the form comes back and the counters reset; the addresses already in
     * uploadPath stay until the next publish rebuilds it.
     */
    private class TopicAddResponseErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            hideLoadingIndicator();
            ToastUtil.showToast(R.string.send_topic_error);
            hideInputKeyBoard(et_content);
            hideInputKeyBoard(et_title);
            upload_flag = 0;
            failure_num = 0;
            tv_publish.setEnabled(true);
        }
    }

    /**
     * Handles the dialog with identifier 23. Its OK button applies the same draft rule as
     * ShowCancelDialog and closes the screen; Cancel only dismisses. Other identifiers are
     * ignored.
     */
    public ViewDialogListener onDialogClickListener = new ViewDialogListener() {
        public void getView(final int identifier, View v, final Dialog dialog) {
            if (identifier == 23) {
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TopicBoxDao.getInstance().isExist(comicId)) {
                            insertTopic();
                        } else {
                            int num = TopicBoxDao.getInstance().getTopicNum();
                            if (num < 10) {
                                insertTopic();
                            } else if (num == 10) {
                                int id = TopicBoxDao.getInstance().getOldestTopic();
                                TopicBoxDao.getInstance().deleteTopic(id);
                                insertTopic();
                            } else if (num > 10) {
                                // 超过10条时清空所有
                                TopicBoxDao.getInstance().deleteAllTopic();
                                insertTopic();
                            }
                        }
                        hideInputKeyBoard(et_content);
                        hideInputKeyBoard(et_title);
                        finish();
                    }

                });
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }

                });
            }
        }
    };

    /**
     * Accepts only values strictly between 100 and 1200; anything else keeps the previous height.
     * Example: 820 is stored and the cover resized to 820, while 0 or 1300 change nothing.
     */
    private void changeKeyboardHeight(int keyHeight) {
        if (keyHeight > 100 && keyHeight < 1200) {
            keyboardHeight = keyHeight;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, keyboardHeight);
            emoticonsCover.setLayoutParams(params);
        }
    }

    /**
     * 表情选中后的事件
     * @param emotionName
     */
    @Override
    public void keyClickedIcon(String emotionName) {
        // Inserts the emotion name at the cursor, rebuilds the whole text through
        // getEmotionContent and puts the cursor after the insert: a cursor at 5 plus a 4-character
        // name ends at 9.
        int curPosition = et_content.getSelectionStart();
        StringBuilder sb = new StringBuilder(et_content.getText().toString());
        sb.insert(curPosition, emotionName);
        et_content.setText(StringUtil.getEmotionContent(this, et_content, sb.toString()));
        et_content.setSelection(curPosition + emotionName.length());
    }

}
