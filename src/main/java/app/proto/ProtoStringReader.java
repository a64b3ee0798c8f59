/*
 * Scans a protobuf-encoded payload with CodedInputStream for the first string stored in field
 * number 2.
 */
package app.proto;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;

public final class ProtoStringReader {
    // Returns the string of field 2 (tag 18), or "" when the message has none.
    public static String readFirstString(byte[] payload) throws IOException {
        boolean done = false;
        CodedInputStream input = CodedInputStream.newInstance(payload);
        while (!done) {
            // readTag returns 0 at the end of input, which ends the loop. Other fields are skipped
            // whole, so only the first matching occurrence is returned.
            int tag = input.readTag();
            if (tag != 0) {
                if (tag != 18) {
                    // On malformed data skipField throws IOException, which propagates to the
                    // caller.
                    input.skipField(tag);
                } else {
                    return input.readString();
                }
            } else {
                done = true;
            }
        }
        return "";
    }
}
