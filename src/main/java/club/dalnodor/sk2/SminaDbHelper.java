package club.dalnodor.sk2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Serves a prebuilt database shipped in assets, copied into the app's database path.
 */
class SminaDbHelper extends SQLiteOpenHelper{

    String DB_PATH = "";
    SQLiteDatabase myDataBase;
    Context myContext;


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public SminaDbHelper(Context context) {

        super(context, Utils.DB_NAME, null, Utils.DB_VERSION);
        this.myContext = context;
    }

    public void setDbPath(String path){
        this.DB_PATH = path;
    }

    /**
     * Creates a empty database in the system and rewrites it with your own database.
     * */
    public void createDataBase(int isForce) throws IOException{

        boolean dbExist = checkDataBase();
        // copyDataBase and openDataBase both read DB_PATH, so createDataBase must run before
        // either.
        setDbPath(myContext.getDatabasePath(Utils.DB_NAME).toString());
        // Copies when the file is missing; isForce 1 overwrites an existing copy.
        if((dbExist == false) || (dbExist && isForce == 1)){
            // Opening and closing creates the empty file and its directory, so FileOutputStream
            // has somewhere to write.
            getReadableDatabase().close();
            try {
                Log.v("Copy database file...","");
                copyDataBase();
            } catch (IOException e) {
                // Surfaces as an Error, which catch (Exception) blocks do not catch.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
        // Starts true, so if the lookup throws the database counts as present and is not copied.
        Boolean checkDB = true;
        try {
            checkDB = myContext.getDatabasePath(Utils.DB_NAME).exists();
        } catch (Exception e) {
            Log.v("DB", e.getMessage().toString());
        }

        return checkDB;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transferring bytestream.
     * */
    private void copyDataBase() throws IOException{

        InputStream myInput = myContext.getAssets().open(Utils.DB_NAME);
        String outFileName = DB_PATH;
        OutputStream myOutput = new FileOutputStream(outFileName);
        // Copies in 1 KB chunks until read returns -1 at end of stream.
        byte[] buffer = new byte[1024];
        int size;
        while ((size = myInput.read(buffer)) > 0) {
            myOutput.write(buffer,0,size);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
        Log.v("Copy done!....","");
    }

    public void openDataBase() throws SQLException {
        //Open the database
        myDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
    }

    public Boolean isOpen(){
        Boolean res = false;
        if (myDataBase != null)
            res = myDataBase.isOpen();
        return res;
    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db)  {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change deletes the file and recopies it from assets, discarding local writes.
        if (oldVersion != newVersion) {
            try {
                myContext.deleteDatabase(Utils.DB_NAME);
                // The helper is opening the database here, so the file is copied directly.
                copyDataBase();
            } catch (Exception e) {
                Log.v("DB", e.getMessage());
            }
        }
    }

    /**
     * _type 0 returns a cursor the caller must close. _type 1 executes and returns null. Other
     * values, or an SQLite error, also return null.
     */
    public Cursor doSQL(String _sQuery, int _type) {
        Log.v("Cau truy van: ", _sQuery);
        Cursor vResult = null;

        // Open datavase to work with it
        try {
            if (_type == 0)//select data
                vResult = getReadableDatabase().rawQuery(_sQuery, null);
            else if (_type == 1)//insert or update data
                getWritableDatabase().execSQL(_sQuery);
        } catch (SQLiteException e) {
            Log.v("DB", e.getMessage());
        }

        return vResult;
    }
}
