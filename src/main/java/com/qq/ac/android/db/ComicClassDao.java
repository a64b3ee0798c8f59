/*
 * Stores comic category entries in the SQLite table comic_class through one shared DAO built on
 * BaseDao, which supplies the database through getDb() and uses the table name and create
 * statement returned here. In practice a row is identified by its classify id together with its
 * class type: addComicClass counts rows with that pair and then inserts or updates. Readers list
 * rows by show flag and type, look up the show flag of a dynamic category, or check whether the
 * table holds any rows. The public data methods are synchronized on the single instance, so the
 * count-then-write in addComicClass does not interleave with other calls to those methods.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.api.data.ComicClass;

import java.util.List;

public class ComicClassDao extends BaseDao{
	/**
	 * Column order fixes the cursor indexes that createComicClass reads: _id is 0, classify_id is
	 * 1 and class_type is 10, so adding a column in the middle would shift every index there. All
	 * data columns are TEXT.
	 */
	private static String CMD_CREATE_TABLE = "CREATE TABLE comic_class ("
			+ BaseColumns._ID    		 + " INTEGER PRIMARY KEY,"
			+ Column.CLASIFY_ID          + " TEXT,"
			+ Column.NAME     			 + " TEXT,"
			+ Column.CLASIFY_URL1        + " TEXT,"
			+ Column.CLASIFY_URL2        + " TEXT,"
			+ Column.COMIC_ID1           + " TEXT,"
			+ Column.COMIC_TITLE1        + " TEXT,"
			+ Column.COMIC_ID2           + " TEXT,"
			+ Column.COMIC_TITLE2        + " TEXT,"
			+ Column.IS_SHOW             + " TEXT,"
			+ Column.CLASS_TYPE          + " TEXT"+");";

    /**
     * The instance is created when this holder class is first initialized, on the first
     * getInstance call, and class initialization runs only once.
     */
    private static class ComicClassDaoContainer {
        private static ComicClassDao instance = new ComicClassDao();
    }

    public static ComicClassDao getInstance() {
        return ComicClassDaoContainer.instance;
    }

    @Override
    public String getTableName() {
        return "comic_class";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }

    public synchronized void initSQL(Context context) {
    }

    /**
     * Removes every row, unlike deleteComicClass, which removes only one class type.
     */
    public synchronized void deleteData() {
    	getDb().delete(getTableName(), null, null);
    }
    /**
     * Text values matched against the class_type column; queryByClassify_id puts the dynamic one
     * directly into its SQL.
     */
    public static final String COMIC_CLASS_TYPE_PLUS="plus";
    public static final String COMIC_CLASS_TYPE_TOPIC="topic";
    public static final String COMIC_CLASS_TYPE_DYNAMIC="dynamic";
    public static final String COMIC_CLASS_TYPE_REGULAR="regular";
    public static final String COMIC_CLASS_IS_SHOW="yep";
    public static final String COMIC_CLASS_NOT_SHOW="nope";


    //将comicClass插入数据库，已存在时更新
	public synchronized void addComicClass(ComicClass comicClass) {
        // The duplicate check uses classify id plus class type, so the same classify id under two
        // types gives two separate rows.
        if(!isDuplicated(comicClass)){
            getDb().insert(getTableName(), null, createContentValues(comicClass));

        }else{
        	// The update rewrites all ten data columns and hits every row matching the pair, so
        	// any duplicates that already exist are overwritten alike.
        	ContentValues values = createContentValues(comicClass);     	
            getDb().update(getTableName(), values, 
            		Column.CLASIFY_ID+"=? and "+Column.CLASS_TYPE+"=?", new String[]{comicClass.getClassify_id(), comicClass.getClass_type()});	
        }
	}

	/**
	 * Returns the row count reported by the delete call; zero when no row has that type.
	 */
	public synchronized int deleteComicClass(String class_type){
		return getDb().delete(getTableName(), Column.CLASS_TYPE +"=?", new String[]{class_type});
	}

	public synchronized String queryByClassify_id(String clasify_id){
		Cursor cursor;
		// The classify id is bound as a parameter while the dynamic type is fixed in the SQL; only
		// the first matching row's is_show is returned, or null if no row matches.
		cursor=getDb().rawQuery("SELECT "+ Column.IS_SHOW +" FROM "+getTableName()+" where "+Column.CLASIFY_ID+"=? and "+Column.CLASS_TYPE+"='"+COMIC_CLASS_TYPE_DYNAMIC+"'", new String[]{clasify_id});
		String Is_show=null;
		if(cursor.moveToFirst()){
			Is_show= cursor.getString(0);
		    }		
		cursor.close();
		return Is_show;
	}
	
	private synchronized boolean isDuplicated(ComicClass comicClass){
		Cursor cursor;
		// Starting at true means a count query that yields no row is reported as a duplicate, so
		// addComicClass takes the update path, and an update that matches nothing writes no row.
		boolean isExist = true;		
		cursor = getDb().rawQuery("SELECT count(*) count FROM " + getTableName() + " WHERE ("+ Column.CLASIFY_ID +"=? and "
		+ Column.CLASS_TYPE + "=?)", new String[]{comicClass.getClassify_id(),comicClass.getClass_type()});
		if(cursor.moveToFirst()) {
            isExist = cursor.getInt(0) != 0;
        }		
		cursor.close();
		return isExist;
	}
	
	/**
	 * Every field is mapped to its column except _id, which SQLite assigns on insert because it is
	 * declared INTEGER PRIMARY KEY.
	 */
	private ContentValues createContentValues(ComicClass comicClass) {
        ContentValues values = new ContentValues();
        values.put(Column.CLASIFY_ID, comicClass.getClassify_id());
        values.put(Column.NAME, comicClass.getName());
        values.put(Column.CLASIFY_URL1, comicClass.getClassify_url1());
        values.put(Column.CLASIFY_URL2, comicClass.getClassify_url2());
        values.put(Column.COMIC_ID1, comicClass.getComic_id1());
        values.put(Column.COMIC_TITLE1, comicClass.getComic_title1());
        values.put(Column.COMIC_ID2, comicClass.getComic_id2());
        values.put(Column.COMIC_TITLE2, comicClass.getComic_title2());
        values.put(Column.IS_SHOW, comicClass.getIs_show());
        values.put(Column.CLASS_TYPE, comicClass.getClass_type());
        return Preconditions.checkNotNull(values);
	}


	/**
	 * Both filters are bound as parameters and there is no row limit; the result is an empty list,
	 * never null, when nothing matches.
	 */
	public synchronized List<ComicClass> getComicClass(String is_show,String class_type){
		Cursor cursor;
		cursor=getDb().rawQuery("SELECT * FROM "+getTableName()+" where "+Column.IS_SHOW+"=? and "+Column.CLASS_TYPE+" =? ", 
				new String[]{is_show,class_type});
		List<ComicClass> comicClasses = Lists.newArrayList();	
		if(cursor.moveToFirst()){
			do{
				comicClasses.add(createComicClass(cursor));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return comicClasses;
	}	
	private ComicClass createComicClass(Cursor cursor) {
        // The indexes depend on SELECT * returning columns in create order; index 0, the _id, is
        // not read.
        String classify_id=cursor.getString(1);
        String name=cursor.getString(2);
        String clasify_url1=cursor.getString(3);
        String clasify_url2=cursor.getString(4);
        String comic_id1=cursor.getString(5);
        String comic_title1=cursor.getString(6);
        String comic_id2=cursor.getString(7);
        String comic_title2=cursor.getString(8);
        String is_show=cursor.getString(9);
        String class_type=cursor.getString(10);
        ComicClass comicClass=new ComicClass();
        comicClass.setClassify_id(classify_id);
        comicClass.setName(name);
        comicClass.setClassify_url1(clasify_url1);
        comicClass.setClassify_url2(clasify_url2);
        comicClass.setComic_id1(comic_id1);
        comicClass.setComic_title1(comic_title1);
        comicClass.setComic_id2(comic_id2);
        comicClass.setComic_title2(comic_title2);
        comicClass.setIs_show(is_show);
        comicClass.setClass_type(class_type);
        return comicClass;
    }
	/**
	 * Checks the whole table regardless of type or show flag; like isDuplicated, it reports true
	 * if the count query yields no row.
	 */
	public synchronized boolean isExist(){
		Cursor cursor;
		boolean isExist = true;		
		cursor = getDb().rawQuery("select count(*) count from "+getTableName(),null);
		if(cursor.moveToFirst()) {
            isExist = cursor.getInt(0) != 0;
        }		
		cursor.close();
		return isExist;
	}


    /**
     * The same names serve as create-statement columns, ContentValues keys and WHERE-clause
     * columns, so a rename here changes all three together.
     */
    public static class Column {
        public static final String CLASIFY_ID = "classify_id";
        public static final String NAME = "name";
        public static final String CLASIFY_URL1= "classify_url1";
        public static final String CLASIFY_URL2= "classify_url2";
        public static final String COMIC_ID1 = "comic_id1";
        public static final String COMIC_TITLE1 = "comic_title1";
        public static final String COMIC_ID2 = "comic_id2";
        public static final String COMIC_TITLE2 = "comic_title2";
        public static final String IS_SHOW = "is_show";
        public static final String CLASS_TYPE ="class_type";
    }
}
