/*
 * Stand-in for the outside disk cache library that the comic reader keeps its first pictures in
 * (package "diskcache", served by no registry). Called members only: each value is written with
 * Java serialization to one file per key in the given directory; when a write takes the cache past
 * its size or entry limit, the least recently written files are removed.
 */
package diskcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class DiskCache {
    private final File dir;
    private final long maxSize;
    private final int maxCount;

    private DiskCache(File dir, long maxSize, int maxCount) {
        this.dir = dir;
        this.maxSize = maxSize;
        this.maxCount = maxCount;
    }

    /** Opens (and makes when missing) a cache in dir holding at most maxSize bytes and maxCount values. */
    public static DiskCache open(File dir, long maxSize, int maxCount) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        return new DiskCache(dir, maxSize, maxCount);
    }

    /** The value stored under key, or null when there is none or it cannot be read. */
    public synchronized Object getObject(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            file.delete();
            return null;
        }
    }

    /** Stores value under key, replacing what was there; a value that is not Serializable is not stored. */
    public synchronized boolean put(String key, Object value) {
        if (key == null || !(value instanceof Serializable)) {
            return false;
        }
        File file = fileOf(key);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            file.delete();
            return false;
        }
        trim();
        return true;
    }

    private void trim() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        int count = files.length;
        for (int i = 0; i < files.length - 1 && (size > maxSize || count > maxCount); i++) {
            size -= files[i].length();
            count--;
            files[i].delete();
        }
    }

    private File fileOf(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            return new File(dir, Integer.toHexString(key.hashCode()));
        }
    }
}
