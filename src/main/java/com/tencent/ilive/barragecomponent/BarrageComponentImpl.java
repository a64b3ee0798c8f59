/*
 * Shows live-room barrage: it inflates a switch button and a danmu container from two ViewStubs,
 * turns incoming chat and gift events into moving items through a BarrageCtrl, and toggles what is
 * visible. Calls must come in order: init supplies the adapter and onCreate supplies the context,
 * and initView uses both when it builds the DanMuView and the controller. setListener should come
 * before initView, because the controller keeps the listener it receives at construction. Events
 * are posted to the UI thread keyed on this component; onDestroy clears those tasks and releases
 * the view.
 */
package com.tencent.ilive.barragecomponent;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.tencent.falco.base.barrage.DanMuView;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.barragecomponent_interface.BarrageChatData;
import com.tencent.ilive.barragecomponent_interface.BarrageComponent;
import com.tencent.ilive.barragecomponent_interface.BarrageComponentAdapter;
import com.tencent.ilive.barragecomponent_interface.BarrageGiftData;
import com.tencent.ilive.barragecomponent_interface.BarrageListener;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIView;
import com.tencent.ilive.uicomponent.UIViewModel;

/**
 * 弹幕组件实现
 */
public class BarrageComponentImpl extends UIBaseComponent implements BarrageComponent, ThreadCenter.HandlerKeyable {
    
    private Context mContext;
    private BarrageCtrl barrageCtrl;
    private View barrageSwitchView;
    private View barrageView;
    private BarrageListener barrageListener;

    private TextView switchDot;

    private TextView switchText;

    private DanMuView mDanmuView;
    private BarrageComponentAdapter mAdapter;

    /**
     * Returns null; the views this component uses come from the stubs passed to initView.
     */
    @Override
    public UIView getView() {
        return null;
    }

    @Override
    public UIViewModel getViewModel() {
        return null;
    }

    @Override
    public void init(BarrageComponentAdapter barrageComponentAdapter) {
        this.mAdapter = barrageComponentAdapter;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        this.mContext = rootView.getContext();
    }

    @Override
    public void initView(final View rootView, ViewStub barrageSwitchButtonStub, ViewStub barrageContainerStub) {
        // 初始化 弹幕开关 按钮
        barrageSwitchButtonStub.setLayoutResource(R.layout.layout_plugin_barrage_switch);
        barrageSwitchView = barrageSwitchButtonStub.inflate();
        switchDot = (TextView) barrageSwitchView.findViewById(R.id.barrage_show_dot);
        switchText = (TextView) barrageSwitchView.findViewById(R.id.barrage_show_text);
        // Reads barrageListener at click time, so a listener set after initView still gets switch
        // clicks, while the controller keeps the one passed to it earlier.
        barrageSwitchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (barrageListener != null) {
                    barrageListener.onBarrageSwitchClick();
                }
            }
        });

        //初始化弹幕UI
        barrageContainerStub.setLayoutResource(R.layout.layout_plugin_barrage_parent);
        barrageView = barrageContainerStub.inflate();

        // Must run after the container is inflated, because it looks up the DanMuView inside
        // barrageView, and before the controller is built, because the controller takes
        // mDanmuView.
        initDanmuView(rootView);

        //弹幕控制器
        barrageCtrl = new BarrageCtrl(mContext, mDanmuView, barrageListener, mAdapter);
    }

    @Override
    public void setListener(BarrageListener listener) {
        this.barrageListener = listener;
    }

    @Override
    public void addBarrageEvent(final BarrageChatData chatInfo) {
        // Null events are dropped; otherwise handling is posted to the UI thread with this as key,
        // and the barrageCtrl null check skips events that arrive before initView.
        if (chatInfo == null) {
            return;
        }

        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (barrageCtrl != null) {
                    barrageCtrl.handChatMessage(chatInfo);
                }
            }
        });
    }

    @Override
    public void addBarrageGiftEvent(final BarrageGiftData giftData) {
        if (giftData == null) {
            return;
        }

        // Gift events take the same path as chat events and end in handGiftMessage.
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                if (barrageCtrl != null) {
                    barrageCtrl.handGiftMessage(giftData);
                }
            }
        });
    }

    @Override
    public void showBarrage(boolean show) {
        // Needs initView to have run, since mDanmuView is used without a null check. Hiding clears
        // the queued items, so showing again starts empty; forceWake is called before the view
        // becomes visible.
        if (show) {
            mDanmuView.forceWake();
            mDanmuView.setVisibility(View.VISIBLE);
        } else {
            mDanmuView.clearData();
            mDanmuView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showSwitch(boolean checked) {
            // Stores no state here; the dot background and the label color follow the given flag.
            if (checked) {
               switchDot.setBackgroundResource(R.drawable.danmu_control_dot_green);
                switchText.setTextColor(mContext.getResources().getColor(R.color.barrage_control_on));
            } else {
                switchDot.setBackgroundResource(R.drawable.danmu_control_dot_white);
                switchText.setTextColor(mContext.getResources().getColor(R.color.barrage_control_off));
            }
    }

    @Override
    public void showSwitchButton(boolean show) {
        barrageSwitchView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSwitchButtonEnable(boolean enable) {
        // The null check lets this be called before initView; showSwitchButton has no such check
        // and needs the switch already inflated.
        if(barrageSwitchView != null) {
            barrageSwitchView.setClickable(enable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops UI tasks still queued under this key, so no event reaches the controller after
        // teardown; the view is then released and set to null.
        ThreadCenter.clear(this);
        if (mDanmuView != null) {
            mDanmuView.release();
            mDanmuView = null;
        }
    }

    private void initDanmuView(View rootView) {
        Rect frame = new Rect();
        rootView.getWindowVisibleDisplayFrame(frame);
        mAdapter.getLogger().i("BarrageComponentImpl", "decorView.getWidth:" + rootView.getWidth() + ";decorView.getHeight:" + rootView.getHeight());
        // The channel width is a static DanMuView setting taken from the longer side of the root
        // view, so a 1080x1920 root gives 1920 in either orientation.
        DanMuView.setsDanmuChennelWidth(Math.max(rootView.getWidth(), rootView.getHeight()));
        mDanmuView = (DanMuView) barrageView.findViewById(R.id.barrage_container);
        // prepare is called once the view is found, before the controller adds any item.
        mDanmuView.prepare();
    }
}
