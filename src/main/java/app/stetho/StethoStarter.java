/*
 * Starts a d_2 server once, on its own thread named "StethoListener-" plus server.b(), so start4()
 * returns without waiting for server.d(). A second start4() on the same instance throws
 * IllegalStateException.
 */
package app.stetho;

import com.facebook.stetho.server.d_2;

import java.io.IOException;

import logging.Logger;

public class StethoStarter {
   private final d_2 server;
   /**
    * Set by the first start4() and never cleared, so every later call throws; volatile makes the
    * write visible to other threads.
    */
   private volatile boolean started;

    public StethoStarter(d_2 server) {
      this.server = server;
   }

   private void startServerThread(final d_2 server) {
      (new Thread("StethoListener-" + server.b()) {
         @Override
         public void run() {
            try {
               server.d();
            } catch (IOException e) {
               // A failure is only logged, and started stays true, so this instance cannot retry.
               Logger.d(e, "Could not start Stetho server: %s", new Object[]{server.b()});
            }
         }
      }).start();
   }

   public void start4() {
      if (this.started) {
         throw new IllegalStateException("Already started");
      } else {
         this.started = true;
         this.startServerThread(this.server);
      }
   }
}
