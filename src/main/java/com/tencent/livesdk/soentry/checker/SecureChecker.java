/*
 * Verifies downloaded files after the inherited integrity check passes. Each file's hash is
 * compared on a new background thread and the outcome is reported through ICheckResult on that
 * thread. A file passes if its length or its MD5, as set by its hash type, matches the expected
 * hash string.
 */
package com.tencent.livesdk.soentry.checker;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.MD5Utils;
import com.tencent.livesdk.soentry.ICheckResult;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;

import java.io.File;
import java.util.List;

public class SecureChecker extends IntegrityChecker {

    private static final String TAG = "SecureChecker";

    public SecureChecker(List<ZipBean> sos, RelyConfig config, LogInterface logger) {
        super(sos, config, logger);
    }

    /**
     * Only an integrity failure is reported on the calling thread; any other result arrives later
     * from the checker thread.
     */
    public void check(final ICheckResult checkResult) {
        if (!super.check()) {
            checkResult.result(false, "file Integrity not checked!");
            return;
        }
        Thread mChecker = new Thread(new Runnable() {

            @Override
            public void run() {

                logger.i(TAG, "start secure check!");

                // Stops at the first mismatch, so one bad file out of several fails the whole set
                // with a single result.
                for (ZipBean bean : soBeans) {
                    if (!checkSingle(bean)) {
                        checkResult.result(false, "Hash not match!");
                        return;
                    }
                }

                checkResult.result(true, "success...");
            }
        });
        mChecker.start();
    }

    private boolean checkSingle(ZipBean so) {

        // Files are looked up by name in the configured download directory, where SoRelyChecker
        // saves them.
        File f = new File(config.path, so.name);
        int type = so.hashType;

        // 2: compare file length, 0: compare md5
        if (type == 2) {
            logger.i(TAG, "length check...");
            if (so.hash.equalsIgnoreCase(String.valueOf(f.length()))) {
                logger.i(TAG, "length match!");
                return true;
            }
            logger.i(TAG, "lenth not match: " + f.length() + ", expect: " + so.hash);
        } else if (type == 0) {
            logger.i(TAG, "md5 check...");
            String md5 = MD5Utils.getFileMd5String(f.getAbsolutePath());
            if (so.hash.equalsIgnoreCase(md5)) {
                logger.i(TAG, "md5 match!");
                return true;
            }
            logger.i(TAG, "md5 not match: " + md5 + ", expect: " + so.hash);
        }
        // Any hash type other than 2 or 0 falls through to here and always fails.
        logger.i(TAG, "hash check fail...");
        return false;
    }

}
