package com.qq.ac.android.view.draglistview;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds cursor columns to views by pairing columnIndices[i] with viewIds[i].
 */
@SuppressWarnings("deprecation")
public class SimpleDragSortCursorAdapter extends ResourceDragSortCursorAdapter {

	
	/**
	 * Resolved from columnNames on every swapCursor, and null while there is no cursor.
	 */
	protected int[] columnIndices;
	protected int[] viewIds;
    String[] columnNames;
    private int stringColumn = -1;
    private CursorStringConverter converter;
    private ViewBinder viewBinder;
	
    public interface ViewBinder {
        /**
         * Binds the Cursor column defined by the specified index to the specified view.
         * <p>
         * If binding occurs, this method must return true. If this method returns
         * false, SimpleDragSortCursorAdapter will attempt to handle the binding on its own.
         *
         * @param view the view to bind the data to
         * @param cursor the cursor to get the data from
         * @param columnIndex the column at which the data can be found in the cursor
         *
         * @return true if the data was bound to the view, false otherwise
         */
        public boolean setViewValue(View view, Cursor cursor, int columnIndex);
    }
	
    public interface CursorStringConverter {
        /**
         * Converts a cursor into a CharSequence. Subclasses should make sure that
         * the cursor is at the appropriate position when calling this method.
         * @param cursor The cursor to convert to a CharSequence.
         * @return A CharSequence representing the cursor.
         */
        public CharSequence convert(Cursor cursor);
    }

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		   final ViewBinder binder = viewBinder;
	        // The loop length comes from viewIds, so columnIndices must be at least as long.
	        final int count = viewIds.length;
	        final int[] from = columnIndices;
	        final int[] to = viewIds;

	        for (int i = 0; i < count; i++) {
	            final View v = view.findViewById(to[i]);
	            // Ids not present in the row view are skipped without error.
	            if (v != null) {
	                boolean bound = false;
	                if (binder != null) {
	                    bound = binder.setViewValue(v, cursor, from[i]);
	                }
	                
	                // A binder returning false falls through to the default text or image binding.
	                if (!bound) {
	                    String text = cursor.getString(from[i]);
	                    // Null column values are shown as empty text.
	                    if (text == null) {
	                        text = "";
	                    }
	                    if (v instanceof TextView) {
	                        setTextValue((TextView) v, text);                       
	                    } else if (v instanceof ImageView) {
	                        setImageValue((ImageView) v, text);
	                    } else {
	                        // Any other view type needs a ViewBinder that returns true for it, or
	                        // binding throws.
	                        throw new IllegalStateException(v.getClass().getName() +
	                                " is not a  view that can be bounds by this SimpleCursorAdapter");
	                    }
	                }
	            }
	        }		
	}

    public void setImageValue(ImageView v, String value) {
        // Text that parses as an integer is used as a drawable resource id. Any other text is
        // parsed as a URI.
        try {
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }
	
    public void setTextValue(TextView v, String text) {
        v.setText(text);
    }
	
	
	@Override
    public CharSequence convertToString(Cursor cursor) {
        // Precedence: converter first, then stringColumn when it is 0 or more, else the
        // superclass.
        if (converter != null) {
            return converter.convert(cursor);
        } else if (stringColumn > -1) {
            return cursor.getString(stringColumn);
        }

        return super.convertToString(cursor);
    }
	
	
	private void bindColumns(Cursor c, String[] from) {
        if (c != null) {
            final int count = from.length;
            // The existing array is reused when the column count is unchanged.
            if (columnIndices == null ||  columnIndices.length != count) {
                columnIndices = new int[count];
            }

            for (int i = 0; i < count; i++) {
                // Throws IllegalArgumentException if the cursor lacks a named column.
                columnIndices[i] = c.getColumnIndexOrThrow(from[i]);
            }
        } else {
            columnIndices = null;
        }
    }
	
	@Override
    public Cursor swapCursor(Cursor c) {
        // Columns are resolved before the swap, so binding triggered by the swap already sees
        // indices for the new cursor.
        bindColumns(c, columnNames);
        return super.swapCursor(c);
    }

	
}
