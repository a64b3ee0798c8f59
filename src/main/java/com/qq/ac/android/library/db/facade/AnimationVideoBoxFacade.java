/*
 * Stores one upload draft per targetId string as an AnimationVideoBoxPO in an ObjectBox box, and
 * keeps a matching temporary video file in a "topic_video" folder on external storage.
 * addTopicRecord creates or overwrites the draft, reusing the stored row id and videoId of any
 * existing one. Each update method looks up the draft, changes one field and puts it back, and
 * does nothing when there is no draft. copyVideoToTemp streams the stored content Uri into the
 * temp file. updateTargetId moves both the draft and its temp file to a new key, so the file name
 * stays in step with the record.
 */
package com.qq.ac.android.library.db.facade;

import android.net.Uri;

import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.library.manager.StorageManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.NumberParser;
import com.qq.ac.android.utils.StringUtils2;
import com.qq.ac.android.utils.VideoHelper;
import com.qq.ac.database.entity.AnimationVideoBoxPO;
import com.qq.ac.database.entity.AnimationVideoBoxPO_;

import io.objectbox.Box;
import logging.Logger;
import store.ObjectBoxManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * 抽象为数据库操作
 */
public class AnimationVideoBoxFacade {
    /**
     * Log tag used by every Logger call in this class.
     */
    public static String TAG = "AnimationVideoUploadManager";

    static public void addTopicRecord(String targetId, String title, String content, String albumId, String videoPath, String videoUri, String fromAi, String videoCoverUrl, String videoCoverLocalPath, boolean savePage) {
        // Looking up the existing draft first lets the put below overwrite that row instead of
        // adding a second one for the same targetId, and keeps a videoId that was already
        // assigned.
        AnimationVideoBoxPO record = findRecord(targetId);
        String videoId = null;
        // A row id of 0 makes ObjectBox assign a fresh id on put, so a new draft gets its own row.
        long dataId = 0;
        if (record != null) {
            dataId = record.getId();
            videoId = record.getVideoId();
        }

        // savePage true stores statue 2 and false stores 1; getStatue treats a missing draft as 1,
        // and getUploadingVideoId queries on statue 1. fromAi arrives as a string and is stored as
        // an int through NumberParser.
        AnimationVideoBoxPO po = new AnimationVideoBoxPO(dataId, targetId, title, albumId, content, videoPath, videoUri, videoId,  videoCoverUrl, videoCoverLocalPath, null, NumberParser.INSTANCE.parseInt(fromAi), savePage ? 2 : 1);
        getBox().put(po);
        Logger.log(TAG, "addTopicRecord" + " - id = " + targetId + ",TargetId = " + targetId + ",Title = " + title + ",Content = " + content + ",VideoPath= " + videoPath + ",videoUri= " + videoUri + ", videoCoverLocalPath = " + videoCoverLocalPath);

    }

    static public void deleteRecord(String targetId) {
        getBox().query().j(AnimationVideoBoxPO_.targetId, targetId).e().I();
    }

    /**
     * Shared lookup for every per-target method here; callers treat a null result as "no draft for
     * this targetId".
     */
    static private AnimationVideoBoxPO findRecord(String targetId) {
        return getBox().query().j(AnimationVideoBoxPO_.targetId, targetId).e().B();
    }

    /**
     * Fetches the box from the shared store on each call rather than holding it in a field.
     */
    static private Box<AnimationVideoBoxPO> getBox() {
        return ObjectBoxManager.instance.getStore().boxFor(AnimationVideoBoxPO.class);
    }

    /**
     * The name depends only on targetId, so each target has exactly one temp path; for example
     * "abc" maps to topic_video/topic_temp_video_abc.mp4. That lets renameTempFile find the file
     * by id alone.
     */
    static public File getTempVideoFile(String targetId) {
        return new File(getVideoDir(), "topic_temp_video_" + targetId + ".mp4");
    }

    private static File getVideoDir() {
        String extPath = StorageManager.getExternalPath();
        File videoPath = new File(extPath, "topic_video");
        // Creates the folder on first use so that files created under it have a parent directory.
        if (!videoPath.exists()) {
            videoPath.mkdirs();
        }
        return videoPath;
    }

    static public String getVideoId(String targetId) {
        AnimationVideoBoxPO record = findRecord(targetId);
        if (record != null) {
            return record.getVideoId();
        }
        // A missing draft gives an empty string, not null.
        return "";
    }

    static public int getStatue(String targetId) {
        AnimationVideoBoxPO record = findRecord(targetId);
        if (record == null) {
            // A missing draft reports 1, the same statue addTopicRecord stores when savePage is
            // false.
            return 1;
        }
        return record.getStatue();
    }

    static public String getCoverLocalPath(String targetId) {
        AnimationVideoBoxPO record = findRecord(targetId);
        if (record == null) {
            // Unlike getVideoId and getVideoPath, a missing draft gives null here, not an empty
            // string.
            return null;
        }
        return record.getCoverLocalPath();
    }

