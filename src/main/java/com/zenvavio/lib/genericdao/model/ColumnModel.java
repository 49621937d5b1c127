package com.zenvavio.lib.genericdao.model;

/**
 * One table column and the model field that it is read into and written from.
 */
public class ColumnModel {
	/**
	 * name is the SQL column and fieldName the model field; TableModel makes them differ only for
	 * id, whose column is _id.
	 */
	private String name;
	private String fieldName;
	private ColumnType type;
	private boolean primaryKey;

	public ColumnModel(String name, String fieldName, ColumnType type, boolean primaryKey) {
		this.name = name;
		this.fieldName = fieldName;
		this.type = type;
		this.primaryKey = primaryKey;
	}

	public String getName() {
		return name;
	}

	public String getFieldName() {
		return fieldName;
	}

	public ColumnType getType() {
		return type;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}
}
