/*
 * Stores comic show entries, grouped by a show type, in the SQLite table comic_show through one
 * shared DAO built on BaseDao, which supplies getDb() and uses the table name and create statement
 * returned here. addComicShow upserts by the pair of show id and show type after a count check,
 * and rows are deleted either for one show type or for the whole table. getComicShow reads back
 * one type in _id order, capped at 4, 3 or 12 rows depending on the type, and createComicShow
 * builds each ComicShow from fixed column indexes. The data methods are synchronized on the single
 * instance, so the count-then-write does not interleave with reads or deletes.
 */
package com.qq.ac.android.db;

import com.qq.ac.android.library.db.tables.BaseDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.qq.ac.android.api.data.ComicShow;

import java.util.List;

public class ComicShowDao extends BaseDao{

    /**
     * Column order fixes the indexes read in createComicShow: _id is 0, show_id is 1 and
     * gallery_id is 9, so a column inserted in the middle would shift them all.
     */
    private static String CMD_CREATE_TABLE = "CREATE TABLE comic_show ("
            + BaseColumns._ID        + " INTEGER PRIMARY KEY,"
            + Column.SHOW_ID         + " TEXT,"
            + Column.SHOW_URL        + " TEXT,"
            + Column.SHOW_TITLE      + " TEXT,"
            + Column.LATEST_UPDATE   + " TEXT,"
            + Column.TOPIC_TYPE      + " TEXT,"
            + Column.TOPIC_URL       + " TEXT,"
            + Column.SHOW_TYPE       + " TEXT,"
            + Column.GALLERY_TITLE   + " TEXT,"
            + Column.GALLERY_ID      + " TEXT"  + ");";

    /**
     * The instance is created on the first getInstance call, when this holder class is
     * initialized, and class initialization happens once.
     */
    private static class ComicShowDaoContainer {
        private static ComicShowDao instance = new ComicShowDao();
    }

    public static ComicShowDao getInstance() {
        return ComicShowDaoContainer.instance;
    }

    @Override
    public String getTableName() {
        return "comic_show";
    }

    @Override
    public String getCreateTableSqlCommend() {
        return CMD_CREATE_TABLE;
    }
    /**
     * Text values stored in show_type; getComicShow chooses its row limit from them.
     */
    public static final String COMIC_SHOW_TYPE_FIRST4="FIRST4";
    public static final String COMIC_SHOW_TYPE_SECOND4="SECOND4";
    public static final String COMIC_SHOW_TYPE_HOT="HOT";
    public static final String COMIC_SHOW_TYPE_TOPIC="TOPIC";
    public static final String COMIC_SHOW_TYPE_UPDATE="UPDATE";
    public static final String COMIC_SHOW_TYPE_BOY="BOY";
    public static final String COMIC_SHOW_TYPE_GIRL="GIRL";


    /**
     * The limit depends on the type: FIRST4 or SECOND4 gives "limit 0,4" (at most four rows from
     * offset 0), TOPIC gives at most three, and any other value, including HOT, UPDATE, BOY, GIRL
     * or an unknown string, gives at most twelve.
     */
    public synchronized List<ComicShow> getComicShow(String show_type){
        Cursor cursor;
        String sql;
        if (COMIC_SHOW_TYPE_FIRST4.equals(show_type)||COMIC_SHOW_TYPE_SECOND4.equals(show_type)) {
            // Ordering by _id keeps a refreshed entry in place, because the update in addComicShow
            // never changes a row's _id.
            sql="SELECT * FROM "+getTableName()+" where "+Column.SHOW_TYPE+" =? order by _id limit 0,4";
        }else{
            if (COMIC_SHOW_TYPE_TOPIC.equals(show_type)) {
                sql="SELECT * FROM "+getTableName()+" where "+Column.SHOW_TYPE+" =? order by _id limit 0,3";
            }else {
                sql="SELECT * FROM "+getTableName()+" where "+Column.SHOW_TYPE+" =? order by _id limit 0,12";
            }
        }
        cursor=getDb().rawQuery(sql, new String[]{show_type});

        List<ComicShow> comicShows = Lists.newArrayList();
        // When no row matches, an empty list is returned rather than null.
        if(cursor.moveToFirst()){
            do{
                comicShows.add(createComicShow(cursor));
            }while(cursor.moveToNext());
        }
        cursor.close();
        return comicShows;
    }
    private ComicShow createComicShow(Cursor cursor) {
        // Indexes follow the create order; index 0, the _id, is not read.
        String show_id=cursor.getString(1);
        String show_url=cursor.getString(2);
        String show_title=cursor.getString(3);
        String latest_update=cursor.getString(4);
        String topic_type=cursor.getString(5);
        String topic_url=cursor.getString(6);
        String show_type=cursor.getString(7);
        String gallery_title=cursor.getString(8);
        String gallery_id=cursor.getString(9);
        ComicShow comicShow=new ComicShow();
        comicShow.setShow_id(show_id);
        comicShow.setShow_url(show_url);
        comicShow.setShow_title(show_title);
        comicShow.setLatest_update(latest_update);
        comicShow.setTopic_type(topic_type);
        comicShow.setTopic_url(topic_url);
        comicShow.setShow_type(show_type);
        comicShow.setGallery_title(gallery_title);
        comicShow.setGallery_id(gallery_id);
        return comicShow;
    }


