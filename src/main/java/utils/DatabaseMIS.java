/*
 * Keeps one SQLite connection in a static field shared by all instances: open() fills it through
 * the nested SQLiteOpenHelper, the static helpers insert, query, update, delete and run raw SQL on
 * it, and close() closes and clears it for everyone. The helper's onCreate builds nothing, so
 * tables come from createTables(). copyDataBase separately writes a prebuilt database from the app
 * assets to external storage. Most methods catch and log exceptions and return false, -1 or null
 * instead of throwing, so callers must check results.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DatabaseMIS {

    /**
     * In the shown code only open()'s log message reads this; the helper locates the database file
     * from DATABASE_NAME.
     */
    public static String DATABASE_PATH = "/data/data/telnonor.com.dtpl/databases/";
    public static final int DATABASE_VERSION = 1;
    /**
     * updateRow builds its WHERE clause as ROWID + " = ?", so set this to the target table's key
     * column before calling it; being static, the value stays in force for every later call.
     */
    public static String ROWID = "";
    private static final String TAG = "DatabaseArya";
    public static String DATABASE_NEW_PATH = Environment.getExternalStorageState() + File.separator + "TELNONOR" + File.separator;

    public static String DATABASE_NAME = "TELNONOR.db";

   public static  File sdcard = Environment.getExternalStorageDirectory();
    public static String dbfile = sdcard.getAbsolutePath() + File.separator;


    /**
     * Shared by every instance. open() assigns it only while it is null, and close() closes it
     * and clears it.
     */
    private static SQLiteDatabase db;
    private final Context context;
    /**
     * Each instance has its own helper, yet open() uses it only while db is null, so the first
     * instance to open supplies the connection for all.
     */
    private DatabaseHelper DBHelper;

    public DatabaseMIS(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    /**
     * Copies the bundled asset TELNONOR.db to dbfile, replacing any file already there.
     */
    public static void copyDataBase(Context context) throws IOException {
        //Open your local db as the input stream
        InputStream myInput = context.getAssets().open(DATABASE_NAME);

        String outFileName = dbfile + DATABASE_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset, for example,
        // is copied as 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Builds INSERT OR REPLACE as literal text: each value is read with getAsString and wrapped in
     * single quotes, with inner quotes doubled, so every column receives text. Keys whose value is
     * null or the string "null" are left out. Returns 1 after the statement runs and -1 for empty
     * values or any exception, never the new row id.
     */
    public static long insertRow(String dbName, ContentValues initialValues) {
        long ID = -1;
        try {
            if (initialValues.size()>0){
                ArrayList<String> Keys = new ArrayList<>();
                Set<Map.Entry<String, Object>> s=initialValues.valueSet();
                Iterator itr = s.iterator();
                while(itr.hasNext())
                {
                    Map.Entry me = (Map.Entry)itr.next();
                    String key = (String)me.getKey();
                    Keys.add(key);
                }
                String Columns = "";
                String Values = "";
                for (int i = 0 ; i < Keys.size() ; i++){
                    // Example, in valueSet order: {name="O'Neil", age=30, note=null} yields
                    // columns "name, age" and values "'O''Neil', '30'", with note skipped.
                    if (initialValues.getAsString(Keys.get(i))!=null && !initialValues.getAsString(Keys.get(i)).equals("null")){
                        // Reference comparison: both strings begin as the same "" literal and
                        // become new objects on the first append, so the comma goes in only after
                        // a column was already written.
                        if (Columns !="" && Values != ""){
                            Columns = Columns +", ";
                            Values = Values +", ";
                        }
                        Columns = Columns + Keys.get(i);
                        Values = Values +"'"+initialValues.getAsString(Keys.get(i)).replaceAll("'","''")+"'";
                    }
                }
                // If every value was skipped, Columns is empty, the SQL is invalid and the caught
                // SQLException makes the result -1. A row whose primary key clashes is replaced,
                // not updated in place.
                String str = "INSERT OR REPLACE INTO "+dbName+" ( "+Columns+" ) VALUES( "+	Values +" );";
                db.execSQL(str);
                ID = 1;
            }
        }catch(SQLException e) {
            Log.d(TAG, e.getMessage());
        }catch(Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return ID;
    }

    /**
     * where gets no bind arguments, so any values must be written into it; a null where deletes
     * every row. Returns true only when a row was removed. The isOpen check sits outside the try,
     * so a null db throws NullPointerException.
     */
    public static boolean deleteRow(String dbName, String where) {
        boolean delete = false;
        if (db.isOpen()) {
            try {
                delete = db.delete(dbName, where, null) > 0;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return delete;
    }

    /**
     * Returns a cursor already on its first row, or null when the query failed or the connection
     * is closed; an empty result still gives a non-null cursor with no current row. The caller
     * must close it. SQLException is declared but caught here.
     */
    public static Cursor query(String query) throws SQLException {

        Cursor mCursor = null;
        if (db.isOpen()) {
            try {
                mCursor = db.rawQuery(query, null);
                if (mCursor != null) {
                    mCursor.moveToFirst();
                }
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return mCursor;
    }

    /**
     * Unlike the other static helpers it tests db for null, returning null instead of throwing
     * before open(). A null where selects all rows and all columns.
     */
    public static Cursor getAllRows(String tableName, String where) {
        Cursor c = null;
        try {
            if (db != null && db.isOpen()) {
                c = db.query(tableName, null, where, null, null, null, null);
                if (c != null) {
                    c.moveToFirst();
                }
                if (c != null) {
                    c.moveToFirst();
                }
            }
            return c;
        } catch(SQLException e) {
            Log.d(TAG, e.getMessage());
        }catch(Exception e) {
            Log.d(TAG, e.getMessage());
        }
        return c;
    }

    /**
     * rowIndex is a bind argument matched against the column named by ROWID; returns true only
     * when a row changed.
     */
    public static boolean updateRow(String dbName, String rowIndex, ContentValues newValues) {
        boolean update = false;
        if (db.isOpen()) {
            try {
                update = db.update(dbName, newValues, ROWID + " = ?", new String[]{String.valueOf(rowIndex)}) > 0;
            } catch(SQLException e) {
                Log.d(TAG, e.getMessage());
            }catch(Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return update;
    }

    /**
     * A null where updates every row; the clause takes no bind arguments.
     */
    public static boolean updateAllRow(String dbName, ContentValues newValues, String where) {
        boolean update = false;
         if (db.isOpen()) {
         try {
                update = db.update(dbName, newValues, where, null) > 0;

            }catch(SQLException e) {
             Log.d(TAG, e.getMessage());
	     }catch(Exception e) {
             Log.d(TAG, e.getMessage());
	       }
        }
        return update;
    }

    /**
     * execSQL runs one non-SELECT statement and returns no data; true means only that nothing
     * threw, not that any row changed.
     */
    public static boolean executeQuery(String query) {
        boolean execute = false;
        if (db.isOpen()) {
            try {
                db.execSQL(query);
                execute = true;
            } catch (SQLException e) {
                Log.d(TAG, e.getMessage());
            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return execute;
    }

    /**
     * getWritableDatabase creates the file if needed and runs the helper's empty onCreate, so a
     * new database has no tables until createTables() runs. Later calls from any instance reuse
     * the shared connection.
     */
    public DatabaseMIS open() throws SQLException {
        Log.i("DATABASE_PATH", "DATABASE_PATH " + DATABASE_PATH);
        if (db == null)
            db = DBHelper.getWritableDatabase();
        return this;
    }

    /**
     * Reports only whether a handle is assigned. It does not check SQLiteDatabase.isOpen().
     */
    public boolean Isopen(){
        if(db!=null){
            return  true;
        }else{
            return false;
        }
    }
    /**
     * Closes the connection for every instance; until open() runs again, helpers that call
     * db.isOpen() outside their try throw NullPointerException. A repeated close() hits that
     * exception on the null db, which is caught here and printed.
     */
    public void close() {
        try {
            if (db.isOpen()) {
                db.close();
            }
            db = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates run before inserts because inserts target these tables; IF NOT EXISTS keeps existing
     * tables and rows on repeat calls. The first failing statement ends the try and skips the
     * rest. ALL_TABLE_INSERT holds no statements, so only the create loop does work.
     */
    public void createTables() throws SQLException{

        if (db.isOpen()){
            try{

                final int allTableCreateSize = ALL_TABLE_CREATE.length;
                final int allTableInsertSize = ALL_TABLE_INSERT.length;

                for (int i=0; i<allTableCreateSize; i++){
                    db.execSQL(ALL_TABLE_CREATE[i]);
                }

                for (int i=0; i<allTableInsertSize; i++){
                    db.execSQL(ALL_TABLE_INSERT[i]);
                }

            }catch(SQLException e){
                Log.d(TAG, e.getMessage());
            }catch(Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
    }

    /**
     * onUpgrade only calls the empty onCreate, so raising DATABASE_VERSION changes no tables.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            onCreate(db);
        }
    }

    private static final String[] ALL_TABLE_INSERT = new String[]{
    };

    /**
     * Limit "0, 1" means offset 0 and at most one row, so the cursor holds the first distinct
     * match, positioned on it, or no row.
     */
    public Cursor getRow(String tableName, String where) throws SQLException {
        Cursor c = null;
        if (db.isOpen()) {
            try {
                String limit = "0, 1";
                c = db.query(true, tableName, null,
                        where, null, null,
                        null, null, limit);
                if (c != null) {
                    c.moveToFirst();
                }
            } catch(SQLException e) {
                Log.d(TAG, e.getMessage());
            }catch(Exception e) {
                Log.d(TAG, e.getMessage());
            }
        }
        return c;
    }

    /**
     * Appended to an INSERT, this text selects the rowid of the latest insert on this connection
     * as column id.
     */
    public static String retrunValueQuery = "; select last_insert_rowid()  as id";


    /**
     * Non-key columns are nvarchar, which SQLite gives TEXT affinity, matching the quoted text
     * insertRow writes. ImageMaster, ImageMasterOffice and OfficeDetails use AUTOINCREMENT ids;
     * the other tables use INTEGER PRIMARY KEY without it, so insertRow replaces a stored row
     * whose key matches.
     */
    private static final String[] ALL_TABLE_CREATE = new String[]{


            "CREATE TABLE IF NOT EXISTS  obsJalkar(observid INTEGER NOT NULL PRIMARY KEY,    divid  nvarchar(50), distid   nvarchar(50), blockid  nvarchar(50),  panchyatid  nvarchar(50), villageid  nvarchar(50), beneficiaryname   nvarchar(50),\n" +
                    "fhname  nvarchar(50),  mobileno  nvarchar(50), address  nvarchar(200), categoryid  nvarchar(50), aadhaarno  nvarchar(50) , accountno   nvarchar(50) ,\n" +
                    "ifsccode  nvarchar(50) , schemeid  nvarchar(50) , subschemeid  nvarchar(50), acceptanceyear  nvarchar(50), leasedate  nvarchar(50),lastinstallmentdate  nvarchar(50),\n" +
                    " khatano  nvarchar(100), khesrano  nvarchar(100), rakwa   nvarchar(50), waterarea  nvarchar(50), totalcost  nvarchar(50), niji  nvarchar(50), subsidy  nvarchar(50), fishbreed  nvarchar(50),\n" +
                    "production_inton  nvarchar(50) ,  income_inlakh  nvarchar(50), remarks  nvarchar(50), feedback   nvarchar(50), isactive   nvarchar(50), createdby  nvarchar(50),\n" +
                    "createddt  nvarchar(50), createdip  nvarchar(50), updatedby  nvarchar(50) , updateddt  nvarchar(50), updatedip   nvarchar(50),  aadhaarpic   nvarchar(50),\n" +
                    "aadhaarext   nvarchar(50) ,isfinal  nvarchar(50)  , scheme   nvarchar(200), subscheme  nvarchar(200) , finyr  nvarchar(50) ,  appcategory  nvarchar(500) , panchayat  nvarchar(100)  , villageName  nvarchar(100) , isuploaded   nvarchar(50) );"

            ,"CREATE TABLE IF NOT EXISTS  BlockM( blockid INTEGER NOT NULL PRIMARY KEY , districtid nvarchar(20) , block nvarchar(200) , blockhin nvarchar(200) );"
            ,"CREATE TABLE IF NOT EXISTS  CategoryM( appcategoryid INTEGER NOT NULL PRIMARY KEY , appcategory nvarchar(20)  );"
            ,"CREATE TABLE IF NOT EXISTS  CastM( castid INTEGER NOT NULL PRIMARY KEY , casteng nvarchar(20) );"

            ,"CREATE TABLE IF NOT EXISTS  ImageMaster (ID INTEGER PRIMARY KEY  AUTOINCREMENT, userid nvarchar(50)  ,    obsId nvarchar(50),  ImageNames nvarchar(100), ImagePath nvarchar(200), Longitude nvarchar(50), Latitude nvarchar(50) , ImageDatetime nvarchar(50)  , isuploaded  nvarchar(50)  );"
            ,"CREATE TABLE IF NOT EXISTS  ImageMasterOffice (ID INTEGER PRIMARY KEY  AUTOINCREMENT, userid nvarchar(50)  ,    obsId nvarchar(50),  ImageNames nvarchar(100), ImagePath nvarchar(200), Longitude nvarchar(50), Latitude nvarchar(50) , ImageDatetime nvarchar(50)  , isuploaded  nvarchar(50)  );"


            ,"CREATE TABLE IF NOT EXISTS  OfficeDetails (ID INTEGER PRIMARY KEY  AUTOINCREMENT,  permisesId nvarchar(50)   , permisesName nvarchar(50)  , districtId  nvarchar(50)  ,blockId nvarchar(50)  ,address nvarchar(500)  ,   wardPanchyat nvarchar(50) , city nvarchar(500),typeId  nvarchar(50),typeName nvarchar(500) ," +
            "inchargeNameFirst nvarchar(500) ,inchargeMobileFirst nvarchar(50) ,  inchargeNameSecond nvarchar(50) , inchargeMobSecond nvarchar(50), noBuilding nvarchar(50),  noHalls nvarchar(50) ,    noToilet nvarchar(5) ," +
            "  noRooms nvarchar(5) , openLand nvarchar(50),  pondWaterArea nvarchar(50),  finalRemarks nvarchar(500), captruedDt nvarchar(50) ,ip nvarchar(50), ImageDatetime nvarchar(50)  , isuploaded  nvarchar(50)  );"
    };

}
