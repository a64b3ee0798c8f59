package com.tencent.qcloud.tuikit.timcommon.bean;

/**
 * Stand-in for the chat UI kit's reply quote (outside code, not served): the form in which a
 * message of type T is quoted by a reply. A message names its form through
 * TUIMessageBean.getReplyQuoteBeanClass; no reply is built here.
 */
public abstract class TUIReplyQuoteBean<T extends TUIMessageBean> {
}
