package com.wellebex.winner.application.items;

import android.app.Activity;
import android.graphics.Rect;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

/**
 * The input set-up of a form's fields: with type 0 the fields take numbers, and a field that gets
 * the focus is scrolled into view in the form's scroll view.
 */
public class MySoftKeyBoard implements View.OnFocusChangeListener {
	public static final int TYPE_NUMBER = 0;

	private final Activity activity;
	private final int type;
	private ScrollView scrollView;

	public MySoftKeyBoard(Activity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}

	public void addEditText(EditText editText) {
		if (type == TYPE_NUMBER) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		}
		editText.setOnFocusChangeListener(this);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus && scrollView != null && !activity.isFinishing()) {
			Rect rect = new Rect();
			view.getDrawingRect(rect);
			scrollView.offsetDescendantRectToMyCoords(view, rect);
			scrollView.smoothScrollTo(0, Math.max(0, rect.top - scrollView.getHeight() / 3));
		}
	}
}
