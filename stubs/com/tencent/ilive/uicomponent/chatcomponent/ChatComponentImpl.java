package com.tencent.ilive.uicomponent.chatcomponent;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.ChatComponent;
import com.tencent.ilive.uicomponent.chatcomponentinterface.CustomItemAdapter;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.ChatMessageData;
import com.tencent.ilive.uicomponent.chatcomponentinterface.model.PublicScreenItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the live SDK's chat component (outside SDK, not served): a vertical list, put in
 * place of its root view, that shows each message as the row the host's adapter makes for it;
 * a message the adapter makes no row for is not shown.
 */
public class ChatComponentImpl extends UIBaseComponent implements ChatComponent {
    private CustomItemAdapter customItemAdapter;
    private LinearLayout list;
    private final List<PublicScreenItem> items = new ArrayList<>();

    public void setCustomItemAdapter(CustomItemAdapter adapter) {
        this.customItemAdapter = adapter;
    }

    public CustomItemAdapter getCustomItemAdapter() {
        return customItemAdapter;
    }

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        list = new LinearLayout(rootView.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (rootView instanceof ViewStub && parent != null) {
            int index = parent.indexOfChild(rootView);
            parent.removeViewInLayout(rootView);
            parent.addView(list, index, rootView.getLayoutParams());
        } else if (rootView instanceof ViewGroup) {
            ((ViewGroup) rootView).addView(list);
        }
    }

    public void addMessage(ChatMessageData data) {
        PublicScreenItem item = customItemAdapter == null ? null : customItemAdapter.getCustomItem(data, this);
        if (item == null) {
            return;
        }
        items.add(item);
        if (list != null) {
            list.addView(item.getView(list.getContext(), null, list));
        }
    }

    public List<PublicScreenItem> getItems() {
        return items;
    }
}
