/*
 * Persists drafts of video topic uploads in an ObjectBox box keyed by target id. It also manages a
 * temporary copy of each draft's video under the cache directory, named by that same id.
 * addTopicRecord creates a draft or overwrites one, keeping its row id and server video id. Update
 * methods each look up the draft by target id and write back one field, doing nothing when the
 * draft is missing. updateVideoId and setPublishedVideoId also rename the temp file, so it follows
 * the new id. Read methods return "", null or 1 for a missing draft.
 */
package com.qq.ac.android.library.db.facade;

import android.net.Uri;

import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.VideoHelper;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.database.entity.AnimationVideoBoxPO;
import com.qq.ac.database.entity.AnimationVideoBoxPO_;

import app.database.model.BoxStoreHolder;
import app.log.LogsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

public class DraftFacade2 {

	/**
	 * A public, mutable log tag shared by every debug line in this class.
	 */
	public static String tag = "AnimationVideoUploadManager";

	public static void addTopicRecord(String targetId, String title,
							   String content, String signature, String videoPath, String videoUri, String topicId, String albumId, String videoCoverLocalPath, boolean aiSwitch) {
		AnimationVideoBoxPO animationVideoBoxPO = getRecord(targetId);

		// Reusing the existing row id makes put overwrite the current draft instead of adding a
		// duplicate for the same target id.
		long id = 0;
		String videoId = null;
		if (animationVideoBoxPO != null) {
			id = animationVideoBoxPO.getId();
			// The server video id from an earlier upload is carried over, so re-saving a draft
			// does not lose it.
			videoId = animationVideoBoxPO.getServerVideoId();
		}
		// The record holds no topic id and no state yet. The last argument is 2 when aiSwitch is on
		// and 1 when it is off.
		AnimationVideoBoxPO record = new AnimationVideoBoxPO(id, targetId, title, albumId, content,
				videoPath, videoUri, videoId, signature, videoCoverLocalPath, null, null, aiSwitch ? 2 : 1);
		getBox().put(record);
		LogsManager.debug(tag,"addTopicRecord - id = " + targetId + ",TargetId = " + targetId + ",Title = " + title + ",Content = " +
				content + ",VideoPath= " + videoPath + ",videoUri= " + videoUri + ", videoCoverLocalPath = " + videoCoverLocalPath);
	}

	public static void removeTopicRecord(String targetId) {
		// Deletes every draft with this target id but leaves its temp video file on disk.
		getBox().query().equal(AnimationVideoBoxPO_.targetId, targetId).build().remove();
	}

	private static AnimationVideoBoxPO getRecord(String targetId) {
		AnimationVideoBoxPO record = getBox().query().equal(AnimationVideoBoxPO_.targetId,targetId)
				.build().findFirst();
		if (record != null) {
			return record;
		}
		return null;
	}

	private static io.objectbox.Box<AnimationVideoBoxPO> getBox() {
		// Unlike the behavior facade, store errors are not caught here and propagate to the
		// caller.
		return BoxStoreHolder.INSTANCE.getStore().boxFor(AnimationVideoBoxPO.class);
	}

	public static File getTempVideoFile(String targetId) {
		File tempDir = getTempDir();
		// For target id "42" this gives <cache root>/topic_video/topic_temp_video_42.mp4. The path
		// is the same whether or not the file exists.
		File videoFile = new File(tempDir,"topic_temp_video_" + targetId + ".mp4");
		return videoFile;
	}

	private static File getTempDir() {
		String rootPath = PathManager.getCacheRootPath();
		File root = new File(rootPath, "topic_video");
		// Creates the directory on first use so the file can be written later.
		if (!root.exists()) {
			root.mkdirs();
		}
		return root;
	}

	public static String getVideoId(String targetId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			return record.getServerVideoId();
		}

