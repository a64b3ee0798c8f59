/*
 * Loops until stopped, calling the listener's onStart with no delay between calls. While paused,
 * it sleeps 100 ms per pass. The listener is held weakly, and stopThread clears the reference so
 * no further calls reach it.
 */
package app.danmu2;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 侧线程
 */
public class TickThread extends Thread {

    /**
     * These flags are volatile because pause, resume and stop are called from other threads while
     * the loop reads them.
     */
    private volatile boolean running;
    private volatile WeakReference<DanMuListener> callbackRef;
    private volatile boolean paused = false;

    public TickThread(DanMuListener callback) {
        callbackRef = new WeakReference<>(callback);
        this.running = true;
    }

    public void pause(){
        paused = true;
    }

    private ReentrantLock lock = new ReentrantLock();

    public void stopThread() {
        this.running = false;
        callbackRef.clear();
        // Interrupting wakes a paused sleep early. The exception is printed, and the loop then
        // sees running is false and exits.
        interrupt();
    }

    public void resumeThread() {
        paused = false;
    }

    @Override
    public void run() {
        super.run();

        while (running) {
            if(paused){
                try {
                    Thread.sleep(100); // 等待
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            lock.lock();
            try {
                DanMuListener callback = callbackRef != null ? callbackRef.get() : null;
                if (callback != null) {
                    callback.onStart();
                }
            } finally {
                lock.unlock();
            }
        }
    }
}
