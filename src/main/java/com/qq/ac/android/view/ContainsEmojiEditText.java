/*
 * An EditText that installs a pass-through input filter in each constructor and otherwise defers
 * to its parent, except that onMeasure drops any exception thrown while measuring. Alongside it, a
 * static table of 16-bit keys is filled once when the class loads. The static containsEmoji walks
 * a string, joins surrogate pairs into code points, narrows each to a key and reports whether any
 * key is in the table, checking each key against the plane its code point came from.
 */
package com.qq.ac.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qq.ac.android.view.themeview.ThemeEditView;

import java.util.HashSet;
import java.util.Set;

public class ContainsEmojiEditText extends ThemeEditView {

	private Context context;

	public ContainsEmojiEditText(Context context) {
		super(context);
		this.context = context;

		installFilters();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		installFilters();
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;

		installFilters();
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
	}

	/**
	 * Installs a pass-through input filter. Called from the constructors.
	 */
	private void installFilters() {
		// Returning source for every edit keeps typed and pasted text exactly as entered.
		// setFilters replaces the whole filter array, so a filter set earlier, such as one built
		// from a maxLength attribute, no longer applies after construction.
		InputFilter f[] = {

		new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
							Spanned dest, int dstart, int dend) {

    			return source;
            }  		     
         }
		};

		setFilters(f);

	}

	@Override
	public void setFilters(InputFilter[] filters) {

		super.setFilters(filters);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Any exception from the parent's measure pass is caught and dropped, so it does not
		// propagate into the layout that is measuring this view.
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type){
		super.setText(text, type);
	}

	/**
	 * The static block fills this set once at class load, and containsEmoji only reads it
	 * afterwards, so every instance sees the same contents.
	 */
	private static Set<Character> emojiSet = new HashSet<Character>(1801);

	/**
	 * A null set is ignored. The cast keeps only the low 16 bits, so 0x1f600 would be stored as
	 * 0xf600; the table below passes keys already in that form.
	 */
	private static void addCodePoint(Set<Character> set, int c) {
		if (set == null) {
			return;
		}
		set.add((char) c);
	}

	/**
	 * Both ends are inclusive: 0x2194 to 0x2199 adds six keys.
	 */
	private static void addCodePointRange(Set<Character> set, int start, int end) {
		if (set == null) {
			return;
		}
		for (int i = start; i <= end; i++) {
			addCodePoint(set, i);
		}
	}

	static {
		// Add entries in the same key form. A BMP character goes in as itself. A code point from
		// 0x1f000 up goes in by its last four hex digits, and only within 0xf000 to 0xfa6d, since
		// containsEmoji treats every other key as a BMP character.
		addCodePoint(emojiSet, 0x007f);
		addCodePoint(emojiSet, 0x00a9);
		addCodePoint(emojiSet, 0x00ae);
		addCodePoint(emojiSet, 0x200d);
		addCodePoint(emojiSet, 0x203c);
		addCodePoint(emojiSet, 0x2049);
		addCodePoint(emojiSet, 0x20e3);
		addCodePoint(emojiSet, 0x2122);
		addCodePoint(emojiSet, 0x2139);
		addCodePointRange(emojiSet, 0x2194, 0x2199);
		addCodePointRange(emojiSet, 0x21a9, 0x21aa);
		addCodePointRange(emojiSet, 0x231a, 0x231b);
		addCodePoint(emojiSet, 0x2328);
		addCodePoint(emojiSet, 0x2388);
		addCodePoint(emojiSet, 0x23cf);
		addCodePointRange(emojiSet, 0x23e9, 0x23f3);
		addCodePointRange(emojiSet, 0x23f8, 0x23fa);
		addCodePoint(emojiSet, 0x24c2);
		addCodePointRange(emojiSet, 0x25aa, 0x25ab);
		addCodePoint(emojiSet, 0x25b6);
		addCodePoint(emojiSet, 0x25c0);
		addCodePointRange(emojiSet, 0x25fb, 0x25fe);
		addCodePointRange(emojiSet, 0x2600, 0x2605);
		addCodePointRange(emojiSet, 0x2607, 0x2612);
		addCodePointRange(emojiSet, 0x2614, 0x2685);
		addCodePointRange(emojiSet, 0x2690, 0x2705);
		addCodePointRange(emojiSet, 0x2708, 0x2712);
		addCodePoint(emojiSet, 0x2714);
		addCodePoint(emojiSet, 0x2716);
		addCodePoint(emojiSet, 0x271d);
		addCodePoint(emojiSet, 0x2721);
		addCodePoint(emojiSet, 0x2728);
		addCodePointRange(emojiSet, 0x2733, 0x2734);
		addCodePoint(emojiSet, 0x2744);
		addCodePoint(emojiSet, 0x2747);
		addCodePoint(emojiSet, 0x274c);
		addCodePoint(emojiSet, 0x274e);
		addCodePointRange(emojiSet, 0x2753, 0x2755);
		addCodePoint(emojiSet, 0x2757);
		addCodePointRange(emojiSet, 0x2763, 0x2767);
		addCodePointRange(emojiSet, 0x2795, 0x2797);
		addCodePoint(emojiSet, 0x27a1);
		addCodePoint(emojiSet, 0x27b0);
		addCodePoint(emojiSet, 0x27bf);
		addCodePointRange(emojiSet, 0x2934, 0x2935);
		addCodePointRange(emojiSet, 0x2b05, 0x2b07);
		addCodePointRange(emojiSet, 0x2b1b, 0x2b1c);
		addCodePoint(emojiSet, 0x2b50);
		addCodePoint(emojiSet, 0x2b55);
		addCodePoint(emojiSet, 0x3030);
		addCodePoint(emojiSet, 0x303d);
		addCodePoint(emojiSet, 0x3297);
		addCodePoint(emojiSet, 0x3299);
		addCodePointRange(emojiSet, 0xf000, 0xf02b);
		addCodePointRange(emojiSet, 0xf030, 0xf093);
		addCodePointRange(emojiSet, 0xf0a0, 0xf0ae);
		addCodePointRange(emojiSet, 0xf0b1, 0xf0bf);
		addCodePointRange(emojiSet, 0xf0c1, 0xf0cf);
		addCodePointRange(emojiSet, 0xf0d1, 0xf0f5);
		addCodePoint(emojiSet, 0xf12f);
		addCodePointRange(emojiSet, 0xf170, 0xf171);
		addCodePointRange(emojiSet, 0xf17e, 0xf17f);
		addCodePoint(emojiSet, 0xf18e);
		addCodePointRange(emojiSet, 0xf191, 0xf19a);
		addCodePointRange(emojiSet, 0xf1e6, 0xf1ff);
		addCodePointRange(emojiSet, 0xf201, 0xf202);
		addCodePoint(emojiSet, 0xf21a);
		addCodePoint(emojiSet, 0xf22f);
		addCodePointRange(emojiSet, 0xf232, 0xf23a);
		addCodePointRange(emojiSet, 0xf250, 0xf251);
		addCodePointRange(emojiSet, 0xf260, 0xf265);
		addCodePointRange(emojiSet, 0xf300, 0xf53d);
		addCodePointRange(emojiSet, 0xf546, 0xf64f);
		addCodePointRange(emojiSet, 0xf680, 0xf6d4);
		addCodePointRange(emojiSet, 0xf6e0, 0xf6ec);
		addCodePointRange(emojiSet, 0xf6f0, 0xf6f9);
		addCodePointRange(emojiSet, 0xf7d5, 0xf7d8);
		addCodePointRange(emojiSet, 0xf910, 0xf93a);
		addCodePointRange(emojiSet, 0xf93c, 0xf93e);
		addCodePointRange(emojiSet, 0xf940, 0xf945);
		addCodePointRange(emojiSet, 0xf947, 0xf970);
		addCodePointRange(emojiSet, 0xf973, 0xf976);
		addCodePoint(emojiSet, 0xf97a);
		addCodePointRange(emojiSet, 0xf97c, 0xf9a2);
		addCodePointRange(emojiSet, 0xf9b0, 0xf9b9);
		addCodePointRange(emojiSet, 0xf9c0, 0xf9c2);
		addCodePointRange(emojiSet, 0xf9d0, 0xf9ff);
		addCodePointRange(emojiSet, 0xfa60, 0xfa6d);
		addCodePointRange(emojiSet, 0xfe0e, 0xfe0f);
	}

	/**
	 * A null source throws from length(), and an empty one returns false. The scan stops at the
	 * first match.
	 */
	public static boolean containsEmoji(String source) {
		int len = source.length();

		int v = 0;
		char[] aCh = source.toCharArray();
		for (int i = 0; i < len; i++) {
			char ch = aCh[i];
			// A high surrogate with any char after it is joined with that char, and the index
			// skips past it. For U+D83D U+DE00 this gives 0x3d * 0x400 + 0x10000 + 0xde00 - 0xdc00
			// = 0x1f600. A high surrogate at the very end is looked up as itself.
			if (0xd800 <= ch && ch <= 0xdbff && i + 1 < len) {
				v = (ch - 0xd800) * 0x400 + 0x10000 + aCh[++i] - 0xdc00;
			} else {
				v = ch;
			}
			// Narrowing to char matches the way the table was filled. 0x1f600 is looked up as
			// 0xf600.
			// Keys 0xf000 to 0xfa6d stand for code points 0x1f000 to 0x1fa6d; every other key is a
			// BMP code point.
			char key = (char) v;
			boolean planeOneKey = key >= 0xf000 && key <= 0xfa6d;
			// The plane check keeps narrowed keys apart. 0x1f600 gives key 0xf600 with v >> 12 ==
			// 0x1f and matches the 0xf546-0xf64f range. The BMP char U+F600 gives the same key but
			// v >> 12 == 0xf, and 0x200a9 gives key 0xa9 but exceeds 0xffff, so neither of them
			// matches.
			if ((planeOneKey ? (v >> 12) == 0x1f : v <= 0xffff) && emojiSet.contains(key)) {
				return true;
			}
		}
		return false;
	}

}
