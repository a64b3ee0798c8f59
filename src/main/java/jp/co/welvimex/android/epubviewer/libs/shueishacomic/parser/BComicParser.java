/*
 * Parses an XML string into one Page from the JSON in the content attribute of a meta tag named
 * bcomic-info or bbook-info. getInstance hands out one lazily created shared parser. parseString
 * wraps parseStringInternal, which walks every pull-parser event to the end of the document. Each
 * matching tag that parses replaces the page, so the last valid one wins. XML and I/O errors are
 * printed and give null.
 */
package jp.co.welvimex.android.epubviewer.libs.shueishacomic.parser;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.Size;
import jp.co.welvimex.android.epubviewer.libs.shueishacomic.model.page.Page;
import jp.co.welvimex.android.epubviewer.libs.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class BComicParser implements IParser {

	private static BComicParser sInstance = null;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized BComicParser getInstance() {
		if (sInstance == null) {
			sInstance = new BComicParser();
		}
		return sInstance;
	}

	private BComicParser() {

	}

	@Override
	public Page parseString(String str) {
		try {
			Page result = parseStringInternal(str);
			// A null result, like an XML or I/O error, falls through to the warning and returns
			// null.
			if (result != null) {
			    return result;
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		LogUtil.w("BComicParser", "BComicParse result is null. try EMangaParser");
		return null;
	}

	private Page parseStringInternal(String str) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(str));
		Page page = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String localName = parser.getName();
				// Attributes are copied into a map so the name check and content lookup go by
				// attribute name; a repeated name keeps its last value.
				HashMap<String, String> atts = new HashMap<String, String>();
				for (int i = 0; i < parser.getAttributeCount(); i++) {
					atts.put(parser.getAttributeName(i),
							parser.getAttributeValue(i));
				}
				if (localName.equalsIgnoreCase("meta") && atts.containsKey("name") &&
						(atts.get("name").equals("bcomic-info") || atts.get("name").equals("bbook-info"))) {
					Page previous = page;
					try {
						JSONObject json = new JSONObject(atts.get("content"));
						// The page is created before the fields are read. A missing key or
						// invalid JSON restores any earlier page, or null.
						page = new Page();
						page.setPageNum(json.getInt("index"));
						// imgpath が無ければ imgname を使う
						if (json.has("imgpath") && !json.isNull("imgpath")) {
							page.setImagePath(json.getString("imgpath"));
						} else {
							page.setImagePath(json.getString("imgname"));
						}
						page.setImageID(json.getString("imgid"));
						page.setSize(new Size(json.getInt("width"), json.getInt("height")));
						page.setReferenceDirectory("");
					} catch (JSONException e) {
						page = previous;
						e.printStackTrace();
					}
				}
			}
			event = parser.next();
		}

		LogUtil.v("BComicParser", (page == null) ? "null" : page.toString());

		return page;
	}
}
