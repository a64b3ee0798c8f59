/*
 * Static facade over one shared media helper: each nested control class resolves a MediaUser,
 * usually the local one keyed by getSelfUin, and sends it a string-keyed setting through
 * setDescription or reads one back through getDescription. When no user is found, a method logs
 * and returns a fallback instead of calling it. init must run first, because it stores the room
 * that the room, user and role calls reach through getRoom. UserCtrl creates users, registers
 * their observer, and can also create render views, set camera parameters or change the media
 * role. Static state is shared across classes: the sub-view counter mViewIndex, which
 * RoomCtrl.exitAVRoom resets, and VideoCtrl's main parent view, which renderCreateSubView depends
 * on.
 */
package com.tencent.pe.helper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.tencent.base.Account;
import com.tencent.base.LogUtils;
import com.tencent.config.AVConfig;
import com.tencent.ilive.opensdk.callbacks.RtcCoreEventObserver;
import com.tencent.ilive.opensdk.coreinterface.IMultiSubViewRender;
import com.tencent.ilive.opensdk.params.RtcRoomEnterParams;
import com.tencent.impl.Roles;
import com.tencent.impl.musicdub.MusicDubStateCallback;
import com.tencent.interfaces.CommonParam;
import com.tencent.interfaces.IMusicDubNotify;
import com.tencent.pe.MediaElementBuilder;
import com.tencent.pe.MediaRoomBuilder;
import com.tencent.pe.config.PEConst;
import com.tencent.pe.core.MediaArray;
import com.tencent.pe.core.MediaCustomStruct;
import com.tencent.pe.core.MediaDictionary;
import com.tencent.pe.core.MediaUser;
import com.tencent.pe.impl.opensdk.MediaRoomOpenSDK;
import com.tencent.pe.roles.MediaRolesInfo;
import com.tencent.utils.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The room field, the user list, the role strategy manager and the user lookup and role methods
 * used here all come from MediaHelper. The nested static classes hold no reference of their own
 * and reach the one instance through getInstance on every call.
 */
public class MediaSdkHelper extends MediaHelper{

	private static final String TAG = "MediaPE" + "|MediaSdkHelper";

	/**
	 * Created lazily by getInstance and never cleared in this class, so every caller in the
	 * process shares one helper and its room.
	 */
	private static MediaSdkHelper sInstance;

	private MediaSdkHelper() {

	}

	/**
	 * The first call constructs the helper and later calls return the same object. Construction
	 * does not create the room; that happens only in init.
	 */
	public static MediaSdkHelper getInstance() {
		if (sInstance == null)
			sInstance = new MediaSdkHelper();
		return sInstance;
	}

	/**
	 * Reads straight from the room, so it depends on init having stored a room through getRoom
	 * beforehand.
	 */
	public static String getQualityTips() {
		return getInstance().getRoom().getQualityTips();
	}

	/**
	 * The string form of the account's self uin is the identifier that every self-user lookup
	 * below uses. Upload users are created under this same string in createBaseUploadUser, so
	 * those lookups find them.
	 */
	public static String getSelfUin() {
		return String.valueOf(Account.getInstance().getSelfUin());
	}

	/**
	 * Application context kept by init. It stays null until init runs, and nothing in this class
	 * writes it again.
	 */
	private Context mAppContext;

	public Context getContext() {
		return mAppContext;
	}

	/**
	 * Shared counter for render sub-view ids. It starts at 65537, and every use pre-increments it,
	 * so the first id handed out is 65538. RoomCtrl.exitAVRoom sets it back to 65537.
	 */
	private static int mViewIndex = 65536 + 1;

	/**
	 * Pre-increments the same counter that renderCreateSubView uses, so ids from both sources
	 * never repeat until the next reset. Example: just after a reset, the first call returns 65538
	 * and the next returns 65539.
	 */
	public static int getSubViewIndex() {
		return ++mViewIndex;
	}

	/**
	 * Returns the room that init stored after casting it to MediaRoomOpenSDK.
	 */
	public MediaRoomOpenSDK getRoom() {
		return mRoom;
	}

	/**
	 * The steps are ordered on purpose. The context is stored, then the room is created through
	 * the builder with the argument 1 and cast to MediaRoomOpenSDK, and only then is the role
	 * strategy manager initialised with the element builder's role map and getRoom(). Initialising
	 * it earlier would pass the room field before this call has assigned it.
	 */
	public void init(Context context) {
		mAppContext = context;
		mRoom = (MediaRoomOpenSDK) MediaRoomBuilder.instance().createRoomOnce(1);
		mMediaRolesStrategyManager.initWithParam(MediaElementBuilder.instance().getRolMap(), getRoom());
	}

	/**
	 * Music dub controls for the local user. Each method looks up the self user again on every
	 * call, so it keeps working after that user is recreated. Each method returns false (or -1 for
	 * the int getters) when no such user exists.
	 */
	public static class MusicDubCtrl {

		/**
		 * Does nothing but return true; none of the other methods here depend on it having been
		 * called.
		 */
		public static boolean init() {
			return true;
		}

		public static boolean enableLoop(int aFlag) {
			// Writes the musicDubEnableLoopBack key, the same key that enableLoopback writes, so
			// the two methods send the same setting.
			LogUtils.getLogger().i(TAG, "enableLoop  flag=" + aFlag);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				// The boolean result comes straight from the user's setDescription for this key.
				iRet = nUser.setDescription("musicDubEnableLoopBack", aFlag);
			} else {
				LogUtils.getLogger().e(TAG, "enableLoop  flag=" + aFlag + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean enableLoopback(int aFlag) {
			// Sends the flag unchanged under the musicDubEnableLoopBack key.
			LogUtils.getLogger().i(TAG, "enableLoopback  flag=" + aFlag);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubEnableLoopBack", aFlag);
			} else {
				LogUtils.getLogger().e(TAG, "enableLoopback  flag=" + aFlag + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean enableMix(int aFlag) {
			// Sends the flag under the musicDubMix key; the method is false when no self user
			// exists.
			LogUtils.getLogger().i(TAG, "enableMix  flag=" + aFlag);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubMix", aFlag);
			} else {
				LogUtils.getLogger().e(TAG, "enableMix  flag=" + aFlag + "    user=" + nUser);
			}
			return iRet;
		}

		public static int getLength() {
			LogUtils.getLogger().i(TAG, "getLength  ");
			// -1 marks "no self user". Otherwise the length is read as an Integer from the
			// musicDubGetLength key and unboxed.
			int iRet = -1;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("musicDubGetLength", Integer.class);
			} else {
				LogUtils.getLogger().e(TAG, "getLength    user=" + nUser);
			}
			return iRet;
		}

		public static int getTimestamp() {
			LogUtils.getLogger().i(TAG, "getTimestamp  ");
			// Follows the same pattern as getLength, with -1 when no self user exists and the
			// musicDubGetTimeStamp key otherwise.
			int iRet = -1;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("musicDubGetTimeStamp", Integer.class);
			} else {
				LogUtils.getLogger().e(TAG, "getTimestamp    user=" + nUser);
			}
			return iRet;
		}

		public static boolean open(String aMusicFile, String aDubFile) {
			LogUtils.getLogger().i(TAG, "open  musicFile=" + aMusicFile + " dubFile=" + aDubFile);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				// Both paths travel in one ContentValues under the exact keys musicFile and
				// dubfile (lowercase f), so whatever reads the musicDubOpenFile setting must use
				// those spellings.
				ContentValues nParam = new ContentValues();
				nParam.put("musicFile", aMusicFile);
				nParam.put("dubfile", aDubFile);
				iRet = nUser.setDescription("musicDubOpenFile", nParam);
			} else {
				LogUtils.getLogger()
						.e(TAG, "open  musicFile=" + aMusicFile + " dubFile=" + aDubFile + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean pause() {
			// The key selects the action; 0 is passed only as the value. play and resume follow
			// the same shape under their own keys.
			LogUtils.getLogger().i(TAG, "pause  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubpause", 0);
			} else {
				LogUtils.getLogger().e(TAG, "pause    user=" + nUser);
			}
			return iRet;
		}

		public static boolean play() {
			// Sends the musicDubPlay key with value 0; the result is what setDescription returns.
			LogUtils.getLogger().i(TAG, "play  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubPlay", 0);
			} else {
				LogUtils.getLogger().e(TAG, "play    user=" + nUser);
			}
			return iRet;
		}

		public static boolean resume() {
			// Sends the musicDubresume key with value 0; it is false when no self user exists.
			LogUtils.getLogger().i(TAG, "resume  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubresume", 0);
			} else {
				LogUtils.getLogger().e(TAG, "resume    user=" + nUser);
			}
			return iRet;
		}

