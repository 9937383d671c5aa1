/*
 * Serializable record of a list's position as index, top and total. All three start at zero, and
 * set replaces them together.
 */
package se.weltania.pricespy.model;

import java.io.Serializable;

public class ListViewState implements Serializable {

	public int index;
	public int top;
	public int total;

	public ListViewState() {
		this.index = 0;
		this.top = 0;
		this.total = 0;
	}

	public ListViewState(int index, int top, int total) {
		set(index, top, total);
	}

	public void set(int index, int top, int total) {
		this.index = index;
		this.top = top;
		this.total = total;
	}

	@Override
	public String toString() {
		return "ListViewState{" +
			"index=" + index +
			", top=" + top +
			", total=" + total +
			'}';
	}
}
