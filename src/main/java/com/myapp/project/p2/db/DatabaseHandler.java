/*
 * Wraps one shared writable SQLite connection for the challenge calendar and runs inserts,
 * updates, queries and deletes on the CHALLENGE and SHAPE tables. Callers get the instance from
 * open(), which builds the helper at schema version VER_NO so its create and upgrade steps run
 * first. close() releases it so that a later open() starts over. Updates and lookups find rows by
 * their CHALDATE text, which comes either from the caller or from the current clock.
 */
package com.myapp.project.p2.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatabaseHandler {
	private DatabaseCreateHelper helper;
	private Context ctx;
	/**
	 * Static, so every method uses the connection set by the most recent constructor call.
	 */
	private static SQLiteDatabase db;
	private static DatabaseHandler _instance = null;
	private static int VER_NO = 5;
	String time;


	private DatabaseHandler(Context ctx) {
		this.ctx = ctx;
		nullInstance();
		helper = new DatabaseCreateHelper(ctx, "CHALLENGECALENDAR.db", VER_NO);
		db = helper.getWritableDatabase();
		db.setLocale(Locale.KOREA); 
	}

	/**
	 * Returns the cached instance if there is one, otherwise opens the database, so only the
	 * Context from the first call is kept.
	 */
	public static DatabaseHandler open(Context ctx) throws SQLException {
		if ( _instance == null) {
			_instance = new DatabaseHandler(ctx);
		}

		return _instance;

	}
	
	public void nullInstance() {		
			_instance = null;		
	}

	public void close() {
		helper.close();
		// The next open() then makes a new instance instead of returning this closed one.
		nullInstance();
	}
	// 이거 현재날짜 변수 받아오기용
	public String simpleDateTime(String pattern){
		Calendar cal = Calendar.getInstance();

		SimpleDateFormat dateForm = new SimpleDateFormat(pattern);

		// Also stores the result in the time field, which dateTime overwrites too;
		// SimpleDateFormat here formats with the device's default locale.
		time = dateForm.format(cal.getTime());
		return time;
	}
	
	
	public String dateTime(Calendar cal ,String pattern){

		SimpleDateFormat dateForm = new SimpleDateFormat(pattern);
	
		time = dateForm.format(cal.getTime());
	
		return time;
	}

	public long insertCHALLENGE(String chal1, String chal2, String chal3, String chal4, String chaldate, String memo) {
		ContentValues value = new ContentValues();
		// 사용할 저장공간을 생성 및 초기화 부분

		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("CHALDATE", chaldate);
		value.put("MEMO", memo);
		// SQLiteDatabase.insert returns the new row ID, or -1 if the insert failed.
		return db.insert("CHALLENGE", null, value);
	}

	public long insertSHAPE(String chal1, String chal2, String chal3, String chal4, String shape, String count) {
		ContentValues value = new ContentValues();
		// The date is stamped at call time with year and month only: pattern yyyyMM gives six
		// digits, four for the year then two for the month, and no day.
		String chaldate;
		// 사용할 저장공간을 생성 및 초기화 부분
		chaldate = simpleDateTime("yyyyMM");
		
		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("CHALDATE", chaldate);
		value.put("SHAPESEL", shape);
		value.put("COUNT", count);
		return db.insert("SHAPE", null, value);
	}
	public long insertSHAPE(String chal1, String chal2, String chal3, String chal4, String chaldate, String shape, String count) {
		ContentValues value = new ContentValues();
		// 사용할 저장공간을 생성 및 초기화 부분

		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("CHALDATE", chaldate);
		value.put("SHAPESEL", shape);
		value.put("COUNT", count);
		return db.insert("SHAPE", null, value);
	}
	public long insertCHALLENGETest(String chal1, String chal2,
			String chal3, String chal4, String testDate) {
		ContentValues value = new ContentValues();
		// 사용할 저장공간을 생성 및 초기화 부분

		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("CHALDATE", testDate);
		return db.insert("CHALLENGE", null, value);
	}

	public long insertSHAPETest(String chal1, String chal2, String chal3,
			String chal4, String shape, String date, String count) {
		ContentValues value = new ContentValues();
		// 사용할 저장공간을 생성 및 초기화 부분

		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("CHALDATE", date);
		value.put("SHAPESEL", shape);
		value.put("COUNT", count);
		return db.insert("SHAPE", null, value);
	}

	public int updateCHALLENGE(String chal1, String chal2, String chal3, String chal4, String chaldate, String memo) {
		ContentValues value = new ContentValues();
		// Matches the exact CHALDATE text, so every row with that date gets the same values and
		// the return value counts them; zero means no row matched and nothing is inserted.
		String where = "CHALDATE = ?";
		String[] whereArgs = { chaldate };
		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		value.put("MEMO", memo);
		return db.update("CHALLENGE", value, where, whereArgs);
	}

	public int updateSHAPE(String chal1, String chal2, String chal3, String chal4, String shape, String count, String chaldate) {
		ContentValues value = new ContentValues();
		String where = "CHALDATE = ?";
		String[] whereArgs = { chaldate };
		value.put("CHAL1", chal1);
		value.put("CHAL2", chal2);
		value.put("CHAL3", chal3);
		value.put("CHAL4", chal4);
		// Writes CHALDATE back with the same value as the where argument, so the date stays
		// unchanged.
		value.put("CHALDATE", chaldate);
		value.put("SHAPESEL", shape);
		value.put("COUNT", count);
		return db.update("SHAPE", value, where, whereArgs);
	}
	public Cursor selectCALENDAR(String whereChalDate) {
		String sql = "select chal1, chal2, chal3, chal4, chaldate, memo from CHALLENGE "
				+ "WHERE CHALDATE like ?";
		// Wrapping the argument in % makes this a substring match, so a year-and-month string
		// matches every stored date that contains it.
		String[] selectionArgs = { "%" + whereChalDate + "%"};

		return db.rawQuery(sql, selectionArgs);
	}

	public Cursor selectSHAPE(String whereChalDate) {

		// Unlike selectCALENDAR(String), this needs an exact CHALDATE match, such as the yyyyMM
		// value that insertSHAPE stamps.
		String sql = "select chal1, chal2, chal3, chal4, chaldate, SHAPESEL, COUNT from SHAPE WHERE CHALDATE = ?";
		String[] selectionArgs = { whereChalDate };

		return db.rawQuery(sql, selectionArgs);
	}
	public Cursor selectCALENDAR() {
		String sql = "select chal1, chal2, chal3, chal4, chaldate, memo from CHALLENGE";

		return db.rawQuery(sql, null);
	}

	public Cursor selectSHAPE() {
		String sql = "select chal1, chal2, chal3, chal4, chaldate, SHAPESEL, COUNT from SHAPE";

		return db.rawQuery(sql, null);
	}
	public int deleteCALENDAR() {
		// A null where clause removes every row of the table, and the return value is how many
		// were deleted.
		return db.delete("CHALLENGE", null, null);

	}
	public int deleteSHAPE() {
		return db.delete("SHAPE", null, null);
	}

	public int getVER_NO() {
		return VER_NO;
	}


}
