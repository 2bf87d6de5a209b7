package de.selvevan.exception;

import android.app.Activity;

/**
 * Catch blocks call this with the activity, the exception and a text naming the failing method.
 */
public class RunExceptionDialog {

	// Exception Dialog
	public static void runAllianceExceptionDialog(Activity activity, Exception ex, String methodDesc) {
	}

}
