/*
 * Debug service that shows a floating overlay listing analytics reports as they are sent. A
 * background task reads logcat lines containing "Send request", extracts the payload between
 * content:[{ and }]#, and hands it to messageHandler. The handler checks item_info and ext_info,
 * filters by the current mode, adds a line to the list and forwards the raw record to
 * LogPresenter. Beacon events arrive separately through EventBus in showBeaconMsg. The static mode
 * and running fields are shared by the UI and the reader thread.
 */
package com.qq.ac.android.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.qq.ac.android.R;
import com.qq.ac.android.eventbus.event.ReportBeaconMsgEvent;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.utils.LogUtil;
import com.qq.ac.android.library.util.ScreenUtil;
import com.qq.ac.android.library.util.AppPrefs;
import com.qq.ac.android.presenter.LogPresenter;
import app.rxbus.RxBus;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import rx.functions.Action1;

public class MtaDebugLogService extends Service {
    /**
     * Current filter, cycled by switchMode. The reader thread and the handler both read it, and a
     * change ends the current logcat read loop at its next line.
     */
    public static String mode = "TYPE_MTA_ALL";
    /**
     * Keeps readLogcat looping; onDestroy sets it to false.
     */
    public static boolean running = false;
    /**
     * Created lazily by the first message handled.
     */
    private LogPresenter presenter;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private RelativeLayout rootView;
    private ImageView toggleButton;
    private View contentLayout;
    private View cleanButton;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ItemAdapter adapter;
    private TextView nowTypeText;
    private TextView changeTypeButton;
    private TextView descText;