    public synchronized void addComicShow(ComicShow comicShow) {
        // A show id saved under two show types is kept as two rows, because the duplicate check
        // uses both values.
        if(!isDuplicated(comicShow)){
            getDb().insert(getTableName(), null, createContentValues(comicShow));

        }else{
            ContentValues values = createContentValues(comicShow);
            // All nine data columns are rewritten on every row that matches the pair, including
            // duplicates that already exist.
            getDb().update(getTableName(), values,
                    Column.SHOW_ID+"=? and "+Column.SHOW_TYPE+"=?", new String[]{comicShow.getShow_id(), comicShow.getShow_type()});
        }
    }



    /**
     * Removes only the rows of one type, while delete() removes the whole table.
     */
    public synchronized void deleteComicShow(String showTpe){
        getDb().delete(getTableName(), Column.SHOW_TYPE+"=?", new String[]{showTpe});
    }


    /**
     * _id is not set, so SQLite assigns it on insert as the INTEGER PRIMARY KEY.
     */
    private ContentValues createContentValues(ComicShow comicShow) {
        ContentValues values = new ContentValues();
        values.put(Column.SHOW_ID, comicShow.getShow_id());
        values.put(Column.SHOW_URL, comicShow.getShow_url());
        values.put(Column.SHOW_TITLE, comicShow.getShow_title());
        values.put(Column.LATEST_UPDATE, comicShow.getLatest_update());
        values.put(Column.TOPIC_TYPE, comicShow.getTopic_type());
        values.put(Column.TOPIC_URL, comicShow.getTopic_url());
        values.put(Column.SHOW_TYPE, comicShow.getShow_type());
        values.put(Column.GALLERY_TITLE, comicShow.getGallery_title());
        values.put(Column.GALLERY_ID, comicShow.getGallery_id());
        return Preconditions.checkNotNull(values);
    }

    private synchronized boolean isDuplicated(ComicShow comicShow){
        Cursor cursor;
        // Starting at true means a count query that yields no row leads addComicShow to the update
        // path, and an update that matches nothing stores nothing.
        boolean isExist = true;
        cursor = getDb().rawQuery("SELECT count(*) count FROM " + getTableName() + " WHERE ("+ Column.SHOW_ID +"=? and "
                + Column.SHOW_TYPE + "=?)", new String[]{comicShow.getShow_id(),comicShow.getShow_type()});
        if(cursor.moveToFirst()) {
            isExist = cursor.getInt(0) != 0;
        }
        cursor.close();
        return isExist;
    }
    /**
     * Removes every row of every show type and returns the count reported by the delete call.
     */
    public synchronized int delete() {
        return getDb().delete(getTableName(), null, null);
    }

    /**
     * These names serve as create-statement columns, ContentValues keys and WHERE-clause columns
     * at once.
     */
    public static class Column{
        public static final String SHOW_ID       = "show_id";
        public static final String SHOW_URL      = "show_url";
        public static final String SHOW_TITLE    = "show_title";
        public static final String LATEST_UPDATE = "latest_update";
        public static final String TOPIC_TYPE    = "topic_type";
        public static final String TOPIC_URL     = "topic_url";
        public static final String SHOW_TYPE     = "show_type";
        public static final String GALLERY_TITLE = "gallery_title";
        public static final String GALLERY_ID    = "gallery_id";
    }
}