		return "";
	}

	public static int getVideoStatus(String targetId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record == null) {
			// A missing draft reports 1, the same status value that getUploadingVideoId searches
			// for.
			return 1;
		}

		return record.getStatue();
	}

	public static String getCoverPath(String targetId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record == null) {
			return null;
		}
		return record.getTopicVideoCoverLocalPath();
	}

	public static String getUploadingVideoId() {
		// Returns the target id, not the server video id, of the first draft whose status is 1, or
		// "" if none has that status.
		AnimationVideoBoxPO record = getBox().query().equal(AnimationVideoBoxPO_.statue,1L)
				.build().findFirst();
		if (record != null) {
			LogsManager.debug(tag, "getUploadingVideoID - id = " + record.getId() + ",TargetId = " + record.getTargetId() + ",Title = " + record.getTitle() + ",Content = " +
					record.getTopicContent() + ",VideoPath= " + record.getTopicVideoPath());
			return record.getTargetId();
		} else {
			LogsManager.debug(tag,"getUploadingVideoID - empty data");
			return "";
		}
	}

	public static String getVideoPath(String targetId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			return record.getTopicVideoPath();
		}

		return "";
	}

	public static String copyVideoFromUri(String targetId) {
		Uri uri = getVideoUri(targetId);
		return copyStreamToFile(uri, targetId);
	}

	public static Uri getVideoUri(String targetId) {
		AnimationVideoBoxPO record = getRecord(targetId);

		// Returns null when there is no draft or it stores no Uri; a non-null value is parsed, not
		// checked.
		if (record != null && record.getTopicVideoUri() != null) {
            return Uri.parse(record.getTopicVideoUri());
        }

		return null;
	}


	/**
	 * 把uri对应的视频拷贝到临时文件，返回其路径，失败时返回null
	 */
	private static String copyStreamToFile(Uri uri, String targetId) {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = VideoHelper.openUriStream(uri);
			if (inputStream == null) {
				return null;
			}
			File tempVideoFile = getTempVideoFile(targetId);
			// Any old copy is deleted first so the new file holds only this stream's bytes.
			if (tempVideoFile.exists()) {
				tempVideoFile.delete();
			}
			tempVideoFile.createNewFile();
			outputStream = new FileOutputStream(tempVideoFile);
			int temp = 0;
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1 at end of stream.
			while ((temp = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, temp);
			}
			// The streams are closed here and again in finally; the second close of each stream is
			// quiet.
			outputStream.close();
			inputStream.close();

			return tempVideoFile.getAbsolutePath();
		} catch (Exception e) {
			// Any failure, including I/O while writing, returns null, and a partly written temp
			// file may be left behind.
			return null;
		} finally {
			FileUtils.closeQuietly(outputStream);
			FileUtils.closeQuietly(inputStream);
		}
	}

	private static void renameTempVideo(String oldTargetId, String newTargetId) {
        File oldFile = getTempVideoFile(oldTargetId);
		File newFile = getTempVideoFile(newTargetId);
		// The rename happens only if the old file exists; any file already at the new name and a
		// failed rename are not handled.
		if (oldFile.exists()) {
            oldFile.renameTo(newFile);
        }
	}

	public static void fillAddVideoParams(String targetId, HashMap<String, String> params) {
		AnimationVideoBoxPO record = getRecord(targetId);
		LogsManager.debug(tag, "setAddVideoTopicParams - value = " + record);
		// A missing draft leaves params unchanged. title and video_id are put even when null,
		// while content, album_id and signature are added only when non-empty.
		if (record != null) {
			params.put("title", record.getTitle());
			params.put("nick_name", LoginManager.instance.getUserName());
			params.put("video_id", record.getServerVideoId());
			if (record.getFromAi() != null) {
				// from_ai is sent as the text of the stored number, and only when that value is
				// non-null.
				params.put("from_ai", record.getFromAi().toString());
			}
			// 可以为空
			if (!StringFormatUtils.isEmptyOrNull(record.getTopicContent())) {
				params.put("content", record.getTopicContent());
			}
			// 可以为空
			if (!StringFormatUtils.isEmptyOrNull(record.getAlbumId())) {
				params.put("album_id", record.getAlbumId());
			}

			// 可以为空
			if (!StringFormatUtils.isEmptyOrNull(record.getSignature())) {
				params.put("signature", record.getSignature());
			}
		}
	}

	public static void updateVideoId(String targetId, String videoId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			record.setServerVideoId(videoId);
			getBox().put(record);
		}
        // The temp file is renamed even if no draft exists. For target 42 and video id v1,
        // topic_temp_video_42.mp4 becomes topic_temp_video_v1.mp4. The draft keeps target id 42,
        // so getTempVideoFile("42") no longer finds the copy.
        renameTempVideo(targetId, videoId);
    }

	public static void updateVideoUri(String targetId, String algorithmResultUri) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			record.setTopicVideoUri(algorithmResultUri);
			getBox().put(record);
		}
	}

	public static void updateStatus(String targetId, int status) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			// Sets the status that getVideoStatus and getUploadingVideoId read.
			record.setStatue(status);
			getBox().put(record);
		}
	}
	
	public static void updateCoverPath(String targetId, String coverLocalPath) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			// Updates only the local cover path; the server cover path is set by setCoverUrl.
			record.setTopicVideoCoverLocalPath(coverLocalPath);
			getBox().put(record);
		}
	}

	/**
	 * Stores the uploaded cover's path as the record's server cover path.
	 */
	public static void setCoverUrl(String targetId, String coverUrl) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			record.setTopicVideoCoverPath(coverUrl);
			getBox().put(record);
		}
	}

	/**
	 * After publishing, the draft is keyed by the published id, and its temp video moves with it.
	 */
	public static void setPublishedVideoId(String targetId, String publishedId) {
		AnimationVideoBoxPO record = getRecord(targetId);
		if (record != null) {
			// After this, every lookup must use publishedId; the old target id no longer matches
			// any draft.
			record.setTargetId(publishedId);
			getBox().put(record);
		}
		renameTempVideo(targetId, publishedId);
	}
}
