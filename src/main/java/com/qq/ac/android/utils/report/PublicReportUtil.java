/*
 * Sends reading and recommendation statistics to server endpoints through RequestHelper.httpPost,
 * each post made from a task on the ThreadManager comic executor rather than on the calling
 * thread. A failed single chapter or video view count is cached in PgvCacheFacade or
 * VideoPvCacheDao. periodicReport reads those caches, joins the entries with "|" and posts them
 * through the batch methods, which delete the cached entries only after a successful response.
 * Exceptions are printed with printStackTrace and are not passed back to the caller.
 */
package com.qq.ac.android.utils.report;

import android.text.TextUtils;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.db.facade.PgvCacheFacade;
import com.qq.ac.android.library.db.tables.VideoPvCacheDao;
import com.qq.ac.android.library.manager.ThreadManager;
import com.qq.ac.android.library.util.StringUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PublicReportUtil {

	/**
	 * 统计章节PV
	 */
	public static void reportPgvCount(final String eid) {
		// A null or empty eid sends nothing and caches nothing.
		if(eid != null && !eid.equals("")) {
			ThreadManager.getComicExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("eid", eid);
						params.put("s", "1");
						String url = RequestHelper.getRequestUrl("Chapter/setPgvCount");
						// The inner try catches only IOException; any other exception goes to the
						// outer catch, which just prints it, so in that case the eid is not
						// cached.
						try {
							BaseResponse response = RequestHelper.httpPost(url, params, BaseResponse.class);
							
							// A null or failed response caches the eid through PgvCacheFacade, as
							// does an IOException below.
							if (response == null || !response.isSuccess()) {
								PgvCacheFacade.INSTANCE.addEid(eid);
							}
						} catch (IOException e) {
							e.printStackTrace();
							PgvCacheFacade.INSTANCE.addEid(eid);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * 统计PGV批量上报
	 */
	public static void reportPgvCountBatch(final String eid, final List<String> eids) {
		// eid is the already joined request value, for example "101|102" for cached entries "101"
		// and "102"; eids is the list removed from the cache on success.
		if(eid != null && !eid.equals("")) {
			ThreadManager.getComicExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						boolean isSuccess = false;
						
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("eids", eid);
						params.put("s", "1");
						String url = RequestHelper.getRequestUrl("Chapter/setPgvCountBatch");
						try {
							BaseResponse response = RequestHelper.httpPost(url, params, BaseResponse.class);
							
							if (response != null) {
								if (response.isSuccess()) {
									isSuccess = true;
								}
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
						
						// On a null response, a failed response or an IOException the entries stay
						// cached, and the next periodicReport sends them again.
						if (isSuccess) {
							PgvCacheFacade.INSTANCE.removeEids(eids);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * No argument is checked: null values go into the map as they are, and any exception from
	 * building or posting the request is only printed.
	 */
	public static void reportError(final String comicId,final String chapterId,final String pictureId,final String errorInfo) {
		ThreadManager.getComicExecutor().execute(new Runnable() {
			@Override
			public void run() {

				HashMap<String, String> params = new HashMap<String, String>();
				
				params.put("comic_id", comicId);
				params.put("chapter_id", chapterId);
				params.put("picture_id", pictureId);
				params.put("error_info", errorInfo);
				String url = RequestHelper.getRequestUrl("Support/errorReport");
				try {
					RequestHelper.httpPost(url, params, BaseResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 推荐运营位点击
	 * @param adpos 流量id
	 * @param traceId 流量收集id
	 */
	public static void reportRecommendClickBasic(String adpos, String traceId, String comicId) {
		reportRecommendClick(adpos, traceId, comicId, null);
	}
	
	/**
	 * 推荐运营位点击
	 * @param adpos 流量id
	 * @param traceId 流量收集id
	 */
	public static void reportRecommendClick(final String adpos,final String traceId,final String comicId, final String referId) {
		// Without a trace id nothing is posted.
		if (traceId == null) {
			return;
		}
		ThreadManager.getComicExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					
					// adpos and refer_id are sent only when non-null, while comic_id is always
					// put, even when it is null.
					if (adpos != null) {
						params.put("adpos", adpos);
					}
					params.put("trace_id", traceId);
					params.put("comic_id", comicId);
					if (referId != null) {
						params.put("refer_id", referId);
					}
					String url = RequestHelper.getRequestUrl("Recommend/reportRecommendClick");

					try {
						RequestHelper.httpPost(url, params, BaseResponse.class);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 推荐运营曝光
	 * @param adpos 流量id
	 * @param traceId 流量收集id
	 * @param viewComicIds 传入查看的漫画id列表，可为一个或多个
	 */
	public static void reportRecommendView(final String adpos,final String traceId,final String comicId,final List<String> viewComicIds) {
		// A null or empty list posts nothing.
		if (viewComicIds == null || viewComicIds.isEmpty()) {
			return;
		}
		ThreadManager.getComicExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, String> params = new HashMap<String, String>();
					
					if (adpos != null) {
						params.put("adpos", adpos);
					}
					params.put("trace_id", traceId);
					// comic_id is sent only when it is non-empty, unlike in reportRecommendClick.
					if (!StringUtil.isNullOrEmpty(comicId)) {
						params.put("comic_id", comicId);
					}
					// Joins the ids with '|' and no trailing separator: ["12","34","56"] gives
					// "12|34|56", and a single id gives just that id.
					StringBuffer viewedComics = new StringBuffer();
					int size = viewComicIds.size();
					for (int i = 0; i < size; i++) {
						viewedComics.append(viewComicIds.get(i));
						if(i != size - 1) {
							viewedComics.append('|');
						}
					}
					params.put("view_comic_ids", viewedComics.toString());
					// Unlike the other reports, the params are also passed to getRequestUrl, and
					// the same map is then posted.
					String url = RequestHelper.getRequestUrl("Recommend/reportRecommendView", params);

					try {
						RequestHelper.httpPost(url, params, BaseResponse.class);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Follows the reportPgvCount flow for video view strings, posting to Cartoon/vvCount and
	 * caching failures in VideoPvCacheDao.
	 */
	public static void reportVideoPv(final String str) {
		if (str != null && !str.equals("")) {
			ThreadManager.getComicExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("str", str);
						params.put("s", "1");
						String url = RequestHelper.getRequestUrl("Cartoon/vvCount");
						try {
							BaseResponse response = RequestHelper.httpPost(url, params, BaseResponse.class);
							
							// A null or failed response caches the string through VideoPvCacheDao, as
							// does an IOException below.
							if (response == null || !response.isSuccess()) {
								VideoPvCacheDao.getInstance().addPv(str);
							}
						} catch (IOException e) {
							e.printStackTrace();
							VideoPvCacheDao.getInstance().addPv(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Posts the joined string to the same Cartoon/vvCount endpoint as reportVideoPv; only a
	 * non-null successful response removes strs from VideoPvCacheDao, otherwise they stay cached
	 * for the next periodicReport.
	 */
	public static void reportVideoPvBatch(final String str, final List<String> strs) {
		if (str != null && !str.equals("")) {
			ThreadManager.getComicExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					try {
						HashMap<String, String> params = new HashMap<String, String>();
						params.put("str", str);
						params.put("s", "1");
						String url = RequestHelper.getRequestUrl("Cartoon/vvCount");
						try {
							BaseResponse response = RequestHelper.httpPost(url, params, BaseResponse.class);
							
							if (response != null && response.isSuccess()) {
								VideoPvCacheDao.getInstance().removePvs(strs);
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * The services' timed run: sends the cached chapter PV and video PV records in one batch each,
	 * joined with "|", on the comic executor thread.
	 */
	public static void periodicReport() {
		// This task only reads the caches and dispatches; each batch method queues its own task
		// for the actual post.
		ThreadManager.getComicExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					List<String> eids = PgvCacheFacade.INSTANCE.getAllEids();
					// An empty cache sends nothing; the joined string is the request value, and
					// the list is the set of entries removed on success.
					if (!eids.isEmpty()) {
						reportPgvCountBatch(TextUtils.join("|", eids), eids);
					}
					List<String> pvs = VideoPvCacheDao.getInstance().getAll();
					if (!pvs.isEmpty()) {
						reportVideoPvBatch(TextUtils.join("|", pvs), pvs);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
