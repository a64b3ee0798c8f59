/*
 * Helpers for the reading flow. They record reading progress locally and on the server, and send
 * bookshelf add and delete requests through the shared Volley queue. They open the pre-reading
 * screen after checking downloaded files and free storage. They also store and work out the
 * reading mode ("READING_STATE") and orientation ("ORIENTATION") in shared preferences.
 * saveReadState and saveWhiteListState also write the orientation, and checkReadState and
 * readWhiteListState replace a saved mode with a roll or horizontal roll mode to match it.
 */
package com.qq.ac.android.library.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.toolbox.GsonRequest;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.Chapter;
import com.qq.ac.android.bean.Comic;
import com.qq.ac.android.bean.DownloadChapter;
import com.qq.ac.android.bean.History;
import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.bean.httpresponse.EmptyErrorResponse;
import com.qq.ac.android.bean.httpresponse.EmptyResponse;
import com.qq.ac.android.core.callback.ViewDialogListener;
import com.qq.ac.android.library.common.DialogHelper;
import com.qq.ac.android.library.common.RequestHelper;
import com.qq.ac.android.library.common.UIHelper;
import com.qq.ac.android.library.common.UserTaskHelper;
import com.qq.ac.android.library.db.facade.BehaviorFacade;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.library.db.facade.ComicFacade;
import com.qq.ac.android.library.db.facade.DownloadFacade;
import com.qq.ac.android.library.manager.BroadcastManager;
import com.qq.ac.android.library.manager.DeviceManager;
import com.qq.ac.android.library.manager.NetWorkManager;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.view.activity.BeforeReadingActivity;

import java.io.File;
import java.util.HashMap;

public class ComicBookUtil {

    /**
     * The chapter id and button text must parse as integers, or a NumberFormatException is thrown.
     * When the network is up and the user is logged in, history is saved, and calls from JS also
     * post the chapter to the server. Otherwise history is saved with a flag value of 1.
     */
    public static void saveReadingRecord(Comic comicBook, Chapter currentChapter, int nTop, int nBottom,
            boolean isJS2AndroidCall) {
        if (comicBook == null || currentChapter == null || comicBook.getId() == null) {
            return;
        }
        int cid = Integer.parseInt(currentChapter.getId());
        int seqno = Integer.parseInt(currentChapter.getButtonText());

        if (NetWorkManager.getInstance().isNetworkAvailable() && LoginManager.getInstance().isLogin()) {
            ComicFacade.addToHistory(comicBook, cid, seqno, nTop, nBottom,currentChapter.getChapter_title());
            
            // An online call that does not come from JS returns here, so it also skips the user
            // task and the behavior record below.
            if (!isJS2AndroidCall) {
                return;
            }

            History his = ComicFacade.getHistory(Integer.parseInt(comicBook.getId()));
            // The report is skipped when there is no local history row or the seqno was already
            // reported, so a chapter is posted once. The seqno is marked as reported before the
            // request is sent, so a failed request is not retried for it.
            if (his == null || his.getLast_report_seqno() == seqno) {
                return;
            }
            ComicFacade.setLastReportSeqno(Integer.parseInt(comicBook.getId()), seqno);
            
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("comic_id", comicBook.getId());
            params.put("read_no", String.valueOf(seqno));
            params.put("cid", String.valueOf(cid));
            // The server gets the read time in seconds.
            params.put("read_time", String.valueOf(System.currentTimeMillis() / 1000));
            String url = RequestHelper.getRequestUrl("Bookshelf/addReadHistory");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Method.POST, url, BaseResponse.class, new addHistoryResponseListener(),
                    new EmptyErrorResponse());
            request.setShouldCache(false);
            request.setParams(params);
            ComicApplication.getRequestQueue().add(request);
        } else {
            ComicFacade.addToHistoryWithFlag(comicBook, cid, seqno, nTop, nBottom,currentChapter.getChapter_title(),1);
        }

