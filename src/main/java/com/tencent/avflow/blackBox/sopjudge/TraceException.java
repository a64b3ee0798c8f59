/*
 * Describes the outcome of a check as a level, a numeric code, an optional op tag, message and
 * tips, and a count, and lets such records form a singly linked chain. appendTraceException adds
 * to the tail, getTotalCode folds the chain's codes into one number, and toString prints each
 * record in chain order. SOPJudge.judgeOver builds one for each judge run.
 */
package com.tencent.avflow.blackBox.sopjudge;

import android.text.TextUtils;
import android.util.Log;

public class TraceException {
	/**
	 * Same values as the android.util.Log INFO and ERROR priorities.
	 */
	public static final int LEVEL_INFO = 4;
	public static final int LEVEL_ERROR = 6;
	public int level = LEVEL_ERROR;
	private String opTag = null;
	/**
	 * Every constructor sets it to 1; addTimes adds one per call.
	 */
	public int count = 0;
	public int codec = -1;
	private String exceptionMsg = null;
	private String tips = null;
	private TraceException mNextTraceException = null;
	public int getCount() {
		return count;
	}
	public TraceException setCount(int count) {
		this.count = count;
		return this;
	}
	public TraceException addTimes() {
		count++;
		return this;
	}
	/**
	 * Level ERROR and codec -1, with the throwable's stack trace as the message.
	 */
	public TraceException(Throwable throwable) {
		level = LEVEL_ERROR;
		codec = -1;
		exceptionMsg = Log.getStackTraceString(throwable);
		count = 1;
	}
	public TraceException(int aLevel, int aCodec, String aExceptionMsg) {
		level = aLevel;
		codec = aCodec;
		exceptionMsg = aExceptionMsg;
		count = 1;
	}
	public TraceException(int aLevel, int aCodec, Throwable throwable) {
		level = aLevel;
		codec = aCodec;
		exceptionMsg = Log.getStackTraceString(throwable);
		count = 1;
	}
	public TraceException(int aLevel, int aCodec, String opTag, String aExceptionMsg) {
		level = aLevel;
		codec = aCodec;
		this.opTag = opTag;
		exceptionMsg = aExceptionMsg;
		count = 1;
	}
	public TraceException(int aLevel, int aCodec, String opTag, Throwable throwable) {
		level = aLevel;
		codec = aCodec;
		this.opTag = opTag;
		exceptionMsg = Log.getStackTraceString(throwable);
		count = 1;
	}
	public TraceException setLevel(int level) {
		this.level = level;
		return this;
	}
	public TraceException setOpTag(String opTag) {
		this.opTag = opTag;
		return this;
	}
	public TraceException setCodec(int codec) {
		this.codec = codec;
		return this;
	}
	public int getLevel() {
		return level;
	}
	public String getOpTag() {
		return opTag;
	}
	public int getCodec() {
		return codec;
	}
	public String getExceptionMsg() {
		return exceptionMsg;
	}
	public TraceException setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
		return this;
	}
	public String getTips() {
		return tips;
	}
	public TraceException setTips(String tips) {
		this.tips = tips;
		return this;
	}
	/**
	 * Replaces the next link, dropping any tail already attached, and returns the new record
	 * rather than this.
	 */
	public TraceException setTraceException(TraceException anTraceException) {
		mNextTraceException = anTraceException;
		return anTraceException;
	}
	/**
	 * Recurses to the last record and links the new one there; returns the appended record.
	 */
	public TraceException appendTraceException(TraceException anTraceException) {
		if( null != mNextTraceException) {
			mNextTraceException.appendTraceException(anTraceException);
		} else {
			mNextTraceException = anTraceException;
		}
		return anTraceException;
	}
	/**
	 * Each later record's code weighs ten times the one before, e.g. codes 1, 2, 3 give 1 + 10 *
	 * (2 + 10 * 3) = 321.
	 */
	public int getTotalCode() {
		int ret = codec;
		if( null != mNextTraceException) {
			return ret + mNextTraceException.getTotalCode() * 10;
		} else {
			return ret;
		}
	}
	/**
	 * Only unlinks the chain; level, codec, messages and count stay.
	 */
	public void reset() {
		mNextTraceException = null;
	}
	@Override
	public String toString() {
		StringBuilder retSB = new StringBuilder();
		retSB.append("{");
		retSB.append("codec=" + codec);
		if(!TextUtils.isEmpty(opTag)) retSB.append(" opTag=" + opTag);
		if(!TextUtils.isEmpty(tips)) retSB.append(" tips=" + tips);
		if(!TextUtils.isEmpty(exceptionMsg)) retSB.append(" exceptionMsg=" + exceptionMsg);
		retSB.append("}");
		if( null != mNextTraceException) {
			retSB.append("\n   --->");
			retSB.append(mNextTraceException.toString());
		}
		return retSB.toString();
	}
}