    static public String getUploadingVideoId() {
        // The query filters on statue 1, and the method returns that draft's targetId, not its
        // videoId; it returns an empty string when nothing matches.
        AnimationVideoBoxPO set = getBox().query().h(AnimationVideoBoxPO_.statue, 1L).e().B();
        if (set != null) {
            Logger.log(TAG, "getUploadingVideoID - id = " + set.getId() + ",TargetId = " + set.getTargetId() + ",Title = " + set.getTitle()
                    + ",Content = " + set.getContent() + ",VideoPath= " + set.getVideoPath());
            return set.getTargetId();
        } else {
            Logger.log(TAG, "getUploadingVideoID - empty data");
            return "";
        }
    }

    static public String getVideoPath(String targetId) {
        AnimationVideoBoxPO record = findRecord(targetId);
        if (record != null) {
            return record.getVideoPath();
        }
        return "";
    }

    static public String copyVideoToTemp(String targetId) {
        // Returns null when the stream cannot be opened or the copy fails. When no Uri is stored,
        // the null Uri is passed on to VideoHelper.openUriStream.
        return copyUriToFile(getVideoUri(targetId), targetId);
    }

    static public Uri getVideoUri(String targetId) {
        AnimationVideoBoxPO record = findRecord(targetId);
        if (record != null && record.getVideoUri() != null) {
            return Uri.parse(record.getVideoUri());
        }
        return null;
    }

    static private String copyUriToFile(Uri uri, String targetId) {
        InputStream in = null;
        FileOutputStream os = null;
        try {
            in = VideoHelper.openUriStream(uri);
            // With no stream there is nothing to copy, so the method returns before touching any
            // existing temp file.
            if (in == null) {
                return null;
            }
            File out = getTempVideoFile(targetId);
            // Deleting and recreating the file makes each copy start from an empty file at the
            // fixed temp path.
            if (out.exists()) {
                out.delete();
            }
            out.createNewFile();
            os = new FileOutputStream(out);
            byte[] buffer = new byte[1024];
            int len;
            // Copies 1 KB at a time until read returns -1 at end of stream; len can be smaller
            // than the buffer on the last chunk.
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
            in.close();
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            // Closes both streams again in case an exception skipped the explicit closes above.
            FileUtils.closeQuietly(os);
            FileUtils.closeQuietly(in);
        }
    }

    static private void renameTempFile(String targetId, String newTargetId) {
        File temp = getTempVideoFile(targetId);
        File dest = getTempVideoFile(newTargetId);
        // Moves the file only when a temp file exists for the old id.
        if (temp.exists()) {
            temp.renameTo(dest);
        }
    }

    /**
     * With no draft, params is left unchanged. Otherwise title, nick_name and video_id are always
     * put, even when their values are null, while from_ai, content, album_id and signature are put
     * only when present and not empty.
     */
    static public void fillAddVideoTopicParams(String targetId, HashMap<String, String> params) {
        AnimationVideoBoxPO line = findRecord(targetId);
        Logger.log(TAG, "setAddVideoTopicParams - value = " + line);
        if (line != null) {
            params.put("title", line.getTitle());
            // The nick name comes from the current login, not from the stored draft.
            params.put("nick_name", LoginManager.INSTANCE.getNickName());
            params.put("video_id", line.getVideoId());
            if (line.getFromAi() != null) {
                params.put("from_ai", line.getFromAi().toString());
            }
            if (! StringUtils2.isEmpty(line.getContent())) {
                params.put("content", line.getContent());
            }
            if (! StringUtils2.isEmpty(line.getAlbumId())) {
                params.put("album_id", line.getAlbumId());
            }
            if (! StringUtils2.isEmpty(line.getSignature())) {
                params.put("signature", line.getSignature());
            }
        }
    }

    static public void updateTargetId(String targetId, String newId) {
        AnimationVideoBoxPO line = findRecord(targetId);
        if (line != null) {
            line.setTargetId(newId);
            getBox().put(line);
        }
        // The temp file is renamed even when no draft was found for the old id.
        renameTempFile(targetId, newId);
    }

    static public void updateVideoId(String targetId, String videoId) {
        AnimationVideoBoxPO line = findRecord(targetId);
        if (line != null) {
            line.setVideoId(videoId);
            getBox().put(line);
        }
    }

    static public void updateStatue(String targetId, int statue) {
        AnimationVideoBoxPO line = findRecord(targetId);
        if (line != null) {
            line.setStatue(statue);
            getBox().put(line);
        }
    }

    static public void updateCoverPath(String targetId, String coverPath) {
        AnimationVideoBoxPO line = findRecord(targetId);
        if (line != null) {
            line.setCoverPath(coverPath);
            getBox().put(line);
        }
    }
}
