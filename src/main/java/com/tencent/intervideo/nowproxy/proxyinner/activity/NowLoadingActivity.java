/*
 * Shows a loading screen while a plugin host starts the "com.tencent.now" package. onCreate sets
 * up the background, the tip text and a round progress bar, then checkNetwork chooses one of three
 * paths: run at once, report an offline error, or ask for confirmation. It asks only on a network
 * that is neither Wi-Fi nor 4G when no local plugin exists. run registers this activity as event
 * listener and asks the plugin to start, and progress, error and plugin messages come back through
 * the XEventListener methods. The dialog's button handler and its dismiss listener cooperate
 * through select_ok.
 */
package com.tencent.intervideo.nowproxy.proxyinner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.intervideo.nowproxy.R;
import com.tencent.intervideo.nowproxy.proxyinner.NowPlugin;
import com.tencent.intervideo.nowproxy.proxyinner.util.NetworkUtil;
import com.tencent.proxyinner.log.XLog;
import com.tencent.txproxy.HostEventListener;
import com.tencent.txproxy.RunPluginParams;
import com.tencent.txproxy.XEventListener;
import com.tencent.txproxy.XPlugin;

public class NowLoadingActivity extends Activity implements XEventListener,
    DialogInterface.OnClickListener,DialogInterface.OnDismissListener {
	TextView mTips;
	RoundProgressBar mLoadProgressBar;
	/**
	 * Set by onError and cleared by a background tap, so a tap retries only after a failure.
	 */
	boolean isErrored = false;
    AlertDialog dlg = null;
    /**
     * Read in onDismiss to choose between running and finishing; it is true only after the
     * continue button.
     */
    boolean select_ok = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.now_loading_activity);
		// Without a plugin the activity closes straight away, and none of the views below are
		// looked up.
		if(NowPlugin.getInstance().mPlugin == null)
		{
			finish();
		}else
		{
			mLoadProgressBar = (RoundProgressBar)findViewById(R.id.load_progress_bar);
	        ImageView bkgView = (ImageView)findViewById(R.id.room_bkg);
	        Drawable defaultDrawable = getResources().getDrawable(R.drawable.qqstory_room_default_bkg_2);
            try {
                bkgView.setImageDrawable(defaultDrawable);
            } catch (Exception e) {
                bkgView.setImageDrawable(defaultDrawable);
            }      
			findViewById(R.id.room_bkg).setVisibility(View.VISIBLE);
			mLoadProgressBar.setVisibility(View.GONE);
			mTips = (TextView)findViewById(R.id.loading_tips);
			// A retry calls run directly, not checkNetwork, so the network prompt does not appear
			// again.
			findViewById(R.id.room_bkg).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(isErrored)
					{
						isErrored = false;
						mTips.setVisibility(View.GONE);
						run();
					}				
				}
			});
			
			mLoadProgressBar.setCircleColor(0xFF3C3C3C);
			mLoadProgressBar.setRoundWidth(3);
			mLoadProgressBar.setTextSize(25);
			mLoadProgressBar.setTextColor(0xFFFFFFFF);
			mLoadProgressBar.setCircleProgressColor(0xFFFFFFFF);
			checkNetwork();
			overridePendingTransition(R.anim.activity_slide_in, R.anim.activity_stay);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
        // The listener is removed only when the plugin is initialised, which matches run, the only
        // place that adds it.
        if(NowPlugin.getInstance().isPluginInited()) {
	        XPlugin plugin = XPlugin.getPlugin(NowPlugin.getInstance().getPluginId());
	        plugin.removeListener(this);
        }
	}
	
	@Override
	public void onBackPressed() {
		if(NowPlugin.getInstance().isPluginInited())
		{
			// A pending plugin start is cancelled, tagged with a fixed string, before the activity
			// goes back.
			XPlugin.getPlugin(NowPlugin.getInstance().getPluginId()).cancelRunPlugin("nowloadingback");
		}
		super.onBackPressed();
	}
	
	/**
	 * Static, so once the user chooses to continue, every later launch in the same process calls
	 * run directly and skips both the offline check and the prompt.
	 */
	static boolean hasConfirmed = false;
	private void checkNetwork()
	{
		if(hasConfirmed)
		{
			run();
			return;
		}
		if(!NetworkUtil.isNetworkAvailable(this))
		{
			onError(NowPlugin.getInstance().getPluginId(), -10002, "网络连接错误，请稍候再试!");
		}else
		{
			// The prompt appears only when the network is up, neither Wi-Fi nor 4G is available,
			// and no plugin is stored locally; if either of the last two conditions fails, run is
			// called at once.
			if(!NetworkUtil.isWifiOr4GAvailable(this))
			{
				if(!NowPlugin.getInstance().mPlugin.hasLocalPlugin())
				{
					// Before API 21 the builder gets this literal theme id; from API 21 on it gets
					// the Material light alert theme.
					int themeId = 3;
					if(Build.VERSION.SDK_INT >= 21)
					{
						themeId = android.R.style.Theme_Material_Light_Dialog_Alert;
					}
					AlertDialog.Builder builder = new  AlertDialog.Builder(this,themeId);
					builder.setTitle("提示");
					String tips = "观看直播需先加载直播组件，当前处于非Wi-Fi网络环境下，将消耗少许流量，是否继续？";
					builder.setMessage(tips);
                    select_ok = false;
                     builder.setPositiveButton("取消", this);
                         builder.setNegativeButton("继续", this);
                    dlg = builder.create();
                    dlg.setCanceledOnTouchOutside(false);
                    // Every close of the dialog, including the back key, reaches onDismiss, which
                    // then runs or finishes according to select_ok.
                    dlg.setOnDismissListener(this);
                    if(!isFinishing()){
                         try{
                         dlg.show();
                        }catch(IllegalArgumentException e){
                              e.printStackTrace();
                        }
                    }
				}else
				{
					run();
				}
			}else
			{
				run();
			}
		}
	}
	
	private void run()
	{
		
	    // With no initialised plugin there is nothing to start, so the activity just closes.
	    if(!NowPlugin.getInstance().isPluginInited())
	    {
	    	XLog.i("Nowsdk","还没初始化就点击入口，先finish");
	    	NowLoadingActivity.this.finish();
	    	return;
	    }
    	final Intent originIntent = getIntent();
    	final String fromId = originIntent.getStringExtra("fromid");

		final String mQQUin = originIntent.getStringExtra("qquin");
        final RunPluginParams params = new RunPluginParams();
        params.mFromId = fromId;
        params.mPackageName = "com.tencent.now";
        params.useDefaultLoading = false;
        // The intent's data string and the whole original intent are forwarded, so the plugin
        // receives the same launch request.
        params.vasSchema = originIntent.getDataString();
        params.mLauncherName = "com.tencent.litelive.module.videoroom.RoomActivity";
		params.intent = originIntent;
		params.mSourceId = mQQUin;

		XPlugin plugin = XPlugin.getPlugin(NowPlugin.getInstance().getPluginId());
		// Registering before runPlugin lets events raised while the plugin starts reach this
		// activity.
		plugin.addEventListener(this);
        plugin.runPlugin(params);
	}
	
	private void showTips(String wording, boolean showProgressBar)
	{
		
		mTips.setVisibility(View.VISIBLE);
		mTips.setText(wording);
		if(showProgressBar)
			mLoadProgressBar.setVisibility(View.VISIBLE);
		else
			mLoadProgressBar.setVisibility(View.GONE);
	}
	
	private void hideTips()
	{
		mTips.setVisibility(View.GONE);
		mLoadProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onDataReport(String eventName, Bundle bundle) {
	}

	@Override
	public void onLog(final String tag, final String msg, final int level) {
		
	}

	@Override
	public void onDownload(String url, String path, HostEventListener l) {
		
	}

	@Override
	public void onPluginLoaded(String pkg) {
		
	}
	
	@Override
	public void onPluginRun(String pkg) {
		// The screen stays up for 3000 ms after the plugin reports it is running, then closes.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				NowLoadingActivity.this.finish();
			}
		}, 3000);
	}

	@Override
	public void onOpenRoom(String roomInfo) {
		
	}

	@Override
	public void onReceivePluginMsg(String appid, String cmd, Bundle bundle) {
		// This message closes the screen at once, without the three-second delay used in
		// onPluginRun.
		if(cmd.equals("action.now.showloading")){
            XLog.i("Nowsdk","Now插件已显示，NowLoadingActivity 销毁");
			finish();
		}
	}

	@Override
	public void onProgress(String action, final int progress) {
		// The view updates are posted to the UI thread, and each progress call also shows the
		// loading tip again.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoadProgressBar.setVisibility(View.VISIBLE);
				mLoadProgressBar.setProgress(progress);
				showTips("正在加载直播组件，请稍候...", true);
			}
		});
		
	}
	
	
	@Override
	public void onError(String action, int errCode, String errMsg) {
		// Resets the bar to 0 and hides it through showTips with false; isErrored then lets a
		// background tap retry.
		mLoadProgressBar.setProgress(0);
		showTips("直播组件下载失败，请点击屏幕重试", false);
		isErrored = true;
	}

	@Override
	public int onUnZipSo(String zipPath, String sopath) {		
		return -1;
	}

	@Override
	public void onGetPluginActivity(Activity act) {
		
	}

	@Override
	public void onPreInstallFinish(String repoAppid, boolean result, String soPath,
			String odexPath) {
	}

    // The negative button is the "continue" choice, the positive one cancels
    @Override
    public void onClick(DialogInterface dialog, int which){
        switch(which)
        {
            case DialogInterface.BUTTON_NEGATIVE:
                // Both flags are set before dismiss, because dismiss triggers onDismiss, which
                // must see select_ok as true to call run. hasConfirmed also skips the prompt on
                // later launches.
                select_ok = true;
                NowLoadingActivity.hasConfirmed = true;
                if(!isFinishing()){
                    try{
                        dlg.dismiss();
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }    
                }
                break;
            case DialogInterface.BUTTON_POSITIVE:
                select_ok = false;
                // The run is cancelled through the plugin held by NowPlugin; onDismiss then
                // finishes the activity because select_ok is false.
                NowPlugin.getInstance().mPlugin.cancelRunPlugin("now_nowificancel");
                if(!isFinishing()){   
                    try{
                        dlg.dismiss();
                    }catch(IllegalArgumentException e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
         }
     }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Only a continue choice starts the plugin; any other way of closing the dialog ends the
        // activity.
        if(select_ok){
            run();
        }else{
            super.finish();
        } 
    }
}
