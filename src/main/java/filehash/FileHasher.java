package filehash;

import com.qq.ac.android.utils.Md5Utils2;

import java.io.File;

public final class FileHasher {
    private FileHasher() {
    }

    /**
     * The file's hash through the tree's own file hasher (Md5Utils2.hashFile); null when the file
     * can't be read.
     */
    public static FileHashResult hash(File file) {
        String value = Md5Utils2.hashFile(file.getAbsolutePath());
        return value == null ? null : new FileHashResult(value);
    }
}
