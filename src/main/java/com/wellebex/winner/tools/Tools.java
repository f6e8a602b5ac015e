/*
 * Static helpers shared by the screens: showToast uses the application instance as its Context,
 * showMessage opens a titled dialog whose one button only closes it, and isEmpty counts null as
 * empty.
 */
package com.wellebex.winner.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;

/**
 * Small helpers the screens share: a toast, a message dialog, an emptiness test.
 */
public final class Tools {
	private Tools() {
	}

	public static void showToast(String text) {
		Toast.makeText(WinnerApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Context context, String text) {
		new AlertDialog.Builder(context).setTitle("提示").setMessage(text).setPositiveButton("确定", null).show();
	}

	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
