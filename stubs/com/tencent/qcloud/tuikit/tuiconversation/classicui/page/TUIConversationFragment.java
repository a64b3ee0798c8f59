package com.tencent.qcloud.tuikit.tuiconversation.classicui.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.ac.android.view.fragment.base.ComicBaseFragment;

/**
 * Stand-in for the chat UI kit's conversation list page (outside code, not served), on the app's
 * base fragment as the chat home page shows and hides it. No messaging
 * server is reached, so the list holds no conversation: the page shows that it is empty, or that
 * the user is not signed in to the messaging service after loginOut.
 */
public class TUIConversationFragment extends ComicBaseFragment {
    private boolean loggedIn = true;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        showState();
        return emptyView;
    }

    @NonNull
    @Override
    public String getReportPageId() {
        return "TUIConversationFragment";
    }

    public void loginIn() {
        loggedIn = true;
        showState();
    }

    public void loginOut() {
        loggedIn = false;
        showState();
    }

    private void showState() {
        if (emptyView != null) {
            emptyView.setText(loggedIn ? "No conversations" : "Not signed in");
        }
    }
}
