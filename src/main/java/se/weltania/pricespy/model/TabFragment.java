/*
 * Describes one tab. It holds a title and either a fragment class with its argument bundle or a
 * fragment that already exists, plus an optional extra view, the title gravity and a saved list
 * view state. Every constructor ends in the five-argument one, which always creates a fresh
 * ListViewState.
 */
package se.weltania.pricespy.model;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import se.weltania.pricespy.fragment.FragmentBase;

public class TabFragment {

	public CharSequence title;
	public Class fragmentClass;
	public int id;
	public Bundle bundle;
	public View extraView;
	public FragmentBase fragment;
	public int titleGravity = Gravity.LEFT;
	public ListViewState listViewState;

	/**
	 * fragmentClass and bundle stay null here, and the ready fragment is stored after the
	 * delegating call.
	 */
	public TabFragment(int id, CharSequence title, FragmentBase fragment, View view) {
		this(id, title, null, null, view);
		this.fragment = fragment;
	}


	/**
	 * The id defaults to 0.
	 */
	public TabFragment(CharSequence title, Class fragmentClass, Bundle bundle, View view) {
		this(0, title, fragmentClass, bundle, view);
	}

	public TabFragment(int id, CharSequence title, Class fragmentClass, Bundle bundle, View view) {
		this.id = id;
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.bundle = bundle;
		this.extraView = view;
		listViewState = new ListViewState();
	}

	public ListViewState getListViewState() {
		return listViewState;
	}

	public void setListViewState(ListViewState listViewState) {
		this.listViewState = listViewState;
	}

	/**
	 * Returns this so the gravity can be set in the same expression that creates the tab.
	 */
	public TabFragment setTitleGravity(int gravity) {
		titleGravity = gravity;
		return this;
	}
}
