/*
 * Helpers for recursive deletion, cutting a path down to its parent, and resolving a relative path
 * against a base URL by plain string handling.
 */
package jp.co.welvimex.android.epubviewer.libs.util;

import java.io.File;

public class FileUtil {
    /**
     * 指定ファイルを削除する。ディレクトリの場合は中身ごと削除する
     *
     * @param dir 指定ファイルまたはディレクトリ
     * @return 削除に成功したらtrue
     */
    public static boolean delete(File dir) {
        // Depth-first: children are deleted before the directory itself, because File.delete fails
        // on a non-empty directory. The first failing child stops the walk and leaves the
        // remaining entries in place.
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // list returns null when the directory cannot be read.
            if (children == null) {
                return false;
            }
            for (int i=0; i<children.length; i++) {
                boolean success = delete(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
    
        // ファイルか、中身が空になったディレクトリを削除する
        return dir.delete();
    }
    
    /**
     * 指定ファイルの親ディレクトリ名を返す
     *
     * @param fileName 指定ファイル名
     * @return 指定ファイルの親ディレクトリ名
     */
    public static String getParentName(String fileName) {
        int index = fileName.lastIndexOf(File.separator);
        // Example: a/b/c.xhtml gives a/b; a name without a separator gives an empty string.
        return index < 0 ? "" : fileName.substring(0, index);
    }

    /**
     * 相対パスから絶対URLを返す
     *
     * @param baseurl リソースの基準URL ex) http://foo/bar/
     * @param rel baseurlからの相対パス ex) ../foo.html
     * @return 相対パスから絶対URL ex) http://foo/foo.html
     */
    public static String getAbsoluteUrl(String baseurl, String rel) {
        LogUtil.v("solve relative url", "base=" + baseurl + ", rel=" + rel);

        String schema = "";
        final int schemaPos = baseurl.indexOf("://");
        if (schemaPos != -1) {
            schema = baseurl.substring(0, schemaPos + 3); // 3 = "://".length()
            baseurl = baseurl.substring(schema.length());
        }

        // baseurlがfile名までを含んでいたらディレクトリまで切る
        final int lastSeparatorPos = baseurl.lastIndexOf("/");
        if (lastSeparatorPos != -1) {
            baseurl = baseurl.substring(0, lastSeparatorPos);
        }

        // '..' の個数を数えてURLを短くする
        while (rel.startsWith("../")) {
            rel = rel.substring(3); // 3 = "../".length()
            final int p = baseurl.lastIndexOf("/");
            if (p != -1) {
                baseurl = baseurl.substring(0, p);
            }
        }

        final String url = schema + baseurl + "/" + rel;
        LogUtil.v("solve relative url", url);
        return url;
    }
}