    @Override
    public void onCreate() {
        super.onCreate();
        // RxBus listener registered under code 48: value 1 removes the overlay, value 2 builds it
        // again, and any other value is ignored.
        RxBus.getDefault().register(this, 48, new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                if (integer == 1) {
                    MtaDebugLogService.this.removeFloatWindow();
                } else if (integer == 2) {
                    MtaDebugLogService.this.createFloatWindow();
                }
            }
        });
        // Registers for ReportBeaconMsgEvent delivery to showBeaconMsg. Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The log reader is started even when the debug switch is off and no window was built.
        createFloatWindow();
        startLogThread();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void createFloatWindow() {
        // With the debug switch off nothing is built, so adapter, recyclerView and the window stay
        // null.
        if (!AppPrefs.isMtaDebugOpen()) {
            return;
        }

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(getApplication().WINDOW_SERVICE);

        /**设置window type**/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        layoutParams.format = 1;

        // Not focusable, so key input keeps going to the app underneath while the overlay still
        // takes touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        layoutParams.gravity = Gravity.TOP;

        layoutParams.x = 0;

        layoutParams.y = 0;

        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Spans the full width across the top, as tall as its content.
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        rootView = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.alert_window_menu, null);
        // Each call inflates and adds a fresh root view, then points all view fields at it.
        windowManager.addView(rootView, layoutParams);

        toggleButton = rootView.findViewById(R.id.alert_window_imagebtn);
        contentLayout = rootView.findViewById(R.id.layout);
        cleanButton = rootView.findViewById(R.id.clean);
        nowTypeText = rootView.findViewById(R.id.now_type);
        changeTypeButton = rootView.findViewById(R.id.change_type);
        descText = rootView.findViewById(R.id.desc);
        recyclerView = rootView.findViewById(R.id.recycler);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ItemAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        // The list panel takes 40% of the screen height: a height of 2000 gives 800.
        lp.height = (int) (0.4 * ScreenUtil.getScreenHeight());
        contentLayout.setLayoutParams(lp);


        toggleButton.setOnTouchListener(new View.OnTouchListener() {
            boolean isMove;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Every press toggles the list panel open or closed; returning false leaves
                    // the down event unconsumed.
                    case MotionEvent.ACTION_DOWN: {
                        isMove = false;
                        if (contentLayout.getVisibility() == View.GONE) {
                            contentLayout.setVisibility(View.VISIBLE);
                        } else {
                            contentLayout.setVisibility(View.GONE);
                        }
                        return false;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        isMove = true;
                        return true;
                    }
                    case MotionEvent.ACTION_UP: {
                        // Reports the release as handled only if a move was seen during the
                        // gesture.
                        return isMove;
                    }
                }
                return false;
            }

        });

        cleanButton.setOnClickListener(v -> clearLogs(v));

        changeTypeButton.setOnClickListener(v -> switchMode(v));
    }

    private void clearLogs(View v) {
        if (adapter != null) {
            adapter.clearItems();
        }
        memory.MemoryEventBus.getInstance().post(3000.0F);
    }

    private void switchMode(View v) {
        // Cycles ALL → NEW → BEACON → ALL; any other value leaves mode and the labels unchanged.
        if (mode == "TYPE_MTA_ALL") {
            mode = "TYPE_MTA_NEW";
        } else if (mode == "TYPE_MTA_NEW") {
            mode = "TYPE_BEACON";
        } else if (mode == "TYPE_BEACON") {
            mode = "TYPE_MTA_ALL";
        }

        if (mode == "TYPE_MTA_ALL") {
            nowTypeText.setText("当前模式：MTA全事件");
            descText.setText("顺序:name page_id channel_id module_id kv cui");
        }else if (mode == "TYPE_MTA_NEW") {
            nowTypeText.setText("当前模式：MTA新事件");
            descText.setText("顺序:name page_id channel_id module_id kv cui");
        }else if (mode == "TYPE_BEACON") {
            nowTypeText.setText("当前模式：灯塔事件");
            descText.setText("顺序:name params");
        }

        // Clears the list so lines from the previous mode don't mix with the new one.
        if (adapter != null) {
            adapter.clearItems();
        }
        memory.MemoryEventBus.getInstance().post(3000.0F);
    }

    private void removeFloatWindow() {
        if (windowManager != null) {
            // Removes the view held in rootView, the one from the most recent createFloatWindow.
            windowManager.removeView(rootView);
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Used as a started service only; returning null refuses binding.
        return null;
    }


    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                // The reader's match leaves out the outer braces, so they are added back to parse
                // the record as one JSON object.
                String logRecord = "{" + msg.obj.toString() + "}";
                if (AppPrefs.isMtaDebugOpen()) {
                    JSONObject jsonObject = new JSONObject(logRecord);
                    // Records lacking ei or kv are dropped entirely and are not sent to the
                    // presenter.
                    if (!jsonObject.has("ei") || !jsonObject.has("kv")) {
                        return;
                    }
                    String ei = jsonObject.getString("ei");
                    JSONObject mta = jsonObject.getJSONObject("kv");
                    // getString throws when cui is missing; the catch below then drops the record,
                    // and the presenter is skipped too.
                    String cui = jsonObject.getString("cui");
                    String checkResult = checkItemFormat(mta);

                    StringBuffer sb = new StringBuffer();
                    // In TYPE_MTA_NEW only OnPage, OnClick and OnView are shown; other events
                    // return before reaching the presenter.
                    if (mode == "TYPE_MTA_NEW" && !ei.equals("OnPage") && !ei.equals("OnClick") && !ei.equals("OnView")) {
                        return;
                    }
                    // Line layout: format warning, event id, then page_id, channel_id and
                    // module_id (空 when missing), then kv and cui, in the order shown in descText.
                    sb.append(checkResult)
                            .append(ei)
                            .append(" ")
                            .append(mta.has("page_id") ? mta.getString("page_id") : "空").append(" ")
                            .append(mta.has("channel_id") ? mta.getString("channel_id") : "空").append(" ")
                            .append(mta.has("module_id") ? mta.getString("module_id") : "空").append(" ")
                            .append("kv=")
                            .append(mta.toString())
                            .append(cui).append(" ");
                    // Quotes become spaces and backslashes are dropped to keep the line readable.
                    adapter.addLog(sb.toString().replace("\"", " ").replace("\\", ""));
                    recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                }
                //将上报数据交给presenter处理
                if (presenter == null) {
                    presenter = new LogPresenter();
                }
                // Wraps the record in [ ] to give the presenter a one-element JSON array; this
                // runs even while the debug switch is off.
                presenter.report("[" + logRecord + "]");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ;
    };

    //检查MTA快速发现上报的数据格式
    private static String checkItemFormat(JSONObject mta) {
        if (mta == null) return "";
        String checkResult = "";
        try {
            // A missing item_info throws and is only printed, so it counts as no error; ext_info
            // is checked only when present.
            String itemInfo = mta.getString("item_info");
            if (!isValidMtaFormat(itemInfo)) {
                // The bad value is rewritten in place with a marker prefix, so the kv text shown
                // later carries the warning.
                mta.put("item_info", "格式错误！！！" + itemInfo);
                checkResult = "此上报有格式错误！！！";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (mta.has("ext_info")) {
                String extInfo = mta.getString("ext_info");
                if (!isValidMtaFormat(extInfo)) {
                    mta.put("ext_info", "格式错误！！！" + extInfo);
                    checkResult = "此上报有格式错误！！！";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return checkResult;
    }

    private static boolean isValidMtaFormat(String content) {
        try {
            // The result is valid exactly when Gson parses the string; a parse exception makes it
            // invalid.
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(content);
            if (!element.isJsonPrimitive() && !element.isJsonObject()) {
                LogUtil.d("FloatViewService", "checkMtaFormat " + element.toString());
                return true;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void startLogThread() {
        // Runs the blocking logcat read on the shared executor, off the main thread.
        ThreadManager.getExecutor().submit(() -> readLogcat());
    }

    private void readLogcat() {
        // Each pass starts a new logcat process and reads until the stream ends, running turns
        // false or the mode leaves the two MTA modes. It then cleans up and waits one second
        // before the next pass.
        while (running) {
            Process proc = null;
            BufferedReader reader = null;
            try {
                if (mode == "TYPE_MTA_ALL" || mode == "TYPE_MTA_NEW") {
                    proc = Runtime.getRuntime().exec("logcat *:I |grep \"Send request\"");
                    reader = new BufferedReader(new InputStreamReader(proc.getInputStream()));
                    String line;
                    //循环读取Logcat中的MTA上报日志
                    while (running && (line = reader.readLine()) != null && (mode == "TYPE_MTA_ALL" || mode == "TYPE_MTA_NEW")) {
                        // Lines are filtered again here, so only lines containing Send request go
                        // on.
                        if (!line.contains("Send request")) {
                            continue;
                        }
                        // The appended # lets the lookahead anchor on }]# at the line end: for
                        // ...content:[{"ei":"OnClick"}]# the match is "ei":"OnClick".
                        line = line + "#";
                        //匹配上报日志中 content:[{ 与 }]# 之间的内容
                        String regex = "(?<=content:\\[\\{).*?(?=\\}\\]#)";
                        Pattern p = Pattern.compile(regex);
                        Matcher m = p.matcher(line);
                        if (m.find()) {
                            String log = m.group();
                            if (!TextUtils.isEmpty(log)) {
                                //通过Message将MTA快速发现上报数据传递给Handler去处理
                                Message msg = new Message();
                                msg.obj = log;
                                // sendMessage passes the payload to the handler's thread, since
                                // the views may only be touched there.
                                messageHandler.sendMessage(msg);
                            }
                        }
                    }
                } else if (mode == "TYPE_BEACON") {

                }
                // The pause between passes keeps an ended or failed logcat run from being
                // restarted in a tight loop.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The process is killed and the reader closed after every pass, even on error, so
                // each pass leaves no logcat process behind.
                if (proc != null) {
                    proc.destroy();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBeaconMsg(ReportBeaconMsgEvent event) {
        if (adapter == null) {
            return;
        }
        adapter.addLog("eventName:" + event.getEventName() + "   params:" + event.getParams().toString());
        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checks the parent so a window already removed through RxBus value 1 is not removed
        // again.
        if (rootView != null && rootView.getParent() != null) {
            windowManager.removeView(rootView);
        }
        EventBus.getDefault().unregister(this);
        // The reader loop exits once its current blocking read or sleep returns.
        running = false;
    }

    /**
     * Inner class so it can use the service as context; it keeps the shown lines in order and is
     * changed only from the main thread.
     */
    public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {

        Context context;
        List<String> logItems = new ArrayList<>();

        public ItemAdapter(Context context) {
            this.context = context;
        }

        public MyViewHolder createHolder(ViewGroup viewGroup, int position) {
            // Each row is a plain TextView built in code and styled in MyViewHolder.
            return new MyViewHolder(new TextView(context));
        }

        public void bindHolder(MyViewHolder viewHolder, int position) {
            viewHolder.textView.setText(logItems.get(position));
        }

        @Override
        public int getItemCount() {
            return logItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            bindHolder(myViewHolder, i);
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return createHolder(viewGroup, i);
        }

        public boolean addLog(String log) {
            logItems.add(log);
            // Notifies only the new last row instead of rebinding the whole list.
            notifyItemInserted(logItems.size() - 1);
            return true;
        }

        public void clearItems() {
            logItems.clear();
            notifyDataSetChanged();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public MyViewHolder(View itemView) {
                super(itemView);
                textView = (TextView) itemView;
                textView.setTextColor(Color.WHITE);
                textView.setTextSize(13);
                // Long lines scroll sideways instead of wrapping.
                textView.setHorizontallyScrolling(true);
            }
        }
    }

    /** The debug screen's two switches, kept here for it: the log window shown, the background report on. */
    public static boolean logShowing = false;
    public static boolean reportEnabled = false;
}
