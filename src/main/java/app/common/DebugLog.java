/*
 * Provides debug logging that runs only when the enabled flag is set. The flag is read once from
 * KnobsHolder.getConfig() when the class initializes, so setting an override later does not change
 * it. logException writes an error entry. logChunked splits long text into pieces of at most 4000
 * bytes, preferring to break at newlines.
 */
package app.common;

import android.util.Log;

import com.ixlefen.knobs.StringArmor;

public abstract class DebugLog {

    public static final boolean enabled = KnobsHolder.getConfig().isEnabled();

    public static void logException(Exception e) {
        if (enabled) {
            Log.e(StringArmor.decrypt(".J7J&;p%PZ$yUaD`0j@GQDK#Vf3f&h>kPP2w+::C"), "", e);
        }
    }

    public static void logChunked(String tag, String text) {
        if (!enabled){
            return;
        }

        try {
            if (text == null) {
                Log.i(tag, null, null);
                return;
            }
            // The limit counts bytes in the default charset encoding, not characters.
            int message_length = 4000;
            byte[] bytes = text.getBytes();
            int byteLength = bytes.length;

            if (byteLength <= message_length) {
                Log.i(tag, text, null);
                return;
            }
            int start = 0;
            // For 9000 bytes with no newline, this logs [0,4000) and [4000,8000), then exits and
            // logs the final 1000 bytes below.
            while (start < byteLength - message_length) {
                // Safe min argument
                int end = Math.min(start + message_length, bytes.length - 1);
                // Prefer to end the chunk at the last newline within it
                for (int i = end; i > end - message_length; i--) {
                    int c = bytes[i];
                    if (c == '\n') {
                        end = i;
                        break;
                    }
                }
                // Do not end the chunk inside a multi-byte character
                while (end > start && (bytes[end] & 0xC0) == 0x80) {
                    end--;
                }
                int chunkSize = end - start;
                Log.i(tag, new String(bytes, start, chunkSize), null);
                // The byte at end is not part of the logged chunk, and a newline there is skipped
                // so the next chunk does not start with it.
                if(bytes[end] == '\n') start = end+1;
                else start = end;
            }
            if(byteLength > start) {
                Log.i(tag, new String(bytes, start, byteLength - start), null);
            }
        } catch (Exception e) {
            logException(e);
        }
    }

}
