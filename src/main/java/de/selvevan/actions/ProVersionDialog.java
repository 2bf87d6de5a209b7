/*
 * Shows the pro-version hint dialog, but only when the hint counter read from PreferenceHelper
 * lies in a fixed range. Both buttons call disable_Pref_ProHinweis and close the dialog. The store
 * button first opens the SELVEVAN_PRO market listing.
 */
package de.selvevan.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import de.selvevan.constants.MyPackageNames;
import de.selvevan.dialoge.MyStandardAlertDialog;
import de.selvevan.helper.PreferenceHelper;

import selvevan.de.id_cardscanner.R;

public class ProVersionDialog {

    public static void runProHinweisDialog(Activity parentActivity) {
        int value = PreferenceHelper.getInstance().getPref_Pro_Version_Hinweis(parentActivity);
        // The range is 100 inclusive to 666 exclusive. A value of 99 or 666 shows nothing, and 100
        // through 665 shows the dialog.
        if (value >= 100 && value < 666) {
            String titel = parentActivity.getResources().getString(R.string.proVersionTitel).toUpperCase();
            String message = parentActivity.getResources().getString(R.string.proVersionValue);
            final Activity activity = parentActivity;

            final MyStandardAlertDialog proHinweisDialog = new MyStandardAlertDialog(activity, titel, message,
                    2, 0, false);

            proHinweisDialog.setSchliessenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PreferenceHelper.getInstance().disable_Pref_ProHinweis(activity);
                    proHinweisDialog.dismiss();
                }
            });

            proHinweisDialog.setPlaystoreButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The target is always the pro listing, whatever package is running. This
                    // differs from the rating dialog, which picks its listing by package.
                    String url = "market://details?id=" + MyPackageNames.SELVEVAN_PRO;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    // Here the store is started before the disable call, the reverse of the order
                    // used by the rating dialog's button.
                    PreferenceHelper.getInstance().disable_Pref_ProHinweis(activity);
                    proHinweisDialog.dismiss();
                }
            });
            proHinweisDialog.show();
        }
    }
}
