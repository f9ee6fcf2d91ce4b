/*
 * Holds an id, a text and a count. The JSON constructor fills the id from object_id and the text
 * from post_content; the count is set only through its setter.
 */
package com.ixvoro.video.videoderdownloader.model;

import org.json.JSONObject;

public class TextObject {
	private int id;
	private String textPoetry;
	private int count;

	public TextObject() { }
	/**
	 * A null json leaves id 0 and text null; optInt and optString give 0 and an empty string for
	 * missing keys instead of throwing.
	 */
	public TextObject(JSONObject json) {
		if (json == null)
			return;
		id = json.optInt("object_id");
		textPoetry = json.optString("post_content");
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTextPoetry() {
		return textPoetry;
	}
	public void setTextPoetry(String textPoetry) {
		this.textPoetry = textPoetry;
	}
	public int getCount() {
		return count;
	}
	/**
	 * The Integer argument is unboxed, so passing null throws NullPointerException.
	 */
	public void setCount(Integer count) {
		this.count = count;
	}
	/**
	 * Orders by ascending count: 3 against 5 gives -2, which is negative, so this object sorts
	 * first.
	 */
	public int compareTo(TextObject another) {
		return this.count - another.count;
	}
}
