/*
 * Draws a provider's bitmaps onto a Flutter SurfaceTexture, running on a shared pool thread from
 * the moment it is constructed. run() prepares the provider and then loops: a still image is drawn
 * once, while a GIF is redrawn every 16 ms × slowRatio. The latch is the stop signal.
 * finishRunning counts it down to end the loop and dispose the worker, while run() waits on it
 * after rendering before posting entry.release() to the main thread. renderCallback fires once,
 * after the first frame is posted.
 */
package com.tencent.textureimagechannelplugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import io.flutter.view.TextureRegistry;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class OpenGLRenderer implements Runnable {

    /**
     * Shared by all renderers. Each renderer holds a thread until finishRunning is called, because
     * run() blocks on the latch even after a still image is drawn.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    private static final String LOG_TAG = "TextureOpenGLRenderer";

    private final TextureRegistry.SurfaceTextureEntry entry;
    private final SurfaceTexture texture;
    private ImageRenderWorker worker;
    /**
     * Volatile because finishRunning sets it on another thread while loadAndRender reads it.
     */
    private volatile boolean isDisposed;

    private String url;

    private double slowRatio;

    private RenderCallback renderCallback;

    /**
     * Count is 1 while running and 0 after finishRunning. isRunning reads it as the loop
     * condition.
     */
    private volatile CountDownLatch latch;

    private int mWidth;

    private Context mContext;

    interface RenderCallback {
        void onRenderFinish(int width, int height);
    }

    OpenGLRenderer(Context context, TextureRegistry.SurfaceTextureEntry entry,
                   ImageRenderWorker worker,
                   String url,
                   int width,
                   double slowRatio,
                   RenderCallback callback) {
        this.entry = entry;
        this.texture = entry.surfaceTexture();
        this.worker = worker;
        this.url = url;
        this.slowRatio = slowRatio;
        this.renderCallback = callback;
        this.latch = new CountDownLatch(1);
        this.mContext = context;
        this.mWidth = width;

        // Work starts in the constructor, so the renderer is already running before
        // ImageRenderCenter stores it.
        threadPool.execute(this);
    }

    private boolean isRunning() {
        return (latch.getCount() > 0);
    }

    //子线程中运行
    private void loadAndRender() {
        // Disposal is checked both before and after prepare(), which blocks until the image has
        // loaded.
        if (isDisposed) {
            Log.i(LOG_TAG, "runWorker render isDisposed,url:" + url);
            return;
        }
        boolean hasBitmap = worker.getBitmapProvider().prepare();
        if (!hasBitmap || isDisposed) {
            Log.i(LOG_TAG, "runWorker render bitmap null or disposed hasBitmap:" + hasBitmap + ",isDisposed:" + isDisposed + ",url:"
                    + url);
            return;
        }
        Surface surface = new Surface(texture);
        try {
            boolean isContinue = true;
            boolean isRenderFinish = false;
            while (isContinue && isRunning()) {
                // 记录每张图片绘制的起始时间戳
                long startFrameTimeStamp = System.currentTimeMillis();

                Bitmap bitmap = worker.getBitmap();

                if (bitmap == null) {
                    Log.e(LOG_TAG, "loadAndRender bitmap null");
                    break;
                }

                int width = worker.getWidth();
                int height = worker.getHeight();

                // The buffer size follows each bitmap, so the texture matches the size of the
                // frame drawn.
                texture.setDefaultBufferSize(width, height);
                // Locks the whole surface. Each lock is posted below even if drawBitmap throws.
                final Canvas canvas = surface.lockCanvas(null);

                try {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, width, height), null);
                } catch (Exception e) {
                    Log.e(LOG_TAG, "updateTexture catch exception");
                }

                surface.unlockCanvasAndPost(canvas);

                // Fires only for the first posted frame and reports that frame's pixel size.
                if (!isRenderFinish) {
                    isRenderFinish = true;
                    RenderCallback rCallback = renderCallback;
                    if (rCallback != null) {
                        rCallback.onRenderFinish(width, height);
                    }
                }

                if (worker.getBitmapProvider().isStatic()) {
                    // 静态图片仅接收并渲染一次，跳出循环
                    isContinue = false;
                } else {
                    // 非静态图片：GIF 并对特殊慢速比例参数进行适配
                    // 等待直至达到本帧起始时间戳 + 预设慢放延时的时间戳，再进行下一次解码与绘制
                    long sleepTime = (long) (16.0 * slowRatio) - (System.currentTimeMillis() - startFrameTimeStamp);
                    if (sleepTime > 0) {
                        try {
                            //noinspection BusyWait
                            Thread.sleep(sleepTime);
                        } catch (InterruptedException e) {
                            Log.e(LOG_TAG, e.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception caught in OpenGLRenderer.loadAndRender() method with surface: " + e);
        } finally {
            // The Surface is released on every exit path. The SurfaceTexture itself is released
            // later, through entry.release() in run().
            surface.release();
        }
    }

    /**
     * Marks the renderer disposed, releases run() from latch.await() and cleans the provider.
     * Because onDispose is synchronized, the cleaning waits for any frame being fetched.
     */
    void finishRunning() {
        isDisposed = true;
        latch.countDown();
        worker.onDispose();
    }

    @Override
    public void run() {
        try {
            loadAndRender();
            // 先调用worker.onDispose()，再调用 entry.release()
            worker.onDispose();
             // 避免跨线程访问UI对象
            latch.await();
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    entry.release();
                }
            });
        } catch (Exception e) {
            Log.e(LOG_TAG, "Exception caught in OpenGLRenderer.run() method: " + e.toString());
        }
    }
}
