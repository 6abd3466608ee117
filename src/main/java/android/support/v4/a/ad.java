package android.support.v4.a;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

class ad implements AdapterView.OnItemClickListener
{
    final ab a;
    
    ad(ab fragment) {
        this.a = fragment;
    }
    
    @Override
    public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // The parent is cast to ListView, so attach this listener only to a ListView.
        this.a.a((ListView)parent, view, position, id);
    }
}
