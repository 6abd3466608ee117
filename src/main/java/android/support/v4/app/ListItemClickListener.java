/*
 * Forwards each item click from the adapter view to the fragment's onListItemClick, passing the
 * parent as a ListView.
 */
package android.support.v4.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ListItemClickListener implements AdapterView.OnItemClickListener
{
    final ListFragment fragment;
    
    ListItemClickListener(ListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // Throws ClassCastException if the parent is not a ListView.
        this.fragment.onListItemClick((ListView)parent, view, position, id);
    }
}
