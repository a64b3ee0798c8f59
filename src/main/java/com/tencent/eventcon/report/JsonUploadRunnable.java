/*
 * Runnable that POSTs one JSON object, gzip-compressed, to a fixed URL and reports the outcome
 * through an optional callback. Each run reads the response body and judges it with isSucceeded.
 * On a rejected body or an exception, it either reposts itself on the supplied Handler while
 * retries remain or reports failure with a status code. Because the same instance is reposted, the
 * retry counter and payload persist across attempts, while each attempt opens and closes its own
 * connection.
 */
package com.tencent.eventcon.report;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.eventcon.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class JsonUploadRunnable extends BaseUploadRunnable
{ private static final String TAG = "JsonUploadRunnable";
    private URL url = null;
    private JSONObject jsonObj = null;
    /**
     * Attempts still allowed after the current one; it is decremented before each repost and
     * zeroed after memory or unexpected errors so that no retry follows.
     */
    private int remainingRetry = 0;
    private IReporter.ReportResultCallback callback = null;
    private Handler mHandler = null;

    @Override
    public boolean isSucceeded(String response)
    {
        try
        {
            // An empty or null body counts as success; a body parsed as JSON succeeds only when
            // its integer field code is 1000, and unparseable text or a missing code falls through
            // to false.
            if (TextUtils.isEmpty(response))
                return true;
            if (1000 == new JSONObject(response).getInt("code"))
                return true;
        }
        catch (Exception e)
        {
        }
        return false;
    }

    @Override
    public void run()
    {
        HttpURLConnection connection = null;
        DataOutputStream dataStream = null;
        GZIPOutputStream gzipStream = null;
        // Local to this run, so onFailure receives the start time of the current attempt, not of
        // the first attempt.
        long startTime = System.currentTimeMillis();
        try
        {
            connection = (HttpURLConnection)this.url.openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-gzip");
            connection.setRequestProperty("Content-Encoding", "gzip");
            dataStream = new DataOutputStream(connection.getOutputStream());
            gzipStream = new GZIPOutputStream(dataStream);
            gzipStream.write(this.jsonObj.toString().getBytes("utf-8"));
            // finish writes the gzip trailer without closing the stream, so the request body is
            // complete before getInputStream waits for the response.
            gzipStream.finish();

            String response = NetworkWatcher.readStream(new BufferedInputStream(connection.getInputStream()));

            LogUtil.d("JsonUploadRunnable", "Json_Upload_Resp: " + response);
            if (isSucceeded(response))
            {
                if (this.callback != null)
                    this.callback.onSuccess();
            }
            else if (this.remainingRetry > 0)
            {
                this.remainingRetry -= 1;
                // retry after a random delay of 2 to 6 seconds
                this.mHandler.postDelayed(this, (int)(2.0D + Math.random() * 5.0D) * 1000);
            }
            else
            {
                // A rejected body with no retries left is reported with code 700, plus a string
                // made of the URL with the JSON appended as a query suffix.
                if (this.callback != null)
                    this.callback.onFailure(startTime, 700, response, this.url.toString() + "?" + this.jsonObj.toString());
            }
        }
        catch (OutOfMemoryError outOfMemoryError)
        {
            this.remainingRetry = 0;
            if (this.callback != null)
            {
                try
                {
                    this.callback.onFailure(startTime, 600, "OutOfMemoryError", this.url.toString() + "?" + this.jsonObj.toString());
                }
                catch (Exception e)
                {
                    outOfMemoryError.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            // The error body is best effort: readStream swallows read errors, so response stays
            // empty or holds only what was read.
            String response = "";
            if (connection != null)
            {
                try
                {
                    response = NetworkWatcher.readStream(new BufferedInputStream(connection.getErrorStream()));
                }
                catch (Exception readException)
                {
                }
            }

            // Network and HTTP errors retry after a fixed long delay, unlike the short random
            // delay used for rejected bodies.
            if (this.remainingRetry > 0)
            {
                this.remainingRetry -= 1;
                // retry after 30 minutes
                this.mHandler.postDelayed(this, 1800000L);
            }
            else if ((this.callback != null) && (connection != null))
            {
                try
                {
                    // The HTTP status becomes the failure code; if it cannot be read, 601 is sent
                    // instead.
                    int responseCode = connection.getResponseCode();
                    if (this.callback != null)
                        this.callback.onFailure(startTime, responseCode, response, this.url.toString() + "?" + this.jsonObj.toString());
                }
                catch (Exception responseCodeException)
                {
                    if (this.callback != null)
                        this.callback.onFailure(startTime, 601, response, this.url.toString() + "?" + this.jsonObj.toString());
                }
            }
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
            this.remainingRetry = 0;
        }
        finally
        {
            // gzipStream wraps dataStream, so it is closed first; each close is guarded separately
            // so that one failure does not skip the rest.
            if (gzipStream != null)
            {
                try
                {
                    gzipStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (dataStream != null)
            {
                try
                {
                    dataStream.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            if (connection != null)
                connection.disconnect();
        }
    }

    public JsonUploadRunnable(URL url, JSONObject jsonObj, IReporter.ReportResultCallback callback, Handler mHandler)
    {
        this.url = url;
        this.jsonObj = jsonObj;
        this.callback = callback;
        this.mHandler = mHandler;
    }
}
