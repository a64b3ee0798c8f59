/*
 * Turns the text of an OMF content.js into Page objects by scanning it line by line for
 * eManga.addPageConfig calls. Each matching line yields one Page, in file order, carrying its
 * number, image path, width and height. Other lines are logged and skipped. The parser is a lazily
 * created singleton.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.parser;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Size;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

public class OMFParser implements IParser {

    private static OMFParser sInstance;

    private OMFParser() {

    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public synchronized static OMFParser getInstance() {
        if (sInstance == null) {
            sInstance = new OMFParser();
        }
        return sInstance;
    }

    @Override
    public Page parseString(String string) {
        throw new RuntimeException("not implemented");
    }

    public ArrayList<Page> parseContentJs(String string) throws IOException {
        ArrayList<Page> list = new ArrayList<Page>();
        // Groups: 1 page number, 2 image path, 3 width, 4 height, 5 a second quoted string that is
        // not read. E.g. eManga.addPageConfig(3, "../img/p3.jpg", 800, 1200, "x"); gives page 3,
        // image img/p3.jpg, size 800x1200.
        String patternStr = "eManga\\.addPageConfig\\((\\d+), *\"(.+)\", *(\\d+), *(\\d+), *\"(.+)\"\\);";
        Pattern pattern = Pattern.compile(patternStr);

        BufferedReader reader = new BufferedReader(new StringReader(string));

        String line = null;
        LogUtil.v("Comic", "misadroid parseContentJs patternStr=" + patternStr);
        LogUtil.v("Comic", "misadroid parseContentJs str=" + string);
        while ((line = reader.readLine()) != null) {
            LogUtil.v("Comic", "misadroid parseContentJs line=" + line);
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                LogUtil.v("Comic", "misadroid m find");
                String pageNum = m.group(1);
                String file = m.group(2);
                String width = m.group(3);
                String height = m.group(4);

                Log.i("OMF", "OMF found " + pageNum + ", " + file);
                // Only one leading ../ is removed, and the path is then resolved against the fixed
                // OPS/ reference directory set below.
                if (file.startsWith("../")) {
                    file = file.substring(3);
                }

                Page page = new Page();
                // Digits beyond int range make parseInt throw NumberFormatException, which ends
                // the whole parse; Comic catches it and falls back to lazy pages.
                page.setPageNum(Integer.parseInt(pageNum));
                page.setReferenceDirectory("OPS/");
                page.setImagePath(file);
                page.setSize(new Size(Integer.parseInt(width), Integer.parseInt(height)));
                list.add(page);
            } else {
                LogUtil.v("Comic", "misadroid m notfound");
            }
        }
        return list;
    }
}
