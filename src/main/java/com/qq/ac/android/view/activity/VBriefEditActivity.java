/*
 * Edits a short profile bio. The starting text comes from the launching intent, typing is capped
 * at 38 characters, and a save must be 4 to 38 characters with no sensitive words before it is
 * handed to BriefEditPresenter, which is built with this activity as its view and reports back
 * through onUpdateSuccess or onUpdateFailed. A global layout listener on the decor view measures
 * the soft keyboard, so the EmojiPanel popup can be sized to it and closed when the keyboard goes
 * away. IdentityVerifyView checks identity at startup, and its callbacks set verifyState, which
 * decides what a touch on the editor opens.
 */
package com.qq.ac.android.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.httpresponse.TopicAddResponse;
import toast.ToastHelper;
import com.qq.ac.android.library.common.ActivityHelper;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.MtaUtils;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.presenter.BriefEditPresenter;
import com.qq.ac.android.view.ContainsEmojiEditText;
import com.qq.ac.android.view.EditKeyboardView;
import com.qq.ac.android.view.EmojiPanel;
import com.qq.ac.android.view.IdentityVerifyView;
import com.qq.ac.android.view.interfacev.BriefEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;

import org.json.JSONObject;

/**
 * 本类描述:个人简介编辑界面
 */
public class VBriefEditActivity extends BaseActionBarActivity implements EditKeyboardView, BriefEditView {
    /**
     * Text received under "STR_MSG_BRIEF", or "" when absent; save compares against it and skips
     * the server call if nothing changed.
     */
    private String originalText;
    private ContainsEmojiEditText editText;
    public EmojiPanel toolPanel;
    BriefEditPresenter presenter;
    private ThemeIcon typeIcon;
    /**
     * Trimmed text captured on save; onUpdateSuccess returns it as "RESULT_MSG", so it must be set
     * before presenter.updateBrief runs.
     */
    private String inputText;
    /**
     * Set by the layout listener: true when the area hidden below the visible frame is more than a
     * third of the screen height, meaning the soft keyboard is up.
     */
    private boolean panelShowing;
    private View rootView;
    /**
     * Height given to the popup and returned by getKeyBoardKeyHeight. It keeps updating only while
     * below a third of the screen, so after the first large reading it stays frozen even when the
     * keyboard closes.
     */
    private int keyboardHeight = 0;
    private IdentityVerifyView identityVerifyView;
    /**
     * Starts at 0 and is changed only by the IdentityVerifyView callbacks; 0 and VERIFY_SUCCESS
     * both let a touch open the keyboard normally.
     */
    private int verifyState = 0;
    private static final int VERIFY_FAILED = -1;
    private static final int VERIFY_SUCCESS = 2;
    private static final int VERIFY_TOKEN_INVALID = -126;
    private static final String MTA_EVENT_ID = "50001";
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

            // Example: with a screen height of 1920 the threshold is 640; a keyboard that leaves
            // rect.bottom at 1100 gives 820, and from then on this branch is skipped.
            if (keyboardHeight < ScreenUtil.getScreenHeight() / 3) {
                keyboardHeight = ScreenUtil.getScreenHeight() - rect.bottom;
            }

            panelShowing = (ScreenUtil.getScreenHeight() - rect.bottom) > ScreenUtil.getScreenHeight() / 3;

