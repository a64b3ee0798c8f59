package app.env;

import com.ixlefen.knobs.StringArmor;

import java.io.File;
import java.io.FilenameFilter;

/* 按文件名后缀筛选 */
public final class ExtensionFilter implements FilenameFilter {
    /**
     * The directory argument is ignored; the suffix test on the name is case sensitive.
     */
    @Override
    public final boolean accept(File file, String str) {
        return str.endsWith(StringArmor.decrypt("`o&9dgC1&G|4yIyi\">:YELPQ;j\"5hI?Mk4I0eETE"));
    }
}
