/*
 * A comment bar that inflates an edit field, face and colour-text icons, a send button and a
 * footer, and opens an emoji or colour-text popup panel as tall as the soft keyboard. The first
 * icon tap finds no panel height, so it shows the keyboard. The global-layout listener from
 * watchKeyboard then measures it, saves that height less the navigation bar in popUpHeight and
 * opens the chosen panel; later taps open it at once. The same listener dismisses the panel when
 * the keyboard shrinks. attachRootView must be called before any icon tap, and
 * setRichEditInputListener before any send tap.
 */
package com.qq.ac.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.utils.ActivityUtils2;
import com.qq.ac.android.library.manager.UserManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.util.DensityUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

import java.lang.reflect.Method;

public class EmotionEditView extends ThemeLinearLayout implements EditKeyboardView, EmotionEditInterface {

	/** A comment holds 1 to 300 characters, as the other comment bars take. */
	private static final int MAX_LENGTH = 300;

	private RichEditInputListener richEditInputListener;
	/**
	 * On each layout, keyboardHeight is compared to the new gap below the visible frame to spot
	 * the keyboard closing. keyboardVisible records whether the last gap passed the threshold in
	 * watchKeyboard.
	 */
	int keyboardHeight;
	int popUpHeight = 0;
	boolean keyboardVisible;
	private EmotionPopupWindow popUpWindow;

	private Activity activity;
	private LinearLayout footer;
	private View anchorView;
	private ThemeIcon faceIcon;
	private ThemeIcon colorTextIcon;
	private TextView sendButton;
	private ContainsEmojiEditText commentEdit;

	/**
	 * The context must be an Activity or the cast throws. This constructor inflates nothing, so
	 * the child views and popup stay null.
	 */
	public EmotionEditView(Context context) {
		super(context);
		activity = (Activity)context;
	}

	public EmotionEditView(final Context context, AttributeSet attr) {
		super(context, attr);

		activity = (Activity)context;

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.view_editor_comment, this);

		faceIcon = (ThemeIcon) findViewById(R.id.type1);
		colorTextIcon = (ThemeIcon) findViewById(R.id.type2);
		sendButton = (TextView) findViewById(R.id.send_comment);
		commentEdit = (ContainsEmojiEditText) findViewById(R.id.comment_edit);
		footer = (LinearLayout) findViewById(R.id.footer_for_emoticons);

