/*
 * Robolectric tests of the cash-product screens: quick withdrawal, reservations of withdrawals,
 * the reserve position setting and two lists, each against the simulated counter. click and ok
 * idle the main looper so the counter's reply has been handled, while type does not and relies on
 * the click that follows. dialog, message and ok all act on the latest alert dialog, which after a
 * confirm is the counter's answer.
 */
package com.wellebex.winner.application.hsactivity.trade.xianjinbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.counter.TradingCounter;
import com.wellebex.stockwinner.sxzq.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CashScreensTest {
	@Before
	public void setUp() {
		TradingCounter.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <A extends Activity> A open(Class<A> screen) {
		A activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
		idle();
		return activity;
	}

	private static String text(View parent, int id) {
		// Works on any view, which lets it read adapter rows built outside the activity.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(View view) {
		view.performClick();
		idle();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message() {
		return shadowOf(dialog()).getMessage().toString();
	}

	private static void ok() {
		click(dialog().getButton(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void quickTakeWithdrawsFromThePickedProduct() {
		QuickTakeCashActivity a = open(QuickTakeCashActivity.class);
		Spinner codes = a.findViewById(R.id.cash_code);
		// Three products to pick from; the first is shown on opening, and picking the second
		// reloads its name and withdrawable amount.
		assertEquals(3, codes.getCount());
		assertEquals("安泰现金宝", text(a, R.id.cash_name));
		assertEquals("50000.00", text(a, R.id.cash_enable_take));
		codes.setSelection(1);
		idle();
		assertEquals("恒信货币B", text(a, R.id.cash_name));
		assertEquals("12000.00", text(a, R.id.cash_enable_take));
		type(a, R.id.cash_realtime_take, "100");
		// Withdrawal asks for confirmation first; after it, 12000.00 - 100 = 11900.00 remains and
		// the amount field is cleared.
		click(a.findViewById(R.id.ok_btn));
		assertEquals("是否取现?", message());
		ok();
		assertEquals("委托成功,委托号：1", message());
		assertEquals("11900.00", text(a, R.id.cash_enable_take));
		assertEquals("", text(a, R.id.cash_realtime_take));
	}

	@Test
	public void quickTakeRefusals() {
		QuickTakeCashActivity a = open(QuickTakeCashActivity.class);
		// Empty and non-numeric amounts are refused by a toast before any dialog, while an amount
		// over 50000.00 passes to the confirm and is refused by the counter's text after it.
		click(a.findViewById(R.id.ok_btn));
		assertEquals("取现份额不能为空", ShadowToast.getTextOfLatestToast());
		type(a, R.id.cash_realtime_take, "abc");
		click(a.findViewById(R.id.ok_btn));
		assertEquals("预留金额输入错误", ShadowToast.getTextOfLatestToast());
		type(a, R.id.cash_realtime_take, "50000.01");
		click(a.findViewById(R.id.ok_btn));
		ok();
		assertEquals("取现金额须大于0且不超过可取金额50000.00", ShadowToast.getTextOfLatestToast());
		// hideType is a field the test sets directly; with "true" the same over-limit amount
		// brings a different refusal text, and the withdrawable amount stays 50000.00.
		a.hideType = "true";
		click(a.findViewById(R.id.ok_btn));
		ok();
		assertEquals("实时取现金额超过了可取现金额的最大值", ShadowToast.getTextOfLatestToast());
		assertEquals("50000.00", text(a, R.id.cash_enable_take));
	}

	@Test
	public void reservationsAreMadeChangedAndCancelled() {
		ReserveWithdrawActivity a = open(ReserveWithdrawActivity.class);
		ListView list = a.findViewById(R.id.listView1);
		// One reservation exists at first; the new-reservation dialog offers five days and the
		// first is taken.
		assertEquals(1, list.getAdapter().getCount());
		click(a.findViewById(R.id.btn_reservew_withdraw));
		Spinner days = dialog().findViewById(R.id.sp_reserve_withdraw_day);
		assertEquals(5, days.getCount());
		String day = (String) days.getItemAtPosition(0);
		((EditText) dialog().findViewById(R.id.et_reserve_withdraw_money_amount)).setText("2000");
		ok();
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, list.getAdapter().getCount());
		// getView with a null convertView builds a fresh row for position 1; its buttons act on
		// that position, so the same row object is used again to cancel after the change.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(day, text(row, R.id.tv_date));
		assertEquals("2000.00", text(row, R.id.tv_balance));
		click(row.findViewById(R.id.btn_change));
		((EditText) shadowOf(dialog()).getView()).setText("1500");
		ok();
		assertEquals("1500.00", text(list.getAdapter().getView(1, null, list), R.id.tv_balance));
		click(row.findViewById(R.id.btn_cancel));
		assertEquals("是否取消此预约?", message());
		ok();
		// Cancelling the new reservation leaves the original 3000.00 one, and cancelling that
		// empties the list.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("3000.00", text(list.getAdapter().getView(0, null, list), R.id.tv_balance));
		click(list.getAdapter().getView(0, null, list).findViewById(R.id.btn_cancel));
		ok();
		assertEquals(0, list.getAdapter().getCount());
		// A new reservation still works with the list empty.
		click(a.findViewById(R.id.btn_reservew_withdraw));
		assertEquals("the emptied list keeps the product's code", 5, ((Spinner) dialog().findViewById(R.id.sp_reserve_withdraw_day)).getCount());
		((EditText) dialog().findViewById(R.id.et_reserve_withdraw_money_amount)).setText("2000");
		ok();
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void reservationRefusalsShowTheCountersText() {
		ReserveWithdrawActivity a = open(ReserveWithdrawActivity.class);
		click(a.findViewById(R.id.btn_reservew_withdraw));
		((EditText) dialog().findViewById(R.id.et_reserve_withdraw_money_amount)).setText("50000.01");
		ok();
		// The counter refuses an amount over the 50000.00 held, and the list still has its one
		// reservation.
		assertEquals("预约金额须大于0且不超过持有份额50000.00", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) a.findViewById(R.id.listView1)).getAdapter().getCount());
	}

	@Test
	public void reservePositionTakesThePickedTermAndAmount() {
		FundsReservePositionSetActivity a = open(FundsReservePositionSetActivity.class);
		// The available money shows on opening and the term defaults to today as yyyyMMdd; the
		// date picker's positive button writes the picked day, one month on, back into that field.
		assertEquals("100000.00", text(a, R.id.tv_xyzjbled));
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar day = Calendar.getInstance();
		assertEquals(format.format(day.getTime()), text(a, R.id.et_qixian));
		click(a.findViewById(R.id.et_qixian));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		day.add(Calendar.MONTH, 1);
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		click(picker.getButton(DatePickerDialog.BUTTON_POSITIVE));
		assertEquals(format.format(day.getTime()), text(a, R.id.et_qixian));
		type(a, R.id.et_funds_reserve_position, "500.125");
		click(a.findViewById(R.id.btn_sheding));
		// The confirm text keeps at most two decimals: 500.125 shows as 500.12.
		assertEquals("期限：" + format.format(day.getTime()) + "\r\n保留金额：500.12", message());
		ok();
		assertEquals("提交成功，流水号：1", message());
	}

	@Test
	public void reservePositionChecksAndLongTerm() {
		FundsReservePositionSetActivity a = open(FundsReservePositionSetActivity.class);
		click(a.findViewById(R.id.btn_sheding));
		// A missing amount and an emptied term get the same prompt.
		assertEquals("请设置期限和金额后在提交。", message());
		type(a, R.id.et_funds_reserve_position, "500");
		type(a, R.id.et_qixian, "");
		click(a.findViewById(R.id.btn_sheding));
		assertEquals("请设置期限和金额后在提交。", message());
		click(a.findViewById(R.id.cb_changqiyouxiao));
		assertFalse(a.findViewById(R.id.et_qixian).isEnabled());
		click(a.findViewById(R.id.btn_sheding));
		// Ticking long-term disables the term field and puts the long-term text, followed by an
		// extra line break, in the confirm; 500 shows without added decimals.
		assertEquals("期限：长期有效\r\n\r\n保留金额：500", message());
		ok();
		assertEquals("提交成功，流水号：1", message());
		type(a, R.id.et_funds_reserve_position, "100000.01");
		click(a.findViewById(R.id.btn_sheding));
		ok();
		// An amount over the 100000.00 available reaches the counter and is refused after the
		// confirm; unticking long-term enables the term again.
		assertEquals("保留金额超过可用资金", ShadowToast.getTextOfLatestToast());
		click(a.findViewById(R.id.cb_changqiyouxiao));
		assertTrue(a.findViewById(R.id.et_qixian).isEnabled());
	}

	@Test
	public void listsShowSixFieldsPerRow() {
		ViewGroup rows = open(EarningRate.class).findViewById(R.id.trade_list);
		// EarningRate gives three rows, and row 2 holds six labelled TextViews; the position list
		// gives two rows, its market value shown with two decimals.
		assertEquals(3, rows.getChildCount());
		ViewGroup row = (ViewGroup) rows.getChildAt(2);
		assertEquals(6, row.getChildCount());
		assertEquals("产品代码：970103", ((TextView) row.getChildAt(0)).getText().toString());
		assertEquals("万份收益：0.5362", ((TextView) row.getChildAt(5)).getText().toString());
		rows = open(ProductPositionAndBenefitInfoActivity.class).findViewById(R.id.trade_list);
		assertEquals(2, rows.getChildCount());
		row = (ViewGroup) rows.getChildAt(1);
		assertEquals("当前份额：12000.00", ((TextView) row.getChildAt(2)).getText().toString());
		assertEquals("市值：12255.60", ((TextView) row.getChildAt(5)).getText().toString());
	}
}
