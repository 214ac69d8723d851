/*
 * Click handler for an action sheet's dialog. It dismisses the dialog first, then records the
 * owner's trackData, then passes actionTarget and true to two static ActionSheet helpers.
 */
package app.news;

import android.app.Activity;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionSheet owner;
    final ActionDialog dialog;

    DismissClickListener(ActionSheet owner, ActionDialog dialog) {
        super();
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // The owner's context must be an Activity, or this cast throws ClassCastException.
        ActivityTracker.getInstance().track(((Activity) this.owner.getContext()), this.owner.trackData);
        ActionSheet.access$2200(this.owner, this.owner.actionTarget);
        ActionSheet.access$2300(this.owner, true);
        return;
    }
}
