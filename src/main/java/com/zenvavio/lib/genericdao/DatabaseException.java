package com.zenvavio.lib.genericdao;

/**
 * Thrown by GenericDao and its callers when a database operation fails.
 */
public class DatabaseException extends Exception {
	private static final long serialVersionUID = 1L;

	/**
	 * The failure is described by its message alone; no underlying cause is chained to it.
	 */
	public DatabaseException(String message) {
		super(message);
	}
}