		public static boolean setKmusicMode(boolean bMusicMode) {
			// Passes the boolean through under MusicDubKMode; unlike most keys here, this one
			// starts with a capital M.
			LogUtils.getLogger().i(TAG, "setKmusicMode  bMusicMode=" + bMusicMode);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("MusicDubKMode", bMusicMode);
			} else {
				LogUtils.getLogger().e(TAG, "setKmusicMode  bMusicMode=" + bMusicMode + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean setMicrophoneVolume(float aValue) {
			// The float goes to musicDubmicVolume unchanged; no range check is made here.
			LogUtils.getLogger().i(TAG, "setMicrophoneVolume  value=" + aValue);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubmicVolume", aValue);
			} else {
				LogUtils.getLogger().e(TAG, "setMicrophoneVolume  value=" + aValue + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean setMusciDubVolume(float aValue) {
			// Writes musicDubMusicVolume, the same key setVolume writes, so both methods set the
			// same value.
			LogUtils.getLogger().i(TAG, "setMusciDubVolume  value=" + aValue);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubMusicVolume", aValue);
			} else {
				LogUtils.getLogger().e(TAG, "setMusciDubVolume  value=" + aValue + "    user=" + nUser);
			}
			return iRet;
		}

		public static void setMusicDubStateCallback(MusicDubStateCallback aCallback) {
			// Any setDescription result is dropped; a missing self user is only logged.
			LogUtils.getLogger().i(TAG, "setMusicDubStateCallback  callback=" + aCallback);
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				nUser.setDescription("MusicDubStateCallback", aCallback);
			} else {
				LogUtils.getLogger().e(TAG, "setMusicDubStateCallback  callback=" + aCallback + "    user=" + nUser);
			}
		}

		public static boolean setNotify(IMusicDubNotify aNotify) {
			// Registers the notify object under musicDubNotify and returns whether setDescription
			// accepted it.
			LogUtils.getLogger().i(TAG, "setNotify  musicDub=" + aNotify);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubNotify", aNotify);
			} else {
				LogUtils.getLogger().e(TAG, "setNotify  musicDub=" + aNotify + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean setVolume(float aValue) {
			// Shares the musicDubMusicVolume key with setMusciDubVolume.
			LogUtils.getLogger().i(TAG, "setVolume  value=" + aValue);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubMusicVolume", aValue);
			} else {
				LogUtils.getLogger().e(TAG, "setVolume  value=" + aValue + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean stop(int aFlag) {
			// aFlag appears only in the log lines; the value sent under musicDubStop is always 0.
			LogUtils.getLogger().i(TAG, "stop  flag=" + aFlag);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubStop", 0);
			} else {
				LogUtils.getLogger().e(TAG, "stop  flag=" + aFlag + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean switchMode(int aFlag) {
			// As with stop, the flag is only logged and musicDubSwitch always receives 0.
			LogUtils.getLogger().i(TAG, "switchMode  flag=" + aFlag);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("musicDubSwitch", 0);
			} else {
				LogUtils.getLogger().e(TAG, "switchMode  flag=" + aFlag + "    user=" + nUser);
			}
			return iRet;
		}
	}

	/**
	 * User lifecycle and creation. Each String overload resolves the user by identifier and
	 * forwards to the MediaUser overload, which silently skips a null user.
	 */
	public static class UserCtrl {

		/**
		 * Returns the helper's mediaUsers field itself rather than a new list, so any change made
		 * through it affects the helper's own list.
		 */
		public static List<MediaUser> getUserList() {
			return MediaSdkHelper.getInstance().mediaUsers;
		}

		public static boolean deleteUser(MediaUser user) {
			// Delegates to the helper and returns its result unchanged.
			LogUtils.getLogger().i(TAG, "deleteUser  user=" + user);
			return MediaSdkHelper.getInstance().deleteUser(user);
		}

		public static void deleteUser(String identifier) {
			LogUtils.getLogger().i(TAG, "deleteUser  aIdentifier=" + identifier);
			// If no user matches the identifier, null is passed on to deleteUser(MediaUser).
			deleteUser(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void start(MediaUser nUser) {
			LogUtils.getLogger().i(TAG, "start  aUser=" + nUser);
			// A null user makes this a no-op apart from the log line; the same holds for stop,
			// pause and resume.
			if (nUser != null) {
				nUser.start();
			}
		}

		public static void start(String identifier) {
			LogUtils.getLogger().i(TAG, "start  aIdentifier=" + identifier);
			// Resolves the user, then goes through start(MediaUser), so an unknown identifier does
			// nothing.
			start(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void start() {
			// Builds the identifier from Account directly, giving the same string as getSelfUin.
			start(String.valueOf(Account.getInstance().getSelfUin()));
		}

		public static void stop(MediaUser nUser) {
			// Stops the given user only when it is not null; otherwise only the log line is
			// written.
			LogUtils.getLogger().i(TAG, "stop  aUser=" + nUser);
			if (nUser != null) {
				nUser.stop();
			}
		}

		public static void stop(String identifier) {
			LogUtils.getLogger().i(TAG, "stop  aIdentifier=" + identifier);
			// An identifier with no matching user reaches stop(MediaUser) as null and is ignored
			// there.
			stop(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void pause(MediaUser nUser) {
			LogUtils.getLogger().i(TAG, "pause  aUser=" + nUser);
			// Pauses only a non-null user.
			if (nUser != null) {
				nUser.pause();
			}
		}

		public static void pause(String identifier) {
			LogUtils.getLogger().i(TAG, "pauseMediaUser  aIdentifier=" + identifier);
			// Resolves the user by identifier and forwards to pause(MediaUser).
			pause(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void resume(MediaUser nUser) {
			LogUtils.getLogger().i(TAG, "resume  aUser=" + nUser);
			// Resumes only a non-null user.
			if (nUser != null) {
				nUser.resume();
			}
		}

		public static int setDescription(MediaUser nUser, String des, Object value) {
			LogUtils.getLogger().i(TAG, "setDescription  aUser=" + nUser);
			// The boolean becomes an int code: -1 when there is no user, 0 when setDescription
			// returned true and 1 when it returned false. Example: a true result gives !true,
			// which is false, so the method returns 0.
			int iRet = -1;

			if (nUser != null) {
				iRet = !nUser.setDescription(des, value) ? 1 : 0;
			}
			return iRet;
		}

		public static int setDescription(String identifier, String des, Object value) {
			LogUtils.getLogger().i(TAG, "startPreview  aIdentifier=" + identifier);
			// The log label reads startPreview, but the call forwards to setDescription and
			// returns the same -1/0/1 code.
			return setDescription(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier), des, value);
		}

		public static void resume(String identifier) {
			LogUtils.getLogger().i(TAG, "resumeMediaUser  aIdentifier=" + identifier);
			// Resolves the user by identifier and forwards to resume(MediaUser).
			resume(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void startPreview(MediaUser nUser) {
			LogUtils.getLogger().i(TAG, "startPreview  aUser=" + nUser);
			if (nUser != null) {
				// Sends the video sender start preview key with 0 as the value; the result is
				// discarded.
				nUser.setDescription("video sender start preview", 0);
			}
		}

		public static void startPreview(String identifier) {
			LogUtils.getLogger().i(TAG, "startPreview  aIdentifier=" + identifier);
			startPreview(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static void stopPreview(MediaUser nUser) {
			LogUtils.getLogger().i(TAG, "stopPreview  aUser=" + nUser);
			if (nUser != null) {
				// Mirrors startPreview with the stop preview key; a null user is skipped.
				nUser.setDescription("video sender stop preview", 0);
			}
		}

		public static void stopPreview(String identifier) {
			LogUtils.getLogger().i(TAG, "stopPreview  aIdentifier=" + identifier);
			stopPreview(MediaSdkHelper.getInstance().getUserWithIdentifier(identifier));
		}

		public static boolean isExsitUser(String Identifier) {
			LogUtils.getLogger().i(TAG, "isExsitUser  aIdentifier=" + Identifier);
			// True exactly when the identifier lookup returns a user.
			return (MediaSdkHelper.getInstance().getUserWithIdentifier(Identifier) != null);
		}

		public static MediaUser createAudioUploadUser(WeakReference<View> aParentView, RtcCoreEventObserver aDeleage) {
			// Creates the user under the self uin and then its main render view, which also
			// replaces VideoCtrl's stored main parent view. Unlike the int overload, this one
			// makes no role change.
			MediaUser nUser = createBaseUser("audioUploadUser", MediaSdkHelper.getInstance().getSelfUin(), aDeleage);
			VideoCtrl.renderCreateMainView(nUser, aParentView);
			return nUser;
		}

		public static MediaUser createAVAnchor(WeakReference<View> aParentView, String sRole, RtcCoreEventObserver aDeleage) {
			// Creates the self upload user with no video rect and ignores sRole; the role string
			// comes from AVConfig instead.
			MediaUser nUser = createBaseUploadUser("uploadUser", (Rect) null, aDeleage);
			VideoCtrl.renderCreateMainView(nUser, aParentView);
			String nRolesStr = AVConfig.getAnchorRolesValue();

			// Camera parameters are applied only while the parent view is still reachable; if it
			// has been collected, setCameraParams is skipped entirely rather than called with a
			// null context.
			if (aParentView.get() != null) {
				CameraCtrl.setCameraParams(aParentView.get().getContext(), nRolesStr);
			}

			// Sets rotation 0 on the self user after the main view exists.
			VideoCtrl.setRenderRotate();
			return nUser;
		}

		public static MediaUser createPreviewUser(WeakReference<View> aParentView, String sRole, String aUin,
				RtcCoreEventObserver aDeleage) {
			LogUtils.getLogger()
					.i(TAG, "->CreatePreviewUser (WeakReference<View> aParentView:{},String sRole:{},String aUin:{}, IMediaEventDelegate observer:{})",
							aParentView, sRole, aUin, aDeleage);
			// Unlike createAVAnchor, the user is created under aUin. setCameraParams and
			// setRenderRotate below still target the self user, so they change nothing on this
			// user when aUin is not the self uin.
			MediaUser nUser = createBaseUser("previewUser", aUin, aDeleage);
			VideoCtrl.renderCreateMainView(nUser, aParentView);
			// TextUtils.isEmpty is true for both null and "", so either falls back to the anchor
			// role from AVConfig.
			String nRolesStr = (TextUtils.isEmpty(sRole)) ? AVConfig.getAnchorRolesValue() : sRole;
			if (aParentView.get() != null) {
				CameraCtrl.setCameraParams(aParentView.get().getContext(), nRolesStr);
			}
			VideoCtrl.setRenderRotate();
			return nUser;
		}

		public static MediaUser createAVUploadUser(int aSceneType, byte[] aSig, RtcCoreEventObserver aDeleage) {
			// Creates the self upload user with no render view. The role change uses the current
			// room type, which is -1 when the room has no info yet.
			MediaUser nUser = createBaseUploadUser("uploadUser", (Rect) null, aDeleage);
			LogUtils.getLogger().i(TAG, "createAVUploadUser   aSig=" + aSig);
			MediaSdkHelper.getInstance().changeRole(new MediaRolesInfo.MediaRolesInfoBuilder()
					.setRoomType(RoomCtrl.getRoomType())
					.setSceneType(aSceneType)
					.setSig(aSig).build());
			// Runs after changeRole and reads getMediaRole. The null context keeps setCameraParams
			// on orientation 1, so width and height are never swapped here.
			CameraCtrl.setCameraParams(null, MediaSdkHelper.getInstance().getMediaRole());
			return nUser;
		}

		public static MediaUser createBitmapUploadUser(Bitmap aBmp, Rect aVideoRect, int aSceneType, byte[] aSig,
				RtcCoreEventObserver aDeleage) {
			// aBmp is only written to the log. The video rect is applied to the new user only when
			// it is non-null.
			MediaUser nUser = createBaseUploadUser("videoImageUploadUser", aVideoRect, aDeleage);
			LogUtils.getLogger().i(TAG, "createBitmapUploadUser aBmp=" + aBmp + "aVideoRect=" + aVideoRect + " aRoomType="
					+ RoomCtrl.getRoomType() + " aSceneType=" + aSceneType + " aSig=" + aSig);
			// The new role combines the current room type, the scene type and the signature; no
			// camera parameters are set here, unlike createAVUploadUser.
			MediaSdkHelper.getInstance().changeRole(new MediaRolesInfo.MediaRolesInfoBuilder()
					.setRoomType(RoomCtrl.getRoomType())
					.setSceneType(aSceneType)
					.setSig(aSig).build());
			return nUser;
		}

		public static MediaUser createCameraUploadUser(Rect aVideoRect, int aSceneType, byte[] aSig,
				RtcCoreEventObserver aDeleage) {
			// Creates the self upload user, applying the rect when it is non-null, and then
			// changes the role; camera parameters are left untouched.
			MediaUser nUser = createBaseUploadUser("uploadUser", aVideoRect, aDeleage);
			LogUtils.getLogger().i(TAG, "createCameraUploadUser aVideoRect=" + aVideoRect + " aRoomType=" + RoomCtrl.getRoomType()
					+ " aSceneType=" + aSceneType + " aSig=" + aSig);
			MediaSdkHelper.getInstance().changeRole(new MediaRolesInfo.MediaRolesInfoBuilder()
					.setRoomType(RoomCtrl.getRoomType())
					.setSceneType(aSceneType)
					.setSig(aSig).build());
			return nUser;
		}

		public static MediaUser createAVDownLoadUser(int aSceneType, String aIdentifier,
				Rect aVideoRect, RtcCoreEventObserver aDeleage) {
			// Creates the download user first, which may add a sub view, and then changes the role
			// without a signature.
			MediaUser nUser = createAVDownLoadUser(aIdentifier, aVideoRect, aDeleage);
			MediaSdkHelper.getInstance().changeRole(new MediaRolesInfo.MediaRolesInfoBuilder()
					.setRoomType(RoomCtrl.getRoomType())
					.setSceneType(aSceneType).build());
			return nUser;
		}

		public static MediaUser createAudioUploadUser(int aSceneType, byte[] aSig, RtcCoreEventObserver aDeleage) {
			// Creates the self audio user and then switches role with the room type, scene type
			// and signature; no render view is created.
			MediaUser nUser = createBaseUser("audioUploadUser", MediaSdkHelper.getInstance().getSelfUin(), aDeleage);
			LogUtils.getLogger().i(TAG, "CreateAudioUploadUser aRoomType=" + RoomCtrl.getRoomType() +
					" aSceneType=" + aSceneType + " observer=" + aDeleage
					+ " aSig=" + aSig);
			MediaRolesInfo nSceneInfo = new MediaRolesInfo.MediaRolesInfoBuilder()
					.setRoomType(RoomCtrl.getRoomType())
					.setSceneType(aSceneType)
					.setSig(aSig).build();
			MediaSdkHelper.getInstance().changeRole(nSceneInfo);
			return nUser;
		}

		public static MediaUser createBaseUploadUser(String aUserName, Rect aVideoRect,
				RtcCoreEventObserver aDeleage) {
			// Every upload user is keyed by the self uin, which is why the self-user lookups
			// elsewhere find it.
			MediaUser nUser = createBaseUser(aUserName, MediaSdkHelper.getInstance().getSelfUin(), aDeleage);
			LogUtils.getLogger().i(TAG, "CreateBaseUploadUser aVideoRect=" + aVideoRect);
			// A null rect leaves render_setRect unsent, so the user keeps whatever rect it already
			// had.
			if (aVideoRect != null) {
				VideoCtrl.setVideoRect(nUser, aVideoRect);
			}
			return nUser;
		}

		public static MediaUser createBaseUser(String aUserName, String aIdentifier,
				RtcCoreEventObserver aDeleage) {

			LogUtils.getLogger()
					.i(TAG,
							"createBaseUser aUserName=" + aUserName
									+ " aIdentifier=" + aIdentifier
									+ " observer=" + aDeleage);

			// The same seven event ids are registered for every user created through this class.
			List<Integer> nGrouponList = new ArrayList<>();

			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_AUTH);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_CHANGE_ROLE);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_START_CAPTURE);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_START_LINKMIC);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_FIRST_FRAME);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_STOP_LINKMIC);
			nGrouponList.add(PEConst.EVENTS.ID_PE_EVENT_RECV_NOSTREAM);
			// The result is used without a null check, so createUser must return a user for
			// addObserver to be reached.
			MediaUser nUser = MediaSdkHelper.getInstance().createUser(aUserName, aIdentifier);
			nUser.addObserver(aDeleage, nGrouponList);
			return nUser;
		}

		public static MediaUser createAnchorDownLoadUser(String aIdentifier,
				RtcCoreEventObserver aDeleage) {

			// Differs from createAudioDownLoadUser only in the user name passed to createBaseUser.
			MediaUser nUser = createBaseUser("downloadUser", aIdentifier, aDeleage);

			return nUser;

		}

		public static MediaUser createAudioDownLoadUser(String aIdentifier,
				RtcCoreEventObserver aDeleage) {

			// Creates the audio download user with only the base observer setup.
			MediaUser nUser = createBaseUser("audioDownloadUser", aIdentifier, aDeleage);

			return nUser;

		}

		public static MediaUser createAVDownLoadUser(String aIdentifier,
				Rect aVideoRect, RtcCoreEventObserver aDeleage) {

			// Uses the name downloadUser, like createAnchorDownLoadUser, but can also create a sub
			// view.
			MediaUser nUser = createBaseUser("downloadUser", aIdentifier, aDeleage);
			LogUtils.getLogger().i(TAG, "CreateAVDownLoadUser aVideoRect=" + aVideoRect);
			// The sub view is created by looking the user up again by aIdentifier, and
			// renderCreateSubView returns early unless a main view has already stored a parent
			// view.
			if (aVideoRect != null) {
				VideoCtrl.renderCreateSubView(aIdentifier, aVideoRect);
			}
			return nUser;
		}

		public static MediaUser createLinkRoomUser(String aTORoomID, String aTOUin, String aTOKey,
				Rect aVideoRect, int aSceneType,
				RtcCoreEventObserver aDeleage) {
			try {
				// The linked user is keyed by the other party's uin; aSceneType is used only in
				// the log.
				MediaUser nUser = createBaseUser("downloadUser", aTOUin, aDeleage);
				LogUtils.getLogger()
						.i(TAG, "CreateLinkRoomUser aVideoRect=" + aVideoRect + " aTORoomID=" + aTORoomID
								+ " aTOUin=" + aTOUin + " aRoomType=" + RoomCtrl.getRoomType()
								+ " aSceneType=" + aSceneType);
				// The rect is sent even when it is null, unlike in createBaseUploadUser.
				VideoCtrl.setVideoRect(nUser, aVideoRect);

				// Integer.valueOf throws NumberFormatException for a room id that is not a decimal
				// int. It is caught below, the method returns null, and the user created above
				// stays in place.
				MediaSdkHelper.getInstance().getRoom().linkRoom(Integer.valueOf(aTORoomID), aTOUin, aTOKey);

				return nUser;
			} catch (Exception exception) {
				LogUtils.getLogger().printException(exception);
			}
			return null;

		}
	}

	/**
	 * Room-level access, mostly passing straight through to the helper or its room.
	 */
	public static class RoomCtrl {
		public static RtcRoomEnterParams getRoomInfo() {
			// Returns the room's enter parameters, which may be null before the room is entered.
			return MediaSdkHelper.getInstance().getRoom().getMediaRoomInfo();
		}

		public static int getRoomType() {
			RtcRoomEnterParams nSDKInfo = MediaSdkHelper.getInstance().getRoom().getMediaRoomInfo();
			// -1 is the fallback room type when the room has no info. Example: a create call made
			// before entering the room builds its role with room type -1.
			int nRoomType = -1;
			if (nSDKInfo != null) {
				nRoomType = nSDKInfo.getRoomType();
				LogUtils.getLogger().i(TAG, "getRoomType" + nSDKInfo.getRoomType());
			} else {
				LogUtils.getLogger().i(TAG, "getRoomType=-1");
			}
			return nRoomType;
		}

		public static boolean enterAVRoom(RtcRoomEnterParams entranceInfo) {
			// Returns the helper's result unchanged.
			return MediaSdkHelper.getInstance().enterAVRoom(entranceInfo);
		}

		public static void exitAVRoom() {
			LogUtils.getLogger().i(TAG, "exitAVRoom ");
			// The counter is reset before leaving, so the first sub view in the next room gets id
			// 65538 again. The stored main parent view is not cleared.
			mViewIndex = 65537;
			MediaSdkHelper.getInstance().exitAVRoom();
		}

		public static void addObserver(RtcCoreEventObserver observer, List<Integer> aEvent) {
			// Forwards the observer and its event list to the helper.
			MediaSdkHelper.getInstance().addObserver(observer, aEvent);
		}

		public static void deleteObserver(RtcCoreEventObserver observer) {
			// Removes the observer through the helper.
			MediaSdkHelper.getInstance().deleteObserver(observer);
		}

		public static MediaDictionary getDescription(MediaArray nArray) {
			// Passes the request array to the helper and returns its dictionary.
			return MediaSdkHelper.getInstance().getDescription(nArray);
		}

		public static Boolean setDescription(MediaDictionary nArray) {
			// Returns the helper's boxed Boolean unchanged.
			return MediaSdkHelper.getInstance().setDescription(nArray);
		}

	}

	/**
	 * Microphone and speaker switches. Pause and resume here mean disabling and enabling a user's
	 * speaker.
	 */
	public static class AudioCtrl {

		public static boolean enableMic(boolean bEnable) {
			// Acts only on the self user's capture, through the audiocapture_start_mic key.
			LogUtils.getLogger().i(TAG, "enableMic  bEnable=" + bEnable);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("audiocapture_start_mic", bEnable);
			} else {
				LogUtils.getLogger().e(TAG, "enableMic  bEnable=" + bEnable + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean enableSpeaker(String aIdentifier, boolean bEnable) {
			// Resolves the user by identifier; when none matches, it logs and returns false
			// without calling the MediaUser overload.
			LogUtils.getLogger().i(TAG, "enableSpeaker  aIdentifier=" + aIdentifier + " bEnable=" + bEnable);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier);
			if (nUser != null) {
				iRet = enableSpeaker(nUser, bEnable);
			} else {
				LogUtils.getLogger()
						.e(TAG, "enableSpeaker  aIdentifier=" + aIdentifier + " bEnable=" + bEnable + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean enableSpeaker(MediaUser aUser, boolean bEnable) {
			// Sends speaker_enable with the boolean and returns setDescription's result.
			LogUtils.getLogger().i(TAG, "enableSpeaker  aUser=" + aUser + " bEnable=" + bEnable);
			boolean iRet = false;
			if (aUser != null) {
				iRet = aUser.setDescription("speaker_enable", bEnable);

			} else {
				LogUtils.getLogger().e(TAG, "enableSpeaker  aUser=" + aUser + " bEnable=" + bEnable);
			}
			return iRet;
		}

		public static long getDynamicVolume(String aUin) {
			// The self check compares the strings ignoring case. Long.valueOf needs aUin to be a
			// decimal long and throws an uncaught NumberFormatException otherwise.
			final boolean isSelfUin = MediaSdkHelper.getInstance().getSelfUin().equalsIgnoreCase(aUin);
			return MediaSdkHelper.getInstance().getRoom( ).getDynamicVolume(Long.valueOf(aUin), isSelfUin);
		}

		public static void pause(MediaUser aUser) {
			// Turns the speaker off; enableSpeaker's result is discarded.
			LogUtils.getLogger().i(TAG, "audio pause  aUser=" + aUser);
			if (aUser != null) {
				enableSpeaker(aUser, false);
			} else {
				LogUtils.getLogger().e(TAG, "audio pause  aUser=" + aUser);
			}

		}

		public static void pause(String aIdentifier) {
			LogUtils.getLogger().i(TAG, "audio pause  aIdentifier=" + aIdentifier);
			// Forwards to enableSpeaker(String, false), which logs when no user matches.
			enableSpeaker(aIdentifier, false);
		}

		public static void resume(MediaUser aUser) {
			// Turns the speaker on for a non-null user.
			LogUtils.getLogger().i(TAG, "audio resume  aUser=" + aUser);
			if (aUser != null) {
				enableSpeaker(aUser, true);
			} else {
				LogUtils.getLogger().e(TAG, "audio resume  aUser=" + aUser);
			}

		}

		public static void resume(String aIdentifier) {
			LogUtils.getLogger().i(TAG, "audio resume  aIdentifier=" + aIdentifier);
			// Forwards to enableSpeaker(String, true).
			enableSpeaker(aIdentifier, true);
		}

		/**
		 * Is mic enabled
		 *
		 */
		public static boolean isMicEnabled() {
			// Returns false when there is no self user; otherwise it reads the mic_enable key as a
			// Boolean and unboxes it.
			LogUtils.getLogger().i(TAG, "isMicEnabled  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("mic_enable", Boolean.class);
			} else {
				LogUtils.getLogger().e(TAG, "isMicEnabled    user=" + nUser);
			}
			return iRet;
		}
	}

	/**
	 * Beauty and filter settings for the self user only. Each getter returns -1 or false when that
	 * user is missing.
	 */
	public static class BeautyCtrl {

		/**
		 * <p>
		 * Title: changeBeautyMode
		 * </p>
		 * <p>
		 * Description: Switch the beauty mode
		 * </p>
		 *
		 * @param aMode beauty mode
		 */
		public static boolean changeBeautyMode(int aMode) {
			// The mode int is sent as is under the beautymode key.
			LogUtils.getLogger().i(TAG, "ChangeBeautyMode  type=" + aMode);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("beautymode", aMode);
			} else {
				LogUtils.getLogger().e(TAG, "ChangeBeautyMode  type=" + aMode + "    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: setClearFace
		 * </P>
		 * <p>
		 * Description : Sets the white skin, can reach the effect of whitening
		 * </p>
		 *
		 * @param aValue
		 *            whitening value
		 */
		public static boolean setClearFace(float aValue) {
			// Writes beautyWhiten, the key that getClearFace reads back.
			LogUtils.getLogger().i(TAG, "setClearFace  value=" + aValue);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("beautyWhiten", aValue);
			} else {
				LogUtils.getLogger().e(TAG, "setClearFace  value=" + aValue + " user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: setBeautyFace
		 * </P>
		 * <p>
		 * Description : Set the skin to make the skin delicate
		 * </p>
		 *
		 * @param aValue
		 *            smoothing value
		 */
		public static boolean setBeautyFace(float aValue) {
			// Writes beautySmooth, the key that getBeautyFace reads back.
			LogUtils.getLogger().i(TAG, "setBeautyFace  value=" + aValue);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("beautySmooth", aValue);
			} else {
				LogUtils.getLogger().e(TAG, "setBeautyFace  value=" + aValue + " user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: getBeautyFace
		 * </p>
		 * <p>
		 * Description : Get skin smoothing level
		 * </p>
		 *
		 * @return Value of Beatuty
		 */
		public static float getBeautyFace() {
			LogUtils.getLogger().i(TAG, "getBeautyFace  ");
			// -1 is returned when no self user exists; otherwise beautySmooth is read as a Float
			// and unboxed.
			float iRet = -1;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("beautySmooth", Float.class);
			} else {
				LogUtils.getLogger().e(TAG, "getBeautyFace    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: getClearFace
		 * </p>
		 * <p>
		 * Description : Gets the whitening level of the white skin
		 * </p>
		 *
		 * @return Value of White
		 */
		public static float getClearFace() {
			LogUtils.getLogger().i(TAG, "getClearFace  ");
			// Reads beautyWhiten as a Float, with -1 when no self user exists.
			float iRet = -1;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("beautyWhiten", Float.class);
			} else {
				LogUtils.getLogger().e(TAG, "getClearFace    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: isSupportPtuBeautyRender
		 * </p>
		 * <p>
		 * Description :Check to support the beautiful texture rendering
		 * </p>
		 *
		 * @return return true is supported
		 */
		public static boolean isSupportPtuBeautyRender() {
			LogUtils.getLogger().i(TAG, "IsSupportPtuBeautyRender  ");
			// False when there is no self user; otherwise the Boolean stored under
			// IsSupportPtuBeautyRender is unboxed.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("IsSupportPtuBeautyRender", Boolean.class);
			} else {
				LogUtils.getLogger().e(TAG, "IsSupportPtuBeautyRender      user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: IsUsePtuBeautyRender
		 * </p>
		 * <p>
		 * Description : Is it in the rendering of the beautiful texture
		 * </p>
		 *
		 * @return return true is beauty mode
		 */
		public static boolean isUsePtuBeautyRender() {
			LogUtils.getLogger().i(TAG, "IsUsePtuBeautyRender  ");
			// Reads the IsUsePtuBeautyRender key in the same way.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.getDescription("IsUsePtuBeautyRender", Boolean.class);
			} else {
				LogUtils.getLogger().e(TAG, "IsUsePtuBeautyRender      user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: pause
		 * </p>
		 * <p>
		 * Description :Suspend rendering of special effects
		 * </p>
		 */
		public static boolean pause() {
			LogUtils.getLogger().i(TAG, "beauty pause  ");
			// Pause sends 0 under video filter pause, while resume sends 1 under a separate key.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("video filter pause", 0);
			} else {
				LogUtils.getLogger().e(TAG, "beauty pause      user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: resume
		 * </p>
		 * <p>
		 * Description :Resume rendering of special effects
		 * </p>
		 */
		public static boolean resume() {
			LogUtils.getLogger().i(TAG, "beauty resume  ");
			// Sends video filter resume with value 1.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("video filter resume", 1);
			} else {
				LogUtils.getLogger().e(TAG, "beauty resume      user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: setupCosmeticsLevel
		 * </p>
		 * <p>
		 * Description :Set the given cosmetics effect to the specified level
		 * </p>
		 *
		 * @param aType  cosmetics type
		 * @param aLevel level
		 */
		public static boolean setupCosmeticsLevel(int aType, int aLevel) {
			LogUtils.getLogger().i(TAG, "setupCosmeticsLevel  type=" + aType + " level=" + aLevel);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				// Type and level travel together in one ContentValues under cosmeticslevel_type
				// and cosmeticslevel_level.
				ContentValues nLevelCtx = new ContentValues();
				nLevelCtx.put("cosmeticslevel_type", aType);
				nLevelCtx.put("cosmeticslevel_level", aLevel);
				iRet = nUser.setDescription("cosmeticslevel", nLevelCtx);
			} else {
				LogUtils.getLogger().e(TAG, "setupCosmeticsLevel  type=" + aType + " level=" + aLevel + "    user=" + nUser);
			}
			return iRet;
		}

		public static boolean setVideoFilter(String aFilterID, float aLevel) {
			LogUtils.getLogger().i(TAG, "setVideoFilter  filterid=" + aFilterID);
			// The filter id is a String and the level a float, packed under face_filter_type and
			// face_filter_level.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());

			if (nUser != null) {
				ContentValues nParam = new ContentValues();
				nParam.put("face_filter_type", aFilterID);
				nParam.put("face_filter_level", aLevel);
				iRet = nUser.setDescription("setvideoFilter", nParam);
			} else {
				LogUtils.getLogger().e(TAG, "setVideoFilter  filterid={},nUser is null.", aFilterID);
			}

			return iRet;
		}

		public static boolean changeFilter(int aDefaultFilterID, int aSecondFilterID) {
			LogUtils.getLogger()
					.i(TAG, "changeFilter  aDefaultFilterID=" + aDefaultFilterID + " aSecondFilterID=" + aSecondFilterID);
			// Both filter ids are sent together under the setfilters key as firstfilter and
			// secondfilter.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				ContentValues nParam = new ContentValues();
				nParam.put("firstfilter", aDefaultFilterID);
				nParam.put("secondfilter", aSecondFilterID);
				iRet = nUser.setDescription("setfilters", nParam);
			} else {
				LogUtils.getLogger()
						.e(TAG, "changeFilter  aDefaultFilterID=" + aDefaultFilterID + " aSecondFilterID=" + aSecondFilterID
								+ "    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * Online beautiful texture switching filter material
		 */
		public static boolean changeVideoFilter(String aMaterialPath) {
			LogUtils.getLogger().i(TAG, "changeVideoFilter  materialPath=" + aMaterialPath);
			// The material path string is sent as is under the filter key.
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("filter", aMaterialPath);
			} else {
				LogUtils.getLogger().e(TAG, "changeVideoFilter  materialPath=" + aMaterialPath + " user=" + nUser);
			}
			return iRet;
		}

		/**
		 * Tailoring of video streams
		 */
		public static void cut(boolean aIsCut) {
			// Has no return value; the setDescription result under beautyCutPicture is dropped.
			LogUtils.getLogger().i(TAG, "cut  aIsCut=" + aIsCut);
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				nUser.setDescription("beautyCutPicture", aIsCut);
			} else {
				LogUtils.getLogger().e(TAG, "cut  aIsCut=" + aIsCut + "    user=" + nUser);
			}
		}
	}

	/**
	 * Render view management. Main views store their parent in mMainParentView, and sub views are
	 * attached to that parent later.
	 */
	public static class VideoCtrl {
		/**
		 * Written by renderCreateMainView and setRenderParentView, and read by
		 * renderCreateSubView. Because it is weak, get() can return null once the view has been
		 * collected, and that null is then passed on as the parent.
		 */
		private static WeakReference<View> mMainParentView = null;

		public static void setRenderRotate() {
			// Always sends rotation 0 to the self user, whichever user was just created.
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				nUser.setDescription("render_setRotation", 0);
			} else {
				LogUtils.getLogger().e(TAG, "setRenderRotate user=" + nUser);
			}
		}

		public static void renderCreateBackground(String aIdentifier, WeakReference<View> aParentView) {
			// aParentView itself must not be null because get() is called on it; a collected view
			// simply yields a null parent.
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier);
			if (nUser != null) {
				IMultiSubViewRender.SubViewParam nParam = new IMultiSubViewRender.SubViewParam();
				nParam.parent = aParentView.get();
				nUser.setDescription("render_background_create", nParam);
			}

		}

		public static void destroyRender(String aIdentifier) {
			// Sends only the background destroy key; the main view and any sub views are not
			// touched.
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier);
			if (nUser != null) {
				nUser.setDescription("render_background_destroy", 0);
			}
		}

		public static void setVideoViewVisibility(MediaUser aUser, boolean isVisiblet) {
			// Sends render_setVisible with the flag only for a non-null user.
			if (aUser != null) {
				LogUtils.getLogger().i(TAG, "setVideoViewVisibility  aUser=" + aUser + " isVisiblet=" + isVisiblet);
				aUser.setDescription("render_setVisible", isVisiblet);
			} else {
				LogUtils.getLogger()
						.e(TAG, "setVideoViewVisibility  aUser=" + aUser + " isVisiblet=" + isVisiblet);
			}
		}

		public static void setVideoViewVisibility(String aIdentifier, boolean isVisiblet) {
			LogUtils.getLogger()
					.i(TAG, "setVideoViewVisibility  aIdentifier=" + aIdentifier + " isVisiblet=" + isVisiblet);
			// Resolves the user and forwards; a missing user is logged as an error there.
			setVideoViewVisibility(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), isVisiblet);
		}

		public static void setVideoRect(MediaUser aUser, Rect aRect) {
			// The rect is forwarded through render_setRect without copying or validation.
			if (aUser != null) {
				LogUtils.getLogger().i(TAG, "setVideoRect  aUser=" + aUser + " aRect=" + aRect);
				aUser.setDescription("render_setRect", aRect);
			} else {
				LogUtils.getLogger().e(TAG, "setVideoRect  aUser=" + aUser + " aRect=" + aRect);
			}
		}

		public static void setVideoRect(String aIdentifier, Rect aRect) {
			LogUtils.getLogger().i(TAG, "setVideoRect  aIdentifier=" + aIdentifier + " aRect=" + aRect);
			// Looks the user up and defers to the MediaUser overload.
			setVideoRect(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aRect);
		}

		public static void swapMainViewWithSubView(MediaUser aUser) {
			LogUtils.getLogger().i(TAG, "swapMainViewWithSubView  aUser=" + aUser);
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "swapMainViewWithSubView  aUser=" + aUser);
				return;
			}
			// Sends 65535 under render_swap_sub_view. That value is below every id the sub-view
			// counter hands out, which start at 65538.
			aUser.setDescription("render_swap_sub_view", 65535);

		}

		public static void swapMainViewWithSubView(String aSubIdentifier) {
			LogUtils.getLogger().i(TAG, "swapMainViewWithSubView  aSubIdentifier=" + aSubIdentifier);
			// Looks the user up and forwards to the MediaUser overload.
			swapMainViewWithSubView(MediaSdkHelper.getInstance().getUserWithIdentifier(aSubIdentifier));
		}

		public static void setRenderParentView(WeakReference<View> aParentView) {
			// Only stores the reference, without creating a view, so that later
			// renderCreateSubView calls attach to this parent.
			mMainParentView = aParentView;
		}

		public static void switchParentView(MediaUser aUser, WeakReference<View> aParentView) {
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "switchParentView  aUser=" + aUser);
			} else {
				LogUtils.getLogger().i(TAG, "switchParentView  aUser=" + aUser);
				// Recreates the main view with forceCreate set, which also replaces the stored
				// main parent view.
				renderCreateMainView(aUser, aParentView);
			}
		}

		public static void switchParentView(String aIdentifier, WeakReference<View> aParentView) {
			LogUtils.getLogger().i(TAG, "switchParentView  aIdentifier=" + aIdentifier);
			// Resolves the user and forwards, including a null user when none matches.
			switchParentView(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aParentView);
		}

		public static void pauseRender(MediaUser aUser) {
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "pauseRender  aUser=" + aUser);
			} else {
				LogUtils.getLogger().i(TAG, "pauseRender  aUser=" + aUser);
				// The key alone selects stopping the render; resumeRender uses render_start in the
				// same way.
				aUser.setDescription("render_stop", "");
			}
		}

		public static void resumeRender(MediaUser aUser) {
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "resumeRender  aUser=" + aUser);
			} else {
				LogUtils.getLogger().i(TAG, "resumeRender  aUser=" + aUser);
				// Sends render_start for a non-null user.
				aUser.setDescription("render_start", "");
			}
		}

		public static void pauseRender(String aIdentifier) {
			LogUtils.getLogger().i(TAG, "pauseRender  aIdentifier=" + aIdentifier);
			// Resolves the user and forwards to pauseRender(MediaUser).
			pauseRender(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier));
		}

		public static void resumeRender(String aIdentifier) {
			LogUtils.getLogger().i(TAG, "resumeRender  aIdentifier=" + aIdentifier);
			// Resolves the user and forwards to resumeRender(MediaUser).
			resumeRender(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier));
		}

		public static void renderCreateMainView(MediaUser aUser, WeakReference<View> aParentView) {
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "renderCreateMainView  aUser=" + aUser);
				return;
			}
			// The static parent is replaced before the parameters are built, so every later sub
			// view attaches to this view. aParentView must be non-null, since get() is called on
			// it.
			mMainParentView = aParentView;
			LogUtils.getLogger().i(TAG, "renderCreateMainView  aUser=" + aUser);
			IMultiSubViewRender.SubViewParam nParam = new IMultiSubViewRender.SubViewParam();

			// The main view is full screen and always force-created, while sub views use false for
			// both flags.
			nParam.isMainWinfullScreen = true;
			nParam.parent = mMainParentView.get();
			nParam.forceCreate = true;

			// The render type value 3 is passed as is.
			nParam.mainWinRenderType = 3;
			aUser.setDescription("render_create", nParam);
		}

		public static void setCanvansBackground(String aIdentifier, Bitmap aSrcBmp) {
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier);
			if (nUser != null) {
				// The bitmap is sent unchanged to an existing user; an unknown identifier does
				// nothing.
				nUser.setDescription("render_background_src", aSrcBmp);
			}
		}

		public static void renderCreateSubView(MediaUser aUser, Rect aVideoRect) {
			if (aUser == null) {
				LogUtils.getLogger().e(TAG, "renderCreateSubView  aUser=" + aUser);
				return;
			}

			// Without a prior main view or setRenderParentView there is no parent, so no sub view
			// is created.
			if (mMainParentView == null) {
				LogUtils.getLogger().e(TAG, "renderCreateSubView  mMainParentView=" + mMainParentView);
				return;
			}

			LogUtils.getLogger().i(TAG, "renderCreateSubView  aUser=" + aUser + " mViewIndex=" + mViewIndex);

			IMultiSubViewRender.SubViewParam nParam = new IMultiSubViewRender.SubViewParam();
			nParam.isMainWinfullScreen = false;
			nParam.parent = mMainParentView.get();
			nParam.forceCreate = false;

			// each sub view gets a fresh index used as both its id and its z-order
			nParam.order = ++mViewIndex;
			nParam.id = mViewIndex;
			// A copy of the caller's rect is stored, so later changes to aVideoRect do not move
			// the sub view. Example: right after a reset, the first sub view gets order and id
			// 65538, and the next gets 65539.
			nParam.subRect = new Rect(aVideoRect);
			aUser.setDescription("render_create", nParam);
		}

		public static void renderCreateMainView(String aIdentifier, WeakReference<View> aParentView) {
			LogUtils.getLogger().i(TAG, "renderCreateMainView  aIdentifier=" + aIdentifier);

			renderCreateMainView(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aParentView);
		}

		public static void renderCreateSubView(String aIdentifier, Rect aVideoRect) {
			LogUtils.getLogger().i(TAG, "renderCreateSubView  aIdentifier=" + aIdentifier + " aRect=" + aVideoRect);
			// Used by createAVDownLoadUser, so download sub views follow the same parent and
			// counter rules.
			renderCreateSubView(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aVideoRect);
		}

		public static void renderSmartOrder(String aIdentifier) {
			try {
				LogUtils.getLogger().i(TAG, "renderSmartOrder  aIdentifier=" + aIdentifier);
				MediaUser nMain = MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier);
				// Sends -1 under render_zorder_view for the user found.
				if (nMain != null) {
					nMain.setDescription("render_zorder_view", -1);
				} else {
					LogUtils.getLogger().e(TAG, "renderSmartOrder  nUser=" + nMain);
				}
			} catch (Exception e) {
				// Any exception from the lookup or setDescription is logged and swallowed, so the
				// caller never sees it.
				LogUtils.getLogger().i(TAG, "renderSmartSwap  Exception:" + e.getMessage());
				e.printStackTrace();
			}
		}

		public static void setVideoSourceBmp(MediaUser nUser, Bitmap aVideoBmp, Bitmap aBgBmp) {
			// A null user is logged at info level and nothing is sent.
			if (nUser == null) {
				LogUtils.getLogger()
						.i(TAG, "setVideoSourceBmp  aUser=" + nUser + " aVideoBmp=" + aVideoBmp + " aBgBmp=" + aBgBmp);
				return;
			}

			LogUtils.getLogger()
					.i(TAG, "setVideoSource  aUser=" + nUser + " aVideoBmp=" + aVideoBmp + " aBgBmp=" + aBgBmp);
			// The video bitmap is sent before the background bitmap, and either may be null.
			nUser.setDescription("VideoSource_set_video_bmp", aVideoBmp);
			nUser.setDescription("VideoSource_set_bg_bmp", aBgBmp);
		}

		public static void setVideoSourceBmp(String aIdentifier, Bitmap aVideoBmp, Bitmap aBgBmp) {
			LogUtils.getLogger()
					.i(TAG, "setVideoSource  aIdentifier=" + aIdentifier + " aVideoBmp=" + aVideoBmp + " aBgBmp=" + aBgBmp);
			// Resolves the user and forwards both bitmaps.
			setVideoSourceBmp(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aVideoBmp, aBgBmp);
		}

		public static void setCoverBmp(MediaUser nUser, Bitmap aCoverBmp) {
			if (nUser == null) {
				LogUtils.getLogger().e(TAG, "setCoverBmp  aUser=" + nUser);
				return;
			}
			LogUtils.getLogger().i(TAG, "setCoverBmp  aUser=" + nUser);
			// Stays null unless the copy succeeds, so a null cover, a recycled cover or a failed
			// copy all lead to null being sent under render_setBG.
			Bitmap nBimtap = null;

			if (aCoverBmp != null) {
				LogUtils.getLogger()
						.i(TAG, "setCoverBmp  aUser=" + nUser + " aCoverBmp config=" + aCoverBmp.getConfig() + " isRecycled="
								+ aCoverBmp.isRecycled());

				if (!aCoverBmp.isRecycled()) {
					try {
						// The user receives the bitmap that BitmapUtils returns for the cover, not
						// the caller's cover bitmap itself.
						nBimtap = BitmapUtils.createSaleNewBitmap(aCoverBmp);
					} catch (Exception e) {
						LogUtils.getLogger()
								.i(TAG, "setCoverBmp  BitmapUtils.CreateSaleNewBitmap e=" + e.getMessage());
						e.printStackTrace();
					}
					if (nBimtap != null) {
						LogUtils.getLogger()
								.i(TAG, "setCoverBmp  nBimtap.szie=" + nBimtap.getWidth() + "X" + nBimtap.getHeight());
					}

				}
			}
			// Sent in every case once a user exists, including with null.
			nUser.setDescription("render_setBG", nBimtap);
		}

		public static void setCoverBmp(String aIdentifier, Bitmap aCoverBmp) {
			LogUtils.getLogger().i(TAG, "setCoverBmp  aIdentifier=" + aIdentifier);
			// Resolves the user and forwards the cover bitmap.
			setCoverBmp(MediaSdkHelper.getInstance().getUserWithIdentifier(aIdentifier), aCoverBmp);
		}

	}

	/**
	 * Camera capture settings for the self user.
	 */
	public static class CameraCtrl {

		public static boolean switchCamera() {
			LogUtils.getLogger().i(TAG, "switchCamera  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				// Switching is done by sending 0 under videocapture_set_orientation.
				iRet = nUser.setDescription("videocapture_set_orientation", 0);
			} else {
				LogUtils.getLogger().e(TAG, "switchCamera      user=" + nUser);
			}
			return iRet;
		}

		public static boolean setCameraParams(Context aContext, String aRole) {
			LogUtils.getLogger().i(TAG, "->setCameraParams(String aRole:{})", aRole);
			boolean iRet = false;
			// Capture size and fps come from the role config, built from the role string and the
			// text form of the OpenSDK config. The result is used unchecked once a self user
			// exists.
			CommonParam.CaptureParameter nParams = Roles.getRoleConfigParams(aRole, AVConfig.getOpenSdkConfig().toString());
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				// Fps is sent first, and its result is not part of the return value; the method
				// returns only the resolution call's result.
				nUser.setDescription("videocapture_fps", nParams.mFps);
				// 1 = portrait, 2 = landscape
				int nOrientation = 1;

				if (aContext != null) {
					// Configuration.orientation follows Android's constants, 1 for portrait and 2
					// for landscape. Any value other than 2, including undefined, keeps the
					// unswapped size.
					nOrientation = aContext.getResources().getConfiguration().orientation;
				}
				int nWidth = nParams.mWidth;
				int nHeight = nParams.mHeight;
				MediaCustomStruct.MediaSize nSize;
				// Landscape swaps the configured dimensions. Example: mWidth 720 and mHeight 1280
				// in landscape give MediaSize(1280, 720), while in portrait they give
				// MediaSize(720, 1280).
				if (nOrientation == 2) {
					nSize = new MediaCustomStruct().new MediaSize(nHeight, nWidth);
				} else {
					nSize = new MediaCustomStruct().new MediaSize(nWidth, nHeight);
				}

				iRet = nUser.setDescription("videocapture_set_resoultion", nSize);

			} else {
				LogUtils.getLogger().e(TAG, "setCameraParams      user=" + nUser);
			}
			return iRet;
		}

		public static boolean setFocus(Rect aRect) {
			// The rect is sent unchanged under videocapture_set_foucs; the method is false when no
			// self user exists.
			LogUtils.getLogger().i(TAG, "setFocus  rect=" + aRect);
			boolean iRet = false;

			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("videocapture_set_foucs", aRect);
			} else {
				LogUtils.getLogger().e(TAG, "setFocus  rect=" + aRect + "    user=" + nUser);
			}
			return iRet;

		}

		/**
		 * set camera mirror
		 *
		 */
		public static boolean setCameraMirror(boolean isMirror) {
			// Sends the flag under videocapture_set_mirror and returns setDescription's result.
			LogUtils.getLogger().i(TAG, "setCameraMirror  isMirror=" + isMirror);
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());

			if (nUser != null) {
				iRet = nUser.setDescription("videocapture_set_mirror", isMirror);
			} else {
				LogUtils.getLogger().e(TAG, "setCameraMirror  isMirror=" + isMirror + "    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * get camera mirror
		 *
		 */
		public static boolean isMirror() {
			// Unlike most getters here, this one returns true when no self user exists; otherwise
			// it reads videocapture_values_camera_mirror.
			LogUtils.getLogger().i(TAG, "isMirror  ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());

			if (nUser != null) {
				iRet = nUser.getDescription("videocapture_values_camera_mirror", Boolean.class);
			} else {
				iRet = true;
				LogUtils.getLogger().e(TAG, "setCameraMirror  isMirror=" + iRet + "    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: getCameraId
		 * </p>
		 * <p>
		 * description : Obtaining the current camera ID(e.g. : Front and rear)
		 * </p>
		 *
		 * @return return current camera id
		 */
		public static int getCameraId() {
			// 0 is the fallback id when no self user exists. Otherwise the value is read from
			// videocapture_values_orientation as an Integer.
			LogUtils.getLogger().i(TAG, "getCameraId  ");
			int iRet = 0;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());

			if (nUser != null) {
				iRet = nUser.getDescription("videocapture_values_orientation", Integer.class);
			} else {
				LogUtils.getLogger().e(TAG, "getCameraId  " + "    user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: pause
		 * </P>
		 * <p>
		 * Description : Suspension collects video data from the camera
		 * </p>
		 *
		 * @return return false is failed;
		 */
		public static boolean pause() {
			// Capture is paused by sending false under videocapture_start_capture; resume sends
			// true under the same key.
			LogUtils.getLogger().i(TAG, "pause   ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("videocapture_start_capture", false);
			} else {
				LogUtils.getLogger().e(TAG, "Camera pause     user=" + nUser);
			}
			return iRet;
		}

		/**
		 * <p>
		 * Title: resume
		 * </p>
		 * <p>
		 * Description : Resume collects video data from the camera
		 * </p>
		 *
		 * @return return false is failed
		 */
		public static boolean resume() {
			// Sends true under videocapture_start_capture to restart capture.
			LogUtils.getLogger().i(TAG, "pause   ");
			boolean iRet = false;
			MediaUser nUser = MediaSdkHelper.getInstance().getUserWithIdentifier(MediaSdkHelper.getInstance().getSelfUin());
			if (nUser != null) {
				iRet = nUser.setDescription("videocapture_start_capture", true);
			} else {
				LogUtils.getLogger().e(TAG, "Camera pause     user=" + nUser);

			}
			return iRet;
		}
	}
}
