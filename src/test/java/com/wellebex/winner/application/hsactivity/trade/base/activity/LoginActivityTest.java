/*
 * Robolectric tests of LoginActivity against the simulated counter: a plain login, refusals,
 * remember-me, the optional safety dialog, the per-type replies, and batch and unified logins.
 * login fills the form, clicks submit and idles the main looper, so the counter's reply has been
 * handled before the test asserts. settings swaps the application's private paramConfig for a
 * ParamConfig built from the shipped settings plus extra lines, letting a test switch behaviour
 * without touching resources.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.wellebex.armo.counter.TradingCounter;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.ParamConfig;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.trade.loffund.LofFundZTGActivity;
import com.wellebex.winner.application.manager.TradeManager;
import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.model.TradeType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private TradeManager manager;

    @Before
    public void setUp() {
        TradingCounter.reset();
        // Fetched after the reset; the tests read accounts and sessions through this TradeManager.
        manager = WinnerApplication.getInstance().getTradeManager();
    }

    private static LoginActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when the
        // test touches them.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static Intent type(int typeId) {
        // trade_type_id picks the trade type the form logs into; the tests use 1 to 4, with 3
        // being the margin type whose name they check.
        return new Intent().putExtra("trade_type_id", typeId);
    }

    private static void login(LoginActivity activity, String account, String password) {
        ((EditText) activity.findViewById(R.id.login_account)).setText(account);
        ((EditText) activity.findViewById(R.id.login_password)).setText(password);
        activity.findViewById(R.id.login_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void confirm(AlertDialog dialog) {
        // Idling after the press runs whatever the button's handler posted before the test looks
        // at the result.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settings as shipped, with lines added over them. */
    private static void settings(String lines) throws Exception {
        WinnerApplication app = WinnerApplication.getInstance();
        String shipped = new String(app.getResources().openRawResource(R.raw.param_config).readAllBytes(), StandardCharsets.UTF_8);
        Field field = WinnerApplication.class.getDeclaredField("paramConfig");
        field.setAccessible(true);
        // The extra lines come after a newline so they cannot merge with the shipped last line.
        field.set(app, new ParamConfig(new ByteArrayInputStream((shipped + "\n" + lines).getBytes(StandardCharsets.UTF_8))));
    }

    @Test
    public void loginShowsTheSafetyDialogThenOpensTheScreenThatAskedForIt() {
        LofFundZTGActivity ztg = Robolectric.buildActivity(LofFundZTGActivity.class, new Intent()).setup().get();
        // With no one logged in the screen starts LoginActivity itself; reusing that intent gives
        // the login the screen to return to.
        LoginActivity activity = open(shadowOf(ztg).getNextStartedActivity());
        login(activity, "31860025", "246810");

        TradeAccount account = manager.getCurrentAccount();
        // Branch, session, client id, type and login time are all filled in by this login.
        assertEquals("31860025", account.getFundAccount());
        assertEquals("0301", account.getBranchNo());
        assertEquals("1", account.getSessionNo());
        assertEquals("031860025", account.getClientId());
        assertEquals(1, account.getTradeType().getTypeId());
        assertEquals("2025-06-12 09:30:15", account.getLoginTime());
        assertEquals("您有2条新消息", ShadowToast.getTextOfLatestToast());

        // The safety dialog shows the last login's time and place; the activity starts nothing
        // while it is open, and pressing its positive button opens the screen that asked and
        // finishes the login.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("2025-06-12 09:30:15", text(dialog, R.id.last_login_time));
        assertEquals("192.168.10.21", text(dialog, R.id.network_addr));
        assertEquals("3C-52-82-1A-07-9E", text(dialog, R.id.mac_addr));
        assertEquals("江苏南京", text(dialog, R.id.addr));
        assertTrue(text(dialog, R.id.safety_info_tips).contains("95500"));
        assertNull("the dialog waits for 确定", shadowOf(activity).getNextStartedActivity());
        confirm(dialog);
        assertEquals(LofFundZTGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongPasswordOrUnknownAccountShowsTheCountersText() {
        // Both refusals show the counter's own text in a message dialog, add no account and leave
        // the activity open with submit enabled, so the user can try again at once.
        LoginActivity activity = open(type(1));
        login(activity, "31860025", "000000");
        assertEquals("密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        login(activity, "99999999", "246810");
        assertEquals("账号不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(manager.getAccountList().isEmpty());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.login_submit).isEnabled());
    }

    @Test
    public void rememberMeFillsTheNextOpeningUntilUnticked() {
        // Remember-me is kept per trade type: ticking it saves account, account type and branch
        // for type 1, which the next opening with no type in its intent picks up, type included,
        // while type 3 keeps its own empty form and unticked box.
        LoginActivity first = open(type(1));
        ((CheckBox) first.findViewById(R.id.login_remember)).setChecked(true);
        ((Spinner) first.findViewById(R.id.login_account_type)).setSelection(1);
        ((Spinner) first.findViewById(R.id.login_branch)).setSelection(1);
        login(first, "31860025", "246810");

        LoginActivity second = open(new Intent());
        assertEquals("the trade type remembered", 1, second.tradeType);
        assertEquals("31860025", ((EditText) second.findViewById(R.id.login_account)).getText().toString());
        assertEquals(1, ((Spinner) second.findViewById(R.id.login_account_type)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) second.findViewById(R.id.login_branch)).getSelectedItemPosition());
        assertTrue(((CheckBox) second.findViewById(R.id.login_remember)).isChecked());
        LoginActivity margin = open(type(3));
        assertEquals("another type keeps its own", "", ((EditText) margin.findViewById(R.id.login_account)).getText().toString());
        assertFalse("and its own tick", ((CheckBox) margin.findViewById(R.id.login_remember)).isChecked());

        ((CheckBox) second.findViewById(R.id.login_remember)).setChecked(false);
        // Unticking and logging in again clears what type 1 remembered, so the next opening shows
        // an empty account, the first branch and no tick.
        login(second, "31860025", "246810");
        LoginActivity third = open(type(1));
        assertEquals("", ((EditText) third.findViewById(R.id.login_account)).getText().toString());
        assertEquals(0, ((Spinner) third.findViewById(R.id.login_branch)).getSelectedItemPosition());
        assertFalse(((CheckBox) third.findViewById(R.id.login_remember)).isChecked());
    }

    @Test
    public void withoutSecurityInfoTheLoginGoesStraightOn() throws Exception {
        settings("trade_login_show_security_info=false");
        // next_activity_id names LoginActivity itself; the started intent shows the login went on
        // to it at once, since no dialog was there to wait for.
        LoginActivity activity = open(type(1).putExtra("next_activity_id", LoginActivity.class.getName()));
        login(activity, "31860025", "246810");
        assertEquals("no dialog waits", LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void marginFuturesAndOptionsParseTheirOwnReplies() throws Exception {
        LoginActivity margin = open(type(3));
        login(margin, "31860025", "246810");
        // The margin login fills a user code from its own reply and still shows the safety dialog,
        // which keeps the activity from finishing.
        TradeAccount account = manager.getCurrentAccount();
        assertEquals(3, account.getTradeType().getTypeId());
        assertEquals("融资融券", account.getTradeType().getName());
        assertEquals("9031860025", account.getUserCode());
        assertEquals("2025-06-12 09:30:15", text(ShadowAlertDialog.getLatestAlertDialog(), R.id.last_login_time));
        assertFalse(margin.isFinishing());

        // unified_ismiss_value=true drops the safety dialog for margin, so this login finishes at
        // once.
        settings("unified_ismiss_value=true");
        LoginActivity noSafety = open(type(3));
        login(noSafety, "31860025", "246810");
        assertTrue("no safety dialog, and no alert dialog for an empty alert_info", noSafety.isFinishing());

        // Type 2's reply gives its own user code and session number 3.
        login(open(type(2)), "31860025", "246810");
        account = manager.getCurrentAccount();
        assertEquals(2, account.getTradeType().getTypeId());
        assertEquals("F31860025", account.getUserCode());
        assertEquals("3", account.getSessionNo());

        login(open(type(4)), "31860025", "246810");
        assertEquals("股票期权", manager.getCurrentAccount().getTradeType().getName());
        // Types 3, 3, 2 and 4 logged in, giving three entries.
        assertEquals("the second margin login replaced the first", 3, manager.getAccountList().size());
    }

    private static TradeAccount registered(int typeId) {
        // The password and type let a batch login log this account in without the form being
        // filled.
        TradeAccount account = new TradeAccount();
        account.setFundAccount("31860025");
        account.setPassword("246810");
        account.setTradeType(new TradeType(typeId, "", null, null));
        return account;
    }

    @Test
    public void batchAndUnifiedLoginChainTheirAccounts() {
        manager.addAccount(registered(1), false);
        manager.addAccount(registered(3), false);
        // batch_login logs in each registered account on opening, in list order: sessions are
        // numbered 1 and 2 in that order and the first account stays current.
        open(new Intent().putExtra("batch_login", true));
        shadowOf(Looper.getMainLooper()).idle();
        List<TradeAccount> accounts = manager.getAccountList();
        assertEquals(2, accounts.size());
        assertEquals("1", accounts.get(0).getSessionNo());
        assertEquals(1, accounts.get(0).getTradeType().getTypeId());
        assertEquals("2", accounts.get(1).getSessionNo());
        assertEquals(3, accounts.get(1).getTradeType().getTypeId());
        assertSame(accounts.get(0), manager.getCurrentAccount());

        manager.logoutAll();
        // A unified type 1 login also logs in the other sub-systems: the list held from before now
        // has three entries, the third of type 4, and after the safety dialog the current account
        // is the first sub-system's.
        LoginActivity unified = open(type(1).putExtra("unified_login", true));
        login(unified, "31860025", "246810");
        assertEquals(3, accounts.size());
        assertEquals(4, accounts.get(2).getTradeType().getTypeId());
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("the first sub-system's type", 1, manager.getCurrentAccount().getTradeType().getTypeId());
        assertTrue(unified.isFinishing());
    }
}
