/*
 * Shows a trade query reply as a list: queryHandler gets the reply on the UI thread, closes the
 * progress dialog and passes the parsed rows to showRows, which rebuilds R.id.trade_list with one
 * T view per row. A failed request only closes the dialog.
 */
package com.wellebex.winner.application.hsactivity.trade.stock;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.armo.sdk.common.busi.trade.TradeQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.hsactivity.trade.base.abstractclass.TradeAbstractActivity;
import com.wellebex.winner.tools.NetworkHandler;

import java.lang.reflect.ParameterizedType;

/**
 * A list screen: the subclass sets the layout (with R.id.trade_list) and functionId and sends its
 * query to queryHandler; each reply row becomes one T, made as T(Context, TradeQuery at that row, functionId).
 */
public abstract class TradeListActivity<T extends View> extends TradeAbstractActivity {
	protected int functionId;
	private LinearLayout listLayout;

	protected Handler queryHandler = new NetworkHandler() {
		@Override
		public void onRequestFailed() {
			dismissProgressDialog();
		}

		@Override
		public void onResponse(Message msg) {
			dismissProgressDialog();
			showRows(new TradeQuery(((INetworkEvent) msg.obj).getMessageBody()));
		}
	};

	@Override
	public void onHsCreate(Bundle savedInstanceState) {
		super.onHsCreate(savedInstanceState);
		listLayout = (LinearLayout) findViewById(R.id.trade_list);
	}

	private void showRows(TradeQuery query) {
		// T is read from the concrete screen's declared superclass, so that screen must extend
		// TradeListActivity directly with a concrete T; otherwise this cast fails.
		Class<?> itemClass = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
		// Each reply replaces the rows shown before.
		listLayout.removeAllViews();
		try {
			while (query.nextRow()) {
				// Each T gets the same query object at its current row; the next nextRow call
				// moves it on.
				listLayout.addView((View) itemClass.getConstructor(Context.class, TradeQuery.class, int.class)
						.newInstance(this, query, functionId));
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
