/*
 * Opens the app's SQLite database as a single shared instance and fills it from bundled quote text
 * files. On first creation it builds the quotes table and loads every file from version 1 up to
 * DB_VERSION. On upgrade it loads only the files for versions above the old one and then applies
 * per-version content edits. Both paths parse through QuoteFileParser and write through QuoteDao
 * inside one transaction.
 */
package com.zenvavio.quotes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.model.Quote;

import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper instance;
	private static final String TAG = DatabaseHelper.class.getName();
	private static final String DB_NAME = "QuotesDB";
	/**
	 * Raising this number makes existing installs run onUpgrade, which loads the quote files
	 * numbered oldVersion+1 through this value.
	 */
	private static final int DB_VERSION = 3;
	private Context context;
	
	public static DatabaseHelper getInstance(Context context) {
		// Not synchronized, so the first call must happen on one thread; the application context
		// of the first context passed is the one kept.
		if(instance==null) {
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}
	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "ON CREATE DATABASE");
		db.execSQL("CREATE TABLE quotes (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "content TEXT,"
				+ "author TEXT,"
				+ "favorited INTEGER default 0);");
		
		// Old version 0 makes the parser read quotes1.txt through quotes3.txt while DB_VERSION is
		// 3.
		QuoteFileParser quoteFileParser = new QuoteFileParser(context, 0, DB_VERSION);
		List<Quote> quoteList = quoteFileParser.parse();
		db.beginTransaction();
		try {
			insertQuotes(quoteList, db);
			// If any save throws, the transaction is not marked successful, so endTransaction
			// rolls back the inserts from this call.
			db.setTransactionSuccessful();
		} catch (DatabaseException de) {
			Log.e(TAG, de.getMessage());
		}
		db.endTransaction();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d(TAG, "ON UPDATE DATABASE");
		QuoteFileParser quoteFileParser = new QuoteFileParser(context, oldVersion, newVersion);
		List<Quote> quoteList = quoteFileParser.parse();
		QuoteDao quoteDao;
		db.beginTransaction();
		try {
			insertQuotes(quoteList, db);
			// A step runs for each version crossed, so an upgrade from 1 to 3 runs case 2 once.
			// Versions with no case add nothing beyond the file inserts above.
			for(int i=oldVersion+1; i <= newVersion; i++) {
				switch(i) {
					case 2:
						quoteDao = new QuoteDao(db);		
						try {
							Log.d(TAG, "UPDATING CONTENT");
							Quote quote = quoteDao.get(108L);
					        quote.setContent("Hingga kamu bisa menerima diri kamu sendiri, kamu tidak akan pernah merasa puas dengan apa yang dipunya.");
					        quoteDao.save(quote);
						} catch(DatabaseException dbe) {
							Log.e(TAG, dbe.getMessage());
						} 
						break;
				}
			}
			db.setTransactionSuccessful();
		} catch (DatabaseException dbe) {
			Log.e(TAG, dbe.getMessage());
		}
		db.endTransaction();
	}
	
	private void insertQuotes(List<Quote> quoteList, SQLiteDatabase db) throws DatabaseException {
		QuoteDao quoteDao = new QuoteDao(db);
		Log.d(TAG, "INSERTING QUOTE");
		for(Quote quote : quoteList) {
			quoteDao.save(quote);
			Log.d(TAG, "INSERTING QUOTE " + quote.getContent());
		}
	}
}
