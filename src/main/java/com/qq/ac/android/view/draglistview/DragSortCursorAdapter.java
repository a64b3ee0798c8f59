/*
 * Shows a cursor's rows in an order the user can change, without changing the cursor itself.
 * positionMap maps a shown position to a cursor row, and any position missing from the map stands
 * for itself. removedPositions holds the cursor rows that are hidden. The four accessors getItem,
 * getItemId, getView and getDropDownView translate the shown position through the map before
 * calling the base class. moveItem and removeItem rewrite the map, compact it and notify
 * observers; replacing the cursor resets both structures.
 */
package com.qq.ac.android.view.draglistview;

import android.database.Cursor;
import androidx.cursoradapter.widget.CursorAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class DragSortCursorAdapter extends CursorAdapter implements DragSortListView.DragSortListener {

	protected DragSortCursorAdapter() {
		super(null, null);
	}
	/**
	 * Cursor row numbers, not shown positions. Each entry lowers getCount by one, and duplicates
	 * are kept out so the count stays right.
	 */
	private ArrayList<Integer> removedPositions = new ArrayList<Integer>();
	/**
	 * Key is a shown position and value is a cursor row. An absent key means identity, which is
	 * why every lookup passes the position as its default.
	 */
	private SparseIntArray positionMap = new SparseIntArray();
	
	@Override
    public Cursor swapCursor(Cursor cursor) {
        Cursor cur =  super.swapCursor(cursor);
        // Existing mappings refer to rows of the old cursor, so they must be dropped after the
        // swap.
        clearMappings();
        return cur;
    }
	
	@Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        clearMappings();
    }

	private void clearMappings() {
		 positionMap.clear();
	     removedPositions.clear();
	}
	
	@Override
	public Object getItem(int position) {
		return super.getItem(positionMap.get(position, position));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(positionMap.get(position, position));
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return super.getDropDownView(positionMap.get(position, position), convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(positionMap.get(position, position), convertView, parent);
	}

	@Override
	public void moveItem(int oldPosition, int position) {
		// Shifts the entries between the two positions by one and places the moved row at the
		// target. Example with an empty map, moving 1 to 3: moveMe=1, then put(1,2), put(2,3),
		// put(3,1), so the shown order becomes 0,2,3,1.
		if (oldPosition != position) {
			int moveMe = positionMap.get(oldPosition, oldPosition);

			if (oldPosition > position) {
				for (int i = oldPosition; i > position; --i) {
					positionMap.put(i, positionMap.get(i - 1, i - 1));
				}
			} else {
				for (int i = oldPosition; i < position; ++i) {
					positionMap.put(i, positionMap.get(i + 1, i + 1));
				}
			}

			positionMap.put(position, moveMe);
			compactMappings();

			notifyDataSetChanged();
		}
	}

	@Override
	public void removeItem(int position) {
		// The row is recorded first, so the getCount below already excludes it. Example with 5
		// rows, removing position 1: count=4, then put(1,2), put(2,3), put(3,4), delete(4), and
		// the list shows 0,2,3,4.
		int removeMe = positionMap.get(position, position);

		if (!removedPositions.contains(removeMe)) {
			removedPositions.add(removeMe);
		}

		int count = getCount();
		for (int i = position; i < count; ++i) {
			positionMap.put(i, positionMap.get(i + 1, i + 1));
		}
		// Key count now lies past the last shown position.
		positionMap.delete(count);

		compactMappings();

		notifyDataSetChanged();
	}

	@Override
	public void onDrop(int from, int to) {

	}
	

	// Drops identity entries so the map only holds positions that actually moved.
	private void compactMappings() {
		ArrayList<Integer> keysToRemove = new ArrayList<Integer>();
		int size = positionMap.size();
		for (int i = 0; i < size; ++i) {
			if (positionMap.keyAt(i) == positionMap.valueAt(i)) {
				keysToRemove.add(positionMap.keyAt(i));
			}
		}
		size = keysToRemove.size();
		for (int i = 0; i < size; ++i) {
			positionMap.delete(keysToRemove.get(i));
		}
	}

	
	@Override
	public int getCount() {
		// The base count minus the hidden rows.
		return super.getCount() - removedPositions.size();
	}

}
