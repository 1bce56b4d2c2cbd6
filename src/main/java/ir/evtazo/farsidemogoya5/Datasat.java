/*
 * Gives the app access to a prebuilt SQLite database shipped in assets. On the first open() the
 * asset is copied into the files directory, and later opens use that copy directly. Callers must
 * call open() before any query and close() afterward, and every query reads or writes the table
 * nes through the shared sqlDb field. Rows are read by column position: 0 is id, 1 is name, 2 is a
 * text returned as save, and 3 is the fav flag. Query results come back as HashMaps keyed by name,
 * with fav turned into a drawable resource id for list rows.
 */
package ir.evtazo.farsidemogoya5;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Datasat extends SQLiteOpenHelper {
    private final Context context;
    /**
     * Static, so it holds the path set by the latest constructor; every instance computes the same
     * file under getFilesDir.
     */
    private static String dbPath;
    private static String dbTbl = "nes";
    public final String dbName = "taha";
    // تنظیمات دیتابیس
    public SQLiteDatabase sqlDb;
    // متغییر تنظیمات دیتابیس

    public Datasat(Context context) {
        // The name and version go to SQLiteOpenHelper, but open() bypasses the helper and opens
        // the file at dbPath directly.
        super(context, "nes", null, 1);
        this.context = context;
        dbPath = context.getFilesDir().getPath() + "/" + dbName;
    }

    private boolean dbIsExists() {
        File d = new File(dbPath);
        return d.exists();
    }

    // Copies the bundled database from assets into the app's files directory
    private boolean dbCreate() {
        try (OutputStream myOutput = new FileOutputStream(dbPath);
             InputStream myInput = context.getAssets().open(dbName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();

            return true;
        } catch (Exception e) {
            // Both streams are closed by now. A partly written file is removed, so the next call
            // copies the asset again instead of opening a corrupt database.
            new File(dbPath).delete();
            return false;
        }
    }

    /**
     * Opens dbPath read-write if the file exists. Otherwise it copies the asset first and, if the
     * copy succeeds, calls itself again to open the new file; a failed copy leaves sqlDb
     * unassigned.
     */
    public void open() {
        if (dbIsExists()) {
            try {
                sqlDb = SQLiteDatabase.openDatabase(new File(dbPath).getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);

            } catch (Exception e) {

            }
        } else {
            if (dbCreate()) {
                open();
            }
        }
    }
    @Override
    public synchronized void close() {
        sqlDb.close();
    }

    /**
     * Sets the fav column of the row whose id matches. It returns true when at least one row
     * changed, so an id with no row gives false.
     */
    public boolean favSett(int id, int i) {
        ContentValues data = new ContentValues();
        data.put("fav", i);
        return sqlDb.update(dbTbl, data, "id" + " = ?", new String[]{String.valueOf(id)}) >= 1;
    }

    public int favGet(int id) {
        Cursor x = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " WHERE id = '" + id + "'", null);
        x.moveToFirst();
        // Column 3 is fav; it is read as text and parsed, so a non-numeric value throws
        // NumberFormatException.
        int fav = Integer.parseInt(x.getString(3));
        x.close();
        return fav;
    }

    public List<HashMap<String, Object>> getFav() {
        // Selects only rows whose fav is 1, the value that favSett(id, 1) writes.
        Cursor x = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " WHERE fav='1' " , null);
        List<HashMap<String, Object>> itmTbl = new ArrayList<>();
        while (x.moveToNext()) {
            HashMap<String, Object> itm = new HashMap<>();
            itm.put("id", x.getString(0));
            itm.put("name", x.getString(1));
            // This default is overwritten just below; since the query keeps only fav rows, each
            // entry here ends with d_favone.
            itm.put("fav", R.drawable.d_favone);
            if (x.getString(3).equals("1")) {
                itm.put("fav", R.drawable.d_favone);
            } else {
                itm.put("fav", R.drawable.d_favnot);
            }
            itmTbl.add(itm);
        }
        x.close();
        return itmTbl;
    }
    public List<HashMap<String, Object>> getItem() {
        // group by name keeps one row per distinct name, so duplicate names appear once; SQLite
        // chooses which id is kept for each group.
        Cursor x = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " group by name order by id" , null);
        List<HashMap<String, Object>> itmTbl = new ArrayList<>();
        while (x.moveToNext()) {
            HashMap<String, Object> itm = new HashMap<>();
            itm.put("id", x.getString(0));
            itm.put("name", x.getString(1));
            itmTbl.add(itm);
        }
        x.close();
        return itmTbl;
    }
    /**
     * Unlike favGet, the id is bound as a query argument. Column 2 is returned under save, and fav
     * becomes d_favone for "1" and d_favnot otherwise; a missing id leaves the cursor empty, so
     * the getString calls fail.
     */
    public HashMap<String, Object> getBasic(String id) {
        Cursor x = sqlDb.rawQuery("SELECT * FROM " + dbTbl + " WHERE id = ? ", new String[]{id});
        x.moveToFirst();
        HashMap<String, Object> itmTbl = new HashMap<>();
        itmTbl.put("id", x.getString(0));
        itmTbl.put("name", x.getString(1));
        itmTbl.put("save", x.getString(2));
        if (x.getString(3).equals("1")) {
            itmTbl.put("fav", R.drawable.d_favone);
        } else {
            itmTbl.put("fav", R.drawable.d_favnot);
        }
        x.close();

        return itmTbl;
    }

    public long getNumber() {

        // Counts every row in the table, including rows that getItem merges by name.
        return DatabaseUtils.queryNumEntries(sqlDb, dbTbl);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

}
