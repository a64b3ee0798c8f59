/*
 * Supplies the privilege screen with the logged-in user's avatar, level progress, account info and
 * level-prize state, and reports everything through listener callbacks. Most public entries first
 * return silently when no user is logged in; startLevelPrizeRequest and getAllPrivilegePackage do
 * not check. Prize-packet responses are stored as JSON in shared preferences under a per-user key.
 * getAllPrivilegePackage rebuilds a fixed five-slot list from that stored copy, so it reflects the
 * last startLevelPrizeRequest response. Network calls go through the application's Volley queue
 * with caching turned off.
 */
package com.qq.ac.android.presenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;
import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.R;
import com.qq.ac.android.bean.PrivilegeBean;
import com.qq.ac.android.callback.PrivilegeListener;
import com.qq.ac.android.library.db.facade.CacheFacade;
import com.qq.ac.android.http.RequestHelper;
import com.qq.ac.android.http.api.BaseResponse;
import com.qq.ac.android.http.api.EmptyErrorResponse;
import com.qq.ac.android.http.api.PrivilegePrizeResponse;
import com.qq.ac.android.library.util.SharedPreferencesUtil;
import com.qq.ac.android.library.util.StringUtil;
import com.qq.ac.android.manager.LoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PrivilegePresenter {

	private static PrivilegePresenter instance;

	private PrivilegePresenter() {

	}

	/**
	 * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
	 * two.
	 */
	public static synchronized PrivilegePresenter Call() {

		if (instance == null)
			instance = new PrivilegePresenter();
		return instance;
	}

	public void setHeaderAndBackground(final PrivilegeListener listener) {

		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		String qqheader_url = LoginManager.getInstance().getAccount().qqheader_url;
		if (StringUtil.isEmpty(qqheader_url))
			return;

		// Volley's ImageLoader calls onResponse at once with a null bitmap when the image is not
		// in its memory cache, and again once it loads, so the null case below just waits for the
		// second call.
		ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener(){

					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed load still shows a round header, using the default square cover
						// bitmap as the fallback.
						final BitmapDrawable cover = (BitmapDrawable) ComicApplication
								.getInstance().getResources()
								.getDrawable(R.drawable.cover_default_square);
						Bitmap bitmap = cover.getBitmap();
						listener.onShowRoundHeader(bitmap);
					}

					@Override
					public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
						Bitmap bitmap = response.getBitmap();
						if (bitmap == null) {
							return;
						}
						listener.onShowRoundHeader(bitmap);
					}
		};

		ComicApplication.getImageLoader().get(qqheader_url, imageListener);

	}

	public void setLevel(PrivilegeListener listener) {

		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		int dbcount = StringUtil.toInt(CacheFacade.getValue("USER_CURRENT_EXP"), 0);// 当前等级当前经验值
		int level = StringUtil.toInt(CacheFacade.getValue("USER_LEVEL"), 0);// 当前等级
		// The default of 1, with a start default of 0, keeps the divisor non-zero when nothing is
		// cached.
		int next_count = StringUtil.toInt(CacheFacade.getValue("USER_NEXT_LEVEL_EXP"), 1);// 下一等级经验
		int start_count = StringUtil.toInt(CacheFacade.getValue("USER_CURRENT_LEVEL_START_EXP"), 0); // 当前等级起始经验值
		// Equal bounds would divide by zero below, so the next-level value is bumped by one; the
		// bumped value is also what the listener receives.
		if (next_count == start_count)
			next_count++;
		// Truncated integer percentage through the current level: exp 150, start 100 and next 200
		// give (50*100)/100 = 50.
		int progress = ((dbcount - start_count)*100) / (next_count - start_count);
		listener.onShowUserLevelInfo(level, dbcount, next_count, progress);
	}

	public void setUserInfo(PrivilegeListener listener) {

		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		listener.onShowUserInfo(LoginManager.getInstance().getAccount());

	}

	public void getPackagePrize(final PrivilegeListener.IPayPrizeViewInterface activityListener,
			final int dianCount, String prize_id) {

		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		if (activityListener == null) {
			return;
		}

		HashMap<String, String> params = new HashMap<>();
		// The session ticket and QQ number identify the user, and prize_id picks the prize to
		// claim.
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("user_qq", LoginManager.getInstance().getUin());
		params.put("prize_id", prize_id);

		String url = RequestHelper.getRequestUrl("User/getLevelPrize", params);
		GsonRequest<BaseResponse> request = new GsonRequest<BaseResponse>(url,
				BaseResponse.class, new Response.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {

						if (response == null || !response.isSuccess()) {
							// Any failure, including a null or unsuccessful body, reports false;
							// dianCount is passed back untouched on every path.
							activityListener.onShowPayPrizeCallback(false, dianCount);
						} else {
							activityListener.onShowPayPrizeCallback(true, dianCount);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						activityListener.onShowPayPrizeCallback(false, dianCount);
					}
				});
		// Response caching is off, so every claim reaches the server.
		request.setShouldCache(false);
		request.setShouldNetWorkAfterCache(false);

		ComicApplication.getRequestQueue().add(request);

	}

	public void getLevelPrizeStatus(final PrivilegeListener.IPrizeFlagViewListener listener) {

		if (!LoginManager.getInstance().isLogin()) {
			return;
		}
		if (listener == null) {
			return;
		}
		// The guards above matter because startLevelPrizeRequest reads the account without
		// checking login.
		startLevelPrizeRequest(listener);
	}

	/**
	 * 请求用户等级礼包，有可领取的礼包时显示提示标记
	 */
	public void startLevelPrizeRequest(final PrivilegeListener.IPrizeFlagViewListener listener) {

		HashMap<String, String> params = new HashMap<>();
		params.put("st", LoginManager.getInstance().getAccount().ticket);
		params.put("user_qq", LoginManager.getInstance().getUin());

		String url = RequestHelper.getRequestUrl("User/getUserLevelPacket", params);
		GsonRequest<PrivilegePrizeResponse> request = new GsonRequest<PrivilegePrizeResponse>(url,
				PrivilegePrizeResponse.class, new Response.Listener<PrivilegePrizeResponse>() {

					@Override
					public void onResponse(PrivilegePrizeResponse response) {

						// A null body sends no flag, which leaves in place the false reported when
						// the request was queued.
						if (response == null) {
							return;
						}
						// The response is stored before its list is inspected, so even an empty
						// list replaces the packets stored earlier.
						setPrivilegePrizeCache(response);// 缓存 存储 响应后数据
						List<PrivilegeBean> list = response.getData();
						if (list == null || list.isEmpty()) {
							listener.onShowPrizeFlag(false);
							return;
						}
						for (final PrivilegeBean bean : list) {

							// builder() runs before the state is read; the first bean with state 1
							// stops the scan and shows the flag.
							bean.builder();
							if (bean.getState() == 1) {
								listener.onShowPrizeFlag(true);
								return;
							}
						}
						listener.onShowPrizeFlag(false);

						// 缓存 存储 响应后数据
						setPrivilegePrizeCache(response);
					}
				}, new EmptyErrorResponse());
		request.setShouldCache(false);
		request.setShouldNetWorkAfterCache(false);
		ComicApplication.getRequestQueue().add(request);

		// Runs as soon as the request is queued, before any response, so the flag starts hidden
		// and the response callback can only turn it on later.
		listener.onShowPrizeFlag(false);
	}

	public List<PrivilegeBean> getAllPrivilegePackage() {

		List<PrivilegeBean> cacheList = getPrivilegeCache();
		HashMap<String, PrivilegeBean> map = new HashMap<>();
		if (cacheList != null) {
			for (Iterator<PrivilegeBean> iter = cacheList.iterator(); iter.hasNext();) {
				PrivilegeBean bean = iter.next();
				// Keyed by the sequence number as a string; when two beans share a sequence
				// number, the later one wins.
				map.put(bean.getSeq() + "", bean.builder());
			}
		}
		List<PrivilegeBean> newList = new ArrayList<PrivilegeBean>();
		// Always yields exactly five beans, for sequences 1 to 5, and fills gaps with new
		// PrivilegeBean(i). Cached seq 2 and 4 give [new 1, cached 2, new 3, cached 4, new 5];
		// sequences outside 1 to 5 are dropped.
		for (int i = 1; i < 6; i++) {
			if (map.containsKey(i + ""))
				newList.add(map.get(i + ""));
			else
				newList.add(new PrivilegeBean(i));
		}
		return newList;
	}

	private List<PrivilegeBean> getPrivilegeCache() {

		Gson gson = new Gson();
		String uin = LoginManager.getInstance().getUin();
		// Without a uin the "00000" suffix is used, matching the key setPrivilegePrizeCache writes
		// in the same case.
		if (uin == null)
			uin = "00000";
		String str = SharedPreferencesUtil.readString("PRIVILEGE_PRIZE" + uin, "");
		// Gson returns null for an empty string, so when nothing is stored this returns null and
		// the caller falls back to five placeholders.
		PrivilegePrizeResponse response = gson.fromJson(str, PrivilegePrizeResponse.class);
		return response == null ? null : response.getData();
	}

	private void setPrivilegePrizeCache(PrivilegePrizeResponse cacehRes) {

		Gson gson = new Gson();
		String uin = LoginManager.getInstance().getUin();
		if (uin == null)
			uin = "00000";
		String str = gson.toJson(cacehRes, PrivilegePrizeResponse.class);
		// Same key scheme as getPrivilegeCache; changing one requires changing the other.
		SharedPreferencesUtil.saveString("PRIVILEGE_PRIZE" + uin, str);
	}

}