        // Reached by offline or logged-out calls, and by online JS calls that passed the seqno
        // check. Online JS calls that returned early above do not reach it.
        if (isJS2AndroidCall) {
            UserTaskHelper.submitTask("NEW_USER_VIEW");
            BehaviorFacade.saveReadComicRecord(comicBook.getId(), String.valueOf(cid));
        }
    }

    // 上报收藏
    public static void startAddCollectionFavRequest(String comicId, String source) {
        // Nothing is sent when the user is logged out. comicId must parse as an integer. read_no
        // and cid come from local history, or "0" when there is no history.
        if (LoginManager.getInstance().isLogin()) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("comic_id", comicId);
            params.put("source", source);

            History history = ComicFacade.getHistory(Integer.parseInt(comicId));
            if (history != null) {
                params.put("read_no", String.valueOf(history.getRead_no()));
                params.put("cid", String.valueOf(history.getLastReadChapter()));
            } else {
                params.put("read_no", "0");
                params.put("cid", "0");
            }

            String url = RequestHelper.getRequestUrl("Bookshelf/addCollection");
            GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Method.POST, url, BaseResponse.class,
                    new EmptyResponse(), new EmptyErrorResponse());
            request.setParams(params);
            request.setShouldCache(false);
            ComicApplication.getRequestQueue().add(request);
        }
    }

    // 删除收藏
    public static void startDeleteCollectionRequest(String comicId) {
        // Sends one comic id as comic_info_list. Unlike the add request, there is no login check.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("action_type", "1");
        params.put("comic_info_list", comicId);

        String url = RequestHelper.getRequestUrl("Bookshelf/delCollection");
        GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(Method.POST, url, BaseResponse.class,
                new EmptyResponse(), new EmptyErrorResponse());
        request.setParams(params);
        request.setShouldCache(false);
        ComicApplication.getRequestQueue().add(request);
    }

    private static class addHistoryResponseListener implements Response.Listener<BaseResponse> {

        @Override
        public void onResponse(BaseResponse paramT) {
            // Only a successful response triggers the history resync broadcast.
            if (paramT != null && paramT.isSuccess()) {
                BroadcastManager.sendRsynHistoryBroadcast();
            }
        }

    }

	/**
	 * chapter_id, when not null, is used instead of seqNo both for the downloaded check and for
	 * the lookup. With isCheckDownloaded false the downloaded branch is skipped; the dialog's
	 * retry uses this.
	 */
	public static void startRead(final Activity activity, final String comic_id, final String chapter_id, final String seqNo, boolean isCheckDownloaded, final String trace_id, final int comic_type) {
		boolean isDownloaded = false;
		if (chapter_id != null) {
			isDownloaded = DownloadFacade.isComicChapterDownloaded(comic_id, chapter_id);
		} else if (seqNo != null) {
			isDownloaded = DownloadFacade.isComicChapterDownloaded(comic_id, seqNo);
		}

		boolean isSizeFree = false;
		// Free space only matters on the else branch, that is, when the chapter is not downloaded
		// or the check is turned off.
		if (DeviceManager.checkSDCardFreeSize() && PathManager.getAppDataPath() != null) {
			isSizeFree = true;
		}

		if (isDownloaded && isCheckDownloaded) {
			DownloadChapter downloadChapter;
			if (chapter_id != null && !chapter_id.equals("")) {
				downloadChapter = DownloadFacade.getDownloadedChapter(Integer.parseInt(comic_id), Integer.parseInt(chapter_id));
			} else {
				downloadChapter = DownloadFacade.getDownloadedChapterBySeqNo(Integer.parseInt(comic_id), Integer.parseInt(seqNo));
			}

			// The path is localPath/.qqcomic/comics/<comicId>/<chapterId>/. With no download
			// record it stays empty, and File("").exists() is false, so the dialog below is shown.
			String chapter_path = "";
			if (downloadChapter != null) {
				chapter_path = downloadChapter.getLocalPath() + File.separator + ".qqcomic/comics/" + downloadChapter.getId().getComicId() + File.separator
						+ downloadChapter.getId().getChapterId() + File.separator;
			}
			File chapter_file = new File(chapter_path);
			if (!chapter_file.exists()) {
				// Shown when the downloaded files are missing. OK checks free space again, then
				// calls startRead with isCheckDownloaded false, so the second pass goes to the
				// online branch instead of showing this dialog again.
				DialogHelper.getNormalTwoBtnDialog(activity, activity.getResources().getString(R.string.attention),
						activity.getResources().getString(R.string.download_bot_found), new ViewDialogListener() {
							@Override
							public void getView(int DialogID, View dialogView, final Dialog dialog) {
								View ok = dialogView.findViewById(R.id.btn_ok);
								ok.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if (!DeviceManager.checkSDCardFreeSize()) {
											DialogHelper.getNormalOneBtnDialog(activity, activity.getString(R.string.low_on_space), activity.getString(R.string.low_on_space_msg), null, 0);
											dialog.dismiss();
										} else {
											dialog.dismiss();
											startRead(activity, comic_id, chapter_id, seqNo, false, trace_id, comic_type);
										}
									}
								});
							}
						}, 18, "", activity.getResources().getString(R.string.continue_read));
				// Here the screen is opened only through the dialog's retry.
				return;
			}
		} else {
			if (!isSizeFree) {
				DialogHelper.getNormalOneBtnDialog(activity, activity.getString(R.string.low_on_space), activity.getString(R.string.low_on_space_msg), null, 0);
				return;
			}
		}
		Intent intent = new Intent();
		intent.setClass(activity, BeforeReadingActivity.class);
		intent.putExtra("STR_MSG_COMIC_ID", comic_id);
		intent.putExtra("STR_MSG_CHAPTER_ID", chapter_id);
		intent.putExtra("STR_MSG_CHAPTER_SEQ_NO", seqNo);
		intent.putExtra("STR_MSG_COMIC_TYPE", comic_type);
		// The trace id extra is added only when it is not null.
		if (trace_id != null) {
			intent.putExtra("STR_MSG_TRACE_ID", trace_id);
		}
		UIHelper.showActivityWithIntent(activity, intent);
		// The transition animation is set right after the activity starts, so it applies to that
		// start.
		activity.overridePendingTransition(R.anim.reading_dark_in, R.anim.reading_light_out);
	}

	/**
	 * A null comic gives roll. With no saved mode, the result is Japanese vertical if is_japan is
	 * "2", otherwise roll, whatever the orientation. With a saved mode and vertical orientation,
	 * the mode is kept unless is_strip is 2 or the mode is horizontal roll; either of those gives
	 * roll. With horizontal orientation the result is always horizontal roll; for example, a saved
	 * "READ_STATE_VERTICAL_NORMAL" gives "READ_STATE_ROLL_HORIZONTAL".
	 */
	public static String checkReadState(Comic comicBook) {
		if (comicBook == null) {
			return "READ_STATE_ROLL";
		}
		String read_state = SharedPreferencesUtil.readString("READING_STATE", "");
		if (read_state == null || read_state.equals("")) {
			if (comicBook.getIs_japan() != null && comicBook.getIs_japan().equals("2")) {
				read_state = "READ_STATE_VERTICAL_JAPAN";
			} else {
				read_state = "READ_STATE_ROLL";
			}
		} else {
			boolean isVertical = checkIsVertical();
			if (isVertical) {
				if (comicBook.getIs_strip() == 2 || read_state.equals("READ_STATE_ROLL_HORIZONTAL")) {
					read_state = "READ_STATE_ROLL";
				}
			} else {
				read_state = "READ_STATE_ROLL_HORIZONTAL";
			}
		}
		return read_state;
	}

	/**
	 * state must not be null. Horizontal roll saves a horizontal orientation, and any other mode
	 * saves vertical.
	 */
	public static void saveReadState(String state) {
		if (state.equals("READ_STATE_ROLL_HORIZONTAL")) {
			saveOrientation(false);
		} else {
			saveOrientation(true);
		}
		SharedPreferencesUtil.saveString("READING_STATE", state);
	}

	/**
	 * The per-comic mode is saved only for modes that are not horizontal. Horizontal only changes
	 * the orientation and leaves the earlier per-comic value in place.
	 */
	public static void saveWhiteListState(String comic_id, String state) {
		if (state.equals("READ_STATE_ROLL_HORIZONTAL")) {
			saveOrientation(false);
		} else {
			saveOrientation(true);
			CacheFacade.setValue("COMIC_WHITE_LIST" + comic_id, state);
		}
	}

	public static String readWhiteListState(String comic_id) {
		// Returns null for comics not on the white list. A stored roll mode is switched to fit the
		// current orientation. Any other stored value, including null, is kept in vertical
		// orientation and becomes horizontal roll in horizontal orientation; for example, a stored
		// Japanese vertical mode with horizontal orientation gives "READ_STATE_ROLL_HORIZONTAL".
		if (!PublicUtil.checkIsInWhiteList(comic_id)) {
			return null;
		}
		String read_state = CacheFacade.getValue("COMIC_WHITE_LIST" + comic_id);
		if (read_state != null && (read_state.equals("READ_STATE_ROLL") || read_state.equals("READ_STATE_ROLL_HORIZONTAL"))) {
			if (checkIsVertical()) {
				read_state = "READ_STATE_ROLL";
			} else {
				read_state = "READ_STATE_ROLL_HORIZONTAL";
			}
		} else {
			if (!checkIsVertical()) {
				read_state = "READ_STATE_ROLL_HORIZONTAL";
			}
		}
		return read_state;
	}

	public static boolean checkIsVertical() {// 判断是否是用户选择了竖屏
		// Counts as vertical when no orientation was ever saved.
		return SharedPreferencesUtil.readString("ORIENTATION", "ORIENTATION_VERTICAL").equals("ORIENTATION_VERTICAL");
	}

	public static void saveOrientation(boolean isVertical) {
		SharedPreferencesUtil.saveString("ORIENTATION", isVertical ? "ORIENTATION_VERTICAL" : "ORIENTATION_HORIZONTAL");
	}

	/**
	 * 将保存的阅读状态转换为数值
	 * 
	 * @return 1：READ_STATE_VERTICAL_NORMAL；2：READ_STATE_VERTICAL_JAPAN；3：READ_STATE_ROLL；4：READ_STATE_ROLL_HORIZONTAL；5：未设置或其他；
	 */
	public static int checkReadStateForLast() {
		// A saved value that is not one of the four listed modes also gives 5.
		String read_state = SharedPreferencesUtil.readString("READING_STATE", "");
		int result = 5;
		if (read_state == null || read_state.equals("")) {
			result = 5;
		} else {
			if (read_state.equals("READ_STATE_ROLL")) {
				result = 3;
			} else if (read_state.equals("READ_STATE_VERTICAL_NORMAL")) {
				result = 1;
			} else if (read_state.equals("READ_STATE_VERTICAL_JAPAN")) {
				result = 2;
			} else if (read_state.equals("READ_STATE_ROLL_HORIZONTAL")) {
				result = 4;
			}
		}
		return result;
	}

	public static String getLastVerticalState() {
		// Returns an empty string when no mode was ever saved.
		return SharedPreferencesUtil.readString("LAST_VERTICAL_READING_STATE", "");
	}

	public static void saveLastVerticalState(String state) {
		// Horizontal roll is never stored here, so this keeps the last mode that was not
		// horizontal.
		if (!"READ_STATE_ROLL_HORIZONTAL".equals(state)) {
			SharedPreferencesUtil.saveString("LAST_VERTICAL_READING_STATE", state);
		}
	}

}
