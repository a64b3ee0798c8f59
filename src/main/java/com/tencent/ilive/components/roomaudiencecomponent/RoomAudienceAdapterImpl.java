/*
 * Adapts the room audience service to the room-switch UI's audience interface. Users from service
 * queries and events arrive as UserServer objects, and newUserUI copies each one into a UserUI
 * before the UI callback sees it. Rank queries and rank-change events also flag every user as
 * ranked. The audience service is fetched once in the constructor, while the logger and data
 * reporter are looked up from the live accessor on each call.
 */
package com.tencent.ilive.components.roomaudiencecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.base.component.ServiceAccessorConfig;
import com.tencent.ilive.uicomponent.roomswitchui_interface.PanConfig;
import com.tencent.ilive.uicomponent.roomswitchui_interface.RoomAudienceAdapter;
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI;
import com.tencent.ilivesdk.roomaudienceservice_interface.ICallback;
import com.tencent.ilivesdk.roomaudienceservice_interface.RoomAudienceServiceInterface;
import com.tencent.ilivesdk.roomaudienceservice_interface.UserServer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RoomAudienceAdapterImpl implements RoomAudienceAdapter {
	private static final String TAG = "RoomAudienceAdapterImpl";

	private ServiceAccessorConfig serviceAccessorConfig;

	private final RoomAudienceServiceInterface rasInterface;

	/**
	 * rasInterface is resolved only once, here, so the room accessor in config must already offer
	 * the audience service when the adapter is built.
	 */
	public RoomAudienceAdapterImpl(ServiceAccessorConfig config) {
		serviceAccessorConfig = config;
		rasInterface = config.getRoomAccessor()
            .getService(RoomAudienceServiceInterface.class);
	}

	/**
	 * Logs at info level, with the current thread id put in front of the message; each call
	 * fetches the logger again through getLogger().
	 */
	private void debugPrint(String msg) {
		getLogger().i(TAG, String.format("{%s} delan debug: %s", Thread.currentThread().getId(), msg));
	}

	/**
	 * Copies the server fields one to one and marks every converted user as isactioned; isrank is
	 * left at its default, and only the rank paths set it.
	 */
	private static UserUI newUserUI(UserServer user) {
		UserUI u = new UserUI();
		u.uin = user.uin;
		u.faceUrl = user.faceUrl;
		u.version = user.version;
		u.tinyid = user.tinyId;
        u.clientType = user.clientType;
		u.nickName = user.nickName;
		u.enterTime = user.enterTime;
		u.businessData = user.businessData;
		u.logoFullUrl = user.logoFullUrl;
		u.businessUid = user.businessUid;
		u.initialClientType = user.initialClientType;
		System.currentTimeMillis();
		u.isactioned = true;
		return u;
	}


	@Override
	public PanConfig getPanConfig() {
		PanConfig config = new PanConfig();
		// Only the action text is set, to empty; all other PanConfig fields keep their defaults.
		config.actionTxt = "";
		return config;
	}

	@Override
	public DataReportInterface getDataReporter() {
		return serviceAccessorConfig.getLiveAccessor().getService(DataReportInterface.class);
	}

	@Override
	public LogInterface getLogger() {
		return serviceAccessorConfig.getLiveAccessor().getService(LogInterface.class);
	}

	@Override
	public void onEnterRoom() {
		rasInterface.onEnterRoom();
	}

	/**
	 * Leaving the room is not passed on to the service; only entering is.
	 */
	@Override
	public void onExitRoom() {
	}

	@Override
	public void queryUserList(long timestamp, int n, final ISeverUIBack callback) {
		// On success, users are converted in the service's order into a new list, and hasmore and
		// the server's int timestamp are passed through unchanged; on failure the same code and
		// message go to callback.onError.
		rasInterface.queryUserList(timestamp, n, new ICallback() {
			@Override
			public void onFail(int errorCode, String errorMsg) {
				debugPrint("error, queryUserList: " + errorCode + ", " + errorMsg);
				callback.onError(errorCode, errorMsg);
			}

			@Override
			public void onSuccess(List<UserServer> users, boolean hasmore, int timestamp) {
				debugPrint("query success...");
				List<UserUI> userUIs = new ArrayList<>();
				for (UserServer user : users) {
					userUIs.add(newUserUI(user));
				}
				callback.onSuccess(userUIs, hasmore, timestamp);
			}
		});
	}

	@Override
	public void queryRankUserList(long timestamp, long AnchorId, final ISeverUIBack callback) {
		rasInterface.queryRankUserList(timestamp, AnchorId, new ICallback() {
			@Override
			public void onFail(int errorCode, String errorMsg) {
				debugPrint("error, queryRankUserList: " + errorCode + ", " + errorMsg);
				callback.onError(errorCode, errorMsg);
			}

			@Override
			public void onSuccess(List<UserServer> users, boolean hasmore, int timestamp) {
				debugPrint("query rank list success...");
				// Converts the same way as queryUserList, but each entry is also flagged isrank
				// before it is added.
				List<UserUI> userUIs = new LinkedList<>();
				for (UserServer user : users) {
					UserUI userUI = newUserUI(user);
					userUI.isrank = true;
					userUIs.add(userUI);
				}
				callback.onSuccess(userUIs, hasmore, timestamp);
			}
		});
	}

	@Override
	public void registerUserChangeEvent(final IUserUIEvent userUIEvent) {
		// Wraps the UI listener. Enter and exit events pass the uin and total count through and
		// convert the single user; a rank change converts the whole list and flags every entry
		// isrank.
		rasInterface.registerUserChangeEvent(new RoomAudienceServiceInterface.IUserEvent() {

			@Override
			public void userEnter(long uin, UserServer user, int numOfAll) {
				debugPrint("user enter...");
				userUIEvent.userEnter(uin, newUserUI(user), numOfAll);
			}

			@Override
			public void userExit(long uin, UserServer user, int numOfAll) {
				debugPrint("user exit...");
				userUIEvent.userExit(uin, newUserUI(user), numOfAll);
			}

            @Override
            public void userRankChanged(List<UserServer> rankUserList) {
                debugPrint("user userRankChanged...");
                List<UserUI> userUIs = new LinkedList<>();
                for (UserServer user : rankUserList) {
                    UserUI userUI = newUserUI(user);
                    userUI.isrank = true;
                    userUIs.add(userUI);
                }
                userUIEvent.userRankChanged(userUIs);
            }
		});
	}
}