            // When the keyboard is down the popup has nothing to sit over, so it is dismissed and
            // the icon goes back to the unpressed drawable and type 2.
            if (!panelShowing) {
                //系统输入键盘收起时，关闭表情面板
                if (toolPanel.isShowing()) {
                    toolPanel.dismiss();
                    typeIcon.setImageResource(R.drawable.colortext_unpress);
                    typeIcon.setIconType(2);
                }
            }
        }
    };

    @Override
    public void onNewCreate(Bundle savedInstanceState) {
        Intent i = getIntent();
        if (i != null) {
            originalText = i.getStringExtra("STR_MSG_BRIEF");
        }
        // The inflated root is kept because it is the anchor passed to showAtLocation for the
        // popup.
        rootView = getLayoutInflater().inflate(R.layout.activity_edit_brief, null);
        setContentView(rootView);
        editText = (ContainsEmojiEditText) findViewById(R.id.edit);
        if (originalText == null) {
            originalText = "";
        }
        // This runs before the TextWatcher is attached, so the 38-character cap is not applied to
        // the incoming text here; the save check still rejects anything longer than 38.
        setEditContent(originalText);

        View backBtn = findViewById(R.id.back);
        View saveBtn = findViewById(R.id.save);

        typeIcon = ((ThemeIcon) findViewById(R.id.type2));
        typeIcon.setOnClickListener(clickListener);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveBtn.setOnClickListener(clickListener);

        editText.addTextChangedListener(createTextWatcher());

        presenter = new BriefEditPresenter(this);

        initToolPanel();

        // Removed again in onDestroy so the decor view does not keep calling back into a finished
        // activity.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is routed. Returning true consumes the touch, so the editor does
                // not get the cursor while verification is pending; every other case returns false
                // and the normal touch handling still runs.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (verifyState == VERIFY_TOKEN_INVALID) {
                        identityVerifyView.setVisibility(View.VISIBLE);
                        showInputKeyBoard(identityVerifyView.getFocusEditor());
                        return true;
                    } else if (verifyState == VERIFY_FAILED) {
                        ActivityHelper.startVerifyActivity(getActivity(), true);
                        return true;
                    } else {
                        showInputKeyBoard(editText);
                    }
                }
                return false;
            }
        });

        // Assigned after the touch listener is set; that is fine because the listener only reads
        // it when a touch arrives.
        identityVerifyView = (IdentityVerifyView) findViewById(R.id.identityVerifyView);
        identityVerifyView.setListener(new IdentityVerifyView.VerifyListener() {
            @Override
            public void onPhoneBound() {
                // A bound phone counts as verified; onClearInput then hides the verify view and
                // its keyboard.
                verifyState = VERIFY_SUCCESS;
                onClearInput();
            }

            @Override
            public void onClearInput() {
                identityVerifyView.setVisibility(View.GONE);
                hideInputKeyBoard(identityVerifyView.getFocusEditor());
            }

            @Override
            public void onTokenInvalid() {
                verifyState = VERIFY_TOKEN_INVALID;
                // The verify view and its keyboard are shown after a 200 ms delay rather than at
                // once.
                identityVerifyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        identityVerifyView.setVisibility(View.VISIBLE);
                        showInputKeyBoard(identityVerifyView.getFocusEditor());
                    }
                }, 200);
            }

            @Override
            public void onVerifyFailed() {
                verifyState = VERIFY_FAILED;
                ActivityHelper.startVerifyActivity(getActivity(), true);
            }

            @Override
            public void onVerifySuccess() {
                verifyState = VERIFY_SUCCESS;
                editText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showInputKeyBoard(editText);
                    }
                }, 400);
            }
        });
        // Starts the check; the result arrives later through one of the listener methods above,
        // which is what sets verifyState.
        identityVerifyView.checkIdentity();
        identityVerifyView.setTitle("简介");
    }

    @NonNull
    private TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: pasting 45 characters cuts the text to its first 38 and moves the
                // cursor to the end. The setText inside setEditContent fires this watcher again,
                // but at 38 characters the test fails, so it runs only once more.
                if (editText.getText() != null) {
                    if (editText.getText().length() > 38) {
                        setEditContent(editText.getText().toString().substring(0, 38));
                        ToastHelper.showToast(VBriefEditActivity.this, "最多只能输入38个字符哟！");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }


    /**
     * Shared by the save button and the type2 icon; the switch on the view id picks which action
     * runs.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.save:
                    //修改简介
                    inputText = editText.getText().toString().trim();
                    // Lengths are counted in UTF-16 chars after trimming, so "  abc  " is rejected
                    // as 3 characters and "ab c" passes as 4.
                    if (StringUtil.isEmpty(inputText) || (!StringUtil.isEmpty(inputText) && inputText.length() < 4)) {
                        ToastHelper.showToast(VBriefEditActivity.this, "字符数不能少于4个");
                        return;
                    } else if (!StringUtil.isEmpty(inputText) && inputText.length() > 38) {
                        ToastHelper.showToast(VBriefEditActivity.this, "字符数不能超过38个");
                        return;
                    }
                    if (StringUtil.hasSensitiveWords(inputText)) {
                        ToastHelper.showToast(VBriefEditActivity.this, R.string.danmu_can_not_zang_zi);
                    } else {
                        // An unchanged bio finishes without calling setResult, so the caller gets
                        // RESULT_CANCELED and no "RESULT_MSG".
                        if (inputText.equals(originalText)) {
                            finish();
                        } else {
                            presenter.updateBrief(inputText);
                        }
                    }
                    break;
                case R.id.type2:
                    // Three cases: a hidden panel is opened on the color page; an open panel
                    // already on the color page is closed; an open panel on another page is
                    // switched to the color page.
                    toolPanel.resetState();
                    if (!toolPanel.isShowing()) {
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                        // Before the keyboard has ever been measured, keyboardHeight holds only
                        // the small bottom gap, so the panel can open very short.
                        toolPanel.setHeight(keyboardHeight);
                        // showAtLocation needs a live window, so the popup is shown only while the
                        // activity is alive; the page and icon updates still run either way.
                        if (ActivityHelper.isActivityAlive(VBriefEditActivity.this)) {
                            toolPanel.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                        }
                        toolPanel.switchPage(toolPanel.colorPageIndex);
                        toolPanel.updateTabState(toolPanel.colorPageIndex);
                        typeIcon.setImageResource(R.drawable.colortext_select);
                        typeIcon.setIconType(1);
                    } else if (toolPanel.colorPageShowing) {
                        toolPanel.dismiss();
                        typeIcon.setImageResource(R.drawable.colortext_unpress);
                        typeIcon.setIconType(2);
                    } else {
                        toolPanel.switchPage(toolPanel.colorPageIndex);
                        toolPanel.updateTabState(toolPanel.colorPageIndex);
                        typeIcon.setImageResource(R.drawable.colortext_select);
                        typeIcon.setIconType(1);
                    }
                    break;
            }
        }
    };


    private void initToolPanel() {
        toolPanel = new EmojiPanel(this, this);
        // Each dismissal makes all six color views clickable again, whatever state they were left
        // in while the panel was open.
        toolPanel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toolPanel.firstColorView.setClickable(true);
                toolPanel.secondColorView.setClickable(true);
                toolPanel.thirdColorView.setClickable(true);
                toolPanel.fourthColorView.setClickable(true);
                toolPanel.fifthColorView.setClickable(true);
                toolPanel.sixthColorView.setClickable(true);
            }
        });
    }


    /**
     * Ignores null text and a not-yet-found editor, and moves the cursor to the end after
     * replacing the text.
     */
    private void setEditContent(CharSequence text) {
        if (editText != null && text != null) {
            editText.setText(text);
            editText.setSelection(text.length());
        }
    }

    @Override
    public void onError(int error) {
    }

    @Override
    public void onUpdateFailed(TopicAddResponse response) {
        if (response != null) {
            // These three codes open a deny dialog. The order of preference is getMsg() together
            // with getFree_msg(), then the raw msg field, then the send_topic_deny string.
            if (response.getErrorCode() == -118 || response.getErrorCode() == -126 || response.getErrorCode() == -127) {
                if (!StringUtil.isEmpty(response.getMsg())) {
                    ActivityHelper.showDenyDialog(getActivity(), new String[]{response.getMsg(), response.getFree_msg()});
                } else if (!StringUtil.isEmpty(response.msg)) {
                    ActivityHelper.showDenyDialog(getActivity(), new String[]{response.msg});
                } else {
                    ToastHelper.showToast(getActivity(), R.string.send_topic_deny);
                }
            } else {
                if (!StringUtil.isEmpty(response.getMsg())) {
                    ToastHelper.showToast(getActivity(), response.getMsg());
                } else {
                    ToastHelper.showErrorToast(getActivity(), "修改失败，请稍后再试");
                }
            }
            // Every non-null failure is reported. JSONObject.quote escapes the trimmed editor text
            // into a valid JSON string literal, so quotes in the bio cannot break the payload.
            reportEvent("{\"action\":{\"name\":\"user/card/sign/warning\"}}", "{\"content\":" + JSONObject.quote(editText.getText().toString().trim()) + "}");
        } else {
            ToastHelper.showToast(getActivity(), "添加简介失败");
        }
    }

    @Override
    public void onUpdateSuccess(TopicAddResponse response) {
        // Reported before the result is set; the caller receives RESULT_OK with the saved text
        // under "RESULT_MSG".
        reportEvent(" {\"action\":{\"name\":\"user/card/sign\"}}", null);
        Intent i = new Intent();
        i.putExtra("RESULT_MSG", inputText);
        setResult(RESULT_OK, i);
        finish();
    }

    @Override
    public EditText getEdit() {
        return editText;
    }

    @Override
    public int getKeyBoardKeyHeight() {
        return keyboardHeight;
    }

    @Override
    public String getMtaPageId() {
        return "UserEditPage";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // API 16 renamed the removal method; older versions use the deprecated
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= 16) {
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        } else {
            getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        }
    }

    private void reportEvent(String params, String optional) {
        // Every event goes under page "VUserPage" with MTA_EVENT_ID; params carries the action
        // JSON, and optional carries extra data or null.
        MtaUtils.report("VUserPage", 0, null, 0,
                MTA_EVENT_ID, 0, params, null, optional);
    }
}
