// Stand-in for xUtils' DbUtils: opens (creating it if needed) the SQLite database of the configured name and
// version in the configured folder.
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DbUtils {
	private final SQLiteDatabase mDatabase;

	private DbUtils(DaoConfig config) {
		// With no path set this throws, whereas xUtils then uses the app's own database folder.
		File dir = new File(config.mSdCardPath);
		dir.mkdirs();
		mDatabase = SQLiteDatabase.openOrCreateDatabase(new File(dir, config.mDbName), null);
		if (mDatabase.getVersion() != config.mDbVersion)
			mDatabase.setVersion(config.mDbVersion);
	}

	public static DbUtils create(DaoConfig config) {
		return new DbUtils(config);
	}

	public static class DaoConfig {
		private String mDbName;
		private String mSdCardPath;
		private int mDbVersion = 1;

		public DaoConfig(Context context) {
		}

		public void setDbName(String dbName) {
			mDbName = dbName;
		}

		public void setSdCardPath(String sdCardPath) {
			mSdCardPath = sdCardPath;
		}

		public void setDbVersion(int dbVersion) {
			mDbVersion = dbVersion;
		}
	}
}
