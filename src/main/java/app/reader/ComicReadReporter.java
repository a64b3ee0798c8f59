/*
 * Sends reading statistics and picture error reports to server endpoints on the comic thread pool.
 * Each public method queues a task that builds a string payload, resolves the endpoint through
 * ApiClient and executes a request that expects a BaseResponse. setPgvCount and setPgvCountBatch
 * share the pgv cache: a failed single send adds its eid, and a successful batch removes the
 * listed eids. Errors are printed and swallowed, so callers get no result back.
 */
package app.reader;

import com.qq.ac.android.bean.httpresponse.BaseResponse;
import com.qq.ac.android.library.db.facade.PgvCacheFacade;
import com.qq.ac.android.library.manager.ThreadPoolManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dialog2.ApiClient;

public class ComicReadReporter {
    /**
     * Runs on an executor thread; the response is ignored and any failure only prints a stack
     * trace.
     */
    private static void sendResetReadNum(String comicId) {
        try {
            Map<String, String> payload = new HashMap<>();
            payload.put("comic_id", comicId);

            String url = ApiClient.getRequestUrl("Chapter/resetReadNum");
            try {
                ApiClient.executeRequest(
                    url,
                    payload,
                    BaseResponse.class
                );
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty id queues no task; for example, an empty string returns at once.
     */
    public static void resetReadNum(final String comicId) {
        if (comicId != null && !comicId.equals("")) {
            ThreadPoolManager.getComicExecutor().execute(() -> sendResetReadNum(comicId));
        }
    }

    /**
     * Same null or empty guard as resetReadNum, so no task is queued for an empty eid.
     */
    public static void setPgvCount(final String eid) {
        if (eid != null && !eid.equals("")) {
            ThreadPoolManager.getComicExecutor().execute(new Runnable() {
                public void run() {
                    try {
                        Map<String, String> payload = new HashMap<>();
                        payload.put("eid", eid);
                        payload.put("s", "1");

                        String url = ApiClient.getRequestUrl("Chapter/setPgvCount");
                        try {
                            BaseResponse response = ApiClient.executeRequest(
                                url,
                                payload,
                                BaseResponse.class
                            );
                            // A null or unsuccessful response caches the eid in the pgv cache.
                            // setPgvCountBatch removes cached eids only after a successful send.
                            // An IOException also caches the eid, in the catch below.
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
     * The eids string is what is sent and eidList is what is removed from the cache on success;
     * nothing checks that they name the same ids, so callers must keep them matching.
     */
    public static void setPgvCountBatch(final String eids, final List<String> eidList) {
        if (!(eids == null || eids.equals(""))) {
            ThreadPoolManager.getComicExecutor().execute(new Runnable() {
                public void run() {
                    try {
                        Map<String, String> payload = new HashMap<>();
                        payload.put("eids", eids);
                        payload.put("s", "1");

                        String url = ApiClient.getRequestUrl("Chapter/setPgvCountBatch");
                        try {
                            BaseResponse response = ApiClient.executeRequest(
                                url,
                                payload,
                                BaseResponse.class
                            );
                            // A failed or null response leaves the cache unchanged, so the listed
                            // eids stay cached.
                            if (response != null && response.isSuccess()) {
                                PgvCacheFacade.INSTANCE.removeEids(eidList);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Unlike the other methods, no argument is checked, so every call queues a task, and null
     * arguments are put into the map as they are.
     */
    public static void reportPictureError(final String comicId, final String chapterId, final String pictureId, final String errorInfo) {
        ThreadPoolManager.getComicExecutor().execute(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put("comic_id", comicId);
                params.put("chapter_id", chapterId);
                params.put("picture_id", pictureId);
                params.put("error_info", errorInfo);

                String url = ApiClient.getRequestUrl("Support/errorReport");
                try {
                    ApiClient.executeRequest(url, params, BaseResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
