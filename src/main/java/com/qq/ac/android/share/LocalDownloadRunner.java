/*
 * Downloads one chapter archive over a plain TCP socket. It connects, sends the resume offset and
 * remote file name, then writes the received bytes into the local file from that offset. Progress
 * and final state go to LocalDownLoadChapterDao and out as application broadcasts carrying the
 * chapter, and a complete archive is passed to UnzipService. On network errors it reads and bumps
 * the per-file count in LocalDownloadManager.countReconnect to choose between a timeout broadcast
 * with needReconnect set and a failure with status 3.
 */
package com.qq.ac.android.share;

import android.content.Intent;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.FrameworkApplication;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class LocalDownloadRunner implements Runnable {
    /**
     * Both timeouts are in milliseconds: 20 s to connect, and 20 s without data before a read
     * throws SocketTimeoutException.
     */
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 20000;
    private static final String MSG_SEPARATOR = ";";
    /**
     * run retries while the shared count is below 2; saveFileSDCard retries while it is at most 2.
     */
    private static final int MAX_RECONNECT_AMOUNT = 2;
    private int reconnectCount;
    /**
     * Reads between progress writes; with the 1024-byte buffer that is at most 300 * 1024 = 307200
     * bytes per update.
     */
    private static final int INTERVAL_UPDATE_AMOUNT = 300;
    /**
     * Size of the file already in the download folder, which is the byte offset where this
     * transfer resumes.
     */
    private long downloadedLength = 0;             //下载目录下的文件大小
    private OnLocalDownloadListener listener;
    private Socket socket;
    private long totalLength;
    private LocalDownloadChapter chapter;
    private LocalDownDetailId detailId;
    /**
     * Set by cancel on another thread and by the completion branch; volatile so the read loop sees
     * the change.
     */
    private volatile boolean isCancel = false;
    /**
     * Bytes read in this run, reset when saving starts; the stored progress is downloadedLength +
     * count.
     */
    private long count = 0;
    private ComicApplication comicApplication = FrameworkApplication.getInstance();

    public LocalDownloadRunner(LocalDownloadChapter chapter, long downloadedLength, OnLocalDownloadListener listener) {
        this.chapter = chapter;
        this.detailId = chapter.getDetailId();
        this.totalLength = chapter.getTotalLength();
        this.downloadedLength = downloadedLength;
        this.listener = listener;
    }

    /**
     * Every broadcast from this runner carries the chapter under OBJ_MSG_LOCAL_DOWN_CHAPTER.
     */
    private Intent createIntent(LocalDownDetailId detailId) {
        Intent intent = new Intent();
        intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", chapter);
        return intent;
    }

    private void broadcastSuccessResult(LocalDownDetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_SUCCESS");
        comicApplication.sendBroadcast(intent);
    }

    private void broadcastProgressUpdate(LocalDownDetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PROGRESS");
        comicApplication.sendBroadcast(intent);
    }

    private void broadcastFailedResult(LocalDownDetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_CAN_NOT_CONNECT");
        comicApplication.sendBroadcast(intent);
    }

    private void broadcastPausedResult(LocalDownDetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_DOWNLOAD_PAUSED");
        comicApplication.sendBroadcast(intent);
    }

    private void broadNetTimeoutResult(LocalDownDetailId detailId) {
        Intent intent = createIntent(detailId);
        intent.setAction("com.qq.ac.intent.action.ACTION_LOCAL_NET_TIMEOUT");
        comicApplication.sendBroadcast(intent);
    }

    /**
     * Does not close the socket, so the loop stops only after its current read returns.
     * LocalDownloadManager.pause calls this, so each pause also sends a paused broadcast.
     */
    public synchronized void cancel() {
        isCancel = true;
        broadcastPausedResult(detailId);
    }

    /**
     * Going through the manager removes the map entry and, if the entry is still there, calls
     * cancel first. Listeners then get a paused broadcast followed by the timeout one.
     */
    private void performDownloadNetTimeout(LocalDownDetailId detailId) {
        LocalDownloadManager.getInstance().pause(detailId);
        broadNetTimeoutResult(detailId);
    }

    /**
     * Unregisters the same way as the timeout path, then writes status 3 and sends the
     * can-not-connect broadcast.
     */
    private void performDownloadFailed() {
        LocalDownloadManager.getInstance().pause(detailId);
        LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 3);
        broadcastFailedResult(detailId);
    }

    @Override
    public void run() {
        try {
            // An unknown host throws into the catch below and counts as a reconnect attempt.
            SocketAddress remoteAddr = new InetSocketAddress(InetAddress.getByName(detailId.getIp()), detailId.getPort());
            socket = new Socket();

            // The read timeout is set before connecting, so it already covers the first read.
            socket.setSoTimeout(READ_TIMEOUT);
            socket.connect(remoteAddr, CONNECT_TIMEOUT);

            // The request is the offset, a semicolon, then the download file name with each &__&
            // turned into a backslash, plus .zip. For example, offset 2048 and name a&__&b give
            // 2048;a\b.zip.
            String msg = new StringBuilder(String.valueOf(downloadedLength)).append(MSG_SEPARATOR).append(detailId.getDownloadFileName().replace("&__&", "\\")).append(".zip").toString();

            sendMsg(msg);

            // If the local file already has the full length, the request is still sent but nothing
            // is read: status 4, unzip and unregister follow directly.
            if(totalLength == downloadedLength){
                LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 4);
                startUpzipService();
                listener.onFinished(detailId);
            }else{
                receiveFileData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            reconnectCount = LocalDownloadManager.getInstance().countReconnect.get(detailId.getFileFullName());
            LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 3);

            if (reconnectCount < MAX_RECONNECT_AMOUNT) {
                chapter.setNeedReconnect(true);
                performDownloadNetTimeout(detailId);
            } else {
                chapter.setNeedReconnect(false);
                performDownloadFailed();
            }

            // The increment comes after the choice, so counts 0 and 1 take the timeout path and
            // counts of 2 or more fail.
            LocalDownloadManager.getInstance().countReconnect.put(detailId.getFileFullName(), ++reconnectCount);
        } finally {
            // The socket is closed on every path, and a close error is reported as a failure.
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    performDownloadFailed();
                }
            }
        }
    }

    /**
     * Closing a socket's output stream closes the socket, so the stream is closed only on the
     * error path. There, failure is reported first, and the exception is not rethrown.
     */
    private void sendMsg(String msg) throws IOException {
        DataOutputStream out = null;
        try {
            if (socket != null) {
                out = new DataOutputStream(socket.getOutputStream());
                byte[] bs = msg.getBytes("UTF-8");
                out.write(bs);
                out.flush();
            }
        } catch (Exception e) {
            performDownloadFailed();
            e.printStackTrace();
            if (out != null) {
                out.close();
            }
        }
    }

    private void receiveFileData() throws IOException, TimeoutException {
        InputStream is = socket.getInputStream();
        saveFileSDCard(is);
    }

    private void saveFileSDCard(InputStream is) throws TimeoutException {
        RandomAccessFile outputFile = null;
        try {
            // Creates the chapter root folder and then the save folder, each with a single-level
            // mkdir.
            File file_dir = new File(LocalDownloadUtil.getChapterRootFolder(chapter));
            if (!file_dir.exists()) {
                file_dir.mkdir();
            }
            file_dir = new File(LocalDownloadUtil.getFileSavePath(chapter));
            if (!file_dir.exists()) {
                file_dir.mkdir();
            }

            String filePath = LocalDownloadUtil.getChapterFolder(chapter);
            outputFile = new RandomAccessFile(filePath, "rw");
            // Seeks to the resume offset, so bytes before it are kept and this run writes from
            // there on.
            outputFile.seek(downloadedLength);
            byte[] buf = new byte[1024];
            int numread;
            int count_local = 0;
            count = 0;
            // Each pass reads, counts, may report progress, writes, and then checks for
            // completion. The loop ends only when isCancel is set.
            while (true) {
                numread = is.read(buf);
                count += numread;
                ++count_local;
                if (count_local == INTERVAL_UPDATE_AMOUNT) {
                    count_local = 0;
                    LocalDownLoadChapterDao.getInstance().updateProgress(detailId, downloadedLength + count);
                    broadcastProgressUpdate(detailId);
                }

                outputFile.write(buf, 0, numread);

                // Completion uses the absolute offset: with totalLength 10000 and a resume at
                // 6000, it finishes once count reaches 4000. Setting isCancel makes the check
                // below call onFinished and leave the loop.
                if (downloadedLength + count >= totalLength) {
                    isCancel = true;
                    LocalDownLoadChapterDao.getInstance().updateProgress(detailId, downloadedLength + count);
                    LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 4);
                    // Closed again in finally; closing a RandomAccessFile a second time has no
                    // effect.
                    outputFile.close();
                    broadcastSuccessResult(detailId);
                    startUpzipService();
                }

                // Reached both on completion and on a cancel from outside; in either case the
                // manager drops this task.
                if (isCancel) {
                    listener.onFinished(detailId);
                    break;
                }
            }
        } catch (MalformedURLException e) {
            performDownloadFailed();
            e.printStackTrace();
        } catch (IOException e) {
            reconnectCount = LocalDownloadManager.getInstance().countReconnect.get(detailId.getFileFullName());
            LocalDownLoadChapterDao.getInstance().updateStatus(detailId, 3);
            if (e instanceof SocketTimeoutException) {
                if (reconnectCount <= MAX_RECONNECT_AMOUNT) {
                    chapter.setNeedReconnect(true);
                    performDownloadNetTimeout(detailId);
                } else {
                    chapter.setNeedReconnect(false);
                    performDownloadFailed();
                }
                LocalDownloadManager.getInstance().countReconnect.put(detailId.getFileFullName(), ++reconnectCount);
            } else if (e.getMessage() != null && e.getMessage().indexOf("Connection reset by peer") >= 0) {
                if (reconnectCount <= MAX_RECONNECT_AMOUNT) {
                    chapter.setNeedReconnect(true);
                    performDownloadNetTimeout(detailId);
                } else {
                    chapter.setNeedReconnect(false);
                    performDownloadFailed();
                }
                LocalDownloadManager.getInstance().countReconnect.put(detailId.getFileFullName(), ++reconnectCount);
            } else {
                performDownloadFailed();
            }
        } catch (Exception e) {
            performDownloadFailed();
            e.printStackTrace();
        } finally {
            // Closes the input stream and socket here, so run's finally meets a socket that is
            // already closed.
            try {
                if (outputFile != null) {
                    outputFile.close();
                }
                is.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void startUpzipService() {
        // Hands the chapter to UnzipService by explicit intent, both when the file was already
        // complete and when the loop reaches totalLength.
        Intent _intent = new Intent(comicApplication.getApplicationContext(), UnzipService.class);
        _intent.setAction("com.qq.ac.android.service.UNZIPSERVICE");
        _intent.putExtra("OBJ_MSG_LOCAL_DOWN_CHAPTER", chapter);
        comicApplication.startService(_intent);
    }

    /**
     * Callbacks to the owner, invoked on this runner's worker thread.
     */
    public interface OnLocalDownloadListener {
        void onFinished(LocalDownDetailId detailId);
        void onCanceled(LocalDownDetailId detailId);
    }
}
