/*
 * Stand-in: adapter to the support library's ListFragment under the short names the app's list
 * fragments call. a(LayoutInflater, ViewGroup, Bundle) is onCreateView, g() the activity,
 * a(ListAdapter) setListAdapter, c(boolean) setHasOptionsMenu and a(ListView, View, int, long) the
 * item click, delivered by ad.
 */
package android.support.v4.a;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ab extends ListFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return a(inflater, container, savedInstanceState);
	}

	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getListView().setOnItemClickListener(new ad(this));
	}

	public Activity g() {
		return getActivity();
	}

	public void a(ListAdapter adapter) {
		setListAdapter(adapter);
	}

	public void c(boolean hasMenu) {
		setHasOptionsMenu(hasMenu);
	}

	public void a(ListView l, View v, int position, long id) {
		onListItemClick(l, v, position, id);
	}
}
