/*
 * Declares a single factory method producing a g_2; with one abstract method it can be implemented
 * by a lambda.
 */
package app.stetho;

import com.facebook.stetho.server.g_2;

public interface ServerFactory {
    g_2 create();
}
