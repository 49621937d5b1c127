/*
 * Storage kinds that GenericDao uses to choose cursor getters and ContentValues types.
 */
package com.zenvavio.lib.genericdao.model;

public enum ColumnType {
	INTEGER, TEXT, REAL, BOOLEAN;
}
