/*
 * Creates the CHALLENGE and SHAPE tables when the database file is first made, and migrates them
 * when a higher version is passed in. Both tables hold four challenge text columns and a date
 * text, with CHALLENGE adding a memo and SHAPE adding a shape choice and a count.
 */
package com.myapp.project.p2.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DatabaseCreateHelper extends SQLiteOpenHelper {

	private static String DB_NAME = "ChallengeCalendar.db";
	private static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + DatabaseCreateHelper.DB_NAME;
	private String DB_PATH = "data/data/com.myapp.project.p2/databases";

	public DatabaseCreateHelper(Context context, String name, int version) {
		super(context, name, null, version);
		Log.i("ver", version+",,,"+0);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		String sSql = "CREATE TABLE CHALLENGE(_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CHAL1 TEXT NULL, CHAL2 TEXT NULL, CHAL3 TEXT NULL, CHAL4 TEXT NULL, "
				+ "CHALDATE TEXT NULL, MEMO TEXT NULL);";
		db.execSQL(sSql);

		sSql = "CREATE TABLE SHAPE(_ID INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "CHAL1 TEXT NULL, CHAL2 TEXT NULL, CHAL3 TEXT NULL, CHAL4 TEXT NULL, "
				+ "CHALDATE TEXT NULL, SHAPESEL TEXT NULL, COUNT TEXT NULL);";
		db.execSQL(sSql);		
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("oldVersion", oldVersion+",,,,");
		Log.d("newVersion", newVersion+",,,,");
		// Starting at version 4 or lower keeps existing rows and only adds MEMO, so going from 3
		// to 5 runs just the ALTER. Above 4, both tables are dropped and rebuilt, which loses
		// every stored row.
		if(oldVersion<=4){
		String sSql = "ALTER TABLE CHALLENGE ADD MEMO TEXT";
		db.execSQL(sSql);
		}else if(oldVersion>4){
			db.execSQL("DROP TABLE IF EXISTS CHALLENGE");
			db.execSQL("DROP TABLE IF EXISTS SHAPE");
			onCreate(db);
		}
	}
}
