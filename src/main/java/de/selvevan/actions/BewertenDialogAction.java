/*
 * Shows the store-rating dialog, but only when the rating counter read from PreferenceHelper lies
 * in a fixed range. The "later" button calls restore_Pref_Playstore_Bewertung. The "rate" button
 * calls disable_Pref_Playstore_Bewertung and then opens a market: listing chosen by this app's own
 * package name. Either button closes the dialog.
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

public class BewertenDialogAction {

    public static void runBewertenDialog(Activity parentActivity) {
        int value = PreferenceHelper.getInstance().getPref_Playstore_Bewertung(parentActivity);
        // The bounds are 40 inclusive and 666 exclusive. A value of 40 or 665 shows the dialog,
        // while 39 or 666 returns without showing anything.
        if (value >= 40 && value < 666) {
            String titel = parentActivity.getResources().getString(R.string.playstoreBewertung).toUpperCase();
            String message = parentActivity.getResources().getString(R.string.dialogBewertungMessage);
            final Activity activity = parentActivity;

            final MyStandardAlertDialog bewertenDialog = new MyStandardAlertDialog(activity, titel, message,
                    2, 0, false);

            bewertenDialog.setSpaeterButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The preference call runs before dismiss, so it still runs on this button
                    // even though the dialog is closed right after.
                    PreferenceHelper.getInstance().restore_Pref_Playstore_Bewertung(activity);
                    bewertenDialog.dismiss();
                }
            });

            bewertenDialog.setBewertenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The disable call runs before the store is opened, so it takes effect before
                    // control leaves for the store app.
                    PreferenceHelper.getInstance().disable_Pref_Playstore_Bewertung(activity);
                    String url = "";
                    // Only an exact match with SELVEVAN opens that listing. Any other package
                    // name, for example the pro build's, gets the SELVEVAN_PRO listing.
                    if (activity.getPackageName().equals(MyPackageNames.SELVEVAN)) {
                        url = "market://details?id=" + MyPackageNames.SELVEVAN;
                    } else {
                        url = "market://details?id=" + MyPackageNames.SELVEVAN_PRO;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                    bewertenDialog.dismiss();
                }
            });
            bewertenDialog.show();
        }
    }
}
