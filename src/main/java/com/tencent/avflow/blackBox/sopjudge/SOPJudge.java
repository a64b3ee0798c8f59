/*
 * Checks tagged events reported at run time against items loaded from a JSON SOP, and can also
 * write a new SOP built from the events it saw. initSOPJudge, called directly or through loadSOP
 * or loadAssetSOP, fills mJudgeMap. Each feed call passes the event to the loaded item with the
 * same tag and also records it in mJudgeCollectMap, with its time order and optional runtime
 * conditions. judgeOver asks each loaded item for its verdict and builds a text report with a
 * time-sorted trace, returned as a TraceException and sent to the tip callback when one is set.
 * exportJudgeSOP and saveSOPFile turn the recorded events back into JSON of the same shape,
 * chaining adjacent runs with dependency conditions.
 */
package com.tencent.avflow.blackBox.sopjudge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.avflow.blackBox.sopjudge.condition.ConditionBase;
import com.tencent.avflow.blackBox.sopjudge.condition.InTimeCondition;
import com.tencent.avflow.blackBox.sopjudge.condition.RunTimeCondition;
import com.tencent.avflow.blackBox.sopjudge.condition.TimesCondition;
import com.tencent.avflow.data.ConfigConst;
import com.tencent.avflow.data.RecycleMap;
import com.tencent.avflow.logutils.LogWrapper;
import com.tencent.avflow.utils.FileUtils;
import com.tencent.avflow.utils.JsonUtils;
import com.tencent.avflow.utils.MapUtils;
import com.tencent.avflow.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SOPJudge {
	public String TAG = "BlackBox|Trace|" + getClass().getSimpleName();
	/**
	 * Items loaded from the SOP JSON, keyed by tag; feed, judgeOver, reset and setRunTimeMaxSize
	 * use only these.
	 */
	public HashMap<String, JudgeItem> mJudgeMap = new HashMap<String, JudgeItem>();
	/**
	 * One item per tag ever passed to feed, created on first sight; its run records feed
	 * exportJudgeSOP and the feature code, and reset does not clear them.
	 */
	public HashMap<String, JudgeItem> mJudgeCollectMap = new HashMap<String, JudgeItem>();
	public String mJudgeName = "";
	public String version = "1.00";
	/**
	 * Holds the code read from the loaded JSON until exportJudgeSOP overwrites it with the MD5 of
	 * the recorded tags; judgeOver compares the two to detect a new SOP.
	 */
	public String featureCode = "";
	/**
	 * Default path; setJudgeName replaces it with <name>_sop_sample.json in the same folder
	 * whenever the name is non-empty.
	 */
	public String mSOPFileName = ConfigConst.ROOT_DIR + File.separator + "sop" + File.separator + "judge_sop_sample.json";
	/**
	 * Loaded items in the order the parse callback produced them, used only by getSopDesc.
	 */
	public List<JudgeItem> mSOPTagList = new ArrayList<>();

	public static final String PROPERTY_JUDGE_NAME = "judgename";
	public static final String PROPERTY_JUDGE_VERSION = "version";
	public static final String PROPERTY_JUDGE_CODE = "code";
	public IJudgeTipCallBack mSOPJudgeTip = null;

	public SOPJudge(String judgeName) {
		setJudgeName(judgeName);
	}

	/**
	 * Returns 0 on success and -2 if any step throws; on failure name, version and code may
	 * already be changed, while mJudgeMap keeps its old value because it is set last.
	 */
	public int initSOPJudge(JSONObject mSOPJudge) {
		try {
			// Cleared first because the parse callback below appends to it.
			mSOPTagList.clear();
			String judgeName = StringUtils.getStringFromJsonObj(mSOPJudge, PROPERTY_JUDGE_NAME);
			setJudgeName(judgeName);
			setVersion(StringUtils.getStringFromJsonObj(mSOPJudge, PROPERTY_JUDGE_VERSION));
			setFeatureCode(StringUtils.getStringFromJsonObj(mSOPJudge, PROPERTY_JUDGE_CODE));
			// The items are read from the entry whose key is the judge name itself, not a fixed
			// property name.
			HashMap<String, JudgeItem> judgeMap = MapUtils.getMapFromJsonObj(String.class, JudgeItem.class, mSOPJudge, judgeName, new MapUtils.IValueToObj() {
				@Override
				public Object toDoKey(Object key) {
					return key;
				}

				@Override
				public Object toDoValue(Object valueJsonObj) {
					JudgeItem item = JudgeItem.createFromJsonObj((JSONObject)valueJsonObj);
					mSOPTagList.add(item);
					return item;
				}
			});
			setJudgeMap(judgeMap);
		} catch (Exception e) {
			LogWrapper.e("SOPJudge", "createSOPJudge Error: ", e);
			e.printStackTrace();
			return -2;
		}
		return 0;
	}

	/**
	 * objects[0] is the tag; a RunTimeStatus and a Boolean may appear anywhere in the arguments.
	 * Returns -1 for no arguments or an unreadable tag and 1 once the run is recorded; the loaded
	 * item's result (or -7 for a null map value) comes back only when recording throws.
	 */
	public int feed(Object... objects) {
		if(null != objects && objects.length > 0) {
			RunTimeStatus mRunTimeStatus = StringUtils.findObjectToT(RunTimeStatus.class, objects);
			int result = -1;
			try {
				String tag;
				try {
					tag = StringUtils.toString(objects[0]);
					// A tag missing from mJudgeMap is not an error; it is still recorded below.
					if(mJudgeMap.containsKey(tag)) {
						JudgeItem judgeItem = mJudgeMap.get(tag);
						result = (null != judgeItem) ? judgeItem.feed(StringUtils.getObjectArray(mJudgeMap, objects)) : -7;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return -1;
				}
				try {
					JudgeItem judgeItem = null;
					// The first call for a tag creates its collect item.
					if(mJudgeCollectMap.containsKey(tag)) {
						judgeItem = mJudgeCollectMap.get(tag);
					} else {
						judgeItem = new JudgeItem();
						judgeItem.setTag(tag);
						mJudgeCollectMap.put(tag, judgeItem);
					}
					JudgeItem.RunTimeItem runTimeItem = new JudgeItem.RunTimeItem(judgeItem.addRunNum());
					runTimeItem.setParentTag(tag);
					// Without a Boolean argument the run defaults to auto-dependent, so
					// exportJudgeSOP will chain it to its neighbours.
					boolean isAutoDenp = StringUtils.toBoolean(StringUtils.findObjectToT(Boolean.class, objects), true);
					runTimeItem.setIsAutoDenp(isAutoDenp);
					// Each needed status item becomes a RunTimeCondition, folded left to right
					// through appendAndCondition into one condition attached to this run's index.
					if(null != mRunTimeStatus && mRunTimeStatus.IsNeedAsset()){
						List<RunTimeStatus.Item> needStatusList = mRunTimeStatus.getNeedAssetList();
						ConditionBase conditionBase = null;
						for(RunTimeStatus.Item item : needStatusList){
							RunTimeCondition runTimeStatusCond = new RunTimeCondition(item.getKey(), item.getRunValue());
							if(null == conditionBase){
								conditionBase = runTimeStatusCond;
							} else {
								conditionBase = conditionBase.appendAndCondition(runTimeStatusCond);
							}
						}
						judgeItem.addRunCond(runTimeItem.getRunIndex(), conditionBase);
					}
					judgeItem.getRunTimeItemList().add(runTimeItem);
					return 1;
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			} finally {
				// Runs on every path, including the returns above, so the RunTimeStatus always
				// goes to RecycleMap.resetBuffer.
				if(null != mRunTimeStatus){
					RecycleMap.resetBuffer(mRunTimeStatus);
				}
			}
		} else {
			return -1;
		}
	}

	/**
	 * Returns null when nothing was recorded or on any exception. Tag conditions on the collect
	 * items are replaced each call.
	 */
	public JSONObject exportJudgeSOP(){
		try {
			// Overwrites the loaded code with the MD5 of the recorded tags, which toJsonObj then
			// writes out.
			featureCode = getJudgeCollectFeatureCode();
			List<Map.Entry<String, JudgeItem>> judgeList = MapUtils.sortMapToList(mJudgeCollectMap,  new MapUtils.ISortCompare(){
				@Override
				public int onCompare(Map.Entry o1, Map.Entry o2) {
					JudgeItem item1 = (JudgeItem) o1.getValue();
					JudgeItem item2 = (JudgeItem) o2.getValue();
					if(null == item1 || null == item2) return 0;
					// Compares tags by the time of their first run.
					return (int)(item1.getFirstRunTime() - item2.getFirstRunTime());
				}
			});
			List<JudgeItem.RunTimeItem> riList = new ArrayList<>();
			if(null != judgeList && judgeList.size() > 0) {
				for(Map.Entry<String, JudgeItem> judgeItemEntry : judgeList) {
					JudgeItem judgeItem = judgeItemEntry.getValue();
					List<JudgeItem.RunTimeItem> judgeRunTimeItems = judgeItem.getRunTimeItemList();
					if(null != judgeRunTimeItems) {
						int count = judgeRunTimeItems.size();
						if(count > 0) riList.addAll(judgeRunTimeItems);
						// A tag seen 3 times gets TimesCondition("Times=3", 1, 3); one seen once,
						// or with an empty list, gets ("Times=1", 0, 1).
						judgeItem.setTagConditions(new TimesCondition("Times=" + ((count > 1) ? count : 1), (count > 1) ? 1 : 0, (count > 1) ? count : 1));
					}
				}
				int size = riList.size();
				if(size > 1) {
					 // Runs of all tags are merged into one timeline ordered by in-time.
					 Collections.sort(riList, new Comparator<JudgeItem.RunTimeItem>() {
	                    @Override
	                    public int compare(JudgeItem.RunTimeItem item, JudgeItem.RunTimeItem t1) {
	                        return (int) (item.getInTime() - t1.getInTime());
	                    }
	                });
					// Walks adjacent pairs: for runs A#1, B#1, A#2 in time order, B's run gets
					// depend(A) with A's run index and A's second run gets depend(B), only when
					// both runs of a pair are auto-dependent; a non-auto run breaks the chain on
					// both sides.
					JudgeItem.RunTimeItem lastRunTimeItem = riList.get(0);
					for(int i = 1; i < size; i++) {
						JudgeItem.RunTimeItem runTimeItem = riList.get(i);
						JudgeItem judgeItem = mJudgeCollectMap.get(runTimeItem.getParentTag());
						if(runTimeItem.isAutoDenp() && lastRunTimeItem.isAutoDenp()){
							InTimeCondition lastInTimeCond = new InTimeCondition("depend(" + lastRunTimeItem.getParentTag() + ")", 0, lastRunTimeItem.getParentTag(), lastRunTimeItem.getRunIndex());
							judgeItem.addRunCond(runTimeItem.getRunIndex(), lastInTimeCond);
						}
						lastRunTimeItem = runTimeItem;
					}
				}
				return toJsonObj(judgeList);
			}
		} catch (Exception e) {
			LogWrapper.e(TAG, "exportJudgeSOP Error: ", e);
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resets only the loaded items; runs in mJudgeCollectMap stay, so a later export still
	 * includes them.
	 */
	public void reset() {
		MapUtils.mapToDo(mJudgeMap,  new MapUtils.IMapToDo<String, JudgeItem, Object>() {
			@Override
			public int toDo(String index, JudgeItem judgeItem, Object obj) {
				judgeItem.reset();
				return 1;
			}
		});
	}

	public void reStart() {
		reset();
	}

	public String getCurrSOPFileName() {
		return mSOPFileName;
	}

	/**
	 * MD5 of each recorded tag followed by a comma, e.g. tags A and B hash "A,B," or "B,A,"
	 * depending on the map's iteration order.
	 */
	public String getJudgeCollectFeatureCode() {
		final StringBuilder tagBuilder = new StringBuilder();
		MapUtils.mapToDo(mJudgeCollectMap, tagBuilder, new MapUtils.IMapToDo<String, JudgeItem, StringBuilder>() {
			@Override
			public int toDo(String index, JudgeItem judgeItem, StringBuilder obj) {
				obj.append(index);
				obj.append(",");
				return 1;
			}
		});
		String md5 = StringUtils.generateMD5(tagBuilder.toString());
		return md5;
	}

	/**
	 * Returns null when no SOP is loaded. errorCount adds one per loaded item whose judgeOver
	 * fails plus one per traced run that is not OK; e.g. one failed item and two failed runs give
	 * codec -3 at level ERROR.
	 */
	public TraceException judgeOver() {
		try {
			if(0 == mJudgeMap.size()) {
				return null;
			}
			final StringBuilder errborder = new StringBuilder();
			int errorCount = 0;
			Set<String> tagSet = mJudgeMap.keySet();
			List<JudgeItem.RunTimeItem> traceList = new ArrayList<>();
			if(null != tagSet && tagSet.size() > 0) {
				for(String tag : tagSet) {
					JudgeItem judgeItem = mJudgeMap.get(tag); 
					if(null != judgeItem) {
						// Runs are gathered from every item, failed or not, to build the full
						// trace.
						boolean isOK = judgeItem.judgeOver();		
						List<JudgeItem.RunTimeItem> judgeRunTimeItems = judgeItem.getRunTimeItemList();
						if(null != judgeRunTimeItems && judgeRunTimeItems.size() > 0) traceList.addAll(judgeRunTimeItems);
						if(!isOK) {
							errorCount++;
							// A failed item with runs is reported as a wrong run count (执行次数不对),
							// one with none as not run (没有执行).
							if(null != judgeRunTimeItems && judgeRunTimeItems.size() > 0){
								errborder.append("ErrNo." + errorCount + "******=>" + tag + " 执行次数不对:  " + judgeItem.getTagResult().toString());								
							} else {
								errborder.append("ErrNo." + errorCount + "******=>" + tag + " 没有执行!!:  " + judgeItem.getTagResult().toString());
							}
							errborder.append(" \n");
						}
					}
				}
			}
			Collections.sort(traceList, new Comparator<JudgeItem.RunTimeItem>() {
				@Override
				public int compare(JudgeItem.RunTimeItem item, JudgeItem.RunTimeItem t1) {
					return (int) (item.getInTime() - t1.getInTime());
				}
			});
			StringBuilder trace = new StringBuilder();
			trace.append("Trace:=================\n");
			// ErrNo numbering continues from the item failures, so it runs on across both
			// sections.
			for(JudgeItem.RunTimeItem runTimeItem : traceList) {
				if(!runTimeItem.isOK()){
					errorCount++;
					trace.append("RunNo." + runTimeItem.getRunIndex() + "ErrNo." + errorCount + "******=>");
				} else {
					trace.append("RunNo." + runTimeItem.getRunIndex() + "==>");
				}
				trace.append(runTimeItem.getParentTag());
				RunResult runResult = runTimeItem.getRunResult();
				if(null != runResult) {
					if(!TextUtils.isEmpty(runResult.getParamDes())) {
						trace.append("->Params:");
						trace.append(runResult.getParamDes());
					}
				}
				trace.append("->");
				// runResult may be null; String.valueOf prints "null" rather than throwing.
				trace.append(String.valueOf(runResult));
				trace.append("\n");
			}
			trace.append("=========>Trace:over\n");
			final StringBuilder judgeOverRet = new StringBuilder();
			if(0 < errorCount) {
				judgeOverRet.append("==== [{(>_<)]} 发现 " + errorCount + " 处错误!! ====\n");
			} else {
				judgeOverRet.append("==== ^_^ 运行正常  ====\n");
			}
			judgeOverRet.append(errborder);
			judgeOverRet.append(trace);
			// codec is the negated error count, 0 when all passed.
			TraceException traceException = new TraceException((0 == errorCount) ? TraceException.LEVEL_INFO : TraceException.LEVEL_ERROR, -errorCount, "");
			if(0 == errorCount) {
				traceException.setTips(judgeOverRet.toString());				
			} else {
				traceException.setExceptionMsg(judgeOverRet.toString());
			}
			// With a callback the report goes only to it and is not logged; onHasNewSOP fires
			// first when the recorded tags' code differs from the stored one.
			if(null != mSOPJudgeTip){
				String featureCode = getJudgeCollectFeatureCode();
				if(!this.featureCode.equals(featureCode)){
					mSOPJudgeTip.onHasNewSOP(featureCode);
				}
				mSOPJudgeTip.onJudgeTips((0 == errorCount) ? TraceException.LEVEL_INFO : TraceException.LEVEL_ERROR, -errorCount, traceException.toString());
			} else {
				if(0 == errorCount){
					LogWrapper.i(TAG, traceException.toString());
				} else {
					LogWrapper.e(TAG, traceException.toString());
				}
			}
			return traceException;
		} catch(Exception e) {
			// Any exception yields a -1000 error whose opTag holds the prefix text and whose
			// message holds the stack trace.
			LogWrapper.e(TAG, "judgeOver->"  + "   Error: ", Log.getStackTraceString(e));
			return new TraceException(TraceException.LEVEL_ERROR, -1000, "judgeOver->"  + "   Error: ", Log.getStackTraceString(e));
		}
	}

	/**
	 * Returns initSOPJudge's result (0 or -2), or -1 when reading throws or the text gives no
	 * JSONObject.
	 */
	public int loadAssetSOP(Context context, String assetFileName) {
		try {
			String mSOPData = FileUtils.readFileFromAsset(context, assetFileName);
			JSONObject jSOPJudgeData = JsonUtils.getJsonObj(mSOPData);
			if(null != jSOPJudgeData){
				return initSOPJudge(jSOPJudgeData);
			}
		} catch (Exception e) {
			Log.e(TAG, "loadSOP Exception=" + Log.getStackTraceString(e));
		}
		return -1;
	}

	/**
	 * Same as loadAssetSOP but reads from a file path.
	 */
	public int loadSOP(String mFileName) {
		try {
			String mSOPData = FileUtils.ReadFile(mFileName);
			JSONObject jSOPJudgeData = JsonUtils.getJsonObj(mSOPData);
			if(null != jSOPJudgeData){
				return initSOPJudge(jSOPJudgeData);
			}
		} catch (Exception e) {
			Log.e(TAG, "loadSOP Exception=" + Log.getStackTraceString(e));
		}
		return -1;
	}

	/**
	 * Returns 0 when the write succeeds, -1 when WriteFile reports non-zero, -2 when
	 * exportJudgeSOP returns null.
	 */
	public int saveSOPFile(String fileName) {
		JSONObject jSOPJudgeDataNew = exportJudgeSOP();
		if(null != jSOPJudgeDataNew){
			FileUtils.mkAndResetFile(fileName);
			String nJson = jSOPJudgeDataNew.toString();
			Log.e(TAG, "nJson=" + nJson);
			int ret = FileUtils.WriteFile(fileName, nJson.getBytes(), false);
			if(0 != ret){
				return -1;
			} else {
				return 0;
			}
		} else {
			return -2;
		}
	}

	/**
	 * Writes name, version and code as top-level keys and the items under a key equal to the judge
	 * name, mirroring what initSOPJudge reads, so a saved file can be loaded back.
	 */
	public JSONObject toJsonObj(List<Map.Entry<String, JudgeItem>> judgeList) {
		try {
			JSONObject mSOPJudge = new JSONObject();
			mSOPJudge.put(PROPERTY_JUDGE_NAME, mJudgeName);
			mSOPJudge.put(PROPERTY_JUDGE_VERSION, version);
			mSOPJudge.put(PROPERTY_JUDGE_CODE, featureCode);
			MapUtils.getMapList2JsonObj(judgeList, mJudgeName, mSOPJudge, new MapUtils.IValueToObj<String, JudgeItem>(){
				@Override
				public Object toDoKey(String key) {
					return key;
				}
				@Override
				public Object toDoValue(JudgeItem value) {
					return value.toJsonObj();
				}
			});
			return mSOPJudge;
		} catch (Exception e) {
			LogWrapper.e(TAG, "toJsonObj Error: ", e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The save runs first; exportJudgeSOP replaces featureCode, so the loaded code is restored
	 * before judgeOver compares against it.
	 */
	public TraceException traceOut() {
		String loadedFeatureCode = featureCode;
		saveSOPFile(mSOPFileName);
		featureCode = loadedFeatureCode;
		return judgeOver();
	}

	public String getJudgeName() {
		return mJudgeName;
	}

	/**
	 * An empty name keeps the previous file path.
	 */
	public SOPJudge setJudgeName(String mJudgeName) {
		this.mJudgeName = mJudgeName;
		if(!TextUtils.isEmpty(mJudgeName)) {
			mSOPFileName = ConfigConst.ROOT_DIR + File.separator + "sop" + File.separator + this.mJudgeName + "_sop_sample.json";
		}
		return this;
	}

	public SOPJudge setVersion(String version) {
		this.version = version;
		return this;
	}

	public SOPJudge setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
		return this;
	}

	/**
	 * Stores the given map itself, so later changes by the caller show up here.
	 */
	public SOPJudge setJudgeMap(
			HashMap<String, JudgeItem> judgeMap) {
		this.mJudgeMap = judgeMap;
		return this;
	}

	public void setSOPJudgeTip(IJudgeTipCallBack mSOPJudgeTip) {
		this.mSOPJudgeTip = mSOPJudgeTip;
	}

	/**
	 * Tags of the loaded items joined with "->", e.g. "open->play->close"; empty when nothing is
	 * loaded.
	 */
	public String getSopDesc(){
		StringBuilder desc = new StringBuilder();
		int size = mSOPTagList.size();
		for(int i = 0; i < size; i++) {
			JudgeItem item = mSOPTagList.get(i);
			desc.append(item.getTag());
			if(i < size -1) {
				desc.append("->");
			}
		}
		return desc.toString();
	}

	/**
	 * Applies only to loaded items; items created by feed are not changed.
	 */
	public void setRunTimeMaxSize(final int aRunTimeMaxSize) {
		MapUtils.mapToDo(mJudgeMap,  new MapUtils.IMapToDo<String, JudgeItem, Object>() {
			@Override
			public int toDo(String index, JudgeItem judgeItem, Object obj) {
				judgeItem.setRunTimeMaxSize(aRunTimeMaxSize);
				return 1;
			}
		});

	}

}
