/*
 * Callbacks for showing comment and system message lists, with separate methods for a first load
 * and for appended pages.
 */
package com.qq.ac.android.view.interfacev;

import com.qq.ac.android.bean.CommentMessage;
import com.qq.ac.android.bean.SystemMessage;

import java.util.List;

public interface IMessage {

	void onShowCommentMessage(List<CommentMessage> commentMessages);
	
	void onShowSystemMessage(List<SystemMessage> systemMessages);

    void onShowMoreSystemMessage(List<SystemMessage> systemMessages);
    
    /**
     * Carries no data, so it does not say which list has ended.
     */
    void onShowNoMore();

    void onShowMoreCommentMessage(List<CommentMessage> systemMessages);

}
