/*
 * Wraps one SQLite file, training.db, whose tables onCreate makes the first time the file is
 * opened. A caller first calls open(), which keeps the writable database in db, then any number of
 * the query and write methods, then close(); every method except createDatabase reads db. Settings
 * and player positions are upserts on a primary key, the basket is kept at one row per product by
 * deleting before inserting, and the files table serves both the download queue and the list of
 * downloaded files, which status tells apart.
 */
package garvidor.companyapp.training.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import garvidor.companyapp.training.Base_Partion.Forum.Model.Obj_BascketList_Offline;
import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Offline_Reminder.model.Obj_reminder;

/**
 * The app's local database: the offline file tables, the saved settings and the shop basket.
 */
public class DbAdapter extends SQLiteOpenHelper {
    /**
     * Null until open(); all query and write methods use it, so open() must come first.
     */
    private SQLiteDatabase db;

    public DbAdapter(Context context) {
        // Version 1 with the default cursor factory; the file is not opened until the first
        // getWritableDatabase call.
        super(context, "training.db", null, 1);
    }

    /**
     * Runs only when training.db does not exist yet; a device that already has the file keeps its
     * tables as they were first created.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns are the ones INSERT_File writes and SELECT_Files reads; status holds the
        // download state.
        db.execSQL("CREATE TABLE files (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, img TEXT, time TEXT, type INTEGER,"
                + " token TEXT, link TEXT, id_course TEXT, name_course TEXT, id_user TEXT, status INTEGER)");
        db.execSQL("CREATE TABLE fav_file (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE story (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE channel (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        db.execSQL("CREATE TABLE view_file (id INTEGER PRIMARY KEY AUTOINCREMENT, id_file TEXT, id_user TEXT, count_view INTEGER,"
                + " source TEXT, time TEXT, type_file TEXT, start_date TEXT, end_date TEXT, count_complete TEXT, percent_watch TEXT,"
                + " array_watch_time TEXT, is_send TEXT)");
        // key as the primary key is what lets SAVE_SETTING replace a key's old value instead of
        // adding a row.
        db.execSQL("CREATE TABLE setting (key TEXT PRIMARY KEY, value TEXT)");
        // file_name as the primary key lets UPDATE_Final_Time keep one position per file.
        db.execSQL("CREATE TABLE file_position (file_name TEXT PRIMARY KEY, final_time TEXT)");
        // uuid is not unique here; INSERT_ITEM_BASCKETLIST keeps one row per product by deleting
        // before it inserts.
        db.execSQL("CREATE TABLE bascket_list (id INTEGER PRIMARY KEY AUTOINCREMENT, uuid TEXT, title TEXT, attributes TEXT, count INTEGER)");
        db.execSQL("CREATE TABLE reminder (id_reminder INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, time TEXT,"
                + " day INTEGER, sound TEXT, id_train TEXT, name_train TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createDatabase() {
        // Opens the database once so that onCreate runs if the file is new, then closes it again;
        // db stays unset, so open() is still needed before any query.
        getWritableDatabase().close();
    }

    public void open() {
        // getWritableDatabase hands back the same open database while the helper has one, so a
        // second open() reuses it.
        db = getWritableDatabase();
    }

    public void DELETE_ALL_DATA_TABLE(String table) {
        // The name goes into the SQL as it is, so it must be one of the tables made in onCreate;
        // null clauses delete every row but keep the table.
        db.delete(table, null, null);
    }

    public void SAVE_SETTING(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        // With REPLACE, an existing row with the same key is deleted and the new one inserted, so
        // each key has one value; a null value is stored as NULL.
        db.insertWithOnConflict("setting", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public String GET_SETTING(String key) {
        try (Cursor cursor = db.query("setting", new String[]{"value"}, "key = ?", new String[]{key}, null, null, null)) {
            // Null when the key was never saved; the cursor closes at the end of the try block.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    //region view_file: what the user watched of each file
    public void INSERT_ViewFile(Obj_ViewFile viewFile) {
        // Plain insert: view_file has no unique key on user and file, so inserting again for the
        // same pair adds another row, and SELECT_ViewFile then reads only the first while the
        // updates change both.
        ContentValues values = new ContentValues();
        values.put("id_file", viewFile.getId_file());
        values.put("id_user", viewFile.getId_user());
        values.put("count_view", viewFile.getCount_view());
        values.put("source", viewFile.getSource());
        values.put("time", viewFile.getTime());
        values.put("type_file", viewFile.getType_file());
        values.put("start_date", viewFile.getStart_date());
        values.put("end_date", viewFile.getEnd_date());
        values.put("count_complete", viewFile.getCount_complete());
        values.put("percent_watch", viewFile.getPercent_watch());
        values.put("array_watch_time", viewFile.getArrayWatchTime());
        values.put("is_send", viewFile.getIsSend());
        db.insert("view_file", null, values);
    }

    /**
     * The user's row for the file, or an empty one (no id_file) when they have not watched it,
     * which the player then stores as the first watch.
     */
    public Obj_ViewFile SELECT_ViewFile(String idUser, String idFile) {
        try (Cursor cursor = db.query("view_file", null, "id_user = ? AND id_file = ?", new String[]{idUser, idFile}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return new Obj_ViewFile();
            }
            Obj_ViewFile viewFile = new Obj_ViewFile();
            // The ids come from the arguments rather than the row, since the where clause makes
            // them equal.
            viewFile.setId_file(idFile);
            viewFile.setId_user(idUser);
            // Columns are looked up by name, so their order in the table does not matter;
            // getColumnIndexOrThrow throws if one is missing.
            viewFile.setCount_view(cursor.getInt(cursor.getColumnIndexOrThrow("count_view")));
            viewFile.setSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
            viewFile.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
            viewFile.setType_file(cursor.getString(cursor.getColumnIndexOrThrow("type_file")));
            viewFile.setStart_date(cursor.getString(cursor.getColumnIndexOrThrow("start_date")));
            viewFile.setEnd_date(cursor.getString(cursor.getColumnIndexOrThrow("end_date")));
            viewFile.setCount_complete(cursor.getString(cursor.getColumnIndexOrThrow("count_complete")));
            viewFile.setPercent_watch(cursor.getString(cursor.getColumnIndexOrThrow("percent_watch")));
            viewFile.setArrayWatchTime(cursor.getString(cursor.getColumnIndexOrThrow("array_watch_time")));
            viewFile.setIsSend(cursor.getString(cursor.getColumnIndexOrThrow("is_send")));
            return viewFile;
        }
    }

