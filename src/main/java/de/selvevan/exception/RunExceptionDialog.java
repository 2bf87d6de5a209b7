/*
 * Reports an unexpected exception: it logs the exception and, if the activity can still host a
 * dialog, shows the error text in a standard alert dialog with an OK button and a button that
 * passes the same text to a mail app.
 */
package de.selvevan.exception;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import de.selvevan.dialoge.MyStandardAlertDialog;
import selvevan.de.id_cardscanner.R;

public class RunExceptionDialog {

	// Exception Dialog
	public static void runAllianceExceptionDialog(final Activity activity, Exception ex, String methodDesc) {
		// Logged before the activity check, so the error is recorded even when no dialog can be
		// shown.
		Log.e("RunExceptionDialog", methodDesc, ex);
		// No dialog is built for a missing activity or one that is closing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The text is the description, a blank line, then the exception's toString, which gives
		// the class name and message.
		final String fehlertext = methodDesc + "\n\n" + ex;
		final MyStandardAlertDialog dialog = new MyStandardAlertDialog(activity, activity.getResources().getString(R.string.fehlerIstAufgetreten), fehlertext, 2, 1, false);

		// Sends the same text by mail.
		dialog.setFehlerberichtButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@vendor-de.example" });
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.fehlerIstAufgetreten));
				sendIntent.putExtra(Intent.EXTRA_TEXT, fehlertext);
				sendIntent.setType("plain/text");
				// A chooser lets the user pick the sending app; the dialog closes once the chooser
				// has been started.
				activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getString(R.string.mailWirdGesendet)));
				dialog.dismiss();
			}
		});
		dialog.setOkButton().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
