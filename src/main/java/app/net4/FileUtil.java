/*
 * Reads a file into a String in two ways and writes a String to a file, creating the file and its
 * parent directories when needed. Each method catches its own failures, logs them through
 * DebugLog, and signals them only by returning null or returning early. As a result, callers of
 * writeStringToFile cannot tell a failed write from a successful one.
 */
package app.net4;

import java.io.ByteArrayOutputStream;
import java.io.CharArrayWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import app.common.DebugLog;

public abstract class FileUtil {

    /** --- 公共方法 --- **/

    public static String readFileToString(File file) {
        String content = null;

        try {
            // The nested try blocks close the writer and then the reader on every path, attaching
            // any close error to the main failure as a suppressed exception, the same way
            // try-with-resources does.
            Reader reader = new FileReader(file);
            Throwable readerError = null;

            try {
                CharArrayWriter writer = new CharArrayWriter();
                Throwable writerError = null;

                try {
                    char[] buffer = new char[1024];

                    int total;
                    // Characters are decoded with FileReader's default charset and copied in
                    // 1024-character chunks until read returns -1.
                    while((total = reader.read(buffer)) > 0) {
                        writer.write(buffer, 0, total);
                    }

                    content = writer.toString();
                } catch (Throwable writeFailure) {
                    writerError = writeFailure;
                    throw writeFailure;
                } finally {
                    if (writer != null) {
                        if (writerError != null) {
                            try {
                                writer.close();
                            } catch (Throwable closeError) {
                                writerError.addSuppressed(closeError);
                            }
                        } else {
                            writer.close();
                        }
                    }

                }
            } catch (Throwable readFailure) {
                readerError = readFailure;
                throw readFailure;
            } finally {
                if (reader != null) {
                    if (readerError != null) {
                        try {
                            reader.close();
                        } catch (Throwable closeError) {
                            readerError.addSuppressed(closeError);
                        }
                    } else {
                        reader.close();
                    }
                }

            }
        } catch (Exception e) {
            DebugLog.logException(e);
            // Any error, including a missing or unreadable file, yields null rather than partial
            // content.
            return null;
        }

        return content;
    }

    public static String readFileAsString(String path) {
        try {
            File file = new File(path);
            // A missing file returns null without being logged, unlike other read errors, which
            // are logged.
            if(!file.exists()){
                return null;
            }
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (FileInputStream fis = new FileInputStream(file)){
                while (true){
                    int read = fis.read(buffer);
                    if(read == -1)break;
                    bytes.write(buffer, 0, read);
                }
            }

            // toString decodes the collected bytes with the platform default charset.
            return bytes.toString();
        }catch (Exception e) {
            DebugLog.logException(e);
        }
        return null;
    }

    public static void writeStringToFile(File file, String content) {
        // Parent directories and the empty file are created first, and if creating the file
        // throws, nothing is written.
        if (!file.exists()) {
            try {
                File parent =  file.getParentFile();
                if(parent != null && !parent.exists()){
                    parent.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
                DebugLog.logException(e);
                return;
            }
        }

        // FileWriter replaces any existing content. A null content makes write throw, which is
        // caught and logged like any other write error.
        try(Writer writer = new FileWriter(file)){
            writer.write(content);
            return;
        } catch (Exception e) {
            DebugLog.logException(e);
            return;
        }
    }
}
