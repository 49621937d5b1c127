package com.zenvavio.quotes;

import com.zenvavio.quotes.database.DatabaseHelper;
import com.zenvavio.quotes.model.AppMenu;

import java.lang.reflect.Field;

/**
 * DatabaseHelper and AppMenu are singletons that outlive one test's application; each test starts
 * without them.
 */
public class Singletons {
	public static void reset() throws Exception {
		// The names instance and appMenu must match the singletons' fields; renaming either makes
		// this throw NoSuchFieldException.
		for (Field field : new Field[] {DatabaseHelper.class.getDeclaredField("instance"), AppMenu.class.getDeclaredField("appMenu")}) {
			field.setAccessible(true);
			// The fields are static, so no object is passed.
			field.set(null, null);
		}
	}
}
