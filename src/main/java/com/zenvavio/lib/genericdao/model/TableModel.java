package com.zenvavio.lib.genericdao.model;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The table of a model class, read off the class itself: the table is the class's simple name in
 * lower case plus "s", with one column per declared instance field, in declaration order. Field id
 * is the primary key column _id.
 */
public class TableModel {
	private String name;
	private List<ColumnModel> columns = new ArrayList<ColumnModel>();

	public static TableModel createFromModelClass(Class<?> modelClass) {
		TableModel tableModel = new TableModel();
		// For the class Quote this gives the table quotes.
		tableModel.name = modelClass.getSimpleName().toLowerCase() + "s";
		for (Field field : modelClass.getDeclaredFields()) {
			// Static fields such as serialVersionUID, and synthetic fields, never become columns.
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			boolean isId = field.getName().equals("id");
			tableModel.columns.add(new ColumnModel(isId ? "_id" : field.getName(), field.getName(),
					columnTypeOf(field.getType()), isId));
		}
		return tableModel;
	}

	/**
	 * long and int map to INTEGER, double to REAL and boolean to BOOLEAN; every other type, String
	 * included, is stored as TEXT.
	 */
	private static ColumnType columnTypeOf(Class<?> type) {
		if (type == long.class || type == int.class) {
			return ColumnType.INTEGER;
		} else if (type == double.class) {
			return ColumnType.REAL;
		} else if (type == boolean.class) {
			return ColumnType.BOOLEAN;
		}
		return ColumnType.TEXT;
	}

	public String getName() {
		return name;
	}

	public List<ColumnModel> getColumns() {
		return columns;
	}

	/**
	 * Same order as getColumns, so index i names the column of getColumns().get(i).
	 */
	public String[] getColumnsAsArray() {
		String[] names = new String[columns.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = columns.get(i).getName();
		}
		return names;
	}
}
