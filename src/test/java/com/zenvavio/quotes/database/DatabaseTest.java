/*
 * Robolectric tests of the quotes database. A first start, and upgrades from hand-made version 1
 * and version 2 databases, must end with the asset files' quotes in file order. GenericDao's save,
 * get, list, listFavorited and delete are checked through QuoteDao, and the parser is checked on a
 * throwaway asset archive. Each test resets the singletons so DatabaseHelper opens its database
 * anew.
 */
package com.zenvavio.quotes.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;

import com.zenvavio.lib.genericdao.DatabaseException;
import com.zenvavio.quotes.Singletons;
import com.zenvavio.quotes.model.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/**
	 * The expected content of the quote with id 108 after upgrading from version 1.
	 */
	private static final String VERSION_2_TEXT = "Hingga kamu bisa menerima diri kamu sendiri, kamu tidak akan pernah merasa puas dengan apa yang dipunya.";
	private Context context;

	@Before
	public void setUp() throws Exception {
		Singletons.reset();
		context = RuntimeEnvironment.getApplication();
	}

	private List<Quote> file(int version) {
		// Parsing from version minus 1 to version yields only the quotes added by that one file;
		// for example, file(2) parses the range 1 to 2.
		return new QuoteFileParser(context, version - 1, version).parse();
	}

	private static List<String> texts(List<Quote> quotes) {
		List<String> texts = new ArrayList<String>();
		for (Quote quote : quotes) {
			texts.add(quote.toString());
		}
		return texts;
	}

	/** A database of an older version: the table and the quotes of the files up to that version. */
	private void createDatabase(int version) throws DatabaseException {
		// Built under the same name, QuotesDB, that DatabaseHelper uses, so the helper opens this
		// file and sees its old version.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("QuotesDB"), null);
		db.execSQL("CREATE TABLE quotes (_id INTEGER PRIMARY KEY AUTOINCREMENT, content TEXT, author TEXT, favorited INTEGER default 0);");
		for (Quote quote : new QuoteFileParser(context, 0, version).parse()) {
			new QuoteDao(db).save(quote);
		}
		// Setting the version makes the helper upgrade from this version instead of creating the
		// database.
		db.setVersion(version);
		db.close();
	}

	private QuoteDao quoteDao() {
		return new QuoteDao(DatabaseHelper.getInstance(context).getWritableDatabase());
	}

	@Test
	public void firstStartLoadsAllThreeFilesInOrder() throws Exception {
		List<String> expected = texts(file(1));
		expected.addAll(texts(file(2)));
		expected.addAll(texts(file(3)));
		// More than 108 quotes must exist so the upgrade test can address quote 108.
		assertTrue(expected.size() > 108);

		List<Quote> quotes = quoteDao().list();
		assertEquals(expected, texts(quotes));
		assertTrue(quoteDao().listFavorited().isEmpty());
	}

	@Test
	public void upgradeFromVersion1AddsFiles2And3AndRewritesQuote108() throws Exception {
		createDatabase(1);
		List<String> expected = texts(file(1));
		expected.addAll(texts(file(2)));
		expected.addAll(texts(file(3)));

		List<Quote> quotes = quoteDao().list();
		assertEquals(expected.size(), quotes.size());
		// The first 108 rows are not compared in full. The only row there that changes, id 108, is
		// file 1's 108th quote, hence index 107 below.
		assertEquals(expected.subList(108, expected.size()), texts(quotes).subList(108, quotes.size()));
		assertEquals(VERSION_2_TEXT, quoteDao().get(108).getContent());
		// Only the content is rewritten; the author stays that of file 1's 108th quote.
		assertEquals(file(1).get(107).getAuthor(), quoteDao().get(108).getAuthor());
	}

	@Test
	public void upgradeFromVersion2AddsFile3Only() throws Exception {
		createDatabase(2);
		// Parsing 0 to 2 gives files 1 and 2 together, which is the content a version 2 database
		// already holds.
		List<String> expected = texts(new QuoteFileParser(context, 0, 2).parse());
		expected.addAll(texts(file(3)));

		assertEquals(expected, texts(quoteDao().list()));
	}

	@Test
	public void genericDaoSavesGetsListsAndDeletes() throws Exception {
		QuoteDao quoteDao = quoteDao();
		int count = quoteDao.list().size();
		Quote quote = new Quote();
		quote.setContent("Diam adalah emas.");
		quote.setAuthor("Pepatah");
		quoteDao.save(quote);

		List<Quote> quotes = quoteDao.list();
		assertEquals(count + 1, quotes.size());
		Quote saved = quotes.get(count);
		assertEquals("Diam adalah emas. - Pepatah", saved.toString());
		// With AUTOINCREMENT starting at 1 and the rows loaded without gaps, the new row's id
		// equals count + 1.
		assertEquals(count + 1, saved.getId());
		assertFalse(saved.isFavorited());

		saved.setFavorited(true);
		// Saving a quote that already has an id updates its row, so the count stays at count + 1.
		quoteDao.save(saved);
		assertEquals(count + 1, quoteDao.list().size());
		assertTrue(quoteDao.get(saved.getId()).isFavorited());
		assertEquals(texts(Collections.singletonList(saved)), texts(quoteDao.listFavorited()));

		quoteDao.delete(saved);
		// get returns null for a missing id rather than throwing.
		assertNull(quoteDao.get(saved.getId()));
		assertEquals(count, quoteDao.list().size());
	}

	@Test(expected = DatabaseException.class)
	public void genericDaoThrowsDatabaseExceptionWithoutTable() throws Exception {
		// An in-memory database with no quotes table makes list fail, which GenericDao reports as
		// DatabaseException.
		new QuoteDao(SQLiteDatabase.create(null)).list();
	}

	@Test
	public void parserEndsAFileAtALineWithoutSeparator() throws Exception {
		File apk = File.createTempFile("quotes", ".apk");
		// An archive laid out like an APK, with an assets/ folder, lets an AssetManager serve
		// made-up quote files.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/quotes1.txt"));
			// The second line has no == separator, so parsing of quotes1 stops there. Tiga is
			// never read, and the parser moves on to quotes2.
			zip.write("Satu==A\nDua tanpa pemisah\nTiga==C\n".getBytes());
			zip.putNextEntry(new ZipEntry("assets/quotes2.txt"));
			zip.write("Empat==D\n".getBytes());
		}
		final AssetManager assets = new AssetManager();
		assets.addAssetPath(apk.getPath());
		// Only getAssets is overridden, so the parser reads the fake files while everything else
		// comes from the real context.
		Context testContext = new ContextWrapper(context) {
			@Override
			public AssetManager getAssets() {
				return assets;
			}
		};

		List<Quote> quotes = new QuoteFileParser(testContext, 0, 2).parse();
		assertEquals(Arrays.asList("Satu - A", "Empat - D"), texts(quotes));
	}
}
