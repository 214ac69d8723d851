/*
 * When a bulb entry is tapped, opens its page with the entry's link and title and reports the
 * click. It then hides the new-bulb badge and saves the link under the bulbs URL preference key.
 */
package app.news;

import android.view.View;

import com.quavivik.bulbs.SmallBulbsActivity;

class BulbClickListener implements View.OnClickListener {

    final TranslationHost holder;
    final NewsEntry bulb;

    BulbClickListener(final TranslationHost holder, final NewsEntry bulb) {
        this.holder = holder;
        this.bulb = bulb;
    }

    @Override
    public void onClick(final View v) {
        SmallBulbsActivity.start(this.holder.context, this.bulb.link, this.bulb.title);

        ChannelUtil.reportBulbsClick(this.holder.context);

        // A true value is turned back to false, so showNewBulbBadge receives false whatever the
        // stored flag holds.
        boolean hasNewBulb = this.holder.preferences.getBoolean("com.quavivik.bulbs_has_new_bulb", false);
        if (hasNewBulb) {
            hasNewBulb = false;
        }
        this.holder.showNewBulbBadge(hasNewBulb);
        // apply() writes the preference in the background without blocking the click.
        this.holder.preferences.edit().putString("com.quavivik.bulbs_bulb_url", this.bulb.link).apply();
    }
}
