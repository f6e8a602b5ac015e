/*
 * Robolectric tests of the four LOF fund screens, subscribe, redeem, split and transfer of
 * custody, against the simulated counter. open, type and submit each idle the main looper after
 * acting, so the screen's queries, code lookups and order replies are handled before the next
 * step. press returns the message of whichever dialog is latest after the click, which is the
 * counter's answer rather than the dialog pressed.
 */
package com.wellebex.winner.application.hsactivity.trade.loffund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.counter.TradingCounter;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.TradeAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LofFundScreensTest {
	/**
	 * Start of the counter's success text; the tests append the order number, 1 for the first
	 * order after a reset.
	 */
	private static final String OK = "委托成功,委托编号：";

	@Before
	public void setUp() {
		TradingCounter.reset();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
		idle();
		return activity;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses submit and returns the dialog then showing. */
	private static AlertDialog submit(Activity a) {
		a.findViewById(R.id.loffund_submit_BT).performClick();
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static String message(AlertDialog dialog) {
		return String.valueOf(shadowOf(dialog).getMessage());
	}

	private static String press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
		return message(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** The confirm dialog's lines, joined with |. */
	private static String lines(AlertDialog dialog) {
		// Walks down the dialog's custom view to the layout holding one TextView per line; each
		// line gets a trailing '|', so expected strings end with one.
		ViewGroup list = (ViewGroup) ((ViewGroup) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).getChildAt(0);
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			lines.append(((TextView) list.getChildAt(i)).getText()).append('|');
		}
		return lines.toString();
	}

	@Test
	public void subscribeBuysAtTheQuotedPriceAndLowersTheMoney() {
		LofFundSubscribeActivity a = open(LofFundSubscribeActivity.class);
		// The money and the default stockholder account are in after open's idle.
		assertEquals("100000.00", text(a, R.id.loffund_enableMoney_TV));
		assertEquals("深A 0601234567", ((Spinner) a.findViewById(R.id.loffund_stockAccount_SP)).getSelectedItem());
		type(a, R.id.loffund_stockCode_ET, "160915");
		assertEquals("瑞丰成长LOF", text(a, R.id.loffund_fundName_TV));
		assertEquals("1.256", text(a, R.id.loffund_price_ET));
		// Max count is the money over the quoted price, rounded down: 100000.00 / 1.256 = 79617.8,
		// so 79617.
		assertEquals("79617", text(a, R.id.loffund_entrustMaxCount_TV));
		type(a, R.id.loffund_rgCount_ET, "1000");
		AlertDialog confirm = submit(a);
		assertEquals("股东账号  :  0601234567|基金代码  :  160915|基金名称  :  瑞丰成长LOF|委托价格  :  1.256|认购数量  :  1000|确定要发出委托吗?|",
				lines(confirm));
		assertEquals(OK + "1", press(confirm, DialogInterface.BUTTON_POSITIVE));
		assertEquals("", text(a, R.id.loffund_stockCode_ET));
		// Success clears the code, and the money falls by price times count: 100000.00 - 1.256
		// times 1000 = 98744.00.
		assertEquals("98744.00", text(a, R.id.loffund_enableMoney_TV));
	}

	@Test
	public void redeemLowersTheRedeemableShares() {
		LofFundRedeemActivity a = open(LofFundRedeemActivity.class);
		type(a, R.id.loffund_stockCode_ET, "160915");
		assertEquals("5000", text(a, R.id.loffund_enableRedeem_TV));
		type(a, R.id.loffund_redeemCount_ET, "1000");
		assertEquals(OK + "1", press(submit(a), DialogInterface.BUTTON_POSITIVE));
		// Retyping the code repeats the lookup, showing 5000 - 1000 = 4000 redeemable.
		type(a, R.id.loffund_stockCode_ET, "160915");
		assertEquals("4000", text(a, R.id.loffund_enableRedeem_TV));
	}

	@Test
	public void splitAsksTheSplittableAmountOnceThePriceIsIn() {
		LofFundSplitActivity a = open(LofFundSplitActivity.class);
		type(a, R.id.loffund_stockCode_ET, "165810");
		assertEquals("青禾分级", text(a, R.id.loffund_fundName_TV));
		// The split screen fills no price from the lookup and asks the splittable amount only once
		// a price is typed; after splitting 5000 of 20000 the requery shows 15000.
		assertEquals("", text(a, R.id.loffund_price_ET));
		assertEquals("", text(a, R.id.loffund_enableSplit_TV));
		type(a, R.id.loffund_price_ET, "1.048");
		assertEquals("20000", text(a, R.id.loffund_enableSplit_TV));
		type(a, R.id.loffund_entrustCount_ET, "5000");
		AlertDialog confirm = submit(a);
		assertEquals("LOF母基金分拆", shadowOf(confirm).getTitle().toString());
		assertEquals(OK + "1", press(confirm, DialogInterface.BUTTON_POSITIVE));
		type(a, R.id.loffund_stockCode_ET, "165810");
		type(a, R.id.loffund_price_ET, "1.048");
		assertEquals("15000", text(a, R.id.loffund_enableSplit_TV));
	}

	@Test
	public void transferOfCustodyNeedsALoginAndASeat() {
		LofFundZTGActivity first = Robolectric.buildActivity(LofFundZTGActivity.class, new Intent()).setup().get();
		// With no account current the screen starts LoginActivity, naming itself as
		// next_activity_id, and finishes.
		Intent login = shadowOf(first).getNextStartedActivity();
		assertEquals("com.wellebex.winner.application.hsactivity.trade.base.activity.LoginActivity", login.getComponent().getClassName());
		assertEquals(LofFundZTGActivity.class.getName(), login.getStringExtra("next_activity_id"));
		assertTrue(first.isFinishing());

		TradeAccount account = new TradeAccount();
		account.setFundAccount("31860025");
		WinnerApplication.getInstance().getTradeManager().addAccount(account, true);
		LofFundZTGActivity a = open(LofFundZTGActivity.class);
		type(a, R.id.loffund_stockCode_ET, "160915");
		assertEquals("5000", text(a, R.id.loffund_entrustMaxCount_TV));
		type(a, R.id.loffund_entrustCount_ET, "1000");
		// Checks run before the confirm dialog: with the count valid, an empty seat is the refusal
		// shown.
		assertEquals("席位号不能为空!", message(submit(a)));
		type(a, R.id.loffund_seat_ET, "27");
		AlertDialog confirm = submit(a);
		assertEquals("LOF基金转托管", shadowOf(confirm).getTitle().toString());
		assertEquals(OK + "1", press(confirm, DialogInterface.BUTTON_POSITIVE));
		type(a, R.id.loffund_stockCode_ET, "160915");
		assertEquals("4000", text(a, R.id.loffund_entrustMaxCount_TV));
	}

	/** A new current account's session has no accounts cached: submit asks them and opens no confirm dialog till they are in. */
	private static void submitInANewSession(LofFundBaseActivity a) {
		// The first submit's idle also lets the new session's accounts reply arrive, which is why
		// the second submit reaches the confirm dialog.
		TradeAccount account = new TradeAccount();
		account.setFundAccount("31860025");
		WinnerApplication.getInstance().getTradeManager().addAccount(account, true);
		assertEquals("股东账号获取错误！", message(submit(a)));
		assertTrue(a.findViewById(R.id.loffund_submit_BT).isEnabled());
		assertTrue(press(submit(a), DialogInterface.BUTTON_POSITIVE).startsWith(OK));
	}

	@Test
	public void submitInANewSessionWaitsForItsAccounts() {
		// The same helper runs on all four screens with their fields filled as a valid order.
		LofFundSubscribeActivity subscribe = open(LofFundSubscribeActivity.class);
		type(subscribe, R.id.loffund_stockCode_ET, "160915");
		type(subscribe, R.id.loffund_rgCount_ET, "1000");
		submitInANewSession(subscribe);
		LofFundRedeemActivity redeem = open(LofFundRedeemActivity.class);
		type(redeem, R.id.loffund_stockCode_ET, "160915");
		type(redeem, R.id.loffund_redeemCount_ET, "1000");
		submitInANewSession(redeem);
		LofFundSplitActivity split = open(LofFundSplitActivity.class);
		type(split, R.id.loffund_stockCode_ET, "165810");
		type(split, R.id.loffund_price_ET, "1.048");
		type(split, R.id.loffund_entrustCount_ET, "5000");
		submitInANewSession(split);
		LofFundZTGActivity ztg = open(LofFundZTGActivity.class);
		type(ztg, R.id.loffund_stockCode_ET, "160915");
		type(ztg, R.id.loffund_entrustCount_ET, "1000");
		type(ztg, R.id.loffund_seat_ET, "27");
		submitInANewSession(ztg);
	}

	@Test
	public void checksMissRefusalAndCancel() {
		LofFundSubscribeActivity a = open(LofFundSubscribeActivity.class);
		// Refusals come in field order as the fields are filled: empty code, then no stockholder
		// account, then a four-decimal price, then a missing count.
		assertEquals("代码不能为空!", message(submit(a)));
		((EditText) a.findViewById(R.id.loffund_stockCode_ET)).setText("160915");
		assertEquals("股东账号不能为空!", message(submit(a)));
		type(a, R.id.loffund_price_ET, "1.2345");
		assertEquals("委托价格格式不正确,请重新输入!", message(submit(a)));
		type(a, R.id.loffund_price_ET, "1.256");
		assertEquals("认购数量格式不正确,请重新输入!", message(submit(a)));

		// An unknown code makes its lookup fail with a message dialog.
		type(a, R.id.loffund_stockCode_ET, "169999");
		assertEquals("查找基金代码失败", message(ShadowAlertDialog.getLatestAlertDialog()));

		type(a, R.id.loffund_stockCode_ET, "160915");
		// 80000 exceeds the 79617 the money allows, so the counter refuses after the confirm: the
		// refusal shows as a toast and, unlike a success, the code stays filled.
		type(a, R.id.loffund_rgCount_ET, "80000");
		submit(a).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
		assertEquals("160915", text(a, R.id.loffund_stockCode_ET));

		type(a, R.id.loffund_rgCount_ET, "1000");
		// Cancelling closes the dialog and keeps submit enabled; the next submit builds a fresh
		// dialog, and its order is still number 1, so neither the refused order nor the cancel
		// took a number.
		AlertDialog cancelled = submit(a);
		cancelled.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(cancelled.isShowing());
		assertTrue(a.findViewById(R.id.loffund_submit_BT).isEnabled());
		AlertDialog again = submit(a);
		assertNotSame(cancelled, again);
		assertEquals(OK + "1", press(again, DialogInterface.BUTTON_POSITIVE));
	}
}
