/*
 * Hooks the room's audience-list component into the live room's module lifecycle. onCreate builds
 * the component on the member_list_slot view and installs its anchor filter and click listeners.
 * onEnterRoom then stores the room id and anchor uid and passes both to the component. Clicks go
 * back out as events: a list click opens a member panel, unless the host handles it or the screen
 * is landscape. A user click posts ClickUserHeadEvent, and an audience click posts
 * ShowGiftPanelEvent.
 */
package com.qq.ac.android.live.roomaudience

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast

import com.qq.ac.android.live.R
import com.qq.ac.android.live.ShowGiftPanelEvent
import com.tencent.falco.base.libapi.hostproxy.HostProxyInterface
import com.tencent.falco.utils.KeyboardUtil
import com.tencent.ilive.enginemanager.BizEngineMgr
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule
import com.tencent.ilive.pages.room.datamodel.UidInfo
import com.tencent.ilive.pages.room.events.AudLoadUiEvent
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardClickFrom
import com.tencent.ilive.uicomponent.roomswitchui_interface.AudienceClickAdapter
import com.tencent.ilive.uicomponent.roomswitchui_interface.IModule
import com.tencent.ilive.uicomponent.roomswitchui_interface.UserUI

/**
 * 观众列表模块
 */

class RoomAudienceModuleImpl : RoomBizModule()
{
	/**
	 * Stays null until initView builds it, and stays null if that build throws; most uses go
	 * through safe calls.
	 */
	private var audienceComponent: RoomAudienceComponent? = null

	private var roomId: Long = 0

	/**
	 * The filter in initModule reads this when it is called, so it is 0 until onEnterRoom sets it.
	 */
	private var anchorUid: Long = 0

	/**
	 * 初始化业务模块，主播的进出房不计入观众
	 */
	fun initModule() {

		audienceComponent?.initIModule(object : IModule {
			override fun userEnterOrExitValid(user: UserUI): Boolean {
				// Returns false for the anchor, so the component does not count the anchor's
				// entries and exits.
				return user.uin != anchorUid
			}
		})

	}

	/**
	 * 初始化组件
	 */
	fun initView()
	{
		audienceComponent =  componentFactory.getComponent(RoomAudienceComponent::class.java)
			.setRootView(rootView.findViewById(R.id.member_list_slot))
			.build() as RoomAudienceComponent?

		audienceComponent?.setListDataReceiver {
			// Posts AudLoadUiEvent(4) each time the component reports list data.
			val event = AudLoadUiEvent(4)
			this@RoomAudienceModuleImpl.event.post(event)
		}
		audienceComponent?.initListPanView(rootView.findViewById(R.id.member_list_pan))
		audienceComponent?.setClickListener(object : RoomAudienceClickListener() {
			override fun onClick(id: Int, view: View) {
				if (context is Activity) {
					KeyboardUtil.hideKeyboard(context as Activity)
				}

				// Only id 0 opens the list; any other id only hides the keyboard.
				if (id == 0) {
					//打开成员列表
					val hostProxy =  BizEngineMgr.getInstance().liveEngine.getService(HostProxyInterface::class.java)
					val clickEventInterface =  hostProxy.clickEventInterface
					// A true result means the host handled the click, and the built-in panel is
					// skipped; a null interface or a false result falls through.
					if (clickEventInterface?.onClickRoomAudienceList(view.context) == true) {
						return
					}

					if (landscape) {
						Toast.makeText(context, "横屏不展示弹框列表", Toast.LENGTH_SHORT).show()
					} else {
						audienceComponent?.showUserListPan(object : AudienceClickAdapter() {
							override fun onUserClick(user: UserUI, view: View, isUserClick: Boolean, isBottom: Boolean) {
								val uidInfo = UidInfo()
								uidInfo.uid = user.uin
								uidInfo.businessUid = user.businessUid
								// This panel path copies clientType, while the direct onUserClick
								// below copies initialClientType.
								uidInfo.initialClientType = user.clientType
								//点击用户名片
								event.post(ClickUserHeadEvent(uidInfo, if (isBottom) MiniCardClickFrom.ROOM_AUDIENCE_BOTTOM else MiniCardClickFrom.ROOM_AUDIENCE_TOP))
							}
						})
					}
				}
			}

			override fun onUserClick(user: UserUI, view: View, isUserClick: Boolean, isBottom: Boolean) {
				val uidInfo = UidInfo()
				uidInfo.uid = user.uin
				uidInfo.businessUid = user.businessUid
				uidInfo.initialClientType = user.initialClientType
				//点击用户名片
				event.post(ClickUserHeadEvent(uidInfo, if (isBottom) MiniCardClickFrom.ROOM_AUDIENCE_BOTTOM else MiniCardClickFrom.ROOM_AUDIENCE_TOP))
			}

			override fun onAudienceClick() {
                event.post(ShowGiftPanelEvent())
            }
		})
	}

	override fun onCreate(context: Context?) {
		super.onCreate(context)
		// initView must run first, since initModule acts on the component that initView builds.
		// Any exception is printed and swallowed, so the later safe calls do nothing.
		try {
			initView()
			initModule()
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	override fun onEnterRoom(isReenter: Boolean) {
		super.onEnterRoom(isReenter)
		roomId = roomBizContext.mLiveInfo.roomInfo.roomId
		anchorUid = roomBizContext.mLiveInfo.anchorInfo.uid
		// Needs the component from onCreate; the !! throws if it was never built.
		audienceComponent!!.onEnterRoom(anchorUid, roomId)
	}
}
