/*
 * Reads quotes from asset files named quotes<N>.txt, for each N from oldDbVersion+1 to
 * newDbVersion in turn, and returns them as one list. Each line holds content and author separated
 * by "==". A file that is missing or fails to read is logged and skipped, and the next file is
 * still tried.
 */
package com.zenvavio.quotes.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.zenvavio.quotes.model.Quote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class QuoteFileParser {
	private static String TAG = QuoteFileParser.class.getName();
	
	private Context context;
	private int oldDbVersion;
	private int newDbVersion;
	
	public QuoteFileParser(Context context, int oldDbVersion, int newDbVersion) {
		this.context = context;
		this.oldDbVersion = oldDbVersion;
		this.newDbVersion = newDbVersion;
	}
	public List<Quote> parse() {
		List<Quote> quoteList = new ArrayList<Quote>(240);
		Log.d(TAG, "START READING QUOTE ");
		// Versions 1 and 3 read quotes2.txt and then quotes3.txt. Equal versions read nothing and
		// return an empty list.
		for(int i = oldDbVersion+1; i <= newDbVersion; i++) {			
			Log.d(TAG, "START READING QUOTE LOOP");
			InputStream is = null;
			try {
				AssetManager am = context.getAssets();	
				Log.d(TAG, "READING QUOTE START");
				is = am.open("quotes" + i + ".txt");
			    InputStreamReader isr = new InputStreamReader(is);
			    BufferedReader br = new BufferedReader(isr);
			    String line = null;
			    while( (line=br.readLine()) !=null ) {
			        // A line with no "==" throws on splitted[1]; the catch then ends that file,
			        // keeping quotes read before that line, and the finally closes the stream.
			        String[] splitted = line.split("==");
			        Quote quote = new Quote();
			        quote.setContent(splitted[0]);
			        // A line such as "A==B==C" keeps only A as content and B as author; the rest
			        // is dropped.
			        quote.setAuthor(splitted[1]);
			        Log.d(TAG, "READING QUOTE " + splitted[0]);
			        quoteList.add(quote);
			    }
			} catch (IOException ioe) {
				Log.e(TAG, ioe.getMessage());
			} catch(Exception e) {
				Log.e(TAG, e.getMessage());
			} finally {
				if(is != null) {
					try {
						is.close();
					} catch (IOException ioe) {
						Log.e(TAG, ioe.getMessage());
					}
				}
			}
		}
		return quoteList;
	}
	
}
