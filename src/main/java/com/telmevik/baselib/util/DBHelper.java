/*
 * Opens the SQLite database named DB_NAME at DB_VERSION; onCreate creates no tables and onUpgrade
 * only logs, so no schema is applied here.
 */
package com.telmevik.baselib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper{
	public static String DB_PATH = "/data/data/com.rpset.will.maydayalbum/databases/";
	public static String DB_NAME = "maydayalbum";
	public static int	DB_VERSION = 1;
	
	 private final String TAG="DBHelper";
     private final Context myContext;
     
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.myContext=context;
	}

	/**
	 * The flag is ignored; this behaves like the one-argument constructor.
	 */
	public DBHelper(Context context, boolean flag) {
		this(context);
	}

	@Override
	public void onCreate(SQLiteDatabase arg0) {
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
		LogHelper.d(TAG, "onUpgrade-Start");
		LogHelper.d(TAG, "onUpgrade-End");
	}

}
