package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.model.AccountContentType;
import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;
import com.wellebex.winner.util.SettingsDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The trade login screen (the launcher). LoginResultHandler takes its replies. Launch extras:
 * trade_type_id (int: 1 普通交易, 2 futures, 3 融资融券, 4 股票期权; unset: the type last remembered, else 1),
 * unified_login (login to sub-systems 103, 112 and 18 at once), batch_login (logs in again every registered
 * account, one after another, on opening), quick_login (logs in again with the current account on opening),
 * jump_to ("1-24", "1-25", "1-93", "1-34" or "1-33": opened after login in place of the rest),
 * check_before_login (20056 for the account first), title, auth_extra (kept with the account), and
 * next_activity_id, from_activity_id, my_info_switch_account, trade_type, web_url as LoginResultHandler reads them.
 * The trade types come from the settings trade_type_1..4, the safety choices from entrust_safety_options.
 */
public class LoginActivity extends Activity {
    /** The login's sub-system by trade type id (1 stock, 2 futures, 3 margin, 4 options). */
    private static final int[] SUB_SYSTEMS = {0, 103, 104, 112, 18};
    private static final int[] UNIFIED_SUB_SYSTEMS = {103, 112, 18};

    final LoginResultHandler handler = new LoginResultHandler(this);
    /** Takes the apply-card reply that handleLoginResult asks for. */
    final Handler requestHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            showReply((INetworkEvent) msg.obj);
        }
    };
    final CompoundButton.OnCheckedChangeListener tipsCheckedChangeListener = (button, checked) ->
            button.getRootView().findViewById(R.id.safety_info_tips).setVisibility(checked ? View.VISIBLE : View.GONE);
    final List<EntrustSafetyItem> safetyOptions = new ArrayList<>();
    /** The reply field that the handler keeps as loginResultInfo. */
    final String resultParamName = "error_info";
    /** This device, sent as the login's op_station and shown when the counter names no last station. */
    final String localStation = Build.MANUFACTURER + " " + Build.MODEL;

    EditText accountEdit;
    EditText passwordEdit;
    Spinner accountTypeSpinner;
    Spinner branchSpinner;
    Spinner safetySpinner;
    CheckBox rememberCheckBox;
    private Button loginButton;
    ProgressDialog progressDialog;

    int tradeType;
    TradeType currentTradeType;
    String title;
    boolean isUnifiedLogin;
    boolean isBatchLogin;
    boolean isQuickLogin;
    boolean isJumpAfterLogin;
    boolean waitForCheck;
    boolean isMarginTrade;
    boolean isOptionTrade;
    boolean forwardTo1_24;
    boolean forwardTo1_25;
    boolean forwardTo1_93;
    boolean forwardTo1_34;
    boolean forwardTo1_33;
    List<TradeAccount> accountList;
    private TradeAccount authInfo;

    boolean isLoggedIn;
    int loginEventId;
    int loginCount;
    int firstSubSystemNo;
    SecuLoginPacket secuLoginPacket;
    MarginLoginPacket marginLoginPacket;
    FutsLoginPacket futsLoginPacket;
    String loginResultInfo;
    String errorInfo;
    String clientId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_login);
        Intent intent = getIntent();
        SettingsDbHelper db = SettingsDbHelper.getInstance(this);
        String lastType = db.getValue("tradetype");
        tradeType = intent.getIntExtra("trade_type_id", lastType != null ? Integer.parseInt(lastType) : 1);
        setTradeType(tradeType);
        isUnifiedLogin = intent.getBooleanExtra("unified_login", false);
        isBatchLogin = intent.getBooleanExtra("batch_login", false);
        isQuickLogin = intent.getBooleanExtra("quick_login", false);
        waitForCheck = intent.getBooleanExtra("check_before_login", false);
        String jumpTo = intent.getStringExtra("jump_to");
        isJumpAfterLogin = jumpTo != null;
        forwardTo1_24 = "1-24".equals(jumpTo);
        forwardTo1_25 = "1-25".equals(jumpTo);
        forwardTo1_93 = "1-93".equals(jumpTo);
        forwardTo1_34 = "1-34".equals(jumpTo);
        forwardTo1_33 = "1-33".equals(jumpTo);
        title = intent.getStringExtra("title");
        setTitle(title != null ? title : currentTradeType.getName());
        authInfo = getApp().getTradeManager().getCurrentAccount();

        accountEdit = (EditText) findViewById(R.id.login_account);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        accountTypeSpinner = (Spinner) findViewById(R.id.login_account_type);
        branchSpinner = (Spinner) findViewById(R.id.login_branch);
        safetySpinner = (Spinner) findViewById(R.id.login_safety);
        rememberCheckBox = (CheckBox) findViewById(R.id.login_remember);
        loginButton = (Button) findViewById(R.id.login_submit);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登录...");
        List<String> typeNames = new ArrayList<>();
        for (AccountContentType type : currentTradeType.getContentTypes()) {
            typeNames.add(type.name);
        }
        accountTypeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeNames));
        branchSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, currentTradeType.getBranchInfo()[0]));
        for (String[] option : entries(getApp().getParamConfig().getString("entrust_safety_options"))) {
            safetyOptions.add(new EntrustSafetyItem(option[0], option[1]));
        }
        safetySpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, safetyOptions));

        // Remember-me: what the last login with the tick on left for this trade type.
        rememberCheckBox.setChecked("true".equals(db.getValue("remember" + tradeType)));
        accountEdit.setText(db.getValue("account" + tradeType));
        select(accountTypeSpinner, db.getValue("acctype" + tradeType));
        select(branchSpinner, db.getValue("branchno" + tradeType));
        select(safetySpinner, db.getValue("safety" + tradeType));
        loginButton.setOnClickListener(view -> {
            if (waitForCheck) {
                TablePacket check = new TablePacket(103, 20056);
                check.setInfoByParam("account_content", accountEdit.getText().toString());
                startLoading();
                RequestAPI.sendLoginRequest(check, handler, 0);
            } else {
                login();
            }
        });

        TradeAccount current = getApp().getTradeManager().getCurrentAccount();
        if (isBatchLogin) {
            accountList = new ArrayList<>(getApp().getTradeManager().getAccountList());
            if (!accountList.isEmpty()) {
                loginNextAccount(0);
            }
        } else if (isQuickLogin && current != null) {
            accountEdit.setText(current.getFundAccount());
            passwordEdit.setText(current.getPassword());
            login();
        }
    }

    WinnerApplication getApp() {
        return (WinnerApplication) getApplication();
    }

    TradeAccount getAuthInfo() {
        return authInfo;
    }

    String getAuthExtra() {
        return getIntent().getStringExtra("auth_extra");
    }

    private void setTradeType(int typeId) {
        String[] parts = getApp().getParamConfig().getString("trade_type_" + typeId).split(";");
        List<String[]> branches = entries(parts[1]);
        String[][] branchInfo = new String[2][branches.size()];
        for (int i = 0; i < branches.size(); i++) {
            branchInfo[0][i] = branches.get(i)[0];
            branchInfo[1][i] = branches.get(i)[1];
        }
        List<AccountContentType> types = new ArrayList<>();
        for (String[] type : entries(parts[2])) {
            types.add(new AccountContentType(type[0], type[1], type[2]));
        }
        currentTradeType = new TradeType(typeId, parts[0], branchInfo, types);
        isMarginTrade = typeId == 3;
        isOptionTrade = typeId == 4;
    }

    /** "a:b,c:d" as [a, b], [c, d]. */
    private static List<String[]> entries(String text) {
        List<String[]> list = new ArrayList<>();
        for (String entry : text.split(",")) {
            if (entry.length() > 0) {
                list.add(entry.split(":"));
            }
        }
        return list;
    }

    private static void select(Spinner spinner, String position) {
        if (position != null) {
            spinner.setSelection(Integer.parseInt(position));
        }
    }

    private void startLoading() {
        loginButton.setEnabled(false);
        progressDialog.show();
    }

    void stopLoading() {
        loginButton.setEnabled(true);
    }

    /** Sends the login of the current trade type, or in unified login one to each of its sub-systems. */
    private void login() {
        startLoading();
        if (isUnifiedLogin) {
            loginCount = 0;
            List<TradeAccount> pending = new ArrayList<>();
            for (int subSystemNo : UNIFIED_SUB_SYSTEMS) {
                TradeAccount account = new TradeAccount();
                account.setLoginAccount(accountEdit.getText().toString());
                pending.add(account);
                sendLogin(subSystemNo, 0);
            }
            // The replies come after this returns, so they find the accounts in progress.
            getApp().getTradeManager().setLoginAccounts(pending);
        } else {
            sendLogin(SUB_SYSTEMS[currentTradeType.getTypeId()], 0);
        }
    }

    private void sendLogin(int subSystemNo, int senderId) {
        TablePacket packet = new TablePacket(subSystemNo, subSystemNo == 104 ? 28017 : 200);
        AccountContentType type = currentTradeType.getContentTypes().get(accountTypeSpinner.getSelectedItemPosition());
        packet.setInfoByParam("account_content", accountEdit.getText().toString());
        packet.setInfoByParam("password", passwordEdit.getText().toString());
        packet.setInfoByParam("input_content", type.inputContent);
        packet.setInfoByParam("content_type", type.contentType);
        packet.setInfoByParam("branch_no", currentTradeType.getBranchInfo()[1][branchSpinner.getSelectedItemPosition()]);
        packet.setInfoByParam("op_station", localStation);
        loginEventId = RequestAPI.sendLoginRequest(packet, handler, senderId);
    }

    /** Batch login: logs in accountList's account at index again; the reply carries index as sender id. */
    void loginNextAccount(int index) {
        TradeAccount account = accountList.get(index);
        setTradeType(account.getTradeType().getTypeId());
        accountEdit.setText(account.getFundAccount());
        passwordEdit.setText(account.getPassword());
        startLoading();
        sendLogin(SUB_SYSTEMS[currentTradeType.getTypeId()], index);
    }

    /** The 20056 reply: a known account (check_flag 1) goes on to the login. */
    void handleCheckResult(INetworkEvent event) {
        if ("1".equals(new TablePacket(event.getMessageBody()).getInfoByParam("check_flag"))) {
            login();
        } else {
            showReply(event);
        }
    }

    void handleFunction6200(INetworkEvent event) {
        showReply(event);
    }

    void handleFunction65040(INetworkEvent event) {
        showReply(event);
    }

    void handleFunction28009(INetworkEvent event) {
        showReply(event);
    }

    void handleFunction28363(INetworkEvent event) {
        showReply(event);
    }

    /** A unified quick login is over once one sub-system has answered; later replies are taken as usual. */
    void onQuickLoginFinished() {
        isQuickLogin = false;
    }

    /** Shows a reply's text: the counter's refusal, or the rows it answered. */
    void showReply(INetworkEvent event) {
        showErrorDialog(event.getReturnCode() != 0 ? event.getErrorInfo()
                : String.valueOf(new TablePacket(event.getMessageBody()).getAnsDataObj()));
    }

    void showErrorDialog(String text) {
        Tools.showMessage(this, text);
    }

    /** Remember-me of the screen's entrust safety choice for this trade type. */
    void saveLoginSettings(SettingsDbHelper db, boolean remember) {
        if (remember) {
            db.saveValue("safety" + tradeType, String.valueOf(safetySpinner.getSelectedItemPosition()), null);
        } else {
            db.removeValue("safety" + tradeType);
        }
    }

    /** Unified login: remember-me of the fund account under the trade type its sub-system gave. */
    void saveUnifiedAccount(SettingsDbHelper db, boolean remember, TradeAccount account, String fundAccount) {
        if (remember) {
            db.saveValue("account" + account.getTradeType().getTypeId(), fundAccount, null);
        } else {
            db.removeValue("account" + account.getTradeType().getTypeId());
        }
    }

    /** The tick as the user left it, under this trade type's own key, shown on its next opening. */
    void updateRememberFlag(boolean remember) {
        SettingsDbHelper db = SettingsDbHelper.getInstance(this);
        if (remember) {
            db.saveValue("remember" + tradeType, "true", null);
        } else {
            db.removeValue("remember" + tradeType);
        }
    }
}
