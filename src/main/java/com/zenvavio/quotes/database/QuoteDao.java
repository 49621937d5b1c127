/*
 * Adds a favorites query to the generic quote DAO: listFavorited loads every quote through list()
 * and keeps, in list order, only those flagged as favorited.
 */
package com.zenvavio.quotes.database;

import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.lib.genericdao.GenericDao;
import com.zenvavio.quotes.model.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteDao extends GenericDao<Quote> {
	public QuoteDao(SQLiteDatabase db) {
		super(db, Quote.class);
	}	
	public List<Quote> listFavorited() throws DatabaseException {
		List<Quote> quoteList = list();
		List<Quote> favoritedQuoteList = new ArrayList<Quote>(200);
		for(Quote quote : quoteList) {
			if(quote.isFavorited()) {
				favoritedQuoteList.add(quote);
			}
		}
		return favoritedQuoteList;
	}
}
