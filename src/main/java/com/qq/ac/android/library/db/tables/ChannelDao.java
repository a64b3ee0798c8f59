/*
 * Keeps channel rows (name, image name, selected flag) in a SQLite table called channel, matched
 * by the name column. getInstance hands out one shared instance, and each database method is
 * synchronized on it, so calls run one at a time. Each method gets a database from getDb and calls
 * closeDB in a finally block. Writes and deletes first call isExist to choose their action by
 * name.
 */
package com.qq.ac.android.library.db.tables;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao extends BaseDao {
	private static ChannelDao mInstance;
	
	/**
	 * Lazily creates the instance; being synchronized, two first calls cannot create two
	 * instances.
	 */
	public static synchronized ChannelDao getInstance(){
		if(mInstance == null){
			mInstance = new ChannelDao();
		}
		return mInstance;
	}

	@Override
	public String getTableName() {
		return "channel";
	}

	@Override
	public String getCreateTableSqlCommend() {
		String[] columns = {"_id INTEGER PRIMARY KEY AUTOINCREMENT", "name VARCHAR(24)",
				"img_name VARCHAR(48)", "selected INTEGER"};
		
		StringBuffer sb = new StringBuffer("CREATE TABLE ");
		sb.append(getTableName()).append(" (");
		// j is the last index, so a comma follows every column but the last, giving "CREATE TABLE
		// channel (a,b,c,d);".
		int j = columns.length -1;
		for(int i=0; i <= j; i++){
			if(i != j){
				sb.append(columns[i]).append(",");
			}else{
				sb.append(columns[i]);
			}
		}
		sb.append(");");
		
		return sb.toString();
	}

	/**
	 * A null values object is ignored rather than written.
	 */
	public void add(ContentValues values){
		if( values != null ){
			updateOrInsert(values);
		}
	}

	public synchronized void deleteAllChannel(){
		SQLiteDatabase db = getDb();
		try{
			db.execSQL("DELETE FROM " + getTableName());
		}finally{
			closeDB();
		}
	}

	/**
	 * Turns each row into a map from column name to string value, with SQL NULL stored as an empty
	 * string. Exceptions are swallowed, so the caller gets the rows read so far, or an empty list.
	 */
	public synchronized List<Map<String, String>> getData(String selection, String[] selectionArgs){
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getDb();
			cursor = database.query(false, getTableName(), null, selection, selectionArgs, null, null, null, null);

			int cols_len = cursor.getColumnCount();
			while(cursor.moveToNext()){
				Map<String, String> map = new HashMap<String, String>();
				for (int i=0; i<cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if(cols_values == null){
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				
				list.add(map);
			}
		} catch (Exception e){
		} finally {
			if (cursor != null)
				cursor.close();
			closeDB();
		}
		return list;
	}

	public synchronized void delete(ContentValues values){
		// String concatenation turns a missing name into the text "null", which is then matched
		// literally.
		String channel_name = "" + values.get("name");
		try{
			SQLiteDatabase db = getDb();
			if (isExist(channel_name)){
				db.delete(getTableName(), "name=?", new String[]{channel_name});
			}
		} finally{
			closeDB();
		}		
	}

	public synchronized void delete(String channel_name){
		try{
			SQLiteDatabase db = getDb();
			if (isExist(channel_name)){
				db.delete(getTableName(), "name=?", new String[]{channel_name});
			}
		} finally{
			closeDB();
		}		
	}

	/**
	 * Updates every row whose name matches; only when none matches is a new row inserted.
	 */
	private synchronized void updateOrInsert(ContentValues values){
		String channel_name = "" + values.get("name");
		try{
			SQLiteDatabase db = getDb();
			if(isExist(channel_name)){
				db.update(getTableName(), values, "name=?", new String[]{channel_name});
			}else{
				db.insert(getTableName(), null, values);
			}
		}
		finally{
			closeDB();
		}
	}

	public synchronized boolean isExist(String channel_name){
		Cursor cursor = null;
		boolean isExist = false;
		try{
			SQLiteDatabase db = getDb();
			cursor = db.rawQuery("SELECT name FROM " + getTableName() + " WHERE (name=?)", new String[]{channel_name});
			if(cursor.getCount() > 0){
				isExist = true;
			}else{
				isExist = false;
			}
		}catch(Exception e){
			
		}finally{
			if(cursor != null){
				cursor.close();
			}
			closeDB();
		}
		return isExist;
	}

	/**
	 * Returns false only when a row is found with selected equal to 1; no row, any other value, or
	 * an exception all give true.
	 */
	public synchronized boolean isHide(String channel_name){
		Cursor cursor = null;
		boolean isExist = true;
		try{
			SQLiteDatabase db = getDb();
			cursor = db.rawQuery("SELECT selected FROM " + getTableName() + " WHERE (name=?)", new String[]{channel_name});
			if(cursor.getCount() > 0){
				cursor.moveToFirst();
				int result = cursor.getInt(0);
				if(result == 1){
					isExist = false;
				}else{
					isExist = true;
				}
			}else{
				isExist = true;
			}
		}catch(Exception e){
			
		}finally{
			if(cursor != null){
				cursor.close();
			}
			closeDB();
		}
		return isExist;
	}
	
}
