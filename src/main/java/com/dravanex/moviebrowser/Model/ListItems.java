/*
 * Pairs a public int icon id, zero by default, with a title that starts null.
 */
package com.dravanex.moviebrowser.Model;

public class ListItems {

	public int iconid = 0;
	public String title = null;

}
