package com.tencent.qcloud.tuikit.tuichat.classicui.widget.input;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatFragment;

/**
 * Stand-in for the chat UI kit's chat input bar (classic style) (outside code, not served): a text
 * field and a send button. Send hands the typed text to the chat page that holds the bar, through
 * the page's own send method (TUIC2CChatFragment.sendMessage, as the whisper panel sends), and
 * clears the field; empty text is not sent. The kit's voice, emoji and more panels are not here.
 */
public class InputView extends LinearLayout {
    private EditText textInput;

    public InputView(Context context) {
        super(context);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        textInput = new EditText(context);
        textInput.setId(R.id.chat_message_input);
        addView(textInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setId(R.id.send_btn);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void send() {
        String text = textInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Fragment page = FragmentManager.findFragment(this);
        if (page instanceof TUIC2CChatFragment) {
            ((TUIC2CChatFragment) page).sendMessage(text);
            textInput.setText("");
        }
    }
}
