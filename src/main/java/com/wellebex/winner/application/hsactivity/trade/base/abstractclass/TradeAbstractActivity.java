package com.wellebex.winner.application.hsactivity.trade.base.abstractclass;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.items.MySoftKeyBoard;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Base of the trade screens: onCreate hands over to onHsCreate; the screen's progress dialog,
 * tip, cancel listener, keyboard set-up and the date picker (dialog 4) that fills dateEditText.
 */
public abstract class TradeAbstractActivity extends Activity {
	protected static final int DIALOG_DATE = 4;

	public MySoftKeyBoard softKeyBoard;
	/** The date field that the date picker fills. */
	public EditText dateEditText;
	private ProgressDialog progressDialog;
	private final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onHsCreate(savedInstanceState);
	}

	/** The screen's set-up; the base takes the title from the launch intent when it names one. */
	public void onHsCreate(Bundle savedInstanceState) {
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
	}

	public WinnerApplication getWinnerApplication() {
		return (WinnerApplication) getApplication();
	}

	public void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在加载...");
		}
		if (!isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showTip(String tip) {
		Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
	}

	/** Closes a dialog and does nothing else. */
	public DialogInterface.OnClickListener getCancelListener() {
		return cancelListener;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		if (id != DIALOG_DATE) {
			return super.onCreateDialog(id);
		}
		Calendar date = dateInField();
		return new DatePickerDialog(this, getOnDateSetListener(), date.get(Calendar.YEAR), date.get(Calendar.MONTH),
				date.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == DIALOG_DATE) {
			Calendar date = dateInField();
			((DatePickerDialog) dialog).updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		}
	}

	/** The date in dateEditText (yyyyMMdd), or today. */
	private Calendar dateInField() {
		Calendar date = Calendar.getInstance();
		if (dateEditText != null) {
			try {
				date.setTime(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(dateEditText.getText().toString()));
			} catch (ParseException e) {
				return Calendar.getInstance();
			}
		}
		return date;
	}

	/** Where the picked date goes: by default into dateEditText as yyyyMMdd. */
	protected DatePickerDialog.OnDateSetListener getOnDateSetListener() {
		return new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				if (dateEditText != null) {
					dateEditText.setText(String.format(Locale.CHINA, "%04d%02d%02d", year, month + 1, dayOfMonth));
				}
			}
		};
	}
}
