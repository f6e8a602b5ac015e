package com.wellebex.winner.application.manager;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens a screen by its id. A screen of this project has its full class name as id; other ids
 * (the numeric ones of screens outside this project) open nothing.
 */
public final class ActivityRouter {
	private static final String PROJECT_PACKAGE = "com.wellebex.winner.";

	private ActivityRouter() {
	}

	/** Opens screen id with the extras of intent; false when id names no screen of this project. */
	public static boolean forward(Activity from, String id, Intent intent) {
		if (id == null || !id.startsWith(PROJECT_PACKAGE)) {
			return false;
		}
		Class<?> screen;
		try {
			screen = Class.forName(id);
		} catch (ClassNotFoundException e) {
			return false;
		}
		if (!Activity.class.isAssignableFrom(screen)) {
			return false;
		}
		from.startActivity(new Intent(intent).setClass(from, screen));
		return true;
	}
}
