/*
 * Gives the rest of the app read access to the calendar database that DataBaseHelper copies from
 * the app's assets. The constructor builds the helper, which makes that copy when the file is
 * missing or its stored version differs. open() then checks that the file opens and keeps the
 * helper's readable connection in sqLiteDatabase. Every query method reads that field, so open()
 * must run before any query, and again after close(). Queries bind their argument as a ? parameter
 * and return a Cursor the caller must close, or null on platforms older than KitKat.
 */
package adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

public class MessagesAdapter 
{
	/**
	 * Column-name constants; month, sno and rasi_name are the columns the queries below filter or
	 * sort on.
	 */
	public static final String rasi_name = "rasi_name";
	public static final String sno = "sno";
	public static final String tamil_date = "tamil_date";
	public static final String month = "month";
	public static final String english_date = "english_date";
	public static final String day = "day";
	public static final String grihapravesh = "grihapravesh";
	public static final String nakshatra = "nakshatra";
	public static final String type1 = "type1";
	public static final String type = "type";
	public static final String timing = "timing";
	public static final String fasting_name = "fasting_name";
	public static final String rasi_palan = "rasi_palan";
	public static final String palan = "palan";
	public static final String guru_palan = "guru_palan";
	public static final String rahu_ketu_palan = "rahu_ketu_palan";


	private Context context;
	private DataBaseHelper mDbHelper;
	private SQLiteDatabase sqLiteDatabase; 

	public MessagesAdapter(Context context)
	{
		this.context=context;
		try
		{ 
			mDbHelper = new DataBaseHelper(this.context);
		} catch (Exception e)
		{
			e.printStackTrace();
			// Reaches the caller now, as createDatabase does, rather than as a null helper later.
			throw new Error("UnableToCreateDatabase", e);
		}

	}

	/**
	 * Runs the copy step again. The constructor already copies a missing file, so this only copies
	 * if the file has been removed since then; any failure becomes an Error.
	 */
	public void createDatabase() throws SQLException 
	{
		try 
		{
			mDbHelper.createDataBase();
		} catch (Exception e) {
			Log.e("Error :",e.toString() + "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
	}

	public MessagesAdapter open() throws SQLException 
	{
		try 
		{
			// Opening the file directly throws SQLException if the copy is missing or unreadable.
			// close() then releases that handle, so only the helper's own readable connection
			// stays open.
			mDbHelper.openDataBase();
			mDbHelper.close();
			sqLiteDatabase = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) 
		{
			Log.e("Error :","open >>"+ mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	/**
	 * Closing the helper also closes the database held in sqLiteDatabase, so queries fail until
	 * open() is called again.
	 */
	public void close() 
	{
		mDbHelper.close();
	}

	public Cursor getThirukkural() 
	{
		// Unlike the other queries this has no version check, so it never returns null.
		return sqLiteDatabase.rawQuery("select * from thirukkural", null);
	}
	public Cursor getContent(String value)
	{
		Cursor select_subcat = null;
		// Below KitKat no query runs and null is returned, so callers must check for null before
		// reading; the other query methods follow the same rule.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			select_subcat = sqLiteDatabase.rawQuery("select * from vasthu_days WHERE month = ? ORDER BY sno ASC", new String[]{value});
		}
		return select_subcat;
	}

	public Cursor getMoonDetails(String searchdata)
	{
		Cursor moon = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			moon = sqLiteDatabase.rawQuery("select * from nomoon_fullmoon WHERE month = ? ORDER BY sno ASC", new String[]{searchdata});
		}
		return moon;
	}

	public Cursor getFastingDetails(String month2) {
		Cursor select_fasting = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			select_fasting = sqLiteDatabase.rawQuery("select * from fasting_days WHERE month = ? ORDER BY sno ASC", new String[]{month2});
		}
		return select_fasting;
	}

	public Cursor getYearlyCaldeLin(String rasi_name2)
	{
		Cursor year = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			// Returns the rows for one rasi. The name is bound to ? rather than joined into the
			// SQL text, so a name containing quotes is still matched literally.
			year = sqLiteDatabase.rawQuery("select * from year_rasi_palan WHERE rasi_name =? ",
					new String[]{rasi_name2});
		}
		return year;
	}

	public Cursor getYearlySani(String rasi_name2)
	{
		Cursor year = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			year = sqLiteDatabase.rawQuery("select * from year_sani WHERE rasi_name =? ",
					new String[]{rasi_name2});
		}
		return year;
	}

	public Cursor getYearlyGuru(String rasi_name2)
	{
		Cursor year = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			year = sqLiteDatabase.rawQuery("select * from year_guru WHERE rasi_name =? ",
					new String[]{rasi_name2});
		}
		return year;
	}

	public Cursor getYearlyRahuKetu(String rasi_name2)
	{
		Cursor year = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
		{
			year = sqLiteDatabase.rawQuery("select * from year_rahu_ketu WHERE rasi_name =? ",
					new String[]{rasi_name2});
		}
		return year;
	}

	/**
	 * An SQLiteOpenHelper that turns on foreign-key checks when it creates a new database and does
	 * nothing on upgrade. As a non-static inner class it can only be built through a
	 * MessagesAdapter instance.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper
	{

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL("PRAGMA foreign_keys=ON;");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
		}
	}
}
