/*
 * Shows each hint dialog at most once, recording which hints were shown as bits of one long kept
 * in shared preferences. Each TipsItem owns the bit at its ordinal. show checks that bit, builds
 * and shows the dialog, then sets and saves the bit.
 */
package com.qq.ac.android.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.R;

public class TipsManager {

	/**
	 * Bits are keyed by ordinal, so reordering or inserting constants changes which saved bit
	 * belongs to which tip; a long has room for 64.
	 */
	public enum TipsItem {
		BOOK_SHELF_GARBAGE(R.string.tips_book_shelf_garbage), 
		SEARCH(R.string.tips_search),
		BOOK_STORE(R.string.tips_book_store),
		BOOKMARK(R.string.tips_bookmark);

		private int layout;
		private int string;

		/**
		 * One-argument items use the shared R.layout.tips layout.
		 */
		private TipsItem(int string) {
			this(R.layout.tips, string);
		}

		private TipsItem(int layout, int string) {
			this.layout = layout;
			this.string = string;
		}
	}

	public static final String TIPS_MANAGER_LONG_TIPS_STATUS = "TIPS_MANAGER_LONG_TIPS_STATUS";
	private long tipsStatusFlag;
	/**
	 * Set once in the constructor to half the screen height minus dialog_y_offset_from_bottom;
	 * e.g. a 1920 px height with a 200 px offset gives 760.
	 */
	private int dialogY = 0;
	
	public static TipsManager getInstance() {
		return TipsManagerContainer.instance;
	}

	private static class TipsManagerContainer {
		private static TipsManager instance = new TipsManager();
	}
	
	private TipsManager() {
		// The mask is read from preferences once; after this only the in-memory copy is checked.
		tipsStatusFlag = SharedPreferencesManager.getSharedPreferences().getLong(TIPS_MANAGER_LONG_TIPS_STATUS, 0);
		Context context = FrameworkApplication.getInstance();
		dialogY = DeviceManager.getInstance().getScreenHeight()/2 - context.getResources().getDimensionPixelSize(R.dimen.dialog_y_offset_from_bottom);
	}

	public void show(Context context, TipsItem tipsItem) {
		show(context, tipsItem, -1, -1);
	}

	/**
	 * Shows the tips only once; an offset of -1 keeps the default position.
	 */
	public void show(Context context, final TipsItem tipsItem, int offsetX, int offsetY) {
		if (!isShowedBefore(tipsItem)) {
			final Dialog dialog = new Dialog(context, R.style.tips);
			dialog.setContentView(tipsItem.layout);
			dialog.setCanceledOnTouchOutside(true);
			Window window = dialog.getWindow();
			WindowManager.LayoutParams attri = window.getAttributes();
			// Any negative offset, not only -1, keeps the default; x then keeps the window's own
			// value.
			if (offsetX > -1) {
				attri.x = offsetX;
			}
			if (offsetY > -1) {
				attri.y = offsetY;
			} else {
				attri.y = dialogY;
			}
			// 80% of the screen width, e.g. 1080 px gives 864.
			attri.width = (int) (DeviceManager.getInstance().getScreenWidth() * 0.8);
			window.setAttributes(attri);
			// Sets FULLSCREEN and clears FORCE_NOT_FULLSCREEN, since both are in the mask but only
			// FULLSCREEN is in the value.
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			TextView tipsStringView = (TextView) dialog.findViewById(R.id.tips_string);
			tipsStringView.setText(tipsItem.string);
			View tipsView = dialog.findViewById(R.id.tips_content);
			tipsView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
			// The bit is saved as soon as the dialog is shown, so closing it at once still counts
			// as shown.
			saveTipsStatus(tipsItem);
		}
	}
	
	private boolean isShowedBefore(TipsItem tipsItem) {
		int offset = tipsItem.ordinal();
		// Example: for mask 5 (binary 101), BOOK_STORE at ordinal 2 gives (5 >> 2) & 1 = 1, so it
		// was shown; BOOKMARK at ordinal 3 gives 0.
		return ((tipsStatusFlag >> offset) & 1L) > 0;
	}

	private void saveTipsStatus(TipsItem tipsItem) {
		int offset = tipsItem.ordinal();
		// Continuing the example, saving BOOKMARK gives 5 | 8 = 13, and the earlier bits stay set;
		// commit() writes synchronously.
		tipsStatusFlag = tipsStatusFlag | (1L << offset);
		SharedPreferences preferences = SharedPreferencesManager.getSharedPreferences();
		SharedPreferences.Editor editor = preferences.edit();
		editor.putLong(TIPS_MANAGER_LONG_TIPS_STATUS, tipsStatusFlag);
		editor.commit();
	}
}