		popUpWindow = new EmotionPopupWindow(context, this);
		// The footer gives back the space it kept for the panel when the panel closes.
		popUpWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
				params.height = 0;
				footer.setLayoutParams(params);
			}
		});

		View.OnClickListener panelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// initFace/initText build the panel's pages and watch the keyboard (checkKeyboardHeight).
				if (v == faceIcon) {
					popUpWindow.initFace();
				} else {
					popUpWindow.initText();
				}
				// Until the keyboard has been measured the panel has no height: the keyboard opens
				// and watchKeyboard shows the panel once it has measured it.
				if (popUpHeight == 0) {
					commentEdit.requestFocus();
					DensityUtil.showKeyboard(commentEdit);
					anchorView.requestLayout();
				} else if (v == faceIcon) {
					showFacePanel();
				} else {
					showColorTextPanel();
				}
			}
		};
		// One listener serves both icons and tells them apart by identity, so any view other than
		// faceIcon is handled as the colour-text icon.
		faceIcon.setOnClickListener(panelListener);
		colorTextIcon.setOnClickListener(panelListener);

		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = commentEdit.getText().toString();
				// Checks run in order, login first, so a logged-out user gets onNeedLogin even for
				// empty text. The limit counts untrimmed text: 290 characters plus 20 trailing
				// spaces is 310 and fails, though only the trimmed 290 would be sent.
				if (!LoginManager.getInstance().isLogin()) {
					richEditInputListener.onNeedLogin();
				} else if (content.length() == 0) {
					richEditInputListener.onInputHint();
				} else if (content.trim().length() == 0) {
					richEditInputListener.onOnlySpace();
				} else if (content.length() > MAX_LENGTH) {
					richEditInputListener.onLengthError();
				} else {
					richEditInputListener.onSend(content.trim());
				}
			}
		});
	}

	public void setRichEditInputListener(RichEditInputListener l) {
		this.richEditInputListener = l;
	}

	public EmotionPopupWindow getPopUpWindow() {
		return popUpWindow;
	}

	/**
	 * Anchors the emoji and colour-text panels (and the keyboard watch) to the page's root view.
	 */
	public void attachRootView(View rootView) {
		anchorView = rootView;
	}

	/**
	 * A key press offered to the editor first: back while a panel is open closes the panel and
	 * returns 2 (handled here); any other key returns 0 and goes on to the page.
	 */
	public int handleKeyDown(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK && popUpWindow != null && popUpWindow.isShowing()) {
			popUpWindow.dismiss();
			return 2;
		}
		return 0;
	}

	public interface RichEditInputListener {
		void onInputHint();

		void onLengthError();

		void onOnlySpace();

		void onSend(String message);

		void onNeedLogin();
	}

	private void showFacePanel() {

		popUpWindow.setHeight(popUpHeight);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
		// With the keyboard down the footer takes the panel height, leaving that space at the
		// bottom of the layout where the panel shows. With the keyboard up the footer stays at 0.
		if (keyboardVisible) {
			params.height = 0;
		} else {
			params.height = popUpHeight;
		}
		footer.setLayoutParams(params);

		popUpWindow.changeEmotions(popUpWindow.type_face);
		popUpWindow.changeEmotionIcon(popUpWindow.type_face);

		// The selected icon gets its select drawable and icon type 1; the other gets its unpress
		// drawable and type 2.
		faceIcon.setImageResource(R.drawable.face_select);
		faceIcon.setIconType(1);
		colorTextIcon.setImageResource(R.drawable.colortext_unpress);
		colorTextIcon.setIconType(2);
		if(ActivityUtils2.isActivityValid(activity)) {
			popUpWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	private void showColorTextPanel() {

		popUpWindow.setHeight(popUpHeight);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footer.getLayoutParams();
		if (keyboardVisible) {
			params.height = 0;
		} else {
			params.height = popUpHeight;
		}
		footer.setLayoutParams(params);

		popUpWindow.changeColorText(popUpWindow.type_color);
		popUpWindow.changeColorTextIcon(popUpWindow.type_color);

		faceIcon.setImageResource(R.drawable.face_unpress);
		faceIcon.setIconType(2);
		colorTextIcon.setImageResource(R.drawable.colortext_select);
		colorTextIcon.setIconType(1);
		if(ActivityUtils2.isActivityValid(activity)) {
			popUpWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
		}
	}

	@Override
	public void watchKeyboard(final int targetType) {

		// The listener is never removed, so it runs on every later global layout of the anchor,
		// and each call adds one more.
		anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
            	
            	// Threshold in pixels: 300 when getScreenHeight() exceeds 800, else 100.
            	int minKeyboardHeight = UserManager.getInstance().getScreenHeight() > 800 ? 300 : 100;
            	Rect r = new Rect();
            	anchorView.getWindowVisibleDisplayFrame(r); 
            	int screenHeight = anchorView.getRootView().getHeight();
    			// The gap is the root height minus the visible frame's bottom: a root of 1920 and
    			// a visible bottom of 1100 give 820.
    			int heightDifference = screenHeight - r.bottom;

                // A drop of more than 50 px from the last gap, such as 820 then 0, means the
                // keyboard closed or shrank, so the panel goes and both icons show unselected.
                // Smaller changes leave the panel as it is.
                if (keyboardHeight - heightDifference > 50) {
                    popUpWindow.dismiss();

                    faceIcon.setImageResource(R.drawable.face_unpress);
                    faceIcon.setIconType(2);
                    colorTextIcon.setImageResource(R.drawable.colortext_unpress);
                    colorTextIcon.setIconType(2);
                }
                // This is stored before the threshold check, so the next layout compares against
                // this gap even when it is too small to count as a keyboard.
                keyboardHeight = heightDifference;

                if (heightDifference > minKeyboardHeight) {// 高度差不超过阈值时不算软键盘
                    keyboardVisible = true;
                    // 仅仅在第一次需要
                    if (popUpHeight == 0) {
						// A gap of 820 and a 126 px navigation bar give a panel height of 694.
						// That height is then fixed, since this branch runs only while popUpHeight
						// is 0.
						popUpHeight = heightDifference;
						popUpHeight -= getNavigationBarHeight(getContext());

						// targetType 1 opens the face panel and 2 the colour-text panel; any other
						// value only records the height.
						switch (targetType) {
							case 1:
								showFacePanel();
								break;
							case 2:
								showColorTextPanel();
								break;
							default:
								break;
						}

                    }
                } else {
                    keyboardVisible = false;
                }
            }
        });

	}

	/**
	 * Starts from the framework bool config_showNavigationBar, which counts as false when the
	 * resource is missing. The system property qemu.hw.mainkeys, read through reflection, then
	 * overrides it: "1" means no bar, "0" means a bar, and anything else keeps the resource value.
	 * A reflection failure is printed, and the resource value stands.
	 */
	public static boolean hasNavigationBar(Context context){

		boolean hasNavigationBar = false;
		Resources rs = context.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return hasNavigationBar;

	}

	/**
	 * Returns 0 when hasNavigationBar is false or the framework navigation_bar_height dimen is
	 * missing; otherwise returns its size in pixels.
	 */
	public static int getNavigationBarHeight(Context context) {

		int navigationBarHeight = 0;
		if (hasNavigationBar(context)) {
			Resources rs = context.getResources();
			int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
			if (id > 0) {
				navigationBarHeight = rs.getDimensionPixelSize(id);
			}
		}
		return navigationBarHeight;

	}

	@Override
	public EditText getEdit() {
		// When no editor was inflated, as after the one-argument constructor, a new one is made
		// and kept, but it is never added to this layout.
		this.commentEdit = (this.commentEdit == null) ? new ContainsEmojiEditText(getContext()) : commentEdit;
		return commentEdit;
	}

	@Override
	public void checkKeyboardHeight(int type) {
		// Once the keyboard is measured the watch already in place goes on closing the panel with it.
		if (popUpHeight == 0) {
			watchKeyboard(type);
		}
	}

	/**
	 * A face picked in the panel goes in at the cursor, and the cursor moves past it.
	 */
	@Override
	public void keyClickedIcon(String icon) {
		int curPosition = commentEdit.getSelectionStart();
		StringBuilder sb = new StringBuilder(commentEdit.getText().toString());
		// setText replaces the content and its cursor, so the cursor is set again after the
		// insert. At position 5, a 4-character icon code leaves it at 9.
		sb.insert(curPosition, icon);
		commentEdit.setText(StringUtil.getEmotionContent(getContext(), commentEdit, sb.toString()));
		commentEdit.setSelection(curPosition + icon.length());
	}

	/**
	 * 0 until the keyboard has been measured, then the panel height.
	 */
	@Override
	public int getKeyBoardKeyHeight() {
		return popUpHeight;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new SafeInputConnection(super.onCreateInputConnection(outAttrs), false);
	}

}
