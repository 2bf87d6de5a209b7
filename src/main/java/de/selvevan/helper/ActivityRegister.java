package de.selvevan.helper;

import android.app.Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds the registered activities that are not finished yet in a static set.
 */
public class ActivityRegister {
	private static Set<Activity> lActivities;

	/**
	 * Registering finishes every other activity in the set, so only the newest stays open and
	 * stays in the set.
	 */
	public static void register(Activity current) {
	        if (lActivities == null) {
	                lActivities = new HashSet<Activity>();
	        }
	        lActivities.add(current);
	        finishAllAboutThis(current);
	        lActivities.retainAll(Collections.singleton(current));
	}

	public static void finishAll() {
	        // Nothing to finish before the first register call.
	        if (lActivities == null) {
	                return;
	        }
	        for (Activity activity : lActivities) {
	                activity.finish();
	        }
	        lActivities.clear();
	}

	private static void finishAllAboutThis(Activity current) {
	        for (Activity activity : lActivities) {
	                if (activity != current) {
	                        activity.finish();
	                }
	        }
	}
}
