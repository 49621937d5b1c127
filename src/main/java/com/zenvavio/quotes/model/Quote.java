/*
 * Holds one quote as a Serializable value so that lists of quotes can travel in Bundle arguments.
 * toString gives the "content - author" form that the tests expect on the clipboard and in shared
 * text.
 */
package com.zenvavio.quotes.model;

import java.io.Serializable;

/**
 * One quote, a row of table quotes (columns _id, content, author, favorited).
 */
public class Quote implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * There is no setter for id; the tests read it only after the DAO has saved or loaded the
	 * quote.
	 */
	private long id;
	private String content;
	private String author;
	private boolean favorited;

	public long getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public boolean isFavorited() {
		return favorited;
	}

	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}

	@Override
	public String toString() {
		return content + " - " + author;
	}
}
