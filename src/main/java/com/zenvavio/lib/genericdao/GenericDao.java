/*
 * Maps model objects to rows of one SQLite table by reflection, using a TableModel built once from
 * the model class in the constructor. Reads copy each cursor column by position into the matching
 * declared field, converting by ColumnType. Writes copy fields into ContentValues. Lookups,
 * updates and deletes key on the "_id" column, and save and delete read the model's declared field
 * named "id". Failures are rethrown as DatabaseException.
 */
package com.zenvavio.lib.genericdao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zenvavio.lib.genericdao.model.ColumnModel;
import com.zenvavio.lib.genericdao.model.TableModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GenericDao<T> {
	private static final String TAG = GenericDao.class.getName();
	
	protected SQLiteDatabase db;
	protected TableModel tableModel;
	protected Class<T> modelClass;
	
	public GenericDao (SQLiteDatabase db, Class<T> modelClass) {
		this.db = db;
		this.modelClass = modelClass;
		this.tableModel = TableModel.createFromModelClass(modelClass);
	}
	
	public List<T> list() throws DatabaseException {
		List<T> result = new ArrayList<T>();
		T modelObj;
		Cursor c = null;
		try {
			// Runs a distinct query over all mapped columns, ordered by _id. The loop reads cursor
			// index i, so the column list must be in the same order as the projection.
			c = db.query(true, tableModel.getName(), tableModel.getColumnsAsArray(), null, null, null, null, "_id", null);
			while (c.moveToNext()) {
				modelObj = modelClass.newInstance();
				int i=0;
				for (ColumnModel col:tableModel.getColumns()) {
					Field field = modelClass.getDeclaredField(col.getFieldName());
					field.setAccessible(true);
					Object val = null;
					switch (col.getType()) {
						// Booleans are stored as integers, and any nonzero value reads back as
						// true; for example, 2 becomes true.
						case BOOLEAN : val = (c.getInt(i)==0)?false:true; break;
						case INTEGER : val = c.getInt(i); break;
						case TEXT : val = c.getString(i); break;
						case REAL : val = c.getDouble(i); break;
					}
					field.set(modelObj, val);
					i++;
				}
				result.add(modelObj);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw new DatabaseException(e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return result;
	}
	
	public void save(T modelObj) throws DatabaseException {
		try {			
			ContentValues cv = new ContentValues();
			boolean isUpdate = false;
			// The id decides between insert and update. An id of 0 or less inserts a new row,
			// while an id of 7 updates the row whose _id is 7.
			Field idField = modelClass.getDeclaredField("id");
			idField.setAccessible(true);
			Long idVal = idField.getLong(modelObj);
			if (idVal > 0) {
				isUpdate = true;
			}
			for (ColumnModel col:tableModel.getColumns()) {
				Field field = modelClass.getDeclaredField(col.getFieldName());
				field.setAccessible(true);
				Object val = field.get(modelObj);
				switch (col.getType()) {
					case BOOLEAN : cv.put(col.getName(), (Boolean )val); break;
					case INTEGER : 
						// On insert the key is written as null, leaving its value to the database.
						// The return value of insert is ignored, so the new key is never copied
						// back into the object.
						if (col.isPrimaryKey()) {
							val = (isUpdate)?val:null;
						}
						cv.put(col.getName(), (Long )val);
						break;
					case TEXT : cv.put(col.getName(), (String )val); break;
					case REAL : cv.put(col.getName(), (Double )val); break;
				}
			}
			Log.d(TAG, "INSERTING CONTENT");
			if (isUpdate) {
				Log.d(TAG, cv.toString());
				db.update(tableModel.getName(), cv, "_id=?", new String[]{idVal+""});
			} else {
				db.insert(tableModel.getName(), null, cv);
			}
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			throw new DatabaseException(e.getMessage());
		}
	}
	
	/**
	 * Replaces the connection used by later calls; the table model stays the same.
	 */
	public void setConnection(SQLiteDatabase db) {
		this.db = db;
	}
	
	public T get(long id) throws DatabaseException {		
		Cursor c = null;
		try {
			c = db.query(true, tableModel.getName(), tableModel.getColumnsAsArray(), "_id=?", new String[]{id+""}, null, null, null, null);
			T modelObj = null;
			// Returns null when no row matches, and only the first matching row is mapped.
			if (c.moveToNext()) {
				modelObj = modelClass.newInstance();
				int i=0;
				for (ColumnModel col:tableModel.getColumns()) {
					Field field = modelClass.getDeclaredField(col.getFieldName());
					field.setAccessible(true);
					Object val = null;
					switch (col.getType()) {
						case BOOLEAN : val = (c.getInt(i)==0)?false:true; break;
						case INTEGER : val = c.getInt(i); break;
						case TEXT : val = c.getString(i); break;
						case REAL : val = c.getDouble(i); break;
					}
					field.set(modelObj, val);
					i++;
				}
			}
			return modelObj;
		} catch (Exception e) {
			throw new DatabaseException(e.getMessage());
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}
	
	public void delete(T obj) throws DatabaseException {
		try {
			Field idField = modelClass.getDeclaredField("id");
			idField.setAccessible(true);
			long idVal = (Long) idField.get(obj);
			db.delete(tableModel.getName(), "_id = ?", new String[]{String.valueOf(idVal)});
		} catch (Exception e) {
			Log.e(TAG, "ERROR DELETE " + e.getMessage());
			throw new DatabaseException(e.getMessage());
		}
	}
	
}
