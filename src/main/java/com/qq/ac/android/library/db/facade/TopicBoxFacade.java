/*
 * Stores post records as TopicBoxPO rows in ObjectBox, each found by its targetId string through
 * findTopicBox. saveTopicBox creates or overwrites a record, the set methods change one field of
 * an existing record, and the get methods read a field back with a fallback value when nothing
 * matches. fillTopicPostParams turns a stored record into request parameters. A record's video can
 * be copied from its content Uri into an mp4 file named after the targetId under the cache root,
 * and renameTopicVideo moves both the row's targetId and that file.
 */
package com.qq.ac.android.library.db.facade;

import android.net.Uri;

import app.database.model.BoxStoreHolder;

import com.google.gson.reflect.TypeToken;
import com.qq.ac.android.community.publish.tag.viewmodel.bean.TagDetail;
import com.qq.ac.android.library.manager.PathManager;
import com.qq.ac.android.library.manager.login.LoginManager;
import com.qq.ac.android.utils.FileUtils;
import com.qq.ac.android.utils.ParseHelper;
import com.qq.ac.android.utils.JsonUtils;
import com.qq.ac.android.utils.StringFormatUtils;
import com.qq.ac.android.utils.VideoHelper;
import com.qq.ac.database.entity.TopicBoxPO;
import com.qq.ac.database.entity.TopicBoxPO_;
import app.publish.PublishStringUtils;
import app.user.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 帖子箱 DAO
 */
public class TopicBoxFacade {
    /**
     * Looks up the TopicBoxPO box from the shared store on each call; every read and write in this
     * class goes through it.
     */
    private static io.objectbox.Box<TopicBoxPO> getTopicBoxStore() {
        return BoxStoreHolder.INSTANCE.getStore().boxFor(TopicBoxPO.class);
    }

    /**
     * targetId is the lookup key. If a row with that targetId exists, its id and server video id
     * go into the new object; otherwise 0 and null are passed. The server video id never comes
     * from the arguments. extraType and statue are converted with parseIntOrZero before storage.
     */
    public static void saveTopicBox(String targetId, String topicContent, String topicImgPaths,
                                    String topicImgIds, String topicVideoPath, String topicVideoUri,
                                    String topicVideoId, String tagList, String extraType,
                                    String statue, int contentType, String signature, String topicVideoCoverLocalPath, Integer targetType, String lordeRioTargetId) {

        long id = 0;
        String serverVideoId = null;

        // Reusing the stored id makes put update that row in place, while id 0 makes ObjectBox
        // insert one. A second save for the same targetId therefore replaces the first instead of
        // adding another row.
        TopicBoxPO oldTopicBoxPO = findTopicBox(targetId);
        if (oldTopicBoxPO != null) {
            id = oldTopicBoxPO.getId();
            serverVideoId = oldTopicBoxPO.getServerVideoId();
        }
        TopicBoxPO newTopicBox = new TopicBoxPO(id, targetId, topicContent, topicImgPaths,
                topicImgIds, topicVideoPath, topicVideoUri, topicVideoId, serverVideoId, tagList, ParseHelper.Companion.parseIntOrZero(extraType), ParseHelper.Companion.parseIntOrZero(statue), contentType, signature, topicVideoCoverLocalPath, targetType, lordeRioTargetId);
        getTopicBoxStore().put(newTopicBox);
    }

    /**
     * tagNamesStr is read as a JSON array of TagDetail objects through Gson's TypeToken, and the
     * resulting list is joined by PublishStringUtils.joinTagIds.
     */
    private static String parseTagNames(String tagNamesStr) {
        ArrayList<TagDetail> tagNameList = JsonUtils.fromJson(tagNamesStr, new TypeToken<ArrayList<TagDetail>>() {
        }.getType());
        return PublishStringUtils.INSTANCE.joinTagIds(tagNameList);
    }

