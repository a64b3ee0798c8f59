/*
 * Runs a debug panel whose buttons append diagnostic text to a scrolling text view: a crash log
 * from external storage, device and network details, ping output and the results of four test HTTP
 * requests. Blocking work runs on new threads and reports back through sendMessagge, which queues
 * a message on a main-looper handler; what 1 appends the text and what 2 replaces it. That handler
 * is created in handleMessage, so sendMessagge and appendResult only work after onNewCreate has
 * called it. The share button opens a dialog whose two buttons render the whole log into a bitmap
 * and share it.
 */
package com.qq.ac.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qq.ac.android.R;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.callback.ViewDialogListener;
import com.qq.ac.android.fragment.DrawerMenuFragment;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.util.ByteUtil;
import com.qq.ac.android.library.util.ShareUtil;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.manager.LoginManager;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 调试面板
 */
public class DebugActivity  extends BaseActionBarActivity {

    /**
     * Created by handleMessage on the main looper and null before that. Every background report
     * goes through it.
     */
    Handler myHandler ;
    TextView result_text;
    Button crashBtn;
    Button systemInfoBtn;
    Button routeInfoBtn;
    Button interfaceBtn;
    Button shareBtn;
    Button clearBtn;

    ScrollView scroller;
    Thread readThread;
    boolean  threadRun=true;
    /**
     * Holds the last-modified time recorded for each file name at its last read, so readErrorLog
     * can skip an unchanged file when asked for new content only.
     */
    HashMap<String, Long> fileLastModefyTime = new HashMap<String, Long>();

    private LinearLayout mLin_Actionbar_Back;