    public void UPDATE_ViewFile_final(String idUser, String idFile, String percentWatch, String arrayWatchTime, String countComplete, String isSend, int time, String source) {
        ContentValues values = new ContentValues();
        values.put("percent_watch", percentWatch);
        values.put("array_watch_time", arrayWatchTime);
        values.put("count_complete", countComplete);
        values.put("is_send", isSend);
        // The time column is TEXT, so the int is stored as its decimal string, e.g. 95000 as
        // "95000".
        values.put("time", String.valueOf(time));
        values.put("source", source);
        // Updates every row of that user and file; count_view, type_file and the start and end
        // dates keep their values.
        db.update("view_file", values, "id_user = ? AND id_file = ?", new String[]{idUser, idFile});
    }

    public void UPDATE_Count_ViewFile(String idUser, String idFile, String isSend, String countView, String percentWatch) {
        ContentValues values = new ContentValues();
        values.put("is_send", isSend);
        // countView must be a decimal integer string: Integer.parseInt throws
        // NumberFormatException on null or other text, before anything is written.
        values.put("count_view", Integer.parseInt(countView));
        values.put("percent_watch", percentWatch);
        db.update("view_file", values, "id_user = ? AND id_file = ?", new String[]{idUser, idFile});
    }
    //endregion

    //region file_position: where the player left each file, and its key
    public void UPDATE_Final_Time(String fileName, String finalTime) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        values.put("final_time", finalTime);
        // Inserts a file's first position and replaces it on later calls, one row per file name.
        db.insertWithOnConflict("file_position", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The position (ms) the player left the file at, or null.
     */
    public String Select_Pos_By_Id(String fileName) {
        try (Cursor cursor = db.query("file_position", new String[]{"final_time"}, "file_name = ?", new String[]{fileName}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The content key number of a downloaded file: the downloads keep none yet, so 0.
     */
    public int getKeyNumber(String nameFile) {
        return 0;
    }
    //endregion

    //region bascket_list: the shop basket, a row per product with its chosen attributes and count
    public List<Obj_BascketList_Offline> SELECT_ITEM_BASCKETLIST() {
        List<Obj_BascketList_Offline> list = new ArrayList<>();
        // Ordered by id, so products come in the order they were last put in: re-adding a product
        // moves it to the end, because INSERT_ITEM_BASCKETLIST gives it a new id.
        try (Cursor cursor = db.query("bascket_list", new String[]{"uuid", "title", "attributes", "count"}, null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                list.add(new Obj_BascketList_Offline(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
            }
        }
        return list;
    }

    public int DELETE_BYPRODUCT_UUID_BASCKETLIST(String uuid) {
        // The number of rows removed, 0 when the product was not in the basket.
        return db.delete("bascket_list", "uuid = ?", new String[]{uuid});
    }

    /** Puts the product in the basket: a product already there gets this row in place of its own. */
    public void INSERT_ITEM_BASCKETLIST(Obj_BascketList_Offline item) {
        DELETE_BYPRODUCT_UUID_BASCKETLIST(item.getUuid());
        ContentValues values = new ContentValues();
        values.put("uuid", item.getUuid());
        values.put("title", item.getTitle());
        values.put("attributes", item.getAttributes());
        values.put("count", item.getCount());
        db.insert("bascket_list", null, values);
    }
    //endregion

    //region files: the download queue (status 0 queued, 1 out of the queue) and, at status 2, the
    // downloaded files of each course
    public static final int STATUS_QUEUED = 0, STATUS_DOWNLOADED = 2;

    /** Queues or stores a file row of the user; returns the row's id. */
    public long INSERT_File(Obj_File file, String idUser) {
        // status comes from the file object, so the caller decides whether the row is queued (0)
        // or already downloaded (2).
        ContentValues values = new ContentValues();
        values.put("name", file.getName());
        values.put("img", file.getImg());
        values.put("time", file.getTime());
        values.put("type", file.getType());
        values.put("token", file.getToken());
        values.put("link", file.getLink());
        values.put("id_course", file.getId_course());
        values.put("name_course", file.getName_course());
        values.put("id_user", idUser);
        values.put("status", file.getStatus());
        // The new row id, or -1 if SQLite could not insert; this id, as a string, is what
        // SELECT_ITEM_DOWNLOAD, UPDATE_STATUS_DOWNLOAD_BY_ID and the deletes take.
        return db.insert("files", null, values);
    }

    /**
     * Shared reader for the files table: where and args are bound by SQLite, groupBy may be null,
     * and rows come in id order.
     */
    private List<Obj_File> SELECT_Files(String groupBy, String where, String... args) {
        List<Obj_File> list = new ArrayList<>();
        try (Cursor c = db.query("files", new String[]{"id", "name", "img", "time", "type", "token", "link", "id_course", "name_course", "status"}, where, args, groupBy, null, "id")) {
            while (c.moveToNext()) {
                // Column positions follow the projection above and the argument order of the
                // Obj_File constructor, so adding a column means changing both; id_user is
                // filtered on but never read back.
                list.add(new Obj_File(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getInt(9)));
            }
        }
        return list;
    }

    /** Whether the user's file of this token is in the queue or on the device already. */
    public boolean EXIST_File(String token, String idUser) {
        // Rows at status 1 do not count, so a file whose row is at status 1 can be queued again.
        return !SELECT_Files(null, "token = ? AND id_user = ? AND status IN (" + STATUS_QUEUED + ", " + STATUS_DOWNLOADED + ")", token, idUser).isEmpty();
    }

    public List<Obj_File> SELECT_LISTFile(String idCourse, String idUser) {
        // The status constants are concatenated into the SQL, while the user's values are bound as
        // arguments.
        return SELECT_Files(null, "id_course = ? AND id_user = ? AND status = " + STATUS_DOWNLOADED, idCourse, idUser);
    }

    public List<Obj_File> SELECT_LISTFile_Type(String idCourse, int type, String idUser) {
        // type is bound as text; the column's INTEGER affinity makes SQLite compare it as a
        // number.
        return SELECT_Files(null, "id_course = ? AND type = ? AND id_user = ? AND status = " + STATUS_DOWNLOADED, idCourse, String.valueOf(type), idUser);
    }

    /** The user's downloaded files of one type, of every course. */
    public List<Obj_File> SELECT_LISTFile_AllCourses(int type, String idUser) {
        return SELECT_Files(null, "type = ? AND id_user = ? AND status = " + STATUS_DOWNLOADED, String.valueOf(type), idUser);
    }

    /** One row per course that has downloaded files of the user. */
    public List<Obj_File> SELECT_Courses(String idUser) {
        // GROUP BY id_course gives one row per course, but SQLite fills the other columns from any
        // one row of that course, so only the course fields of each row are meaningful.
        return SELECT_Files("id_course", "id_user = ? AND status = " + STATUS_DOWNLOADED, idUser);
    }

    public boolean COUNT_ITEM_DOWNLOAD() {
        // Looks at every user's rows: true while any file of anyone is still queued.
        return !SELECT_Files(null, "status = " + STATUS_QUEUED).isEmpty();
    }

    public List<Obj_File> SELECT_LISTDOWNLOAD_NOT_STATUS(int status1, int status2) {
        // Returns rows of every user whose status is neither of the two, e.g. (0, 2) gives the
        // rows at status 1.
        return SELECT_Files(null, "status != ? AND status != ?", String.valueOf(status1), String.valueOf(status2));
    }

    public Obj_File SELECT_ITEM_DOWNLOAD(String id) {
        List<Obj_File> list = SELECT_Files(null, "id = ?", id);
        // Null when no row has that id.
        return list.isEmpty() ? null : list.get(0);
    }

    public void UPDATE_STATUS_DOWNLOAD_BY_ID(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        db.update("files", values, "id = ?", new String[]{id});
    }

    public void DELETE_BYID_File(String id) {
        db.delete("files", "id = ?", new String[]{String.valueOf(id)});
    }

    public void DELETE_BYID_DOWNLOAD(String id) {
        // Queue rows and downloaded rows live in the same table, so removing either is the same
        // delete.
        DELETE_BYID_File(id);
    }
    //endregion

    //region reminder: the reminders the user set for each course
    /**
     * The course's reminders, oldest first; a null uuid (no course named) gives every reminder.
     */
    public List<Obj_reminder> SELECT_Reminder_By_TrainUuid(String trainUuid) {
        List<Obj_reminder> list = new ArrayList<>();
        // A null uuid passes a null selection and null arguments, which drops the where clause;
        // rows come in id_reminder order, which is the order of insertion.
        try (Cursor c = db.query("reminder", null, trainUuid == null ? null : "id_train = ?",
                trainUuid == null ? null : new String[]{trainUuid}, null, null, "id_reminder")) {
            while (c.moveToNext()) {
                list.add(new Obj_reminder(c.getInt(c.getColumnIndexOrThrow("id_reminder")), c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("content")), c.getString(c.getColumnIndexOrThrow("time")),
                        c.getInt(c.getColumnIndexOrThrow("day")), c.getString(c.getColumnIndexOrThrow("sound")),
                        c.getString(c.getColumnIndexOrThrow("id_train")), c.getString(c.getColumnIndexOrThrow("name_train"))));
            }
        }
        return list;
    }

    public void DELETE_BYID_Reminder(int idReminder) {
        db.delete("reminder", "id_reminder = ?", new String[]{String.valueOf(idReminder)});
    }

    public void INSERT_Reminder(String title, String content, String time, int day, String sound, String idTrain, String nameTrain) {
        // id_reminder is left out, so SQLite assigns the next id.
        ContentValues values = reminder(title, content, time, day, sound);
        values.put("id_train", idTrain);
        values.put("name_train", nameTrain);
        db.insert("reminder", null, values);
    }

    /** The reminder's own fields; its course stays. */
    public void UPDATE_Reminder(int idReminder, String title, String content, String time, int day, String sound) {
        db.update("reminder", reminder(title, content, time, day, sound), "id_reminder = ?", new String[]{String.valueOf(idReminder)});
    }

    /**
     * The five columns that insert and update share; the course columns are added only on insert.
     */
    private static ContentValues reminder(String title, String content, String time, int day, String sound) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("time", time);
        values.put("day", day);
        values.put("sound", sound);
        return values;
    }
    //endregion
}
