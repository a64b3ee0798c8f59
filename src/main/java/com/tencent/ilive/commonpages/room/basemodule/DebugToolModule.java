/*
 * Adds a hidden, portrait-only debug panel to the live room that fakes incoming push traffic and
 * shows stream details. The panel is inflated from a ViewStub when components are inflated and is
 * shown or hidden by five quick taps on a tap target. Its buttons flip boolean flags that start or
 * stop self-rescheduling send loops on the UI thread. Each loop sends through a PushDebugTool
 * built from the room push service on room entry, and room exit clears every flag. A shared text
 * view lists the stream addresses from the room's live info and copies its text to the clipboard
 * on a long press.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.commonpages.room.basemodule.debugtools.PushDebugTool;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilivesdk.roompushservice_interface.RoomPushServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.model.LiveInfo;
import com.tencent.ilivesdk.roomservice_interface.model.LiveWatchMediaInfo;
import com.tencent.ilivesdk.roomservice_interface.model.streaminfo.ServiceStreamInfo;

import java.util.Random;

public class DebugToolModule extends RoomBizModule implements View.OnClickListener, View.OnLongClickListener {

    public static final String TAG = "DebugToolModule";
    /**
     * Wraps the room push service and is created in onEnterRoom; every send loop calls it, so the
     * loops depend on room entry having run first.
     */
    private PushDebugTool pushDebugTool;

    private boolean isSendingGift = false;
    /**
     * Each loop stores its most recent Runnable in a field like this one. A queued Runnable
     * continues its loop only while it is still the stored one, so turning a loop off and on
     * before the old task fires does not start a second chain.
     */
    private Runnable giftLoopTask;
    private boolean isSendingComboGift = false;
    private Runnable comboGiftLoopTask;
    private boolean isSendingQuickMsg = false;
    private Runnable quickMsgTask;
    private View panelView;
    /**
     * Tap counter for toggling the panel; lastClickTime is 0 while no tap sequence is in progress.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;

    private RoomPushServiceInterface roomPushService;
    private boolean isSendMsg = false;
    private Runnable msgLoopTask;

    private boolean isSendNobelEnter = false;
    private Runnable nobelEnterLoopTask;
    private TextView showText;

    /**
     * Pool for the random single-gift loop; one entry is picked for each send.
     */
    private int[] giftIds = {100247, 100246, 100103, 100207, 100074};
    private Random random = new Random(System.currentTimeMillis());

    @Override
    public InflateComponentTime getInflateTime() {
        return InflateComponentTime.ENTERROOM_INFLATE;
    }

    @Override
    public void onClick(View v) {

        // Each loop button flips its flag. Turning it on sends at once and schedules the next run;
        // turning it off only clears the flag, which the loop method checks on its next scheduled
        // call.
        if (v.getId() == R.id.debug_send_gift_btn) {
            if (!isSendingGift) {
                isSendingGift = true;
                sendGiftLoop();
            } else {
                isSendingGift = false;
                Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.debug_send_combo_gift_btn) {
            if (!isSendingComboGift) {
                isSendingComboGift = true;
                sendComboGiftLoop();
            } else {
                isSendingComboGift = false;
                Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.debug_send_msg_btn) {
            if (!isSendMsg) {
                isSendMsg = true;
                sendMsgLoop();
            } else {
                isSendMsg = false;
                Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.debug_send_noble_btn) {
            if (!isSendNobelEnter) {
                isSendNobelEnter = true;
                sendNobelEnterLoop();
            } else {
                isSendNobelEnter = false;
                Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.click_stub) {
            // A tap that comes 500 ms or more after the previous one resets the sequence and is
            // not counted itself. Example: taps at 0, 200, 400, 600 and 800 ms count 1 to 5 and
            // toggle the panel, while a tap at 1500 ms after the 800 ms tap only resets, so
            // counting restarts with the tap after it.
            if (lastClickTime != 0 && System.currentTimeMillis() - lastClickTime >= 500) {
                clickCount = 0;
                lastClickTime = 0;
            } else {
                clickCount++;
                lastClickTime = System.currentTimeMillis();
            }
            if (clickCount >= 5) {
                if (panelView.getVisibility() == View.VISIBLE) {
                    panelView.setVisibility(View.GONE);
                } else {
                    panelView.setVisibility(View.VISIBLE);
                }
                // Only the count is reset and lastClickTime is kept, so further quick taps begin a
                // new run of five at once.
                clickCount = 0;
            }
        } else if (v.getId() == R.id.show_stream_btn) {
            if (showText.getVisibility() == View.VISIBLE) {
                showText.setVisibility(View.GONE);
            } else {
                showText.setVisibility(View.VISIBLE);
                // The text is rebuilt only when it is shown; hiding keeps the old content.
                showStreamInfo();
            }
        } else if (v.getId() == R.id.show_trace_info) {
            if (showText.getVisibility() == View.VISIBLE) {
                showText.setVisibility(View.GONE);
            } else {
                showText.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.debug_quick_msg_btn) {
            // The assignment inside the condition inverts the flag first, and the branch then
            // follows the new value.
            if (isSendingQuickMsg = !isSendingQuickMsg) {
                sendQuickMsg();
            } else {
                Toast.makeText(context, "已关闭", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);

    }

    @Override
    public void onEnterRoom(boolean resend) {
        super.onEnterRoom(resend);
        // Fetched again on each room entry, so the debug tool wraps the push service of the
        // current room.
        roomPushService = getRoomEngine().getService(RoomPushServiceInterface.class);
        pushDebugTool = new PushDebugTool(roomPushService);
    }

    @Override
    public void onExitRoom(boolean isFinish) {
        super.onExitRoom(isFinish);
        // Clearing a flag ends its loop at the next scheduled run. A task that is already
        // queued still fires once and then stops.
        isSendingGift = false;
        isSendingComboGift = false;
        isSendMsg = false;
        isSendNobelEnter = false;
        isSendingQuickMsg = false;
    }

    @Override
    public void onInflateComponent() {
        super.onInflateComponent();
        ViewStub stub = (ViewStub) getRootView().findViewById(R.id.debug_tool_slot);
        // Nothing is inflated in landscape or when the slot is missing, and in that case panelView
        // and showText stay null.
        if (!landscape && stub != null) {
            stub.setLayoutResource(R.layout.portrait_debug_tool_layout);
            View debugToolPanelView = stub.inflate();

            panelView = debugToolPanelView.findViewById(R.id.debug_panel);
            debugToolPanelView.findViewById(R.id.click_stub).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.debug_send_gift_btn).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.debug_send_combo_gift_btn).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.debug_send_noble_btn).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.debug_send_msg_btn).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.show_stream_btn).setOnClickListener(this);
            debugToolPanelView.findViewById(R.id.debug_quick_msg_btn).setOnClickListener(this);
            showText = debugToolPanelView.findViewById(R.id.show_text);
            // Only the text view gets a long-click listener; it is the source for clipboard
            // copies.
            showText.setOnLongClickListener(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.show_text) {
            ClipboardManager cmb = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the whole displayed text with no clip label.
            ClipData clip = ClipData.newPlainText(null, ((TextView)v).getText());
            cmb.setPrimaryClip(clip);
            Toast.makeText(v.getContext(), "已复制文本内容", Toast.LENGTH_SHORT).show();
        }
        // Returning false leaves the long press unconsumed, so the view's own long-press handling
        // can still run.
        return false;
    }

    private void sendMsgLoop() {
        if (isSendMsg) {
            pushDebugTool.sendMsgData();
            msgLoopTask = new Runnable() {
                @Override
                public void run() {
                    // An older task that was queued before a restart no longer matches the field
                    // and ends its chain here.
                    if (this == msgLoopTask) {
                        sendMsgLoop();
                    }
                }
            };
            // Next message send comes 3 s later.
            ThreadCenter.postDefaultUITask(msgLoopTask, 3 * 1000);
        }
    }

    private void sendComboGiftLoop() {
        if (isSendingComboGift) {
            long roomId = getRoomEngine().getLiveInfo().roomInfo.roomId;
            // Sends the same fixed values on every round, unlike sendGiftLoop, which picks a gift
            // at random.
            pushDebugTool.sendDebugGift(roomId, 1622, 101);
            comboGiftLoopTask = new Runnable() {
                @Override
                public void run() {
                    if (this == comboGiftLoopTask) {
                        sendComboGiftLoop();
                    }
                }
            };
            // Five seconds between combo gift sends.
            ThreadCenter.postDefaultUITask(comboGiftLoopTask, 5 * 1000);
        }
    }

    private void sendGiftLoop() {
        if (isSendingGift) {
            long roomId = getRoomEngine().getLiveInfo().roomInfo.roomId;

            // nextInt(giftIds.length) returns an index from 0 to 4, so one of the five pool
            // entries is sent.
            pushDebugTool.sendDebugGift(roomId, giftIds[random.nextInt(giftIds.length)], 101);

            giftLoopTask = new Runnable() {
                @Override
                public void run() {
                    if (this == giftLoopTask) {
                        sendGiftLoop();
                    }
                }
            };
            // Ten seconds between random gift sends, the slowest of the loops.
            ThreadCenter.postDefaultUITask(giftLoopTask, 10 * 1000);
        }
    }

    private void sendNobelEnterLoop() {
        if (isSendNobelEnter) {
            pushDebugTool.sendNobleEnter();
            nobelEnterLoopTask = new Runnable() {
                @Override
                public void run() {
                    if (this == nobelEnterLoopTask) {
                        sendNobelEnterLoop();
                    }
                }
            };
            ThreadCenter.postDefaultUITask(nobelEnterLoopTask, 5 * 1000);
        }
    }

    private void sendQuickMsg() {
        // The send comes before the flag check, so every call sends, including the call made when
        // the button turns the mode on.
        pushDebugTool.sendMsgData();
        if (isSendingQuickMsg) {
            quickMsgTask = new Runnable() {
                @Override
                public void run() {
                    if (this == quickMsgTask) {
                        sendQuickMsg();
                    }
                }
            };
            // A 500 ms interval, the fastest of the loops.
            ThreadCenter.postDefaultUITask(quickMsgTask, 500);
        }
    }

    private void showStreamInfo() {
        LiveInfo liveInfo = getRoomEngine().getLiveInfo();
        // Each null or empty level returns before showText is touched, so the text shown earlier
        // stays.
        if (liveInfo == null) return;
        StringBuilder sb = new StringBuilder();
        LiveWatchMediaInfo liveWatchMediaInfo = liveInfo.watchMediaInfo;
        if (liveWatchMediaInfo == null) return;
        ServiceStreamInfo serviceStreamInfo = liveWatchMediaInfo.serviceStreamInfo;
        if (serviceStreamInfo == null || serviceStreamInfo.frames.size() <= 0) return;
        sb.append("所有流地址：");
        // Builds a single comma-separated line. For two frames where the first has two addresses
        // and the second has none, the prefix is followed by codec:A,url1,url2,codec:B, which ends
        // with a trailing comma.
        for (int i = 0; i < liveInfo.watchMediaInfo.serviceStreamInfo.frames.size(); i++) {
            int addressSize = liveInfo.watchMediaInfo.serviceStreamInfo.frames.get(i).addresses.size();
            sb.append("codec:").append(liveInfo.watchMediaInfo.serviceStreamInfo.frames.get(i).codecType).append(",");
            if (addressSize > 0) {
                for (int j = 0; j < addressSize; j++) {
                    sb.append(liveInfo.watchMediaInfo.serviceStreamInfo.frames.get(i).addresses.get(j).url).append(",");
                }
            }
        }
        showText.setText(sb.toString());
    }
}
