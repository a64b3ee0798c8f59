/*
 * Shows a swipeable introduction of two image pages and a last start page, then leaves for the
 * main comic screen. onInit builds the pages in a SlidePageView. The start button goes back when
 * the intro was opened from the about screen, leaves at once when no SD card is ready, and
 * otherwise shows a progress dialog while a background thread saves a flag and posts a message.
 * The handler, on the main thread, dismisses the dialog and switches to ComicActivity.
 */
package com.qq.ac.android.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.common.collect.ImmutableList;
import com.qq.ac.android.R;
import com.qq.ac.android.manager.CheckUpdateManager;
import com.qq.ac.android.util.FileUtil;
import com.qq.ac.android.view.SlidePageView;

import java.util.List;

/**
 * 漫漫看介绍页面
 * 
 * 
 */
public class IntroductionhActivity extends BaseActivity
{
    public static final String INTRUDUCTION_BOOLEAN_PRESENT="INTRUDUCTION_BOOLEAN_PRESENT";
    public static final String INSTALL_TIME="INSTALL_TIME";
    private ProgressDialog proDialog;
    /**
     * One slide page is built per drawable, in this order, and the start page always follows them.
     */
    private static final List<Integer> PAGE_RES_IDS = ImmutableList.of(R.drawable.p1,R.drawable.p2);

    /**
     * Created on the main thread, so handleMessage runs there and can touch the dialog and start
     * the next activity; the isOK value in the message is not read.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            if (proDialog != null)
            {
            	proDialog.dismiss();
            }
            exitActivityTo(ComicActivity.class);
        }
    };
	

	
    @Override
    protected void onInit(Bundle savedInstanceState) {
        setContentView(R.layout.introduction);
        SlidePageView slidePageView = (SlidePageView) findViewById(R.id.introduction_slide_page);
        // 每页的content
		for (int resId : PAGE_RES_IDS) {
			// Built with the application context and the drawable as background; with two
			// drawables these are pages 0 and 1, and the start page becomes page 2.
			LinearLayout tmp = new LinearLayout(this.getApplicationContext());
			tmp.setBackgroundResource(resId);
            // 设置竖直布局，实现  指示器的下方对齐
			tmp.setOrientation(LinearLayout.VERTICAL);
			tmp.setGravity(Gravity.BOTTOM);
			slidePageView.addPage(tmp);
		}
        // 立即开始
        View start = LayoutInflater.from(this.getApplicationContext()).inflate(R.layout.introduction_start, null, true);
        slidePageView.addPage(start);
        ImageView view_start = (ImageView)start.findViewById(R.id.btn_start);
        view_start.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// The caller may pass its activity name under "ActivityName"; when it is
				// AboutActivity the intro only closes and does not lead on to the main screen.
				String strFatherActivityName = getIntent().getStringExtra("ActivityName");
				if ("com.qq.ac.android.activity.AboutActivity".equals(strFatherActivityName))
			    {
					onBackPressed();
				} else
				{
	                // 无SD卡处理方案
	                if (!FileUtil.isSDCardReady())
	                {
	                    Toast.makeText(IntroductionhActivity.this, R.string.need_sdcard, Toast.LENGTH_SHORT).show();
	                    exitActivityTo(ComicActivity.class);
	                } else
	                {
						// Shown indeterminate and cancelable; the handler dismisses it once the
						// flag is saved.
						proDialog = ProgressDialog.show(IntroductionhActivity.this, getString(R.string.app_name), 
						getString(R.string.welcome_back), true, true);
						Thread loginThread = new Thread(new Runnable()
						{
							@Override
							public void run()
							{		
								// Saving the flag runs off the main thread; the UI changes only
								// through the handler message.
								CheckUpdateManager.getInstance().saveFlag();
								// 通知更新UI
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putBoolean("isOK", true);
								msg.setData(data);
								handler.sendMessage(msg);
							}
						});
						loginThread.start();
	                }
				}
			}
		});
		// 指示器
		slidePageView.setNeedDrawPageIndicator(true);
		// Opens on page 0, the first image page.
		slidePageView.requestScrollToPage(0, true);
        
    }
}
