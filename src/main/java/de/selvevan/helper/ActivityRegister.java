package de.selvevan.helper;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

/**
 * Holds every registered Activity in a static set.
 */
public class ActivityRegister {
	private static Set<Activity> lActivities;

	/**
	 * Registering finishes every other activity in the set, so only the newest stays open.
	 */
	public static void register(Activity current) {
	        if (lActivities == null) {
	                lActivities = new HashSet<Activity>();
	        }
	        lActivities.add(current);
	        finishAllAboutThis(current);
	}

	public static void finishAll() {
	        // Nothing to finish before the first register call.
	        if (lActivities == null) {
	                return;
	        }
	        for (Activity activity : lActivities) {
	                activity.finish();
	        }
	}

	private static void finishAllAboutThis(Activity current) {
	        for (Activity activity : lActivities) {
	                if (activity != current) {
	                        activity.finish();
	                }
	        }
	}
}
