/*
 * Hosts an event web page. onInit reads the URL and title from intent extras, and onResume sets up
 * the WebView, exposes MyObject to page script as "myObject" and loads the URL. The page talks
 * back by calling myObject.init, which pushes login details into its setClientInfo, and by raising
 * alerts whose text opens the login screen or closes the activity. Links carrying the Taobao
 * scheme open the installed Taobao app, or show a toast when it is missing; every other link loads
 * in the same WebView.
 */
package com.qq.ac.android.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.ac.android.R;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventActivity extends BaseActivity{
	private WebView webView;
	/**
	 * Created with the activity, so posting to it runs work on the main thread, where WebView
	 * calls belong.
	 */
	private Handler handler = new Handler();
	private TextView title;
	private String url;  //活动网页
	/**
	 * Alert messages that the page uses as commands rather than as text for the user.
	 */
	private static final String EVENT_LOGIN = "event_login";
	private static final String EVENT_HOMEPAGE = "event_homepage";
	
	private final String JUMP_PREFIX_TB = "taobao://";  //淘宝跳转url前缀
    private final String TB_PACKAGE_NAME = "com.taobao.taobao";  //淘宝包名

	@Override
	protected void onInit(Bundle savedInstanceState) {
		setContentView(R.layout.webapp);
		Intent intent = getIntent();
		url = intent.getStringExtra("STR_MSG_EVENT_URL");
		String titlesString = intent.getStringExtra("STR_MSG_EVENT_TITLE");
		title = (TextView) findViewById(R.id.tv_title);
		title.setText(titlesString);

		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View arg0) {
                    onBackPressed();
              }

        });
        webView = (WebView) findViewById(R.id.web_app);

	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// Each resume repeats this setup and reloads the page, for example after returning from
		// the login screen.
		WebSettings webSettings = webView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webView.addJavascriptInterface(new MyObject(), "myObject");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
		webView.loadUrl(this.url);   
    }
	
	/**
	 * Any exception from the lookup, including the one for a package that is not installed, gives
	 * false.
	 */
	public boolean isInstall(String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = getPackageManager().getPackageInfo(packageName, 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
	
	final class MyObject{ 
		/**  
        * 网页加载js初始化的时候调用此方法 
        */  
       public void init(){   
           handler.post(new Runnable() {  
   	        // The JSON is put inside a single-quoted script literal. When no one is logged in,
   	        // getJsonStr returns null and the page receives setClientInfo('null').
   	        public void run() {  
   	            //调用JS中的setClientInfo()方法  
   	        	webView.loadUrl("javascript:setClientInfo('" + getJsonStr() + "')"); 
   	        }  
           });  
       }   
       /**  
        * 将本地的QQ号、IMEI、票据和版本号发送给网页js  
        * @return 含上述信息的JSON字符串，未登录时为null 
        */  
       public String getJsonStr(){ 
    	   // Builds a one-element array, [{"qq":…,"imei":…,"st":…,"version":…}]; a JSONException
    	   // falls through to null.
    	   if(LoginManager.getInstance().isLogin()){
	    	   try {
	    		   JSONObject jsonObject = new JSONObject();
		    	   jsonObject.put("qq", LoginManager.getInstance().getAccount().uid);
		    	   jsonObject.put("imei", DeviceManager.getInstance().getDeviceId());
		    	   jsonObject.put("st", LoginManager.getInstance().getAccount().ticket);  
		    	   jsonObject.put("version", DeviceManager.getInstance().getVersionName());
		    	   JSONArray jsonArray = new JSONArray();
		    	   jsonArray.put(jsonObject); 
		    	   return jsonArray.toString();
		       } catch (JSONException e) {
		    	   e.printStackTrace();
		       }      
    	   }
    	   return null;
       } 
	}
	
	final class MyWebChromeClient extends WebChromeClient{   
        @Override  
        public boolean onJsAlert(WebView view, String url, String message,  
                JsResult result) {  
        	// Only these two messages act; any other alert is confirmed without showing a dialog,
        	// because returning true marks it handled.
        	if(EVENT_LOGIN.equals(message)){
        		EventActivity.this.startActivity(new Intent(EventActivity.this, LoginActivity.class));
        	}else if(EVENT_HOMEPAGE.equals(message)){
        		EventActivity.this.finish();
        	}
	        // Confirming releases the page script waiting on the alert.
	        result.confirm();  
	        return true;  
        }  
    }
	
	class MyWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // indexOf matches the prefix anywhere in the URL, not only at its start.
            if(url.indexOf(JUMP_PREFIX_TB) != -1){  //url含有淘宝跳转前缀，判断是否安装了淘宝
                boolean flag = isInstall(TB_PACKAGE_NAME);
                if(flag){
                    //若安装了淘宝则跳到淘宝
                    Intent intent = new Intent(Intent.ACTION_VIEW);  
                    intent.setData(Uri.parse(url));  
                    startActivity(intent);  					                     
                }else{
                    //没有淘宝则提示
                    Toast.makeText(EventActivity.this, "暂未安装淘宝", Toast.LENGTH_SHORT).show();
                }
            }else{
                view.loadUrl(url);
            } 
            
            // Returning true in every case means this client decides each navigation itself,
            // loading ordinary links through view.loadUrl.
            return true;
        }
    }

}
