/*
 * Runs a list of image header parsers over one image source and returns the first definite answer.
 * That answer is either an int from the parser's a method, where -1 means no answer, or an
 * ImageType other than UNKNOWN. The public entry points wrap a parcel file descriptor rewinder, an
 * InputStream or a ByteBuffer in a small callback (f_2 or g_2) that feeds one parser. The private
 * loops c and d then try the parsers in list order. Streams are marked with a 5 MB read limit and
 * reset after every parser, so each parser starts at the same position; descriptor sources open a
 * new buffered stream for each parser.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ByteArrayPool;

public final class a_2 {

    /**
     * Each parser gets its own buffered FileInputStream over the rewinder's descriptor, closed
     * before the next parser runs.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static int a(@NonNull List<ImageHeaderParser> parsers,
                        @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                        @NonNull final ByteArrayPool byteArrayPool)
            throws IOException {
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder.a().getFileDescriptor()),
                                    byteArrayPool);
                    return parser.a(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A failing close is swallowed, so the parser's own result or
                            // exception is the one that propagates.
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    // After each parser the rewinder's a() is called once more and its result is
                    // discarded.
                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    /**
     * A null stream yields -1 without consulting any parser.
     */
    public static int b(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable InputStream is,
            @NonNull final ByteArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return -1;
        }

        // Streams that cannot mark are wrapped so that reset works; the caller's stream is then
        // read only through the wrapper.
        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        // The limit is 5,242,880 bytes. By the InputStream contract, reading past it may
        // invalidate the mark, and the reset after a parser may then throw.
        is.mark(5 * 1024 * 1024);
        final InputStream markedStream = is;
        return c(parsers, new f_2() {
            @Override
            public int a(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.a(markedStream, byteArrayPool);
                } finally {
                    // Rewind to the mark for the next parser.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * Tries the parsers in list order and returns the first result other than -1. An empty list
     * gives -1, and an exception from any parser ends the loop and propagates.
     */
    private static int c(@NonNull List<ImageHeaderParser> parsers,
                         f_2 parser) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            int result = parser.a(imageHeaderParser);
            if (result != -1) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Same first-answer loop as c, but here UNKNOWN means no answer, and an empty list yields
     * UNKNOWN.
     */
    @NonNull
    private static ImageHeaderParser.ImageType d(@NonNull List<ImageHeaderParser> parsers,
                                                 g_2 parser) throws IOException {
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = parsers.get(i);
            ImageHeaderParser.ImageType type = parser.getType(imageHeaderParser);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * A null stream yields UNKNOWN; otherwise this uses the same mark-and-reset scheme as b.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(@NonNull List<ImageHeaderParser> parsers,
                                                      @Nullable InputStream is, @NonNull final ByteArrayPool byteArrayPool)
            throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!is.markSupported()) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }

        is.mark(5 * 1024 * 1024);
        final InputStream markedStream = is;
        return d(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markedStream);
                } finally {
                    // Rewind to the mark for the next parser.
                    markedStream.reset();
                }
            }
        });
    }

    /**
     * A null buffer yields UNKNOWN; otherwise the same buffer object is handed to every parser
     * with no rewinding here.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @Nullable final ByteBuffer buffer)
            throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        return d(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                return parser.getType(buffer);
            }
        });
    }

    /**
     * Mirrors a: each parser reads a fresh stream over the descriptor, and the rewinder's a() is
     * called again afterwards.
     */
    @NonNull
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static ImageHeaderParser.ImageType getType(
            @NonNull List<ImageHeaderParser> parsers,
            @NonNull final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
            @NonNull final ByteArrayPool byteArrayPool)
            throws IOException {
        return d(parsers, new g_2() {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
                RecyclableBufferedInputStream is = null;
                try {
                    is =
                            new RecyclableBufferedInputStream(
                                    new FileInputStream(
                                            parcelFileDescriptorRewinder.a().getFileDescriptor()),
                                    byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // Ignored.
                        }
                    }
                    parcelFileDescriptorRewinder.a();
                }
            }
        });
    }

    /**
     * Adapts one source to one parser for the int-valued loop c.
     */
    private interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Adapts one source to one parser for the ImageType loop d.
     */
    private interface g_2 {
        ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
    }
}
