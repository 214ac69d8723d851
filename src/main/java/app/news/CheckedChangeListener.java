/*
 * Checkbox listener for one list row: each toggle first pushes the new state to the row's
 * FavItemListener, then calls add or remove with the row position on the ˑ field reached through
 * outerFragment.this$0.
 */
package app.news;

import android.widget.CompoundButton;

import com.taobao.munion.ewall.ui.fragments.FavListCommonFragment;

public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final FavListCommonFragment.u2ca outerFragment;
    final FavItemListener listener;
    final int position;
               
    public CheckedChangeListener(FavListCommonFragment.u2ca outerFragment, FavItemListener listener, int position) {
        this.outerFragment = outerFragment;
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        listener.setChecked(isChecked);
        if (isChecked) {
            this.outerFragment.this$0.ˑ.add(position);
        } else {
            this.outerFragment.this$0.ˑ.remove(position);
        }
    }
    
}
