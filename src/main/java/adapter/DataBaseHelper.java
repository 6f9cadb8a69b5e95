package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves a prebuilt SQLite file shipped in the app assets, copied into the app's databases
 * directory. The schema version is kept in default shared preferences under "db_ver", not through
 * onUpgrade.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
	//The Android's default system path of your application database.
    private static String DB_PATH = "";
    private static final String SP_KEY_DB_VER = "db_ver";
    private static String YEAR_TABLE_NAME = "year_rasi_palan";
	private static String DB_NAME = "Calendardb.sqlite";
	/**
	 * Raising this makes initialize delete the existing file and copy it again from assets the
	 * next time a helper is built.
	 */
	private static final int DATABASE_VERSION = 6;
	private SQLiteDatabase mDataBase; 
	private final Context mContext;
	public DataBaseHelper(Context context) 
	{
		super(context, DB_NAME, null, DATABASE_VERSION);	
		if(Build.VERSION.SDK_INT >= 4.2){
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else{
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
		this.mContext = context;
		initialize();
	}

    private void initialize() {
        if (checkDataBase()) {
            // check the version and decide whether to update
            if(DATABASE_VERSION != PreferenceManager.getDefaultSharedPreferences(mContext).getInt(SP_KEY_DB_VER, 1)){
                // If the delete fails, only a warning is logged. The old file stays and is not
                // copied again.
                if(new File(DB_PATH + DB_NAME).delete() == false){
                    Log.w("ContentValues", "Unable to update database");
                }
            }
        }

        // Checked a second time because the file may have just been deleted above.
        if (!checkDataBase()) {
            createDataBase();
        }
    }
    @Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	//puts your database into the system's default location
    public void createDataBase() {
        if (!checkDataBase()) {
            // Opening through the helper makes the databases directory and a file there. Closing
            // it frees the file before the copy overwrites it.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
            } catch (Exception e) {
                // copyDataBase handles IOException itself, so only other exceptions reach this
                // point.
                throw new Error("Error copying database");
            }
        }
    }
	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase(){
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() 
	{
		InputStream myinput = null;
		OutputStream myoutput = null;
		try{
			myinput = mContext.getAssets().open(DB_NAME);
			Log.i("DB", "InputStream created");

			String outfilename = DB_PATH + DB_NAME;
			Log.i("DB", "outfilename : " + outfilename);

			myoutput = new FileOutputStream(outfilename);
			
			int size = 1024;
			byte[] buffer = new byte[size];
			Log.i("DB", "Transfer Start");
			int length;
			int i = 0;

			// read returns -1 at end of stream, which ends the loop.
			while((length = myinput.read(buffer)) > 0){
				Log.i("DB", "Transfer Read : " + length);
				myoutput.write(buffer, 0, length);
				Log.i("DB", "Transfer Progress : " + i);
				i++;
			}

			myoutput.flush();
			myoutput.close();
			myinput.close();
		}catch (IOException e){
				Log.e("DB", "Error : " + e.getMessage()); 
				e.printStackTrace();
				// A copy that failed partway leaves no file and no stored version, so the next
				// helper copies again.
				try {
					if (myoutput != null) myoutput.close();
					if (myinput != null) myinput.close();
				} catch (IOException ignored) {
				}
				new File(DB_PATH + DB_NAME).delete();
				return;
		}
		// Stored only once the copy has finished.
		PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(SP_KEY_DB_VER, DATABASE_VERSION).apply();
	}

	/**
	 * Opens read-write at the same path the copy writes to. An SQLException from opening reaches
	 * the caller.
	 */
	public boolean openDataBase() throws SQLException{
		mDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READWRITE);
        return mDataBase != null;
	}

	/**
	 * Closes both the handle from openDataBase and the one the helper holds.
	 */
	@Override
	public synchronized void close() {
	    if(mDataBase != null){
            mDataBase.close();
        }
		super.close();
	}

	public Cursor getEveryone(){
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " +YEAR_TABLE_NAME +" ", null);
		if(cursor.moveToFirst()){
			do{
				int noplan_id = cursor.getInt(0);
				String rasisanid= cursor.getString(1);
				String month = cursor.getString(2);
			}while(cursor.moveToNext());
		}
		// The caller reads the returned cursor, so neither it nor the helper's database is closed here.
		return cursor;
	}
}