    @Override
    protected void onNewCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_debug_layout);

        result_text = (TextView)findViewById(R.id.result_text);
        mLin_Actionbar_Back = (LinearLayout) findViewById(R.id.btn_actionbar_back);
        scroller = (ScrollView)findViewById(R.id.scroller_view);
        crashBtn  = (Button)findViewById(R.id.crash_btn);
        systemInfoBtn = (Button)findViewById(R.id.system_info_btn);
        routeInfoBtn =  (Button)findViewById(R.id.route_info_btn);
        interfaceBtn =  (Button)findViewById(R.id.interface_btn);
        shareBtn =  (Button)findViewById(R.id.share_btn);
        clearBtn =   (Button)findViewById(R.id.clear_ret_btn);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerShadow(R.drawable.drawerlayout_bg_shadow, Gravity.START);
        Fragment menuFragment = DrawerMenuFragment.newInstance();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.drawer_menu, menuFragment);
        fragmentTransaction.commitAllowingStateLoss();

        // Listeners are bound before the handler exists. This works because clicks are dispatched
        // on the main thread, which is busy running onNewCreate until the handler has been built.
        bindEvent();
        handleMessage();


    }


    /**
     * Puts the text under the key info. Background threads may call this, because a handler
     * accepts messages from any thread and runs their handling on its own looper.
     */
    protected void sendMessagge(int what,String log) {
      Message msg = new Message();
      Bundle bundle = new Bundle();
      bundle.putString("info",log);
      msg.setData(bundle);
      msg.what = what;
      myHandler.sendMessage(msg);
    }


    // 更新ui
    protected void handleMessage() {
        // Bound to the main looper, so view updates run on the UI thread whatever thread sent the
        // message. Messages with any other what value are ignored.
        myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what ==1 ) { // append result
                    String result = msg.getData().getString("info");
                    appendResult(result);
                }
                else if(msg.what == 2) { // clear result
                    // readErrorLog sends what 2 with an empty string, which clears the view before
                    // the new content is appended.
                    String result = msg.getData().getString("info");
                    result_text.setText(result);
                }
            }
        };
    }

    void bindEvent(){
        mLin_Actionbar_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        crashBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With readNew false the read condition always holds, so each click reloads the
                // whole file and replaces the view's text.
                readErrorLog("crash_log.txt", false);
            }
        });

        routeInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pingInfo();
            }
        });

        interfaceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              testInterface();
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result_text.setText("");
            }
        });

        systemInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Both lookups are quick, so they run synchronously on the main thread and append
              // one after the other.
              String result =getSystemInfo();
              appendResult(result);

              result =getNetworkInfo();
              appendResult(result);
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DialogHelper.getShareDialogFragment(getSupportFragmentManager(), dialogListener, 19);
            }
        });
    }

    /** 读取错误日志 */
    protected void readErrorLog(String filename,boolean	  readNew) {

        // The file is read when it has no stored time, when its stored time is 0, when it changed
        // since, or whenever readNew is false. Example: a read at time 1000 stores 1000; a later
        // call with readNew true while the file is still at 1000 returns with no output.
        Long lastFileTime 	 = fileLastModefyTime.get(filename);

        File f = Environment.getExternalStorageDirectory();
        File fileDir =  new File(f,filename);
        // File.lastModified gives 0 for a missing file. The reader then throws
        // FileNotFoundException, which is only printed, so the view stays unchanged.
        long currentFileLMT    =  fileDir.lastModified();

        // readNew = true ，只读取新信息
        if(lastFileTime ==null || lastFileTime == 0 || currentFileLMT >lastFileTime || readNew ==false){
            // The time is stored before reading, so it is recorded even if the read then fails.
            fileLastModefyTime.put(filename, new Long(currentFileLMT));
            try{
                FileReader    reader = new FileReader(fileDir);
                BufferedReader bufferReader = new BufferedReader(reader);
                StringBuffer buffer = new StringBuffer(500);

                String line = bufferReader.readLine();
                while(line !=null)
                {
                    buffer.append(line+"\n");
                    line = bufferReader.readLine();
                }

                bufferReader.close();
                reader.close();
                // Clear, then append. Both go through the same handler queue and are handled in
                // order, so the view ends up holding exactly the file's content.
                sendMessagge(2, "");
                sendMessagge(1, buffer.toString());
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the active network is described. The result is an empty string when there is no
     * connectivity service or no active network; otherwise each field gets its own line and blank
     * lines follow as a separator.
     */
    public String getNetworkInfo()
    {
        StringBuffer sInfo=new StringBuffer();
        ConnectivityManager connectivity = (ConnectivityManager) this.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
             NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo();
             connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
             if (activeNetInfo != null)
             {
                sInfo.append("\nDetailedState:" + activeNetInfo.getDetailedState());
                sInfo.append("\nState:"+activeNetInfo.getState());
                sInfo.append("\nType:"+activeNetInfo.getType());
                sInfo.append("\nTypeName:"+activeNetInfo.getTypeName());
                sInfo.append("\nExtraInfo:"+activeNetInfo.getExtraInfo());
                sInfo.append("\nReason:"+activeNetInfo.getReason());
                sInfo.append("\nSubtype:"+activeNetInfo.getSubtype());
                sInfo.append("\nSubtypeName:" + activeNetInfo.getSubtypeName());
                sInfo.append("\n\n\n\n");
            }
        }
        return sInfo.toString();
    }

    /**
     * Adds a header line, then the device id, user device info and SDK version from DeviceManager,
     * and the release string from Build.
     */
    protected String getSystemInfo() {
        String handSetInfo =
                "\n Mobile Info:" + DeviceManager.getInstance().getDeviceId()
                        +DeviceManager.getInstance().getUserDeviceInfo()
                        +"\n SDK:"+DeviceManager.getInstance().getAndroidSdkVersion()
                        +"\n android System:"
                        + android.os.Build.VERSION.RELEASE;

        return "\n\n ---------------device info --------------"+handSetInfo ;
    }

    /**
     * Runs on its own thread because sysExec blocks until each ping exits. The two pings run one
     * after the other, and -c 3 limits each to three packets so it ends.
     */
    protected  void pingInfo() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                sysExec("ping -c 3 mobilev3.ac.qq.com");
                sysExec("ping -c 3 ac.tc.qq.com");
            }
        }.start();
    }

    /**
     * Network calls must stay off the main thread, so the four requests run in sequence on a new
     * thread and each result is appended through the handler as it arrives. Only the first URL
     * gets the device parameters from httpPost: the second already contains /user_imei/ and the
     * last two contain a query string. The last two pass false, so their reports leave out the
     * body preview.
     */
    protected void testInterface(){
        new Thread(){
            @Override
            public void run() {
                super.run();

                sendMessagge(1,"\n\n --------------test interface-----------");

                String  url =  "http://mobilev3.ac.qq.com/Comic/ComicDetailV2";
                url += "/comic_id/17114";
                String ret = httpPost(url ,true);
                sendMessagge(1, ret);

                url = "http://mobilev3.ac.qq.com/Comic/chapterPictureListV2";
                url += "/chapter_id/82/comic_id/529810/st/SESSION_TOKEN_PLACEHOLDER/user_imei/000000000000000/user_qq/10001/user_local_version/4.7.0/user_channel/2002";
                ret = httpPost(url ,true);
                sendMessagge(1, ret);

                url="http://ac.tc.qq.com/store_file_download?buid=15017&uin=20315&dir_path=/mif800/1/14/17114/82/&name=3119.mif2&fsname=3119.jpg";
                ret = httpPost(url ,false);
                sendMessagge(1,ret);

                url="http://ac.tc.qq.com/store_file_download?buid=15017&uin=18853&dir_path=/mif800/1/14/17114/82/&name=1657.mif2&fsname=1657.jpg";
                ret = httpPost(url ,false);
                sendMessagge(1, ret);

            }
        }.start();
    }

   /**
    * Despite the name this sends a GET. Device id, uin, version name and channel are appended to
    * the URL as path segments unless it has a query string or already holds them. It counts as
    * success only for status 200 with a content length
    * other than 0. An unknown length of -1 also passes. The elapsed time is taken before the body
    * is read, so it covers the request and headers only. The preview is capped at 50 characters,
    * so a 200-character body shows its first 50.
    */
   protected String httpPost(String serverUrl,boolean isString)
    {
         long startTime = new Date().getTime();
         String s = "";
         // A fresh client is made for each call and shut down in finally, so its connections are
         // released whether the request succeeds or fails.
         DefaultHttpClient httpClient = createHttpClient();
         try {
                StringBuffer sb = new StringBuffer();
                sb.append(serverUrl);
                if (serverUrl.indexOf('?') < 0 && !serverUrl.contains("/user_imei/")) {
                    sb.append("/user_imei/");
                    sb.append(DeviceManager.getInstance().getDeviceId());
                    sb.append("/user_qq/");
                    sb.append(LoginManager.getInstance().getUin());
                    sb.append("/user_local_version/");
                    sb.append(DeviceManager.getInstance().getVersionName());
                    sb.append("/user_channel/");
                    sb.append(DeviceManager.getInstance().getChannel());
                }
                String httpUrl = sb.toString();
                HttpGet httpGet = new HttpGet(httpUrl);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                HttpEntity entity = httpResponse.getEntity();
                long endTime = new Date().getTime();

                long midTime = endTime - startTime;
                if(entity.getContentLength() != 0 && httpResponse.getStatusLine().getStatusCode() == 200){
                        byte[] bytes = EntityUtils.toByteArray(entity);
                        String content = ByteUtil.toString(bytes);
                        if(isString){
                            s ="\n\n url is "+serverUrl+"\n ret : status code is 200 ok ,content length is"+entity.getContentLength()+ " return string is "+content.substring(0, Math.min(50, content.length()))+", limit time is " + midTime;
                        }else{
                            s ="\n\n url is "+serverUrl+"\n ret: status code is 200 ok ,content length is"+entity.getContentLength()+ " limit time is " + midTime;
                        }
                }else{
                    s = "\n\n url is "+serverUrl+"\n ret: content is 0 or status code is not 200 ok , limit time is " + midTime;
                }

        } catch (IOException e) {
            e.printStackTrace();
            // Timeouts and connection failures arrive here as IOException, and the report then
            // carries the exception message instead of a status.
            s = "\n\n url is "+serverUrl+"\n ret :error "+e.getMessage();
         } finally {
            httpClient.getConnectionManager().shutdown();
         }
        return s;
    }

    /**
     * The connect and socket read timeouts are both 5 * 1000 = 5000 ms, so a stalled host makes
     * httpPost fail with an IOException after about five seconds at that stage.
     */
    private DefaultHttpClient createHttpClient() {
        HttpParams httpParameters = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(httpParameters, 5 * 1000);
        HttpConnectionParams.setSoTimeout(httpParameters, 5 * 1000);
        DefaultHttpClient httpClient_ = new DefaultHttpClient(httpParameters);
        return httpClient_;
    }


    /**
     * Runs a shell command and waits for it to exit. On exit status 0 it reports success with the
     * standard output; otherwise it reports failure with the error output. Example: a ping that
     * reaches its host exits 0 and is reported as the command followed by success, then each
     * output line.
     */
    protected void sysExec(String command) {

        sendMessagge(1, "\n\n --------- test network  ------------");

        Process logcatProcess = null;
        try {

            logcatProcess = Runtime.getRuntime().exec(command);

            String ret ;

            int status = logcatProcess.waitFor();
            BufferedReader bufferedReader = null;

            if ( status == 0 ){
                ret = command +" success" ;
                bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
            }
            else{
                ret = command +" faild" ;
                bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getErrorStream()));
            }

            for( String line=null;(line = bufferedReader.readLine())!=null ;){
                ret +="\n"+line;
            }
            sendMessagge(1,  "\n"+ret);

        } catch (IOException e) {
            sendMessagge(1,  "\n"+e.getMessage());
            e.printStackTrace();
        } catch (InterruptedException e) {
            sendMessagge(1,  "\n"+e.getMessage());
            e.printStackTrace();
        } finally {
            // All three process streams are closed and the process is destroyed whether the
            // command succeeded, failed or threw.
            if (logcatProcess != null) {
                closeQuietly(logcatProcess.getInputStream());
                closeQuietly(logcatProcess.getErrorStream());
                closeQuietly(logcatProcess.getOutputStream());
                logcatProcess.destroy();
            }
        }
    }

    /**
     * The IOException is swallowed, so one failing close does not stop the remaining closes and
     * the destroy in sysExec.
     */
    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays out the text 450 px wide at size 12 with 1.3 line spacing, then draws it on a white
     * bitmap with a 10 px margin on every side. Example: a 450 by 300 layout gives a 470 by 320
     * bitmap, with the text starting at 10, 10. The bitmap grows with the length of the log.
     */
    private Bitmap text2bitmap(String text) {
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12);
        StaticLayout layout = new StaticLayout(text, textPaint, 450, Layout.Alignment.ALIGN_NORMAL, 1.3f, 0, true);
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth() + 20, layout.getHeight() + 20, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(10, 10);
        // drawColor fills the whole bitmap regardless of the translation, so the margin is white
        // too.
        canvas.drawColor(Color.WHITE);
        layout.draw(canvas);
        String.format("1:%d %d", layout.getWidth(), layout.getHeight());
        return bitmap;
    }

    /**
     * Must run on the main thread because it changes the view. The scroll is posted instead of
     * done at once, so it runs on a later pass of the main loop, after the appended text has been
     * laid out and the new bottom exists.
     */
    protected  void appendResult(String ret) {
      result_text.append(ret);
      myHandler.post(new Runnable() {
           @Override
           public void run() {
             scroller.fullScroll(View.FOCUS_DOWN);
           }
      });
    }



    /**
     * Receives the share dialog's view and builds one fixed Comic, with id, title and introduction
     * set and no cover. Both buttons pass that Comic to ShareUtil together with the rendered
     * image, then dismiss the dialog.
     */
    public ViewDialogListener dialogListener = new ViewDialogListener(){
        @Override
        public void getView(int identifier, View view,final Dialog dialog) {
          final Comic comicInfo = new  Comic();
          comicInfo.setId("17114");
          comicInfo.setTitle("error");
          comicInfo.setCoverUrl(null);
          comicInfo.setIntroduction("简介");
          final Comic info = comicInfo;
          view.findViewById(R.id.wx_friend).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The text is read when the button is clicked, so the image holds everything
                 // shown at that moment, not when the dialog opened.
                 String text = result_text.getText().toString();
                 Bitmap bitmap = text2bitmap(text);
                 ShareUtil.sharePicToWX(DebugActivity.this, info,bitmap,true);
                 dialog.dismiss();
             }
          });
          view.findViewById(R.id.qq_friend).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 String text = result_text.getText().toString();
                 Bitmap bitmap = text2bitmap(text);
                 ShareUtil.sharePicToQQ(DebugActivity.this, info,bitmap);
                 dialog.dismiss();
            }
        });
      }
    };
}
