/*
 * Lays out one query row as six stacked text lines: the function id chooses a field-name list and
 * a matching label array, and line i joins label i with the row's value for field i.
 */
package com.wellebex.winner.application.hsactivity.trade.items;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.stockwinner.sxzq.R;

/**
 * One list row: six fields of the reply's current row, label and value, chosen by the function
 * number (7411 positions, else 7413 quotes).
 */
public class SixInfoViewIncome extends LinearLayout {
	private static final String[] FIELDS_7413 = {"fund_code", "fund_name", "fund_company", "nav", "income_rate",
			"per_myriad_income"};
	private static final String[] FIELDS_7411 = {"fund_code", "fund_name", "current_amount", "enable_amount",
			"income_balance", "market_value"};

	public SixInfoViewIncome(Context context, TradeQuery row, int functionId) {
		super(context);
		setOrientation(VERTICAL);
		setPadding(0, 0, 0, 24);
		// Any id but 7411, such as 7412, gets the 7413 fields.
		String[] fields = functionId == 7411 ? FIELDS_7411 : FIELDS_7413;
		String[] labels = getResources().getStringArray(functionId == 7411 ? R.array.six_info_7411 : R.array.six_info_7413);
		for (int i = 0; i < fields.length; i++) {
			TextView field = new TextView(context);
			// Labels are indexed by field position, so each label array needs six or more entries.
			field.setText(labels[i] + "：" + row.getInfoByParam(fields[i]));
			addView(field);
		}
	}
}
