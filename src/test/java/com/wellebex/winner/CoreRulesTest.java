/*
 * Robolectric tests of rules the screens rely on: order input checks, settings lookups, trade
 * requests and their replies, accounts and sessions, and screen routing. Each test starts from
 * TradingCounter.reset(). Replies sent to collector arrive only when the main looper is idled, so
 * each test idles it before reading replies, which then holds them in the order they were sent.
 */
package com.wellebex.winner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellebex.armo.counter.TradingCounter;
import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.StockholderQuery;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.loffund.LofFundRedeemActivity;
import com.wellebex.winner.application.manager.ActivityRouter;
import com.wellebex.winner.application.manager.TradeManager;
import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.NetworkHandler;
import com.wellebex.winner.tools.TradeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {
	private final List<INetworkEvent> replies = new ArrayList<>();
	private final Handler collector = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Appends each reply as it is delivered, so a list index follows delivery order.
			replies.add((INetworkEvent) msg.obj);
		}
	};

	@Before
	public void setUp() {
		TradingCounter.reset();
	}

	private static TradeAccount account(String fundAccount) {
		TradeAccount account = new TradeAccount();
		account.setFundAccount(fundAccount);
		return account;
	}

	@Test
	public void pricesAndAmountsAreChecked() {
		assertTrue(TradeUtils.isValidPrice("1.256"));
		assertTrue(TradeUtils.isValidPrice("10"));
		// Rejections trace through isValidPrice: null stops at the null test, "1.2345" has four
		// decimals, "1." lacks the digit the decimal group needs, "-1" and "abc" fail the pattern,
		// and "0.000" matches but parses to 0, failing the above-zero test.
		for (String bad : new String[] {null, "", "0", "0.000", "1.2345", "-1", "1.", "abc"}) {
			assertFalse(bad, TradeUtils.isValidPrice(bad));
		}
		assertTrue(TradeUtils.isValidAmount("100"));
		// "1.5" and "1e3" fail the digits-only pattern, while "0" passes it and is refused only by
		// the above-zero test.
		for (String bad : new String[] {null, "", "0", "1.5", "-3", "1e3"}) {
			assertFalse(bad, TradeUtils.isValidAmount(bad));
		}
	}

	@Test
	public void settingsTellUnsetFromEmpty() {
		WinnerApplication app = WinnerApplication.getInstance();
		// getValue tells an unset key apart by returning null, while getString turns an unset key
		// into an empty string.
		assertNull(app.getParamConfig().getValue("no_such_key"));
		assertEquals("", app.getParamConfig().getString("no_such_key"));
		assertEquals("false", app.getParamConfig().getValue("sxzq_type_hide"));
		// An enabled id does not make its prefix enabled: "1-21-20" is on while "1-21-2" is off.
		assertTrue(app.getFunctionConfig().isEnabled("1-21-20"));
		assertFalse(app.getFunctionConfig().isEnabled("1-21-2"));
	}

	@Test
	public void tradeRequestsGoOutWithTheCurrentAccount() {
		TradeManager manager = WinnerApplication.getInstance().getTradeManager();
		// The first packet goes out before any account is added and succeeds; the second, sent
		// after 99999999 becomes current, gets the counter's unknown-account text, so a packet
		// carries the account current when it is sent.
		RequestAPI.sendTradePacket(new TablePacket(103, 405), collector);
		manager.addAccount(account("99999999"), true);
		RequestAPI.sendTradePacket(new TablePacket(103, 405), collector);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, replies.get(0).getReturnCode());
		assertEquals("资金账号不存在", replies.get(1).getErrorInfo());
	}

	@Test
	public void accountsAndSessions() {
		TradeManager manager = WinnerApplication.getInstance().getTradeManager();
		RequestAPI.requestStockAccounts(collector, 7);
		shadowOf(Looper.getMainLooper()).idle();
		// The sender id given to the request comes back on its reply, so one handler can tell
		// requests apart.
		assertEquals(7, replies.get(0).getSenderId());
		manager.getCurrentSession().setStockholderQuery(new StockholderQuery(replies.get(0).getMessageBody()));
		// Row 0 holds display labels, market name plus number; row 1 holds the raw values, here
		// the stockholder number then A123456789.
		CharSequence[][] accounts = manager.getCurrentSession().getStockAccounts();
		assertEquals("深A 0601234567", accounts[0][0].toString());
		assertEquals("0601234567", accounts[1][0].toString());
		assertEquals("A123456789", accounts[1][1].toString());

		TradeAccount first = account("31860025");
		manager.addAccount(first, true);
		// Adding an account as current starts a session with nothing cached, and adding the same
		// fund account again leaves a single entry.
		assertNull("a new account starts a new session", manager.getCurrentSession().getStockAccounts());
		manager.addAccount(account("31860025"), false);
		assertEquals(1, manager.getAccountList().size());
		manager.logoutAll();
		assertNull(manager.getCurrentAccount());
		assertTrue(manager.getAccountList().isEmpty());
	}

	@Test
	public void failedRepliesShowTheirTextAndGoToOnRequestFailed() {
		final List<String> calls = new ArrayList<>();
		NetworkHandler handler = new NetworkHandler() {
			@Override
			public void onRequestFailed() {
				calls.add("failed");
			}

			@Override
			public void onResponse(Message msg) {
				calls.add("response " + ((INetworkEvent) msg.obj).getFunctionId());
			}
		};
		// The 99999 packet fails: the handler toasts the counter's text and calls onRequestFailed
		// instead of onResponse, while the 405 packet reaches onResponse, in send order.
		RequestAPI.sendTradePacket(new TablePacket(103, 99999), handler);
		RequestAPI.sendTradePacket(new TablePacket(103, 405), handler);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不支持的功能号", ShadowToast.getTextOfLatestToast());
		assertEquals("[failed, response 405]", calls.toString());
	}

	@Test
	public void routerOpensOnlyTheProjectsScreens() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		Intent intent = new Intent().putExtra("title", "赎回");
		// A function id, a non-screen JDK class and the application class are all refused with
		// nothing started; a screen's class name starts that screen and the intent's extras go
		// with it.
		assertFalse(ActivityRouter.forward(from, "1-21-4", intent));
		assertFalse(ActivityRouter.forward(from, "java.lang.String", intent));
		assertFalse(ActivityRouter.forward(from, WinnerApplication.class.getName(), intent));
		assertNull(shadowOf(from).getNextStartedActivity());
		assertTrue(ActivityRouter.forward(from, LofFundRedeemActivity.class.getName(), intent));
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(LofFundRedeemActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("赎回", started.getStringExtra("title"));
	}
}