    public static void fillTopicPostParams(String targetId, HashMap<String, String> params) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // When no row matches, params is left untouched and no key is added.
        if (topicBoxPO != null) {
            params.put("nick_name", LoginManager.instance.getUserName());
            params.put("extra_type", "" + topicBoxPO.getExtraType());
            params.put("content", topicBoxPO.getTopicContent());
            // extra_info carries the serverVideoId field, and attach carries the topicImgPaths
            // field.
            params.put("extra_info", topicBoxPO.getServerVideoId());
            params.put("attach", topicBoxPO.getTopicImgPaths());
            //topic reward
            params.put("can_reward", UserPrefs.isSupportTopicReward() ? "2" : "1");
            if (!StringFormatUtils.isEmptyOrNull(topicBoxPO.getTagList())) {
                String tagNames = parseTagNames(topicBoxPO.getTagList());
                params.put("tag_id", tagNames);
            }

            // Optional keys are added only when set. The two Integer fields need to be non-null
            // and above 0, and the two strings need to be neither empty nor null.
            if (topicBoxPO.getContentType() != null && topicBoxPO.getContentType() > 0) {
                params.put("content_type", topicBoxPO.getContentType() + "");
            }
            if (!StringFormatUtils.isEmptyOrNull(topicBoxPO.getSignature())) {
                params.put("signature", topicBoxPO.getSignature());
            }
            if (topicBoxPO.getTargetType() != null && topicBoxPO.getTargetType() > 0) {
                params.put("target_type", topicBoxPO.getTargetType() + "");
            }
            if (!StringFormatUtils.isEmptyOrNull(topicBoxPO.getLordeRioTargetId())) {
                params.put("target_id", topicBoxPO.getLordeRioTargetId());
            }
        }
    }

    public static int getTopicSourceType(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // Returns the statue field, or 1 when no row matches.
        return (topicBoxPO == null) ? 1 : topicBoxPO.getStatue();
    }

    public static String getTopicVideoUrl(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        return (topicBoxPO == null) ? null : topicBoxPO.getTopicVideoId();
    }

    public static String getTopicTagIds(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // Returns the raw tagList JSON, not joined tag ids; the result is "" when no row matches.
        return (topicBoxPO == null) ? "" : topicBoxPO.getTagList();
    }

    public static String getTopicTagText(String targetId) {
        // A null targetId returns null before any query runs, and so does a missing row.
        if (targetId == null) {
            return null;
        }
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO == null) {
            return null;
        }
        return parseTagNames(topicBoxPO.getTagList());
    }

    public static String getTopicContent(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        return (topicBoxPO == null) ? "" : topicBoxPO.getTopicContent();
    }

    public static String getTopicExtraInfo(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // Extra info here is the serverVideoId field, which setTopicSignatureField writes.
        return (topicBoxPO == null) ? "" : topicBoxPO.getServerVideoId();
    }

    public static Integer getTopicContentType(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // -1 marks a missing row; a row whose content type is null returns that null.
        return (topicBoxPO == null) ? -1 : topicBoxPO.getContentType();
    }

    public static String getTopicLocalVideoPath(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        return (topicBoxPO == null) ? "" : topicBoxPO.getTopicVideoPath();
    }

    /**
     * Looks for a row with extraType 4 and statue 4. Returns "" when there is none, otherwise its targetId
     * as a string.
     */
    public static String getRewardTopicInfo() {
        TopicBoxPO topicBoxPO = getTopicBoxStore().query()
                .equal(TopicBoxPO_.extraType, 4L)
                .equal(TopicBoxPO_.statue, 4L)
                .build().findFirst();
        return (topicBoxPO == null) ? "" : topicBoxPO.getTargetId() + "";
    }

    public static String getTopicAttach(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        return (topicBoxPO == null) ? null : topicBoxPO.getTopicImgPaths();
    }

    public static boolean hasTopicExtraType(String targetId) {
        if (targetId == null) {
            return false;
        }
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        // Reads targetType and is true only when the row exists and its targetType is non-null and
        // above 0.
        return topicBoxPO != null && topicBoxPO.getTargetType() != null && topicBoxPO.getTargetType() > 0;
    }

    public static boolean isTopicSuccessful(String targetId) {
        if (targetId == null) {
            return false;
        }
        // True only when the content type is 1; a missing row yields -1, so the result is false.
        return getTopicContentType(targetId) == 1;
    }

    public static void setTopicCover(String targetId, String topicCoverPath) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null) {
            // The cover path is stored in the signature field, which fillTopicPostParams sends as
            // signature.
            topicBoxPO.setSignature(topicCoverPath);
            getTopicBoxStore().put(topicBoxPO);
        }
    }

    public static void setTopicServerVideoId(String targetId, String serverVideoId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null) {
            // The argument is stored in topicVideoCoverLocalPath; serverVideoId itself is written
            // by setTopicSignatureField.
            topicBoxPO.setTopicVideoCoverLocalPath(serverVideoId);
            getTopicBoxStore().put(topicBoxPO);
        }
    }

    /**
     * Returns null when no row matches or when its topicVideoUri is null.
     */
    public static Uri getTopicVideoUri(String targetId) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null && topicBoxPO.getTopicVideoUri() != null) {
            return Uri.parse(topicBoxPO.getTopicVideoUri());
        } else {
            return null;
        }
    }

    public static void setTopicExtraInfo(String targetId, String extraStr) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null) {
            // extraStr is stored in topicImgPaths, which fillTopicPostParams sends as attach and
            // getTopicAttach returns.
            topicBoxPO.setTopicImgPaths(extraStr);
            getTopicBoxStore().put(topicBoxPO);
        }
    }

    public static void setTopicStatue(String targetId, int statue) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null) {
            topicBoxPO.setStatue(statue);
            getTopicBoxStore().put(topicBoxPO);
        }
    }

    public static void setTopicSignatureField(String targetId, String signature) {
        TopicBoxPO topicBoxPO = findTopicBox(targetId);
        if (topicBoxPO != null) {
            // The argument is stored in serverVideoId, the field read by getTopicExtraInfo, by
            // fillTopicPostParams as extra_info, and by the two getDownloadedVideo lookups.
            topicBoxPO.setServerVideoId(signature);
            getTopicBoxStore().put(topicBoxPO);
        }
    }

    public static String downloadTopicVideo(String targetId) {
        // When there is no row or no Uri, videoUri is null and is handed to
        // VideoHelper.openUriStream as is. The copy is named after targetId.
        Uri videoUri = getTopicVideoUri(targetId);
        return copyTopicVideo(videoUri, targetId);
    }

    private static String copyTopicVideo(Uri videoUri, String imageId) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            inputStream = VideoHelper.openUriStream(videoUri);
            if (inputStream == null) {
                return null;
            }
            File outFile = getTopicVideoFile(imageId);

            // Any earlier copy for this id is deleted first, so the output never keeps trailing
            // bytes from a longer previous file.
            if (outFile.exists()) {
                outFile.delete();
            }
            outFile.createNewFile();
            fos = new FileOutputStream(outFile);
            byte[] buf = new byte[1024];
            int len = 0;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((len = inputStream.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // Closing inside the try means a failing close also lands in the catch and returns
            // null. The finally block closes both streams again quietly for the early-return and
            // exception paths.
            fos.close();
            inputStream.close();
            return outFile.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, such as a failed createNewFile or read, gives null instead of a path.
            return null;
        } finally {
            FileUtils.closeQuietly(fos);
            FileUtils.closeQuietly(inputStream);
        }
    }

    public static String getDownloadedVideoUrl(String serverVideoId) {
        // Matches on serverVideoId and statue 6 and returns the topicVideoId field, or "" when
        // nothing matches.
        TopicBoxPO topicBoxPO = getTopicBoxStore().query().
                equal(TopicBoxPO_.serverVideoId, serverVideoId)
                .equal(TopicBoxPO_.statue, 6L)
                .build().findFirst();
        return (topicBoxPO == null) ? "" : topicBoxPO.getTopicVideoId();
    }

    public static String getDownloadedVideoPath(String serverVideoId) {
        // Uses the same match as getDownloadedVideoUrl but returns the local topicVideoPath.
        TopicBoxPO topicBoxPO = getTopicBoxStore().query()
                .equal(TopicBoxPO_.serverVideoId, serverVideoId)
                .equal(TopicBoxPO_.statue, 6L)
                .build().findFirst();
        return (topicBoxPO == null) ? "" : topicBoxPO.getTopicVideoPath();
    }

    private static File getTopicVideoDir() {
        String folderPath = PathManager.getCacheRootPath();
        File dir = new File(folderPath, "topic_video");
        // The folder is created on first use, and the result of mkdirs is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static void renameTopicVideo(String oldImageId, String newImageId) {
        TopicBoxPO topicBoxPO = TopicBoxFacade.findTopicBox(oldImageId);
        // After this, lookups must use newImageId. The file rename below runs whether or not a row
        // was found.
        if (topicBoxPO != null) {
            topicBoxPO.setTargetId(newImageId);
            getTopicBoxStore().put(topicBoxPO);
        }
        renameTopicVideoFile(oldImageId, newImageId);
    }

    private static void renameTopicVideoFile(String oldImageId, String newImageId) {
        File oldVideoFile = getTopicVideoFile(oldImageId);
        File newVideoFile = getTopicVideoFile(newImageId);
        if (oldVideoFile.exists()) {
            // Only an existing file is renamed, and the boolean result of renameTo is not checked.
            oldVideoFile.renameTo(newVideoFile);
        }
    }

    public static File getTopicVideoFile(String imageId) {
        // For example, imageId "42" maps to topic_temp_video_42.mp4 inside the topic_video folder.
        // Calling this also creates that folder when it is missing.
        return new File(getTopicVideoDir(), "topic_temp_video_" + imageId + ".mp4");
    }

    private static TopicBoxPO findTopicBox(String targetId) {
        // Returns one row for the targetId, or null. saveTopicBox relies on this lookup to reuse
        // the found row's id.
        return getTopicBoxStore().query().equal(TopicBoxPO_.targetId, targetId).build().findFirst();
    }

    public static void deleteTopicBox(String targetId) {
        // Removes every row with this targetId; the video file in the cache folder is not touched.
        getTopicBoxStore().query().equal(TopicBoxPO_.targetId, targetId).build().remove();
    }

    /**
     * The draft's tags joined as fillTopicPostParams sends them; "" when it has none.
     */
    public static String getTopicTagNames(String targetId) {
        String tagList = getTopicTagIds(targetId);
        // The check skips JSON parsing when the stored list is empty or the row is missing, since
        // getTopicTagIds returns "" in that case.
        return StringFormatUtils.isEmptyOrNull(tagList) ? "" : parseTagNames(tagList);
    }
}
