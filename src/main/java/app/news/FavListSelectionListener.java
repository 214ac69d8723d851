/*
 * Item-selection callback that, for a position inside ˌ, adds it to ˑ, makes it the only entry of
 * ـ, then calls ʻ() on the fragment.
 */
package app.news;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class FavListSelectionListener implements ItemPicker.OnItemSelectedListener {
    
    final FavListCommonFragment fragment;
    
    public FavListSelectionListener(FavListCommonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position) {     
        // A null ˌ, or a position at or beyond its size, leaves the fragment untouched.
        if (this.fragment.ˌ != null && position < this.fragment.ˌ.size()) {
            this.fragment.ˑ.add(position); // change checked state
            this.fragment.ـ.clear();
            this.fragment.ـ.add(position);
            this.fragment.ʻ();
        }
    }

}
