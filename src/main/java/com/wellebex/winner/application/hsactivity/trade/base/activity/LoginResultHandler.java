/*
 * Handles the network reply to a trade login for one LoginActivity. It first stops the loading
 * indicators. Special function replies go to activity methods. Any other reply is parsed as the
 * login packet for the current trade type, turned into a TradeAccount and registered with the
 * trade manager. The handler reads and writes many LoginActivity fields (login flags, parsed
 * packets, counters, spinners, option lists), so the activity must set these up before a reply
 * arrives. After saving or clearing the remembered login settings, the code forwards to a fixed
 * screen, shows safety or alert dialogs whose listeners carry the flow on, or calls
 * handleLoginResult to refresh app state and route onward. Failed replies are reported through
 * runnables on the UI thread.
 */
package com.wellebex.winner.application.hsactivity.trade.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.armo.sdk.common.busi.TablePacket;
import com.wellebex.armo.sdk.common.busi.margin.MarginLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.futures.FutsLoginPacket;
import com.wellebex.armo.sdk.common.busi.trade.stock.SecuLoginPacket;
import com.wellebex.armo.sdk.interfaces.event.INetworkEvent;
import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.base.WinnerApplication;
import com.wellebex.winner.application.hsactivity.message.MessageHelper;
import com.wellebex.winner.application.manager.ActivityRouter;
import com.wellebex.winner.application.manager.AppStateManager;
import com.wellebex.winner.model.TradeAccount;
import com.wellebex.winner.model.TradeType;
import com.wellebex.winner.network.RequestAPI;
import com.wellebex.winner.tools.Tools;
import com.wellebex.winner.util.SettingsDbHelper;
import com.wellebex.winner.util.TradeHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handler tied to a single LoginActivity. It keeps no state of its own apart from that reference,
 * and each reply is read from Message.obj as an INetworkEvent.
 */
class LoginResultHandler extends Handler {
    /**
     * The activity whose fields hold all login state. The runnables and dialog listeners created
     * below are given this handler as well.
     */
    final LoginActivity activity;

    LoginResultHandler(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        INetworkEvent iNetworkEvent = (INetworkEvent) message.obj;
        // Loading state is cleared before any branch, so every reply, success or failure,
        // dismisses the progress dialog.
        this.activity.stopLoading();
        this.activity.progressDialog.dismiss();
        if (iNetworkEvent.getReturnCode() == 0) {
            int functionId = iNetworkEvent.getFunctionId();
            if (functionId != 6200) {
                this.activity.stopLoading();
                this.activity.progressDialog.dismiss();
            }
            // Once a non-unified login has completed, later replies to this handler are dropped.
            // Unified login keeps accepting replies because several subsystems answer one after
            // another.
            if (this.activity.isLoggedIn && !this.activity.isUnifiedLogin) {
                return;
            }
            // Function 20056 is delegated only while the activity waits for a check result;
            // otherwise it falls through to the later checks.
            if (this.activity.waitForCheck && iNetworkEvent.getFunctionId() == 20056) {
                this.activity.handleCheckResult(iNetworkEvent);
                return;
            }
            // Unlike the checks below, this one does not return. It stores client_id from the
            // table on the trade manager's current account, which must already exist, and then
            // lets the reply continue into login parsing.
            if (iNetworkEvent.getFunctionId() == 710030) {
                TablePacket tablePacket = new TablePacket(iNetworkEvent.getMessageBody());
                WinnerApplication.getInstance().getTradeManager().getCurrentAccount().setServerClientId(tablePacket.getInfoByParam("client_id"));
            }
            // Each of these function ids is handed to its own activity method and returns at once,
            // so none of them reaches the login parsing.
            if (iNetworkEvent.getFunctionId() == 65040) {
                this.activity.handleFunction65040(iNetworkEvent);
                return;
            }
            if (iNetworkEvent.getFunctionId() == 28009) {
                this.activity.handleFunction28009(iNetworkEvent);
                return;
            }
            if (iNetworkEvent.getFunctionId() == 28363) {
                this.activity.handleFunction28363(iNetworkEvent);
                return;
            }
            if (iNetworkEvent.getFunctionId() == 6200) {
                this.activity.handleFunction6200(iNetworkEvent);
                return;
            }
            // Function 710117 is handled on the UI thread by ExtraFunctionResultRunnable. The same
            // id has its own error runnable at the bottom.
            if (710117 == iNetworkEvent.getFunctionId()) {
                this.activity.runOnUiThread(new ExtraFunctionResultRunnable(this, iNetworkEvent));
                return;
            }
            // For unified, non-quick login the reply's subsystem number picks the type id: 103
            // gives 1, 112 gives 3, 18 gives 4, and any other number keeps the copied id. Changing
            // a copy and assigning it back leaves the previous TradeType object unmodified.
            if (this.activity.isUnifiedLogin && !this.activity.isQuickLogin) {
                TradeType subSystemType = this.activity.currentTradeType.copy();
                if (iNetworkEvent.getSubSystemNo() == 103) {
                    subSystemType.setTypeId(1);
                } else if (iNetworkEvent.getSubSystemNo() == 112) {
                    subSystemType.setTypeId(3);
                } else if (iNetworkEvent.getSubSystemNo() == 18) {
                    subSystemType.setTypeId(4);
                }
                this.activity.currentTradeType = subSystemType;
            }
            // Stock parsing in the else branch runs only when the type id is 1 or 4 and the
            // function is 200 or 28017. For example, type 1 with function 200 goes to
            // SecuLoginPacket, while type 2 with 28017 enters this branch and builds a
            // FutsLoginPacket. Every other combination except type 3 with function 200 returns
            // without effect.
            if (1 != this.activity.currentTradeType.getTypeId() && 4 != this.activity.currentTradeType.getTypeId()
                    || iNetworkEvent.getFunctionId() != 200 && iNetworkEvent.getFunctionId() != 28017) {
                if (2 == this.activity.currentTradeType.getTypeId() && iNetworkEvent.getFunctionId() == 28017) {
                    this.activity.futsLoginPacket = new FutsLoginPacket(iNetworkEvent.getMessageBody());
                    // loginResultInfo is read with the parameter name the activity supplies.
                    // errorInfo becomes null when the error number is the string 0, and takes the
                    // packet's error text otherwise.
                    this.activity.loginResultInfo = this.activity.futsLoginPacket.getInfoByParam(this.activity.resultParamName);
                    this.activity.isLoggedIn = true;
                    this.activity.errorInfo = this.activity.futsLoginPacket.getErrorNo().equals("0") ? null : this.activity.futsLoginPacket.getErrorInfo();
                } else if (3 != this.activity.currentTradeType.getTypeId() || iNetworkEvent.getFunctionId() != 200) {
                    return;
                } else {
                    // Margin path, reached only for type 3 with function 200.
                    this.activity.marginLoginPacket = new MarginLoginPacket(iNetworkEvent.getMessageBody());
                    this.activity.loginResultInfo = this.activity.marginLoginPacket.getInfoByParam(this.activity.resultParamName);
                    this.activity.isLoggedIn = true;
                    this.activity.errorInfo = this.activity.marginLoginPacket.getErrorNo().equals("0") ? null : this.activity.marginLoginPacket.getErrorInfo();
                }
            } else {
                this.activity.secuLoginPacket = new SecuLoginPacket(iNetworkEvent.getMessageBody());
                this.activity.loginResultInfo = this.activity.secuLoginPacket.getInfoByParam(this.activity.resultParamName);
                this.activity.isLoggedIn = true;
                this.activity.errorInfo = this.activity.secuLoginPacket.getErrorNo().equals("0") ? null : this.activity.secuLoginPacket.getErrorInfo();
            }
            // A non-empty error text ends the flow in LoginFailedRunnable. Otherwise the account
            // is built only when the event id matches the pending login event, is 0, or the login
            // is not quick, and the activity is not finishing. Any other reply reaches the final
            // return and is ignored.
            if (!Tools.isEmpty(this.activity.errorInfo)) {
                this.activity.runOnUiThread(new LoginFailedRunnable(this, iNetworkEvent));
            } else if ((iNetworkEvent.getEventId() == this.activity.loginEventId || iNetworkEvent.getEventId() == 0 || !this.activity.isQuickLogin)
                    && !this.activity.isFinishing()) {
                this.activity.isLoggedIn = true;
                // These locals start as null and are filled only by the branch that matches the
                // parsed packet. Fields a branch does not set are still put into extraInfo below,
                // as null values.
                Map<String, String> extraInfo = new HashMap<>();
                String initDate = null;
                String loginTime = null;
                String fundAccount = null;
                String branchNo = null;
                String alertInfo = null;
                String userParam1 = null;
                String userParam2 = null;
                String userParam3 = null;
                String assetType = null;
                String validFlag = null;
                String corpRisklevelName = null;
                String corpRiskLevel = null;
                String corpEndDate = null;
                String clientId = null;
                String sessionNo = null;
                String clientRights = null;
                // Same type and function test as above, so each branch reads the packet that was
                // just parsed.
                if (1 != this.activity.currentTradeType.getTypeId() && 4 != this.activity.currentTradeType.getTypeId()
                        || iNetworkEvent.getFunctionId() != 200 && iNetworkEvent.getFunctionId() != 28017) {
                    if (2 == this.activity.currentTradeType.getTypeId() && iNetworkEvent.getFunctionId() == 28017) {
                        fundAccount = this.activity.futsLoginPacket.getFundAccount();
                        // A missing or blank fund account ends the login here with a toast, while
                        // the other two branches show an error dialog instead.
                        if (fundAccount == null || fundAccount.trim().length() <= 0) {
                            Tools.showToast("柜台没有返回资金账号！");
                            return;
                        }
                        branchNo = this.activity.futsLoginPacket.getBranchNo();
                        // A blank branch number falls back to the branch spinner, which indexes
                        // row 1 of the branch info table: a selected position of 2 yields
                        // getBranchInfo()[1][2]. With no selection (-1), branchNo stays null.
                        if (branchNo == null || branchNo.trim().length() <= 0) {
                            int selectedItemPosition = this.activity.branchSpinner.getSelectedItemPosition();
                            branchNo = selectedItemPosition != -1 ? this.activity.currentTradeType.getBranchInfo()[1][selectedItemPosition] : null;
                        }
                        initDate = this.activity.futsLoginPacket.getInitDate();
                        // The futures session number is kept for the shared SessionNo entry below,
                        // and is also put here only when non-empty.
                        String futsSessionNo = this.activity.futsLoginPacket.getSessionNo();
                        sessionNo = futsSessionNo;
                        if (!Tools.isEmpty(futsSessionNo)) {
                            extraInfo.put("SessionNo", futsSessionNo);
                        }
                        String userData = this.activity.futsLoginPacket.getUserData();
                        if (!Tools.isEmpty(userData)) {
                            extraInfo.put("UserCode", userData);
                        }
                        String futsClientId = this.activity.futsLoginPacket.getClientId();
                        // The futures client id goes only into extraInfo. The local clientId stays
                        // null on this path, so the account and the activity both receive a null
                        // client id.
                        if (futsClientId != null && futsClientId.trim().length() > 0) {
                            extraInfo.put("client_id", futsClientId);
                        }
                        alertInfo = this.activity.futsLoginPacket.getAlertInfo();
                        // The packet's login date and time are merged by
                        // TradeHelper.formatDateTime into the login time, which is later shown in
                        // the safety dialog.
                        loginTime = TradeHelper.formatDateTime(this.activity.futsLoginPacket.getLoginDate(), this.activity.futsLoginPacket.getLoginTime());
                    } else if (3 == this.activity.currentTradeType.getTypeId() && iNetworkEvent.getFunctionId() == 200) {
                        fundAccount = this.activity.marginLoginPacket.getFundAccount();
                        if (fundAccount == null || fundAccount.trim().length() <= 0) {
                            this.activity.showErrorDialog("柜台没有返回资金账号！");
                            return;
                        }
                        branchNo = this.activity.marginLoginPacket.getBranchNo();
                        if (branchNo == null || branchNo.trim().length() <= 0) {
                            int selectedItemPosition = this.activity.branchSpinner.getSelectedItemPosition();
                            branchNo = selectedItemPosition != -1 ? this.activity.currentTradeType.getBranchInfo()[1][selectedItemPosition] : null;
                        }
                        String marginSessionNo = this.activity.marginLoginPacket.getSessionNo();
                        if (!Tools.isEmpty(marginSessionNo)) {
                            extraInfo.put("SessionNo", marginSessionNo);
                        }
                        String userCode = this.activity.marginLoginPacket.getUserCode();
                        if (!Tools.isEmpty(userCode)) {
                            extraInfo.put("UserCode", userCode);
                        }
                        String marginClientId = this.activity.marginLoginPacket.getClientId();
                        // A blank margin client id is normalised to null.
                        clientId = (marginClientId != null && marginClientId.trim().length() > 0) ? marginClientId : null;
                        initDate = this.activity.marginLoginPacket.getInitDate();
                        // The margin alert text is read through the alert_info parameter name
                        // rather than a dedicated getter.
                        alertInfo = this.activity.marginLoginPacket.getInfoByParam("alert_info");
                        loginTime = TradeHelper.formatDateTime(this.activity.marginLoginPacket.getLoginDate(), this.activity.marginLoginPacket.getLoginTime());
                        assetType = this.activity.marginLoginPacket.getAssetType();
                        userParam1 = this.activity.marginLoginPacket.getUserParam1();
                        userParam2 = this.activity.marginLoginPacket.getUserParam2();
                        userParam3 = this.activity.marginLoginPacket.getUserParam3();
                        sessionNo = this.activity.marginLoginPacket.getSessionNo();
                    }
                } else {
                    // Stock path, taken for type ids 1 and 4 with function 200 or 28017.
                    fundAccount = this.activity.secuLoginPacket.getFundAccount();
                    if (fundAccount == null || fundAccount.trim().length() <= 0) {
                        this.activity.showErrorDialog("柜台没有返回资金账号！");
                        return;
                    }
                    branchNo = this.activity.secuLoginPacket.getBranchNo();
                    if (branchNo == null || branchNo.trim().length() <= 0) {
                        int selectedItemPosition = this.activity.branchSpinner.getSelectedItemPosition();
                        branchNo = selectedItemPosition != -1 ? this.activity.currentTradeType.getBranchInfo()[1][selectedItemPosition] : null;
                    }
                    sessionNo = this.activity.secuLoginPacket.getSessionNo();
                    if (Tools.isEmpty(sessionNo)) {
                        sessionNo = this.activity.secuLoginPacket.getSessionNo();
                    }
                    // Stock logins always put SessionNo, even when the value is empty or null.
                    extraInfo.put("SessionNo", sessionNo);
                    String userCode = this.activity.secuLoginPacket.getUserCode();
                    if (!Tools.isEmpty(userCode)) {
                        extraInfo.put("UserCode", userCode);
                    }
                    String secuClientId = this.activity.secuLoginPacket.getClientId();
                    clientId = (secuClientId == null || secuClientId.trim().length() <= 0) ? null : secuClientId;
                    userParam1 = this.activity.secuLoginPacket.getUserParam1();
                    userParam2 = this.activity.secuLoginPacket.getUserParam2();
                    userParam3 = this.activity.secuLoginPacket.getUserParam3();
                    alertInfo = this.activity.secuLoginPacket.getAlertInfo();
                    loginTime = TradeHelper.formatDateTime(this.activity.secuLoginPacket.getLoginDate(), this.activity.secuLoginPacket.getLoginTime());
                    corpEndDate = this.activity.secuLoginPacket.getCorpEndDate();
                    corpRiskLevel = this.activity.secuLoginPacket.getCorpRiskLevel();
                    corpRisklevelName = this.activity.secuLoginPacket.getCorpRisklevelName();
                    validFlag = this.activity.secuLoginPacket.getValidFlag();
                    assetType = this.activity.secuLoginPacket.getAssetType();
                    clientRights = this.activity.secuLoginPacket.getClientRights();
                }
                // The account type spinner position indexes the trade type's content types, so a
                // valid selection is required. A position of -1 would make get throw.
                int selectedItemPosition = this.activity.accountTypeSpinner.getSelectedItemPosition();
                extraInfo.put("input_content", this.activity.currentTradeType.getContentTypes().get(selectedItemPosition).inputContent);
                extraInfo.put("content_type", this.activity.currentTradeType.getContentTypes().get(selectedItemPosition).contentType);
                extraInfo.put("init_date", initDate);
                extraInfo.put("corp_end_date", corpEndDate);
                extraInfo.put("corp_risk_level", corpRiskLevel);
                extraInfo.put("corp_risklevel_name", corpRisklevelName);
                extraInfo.put("corp_valid_flag", validFlag);
                extraInfo.put("UserParam1", userParam1);
                extraInfo.put("UserParam2", userParam2);
                extraInfo.put("UserParam3", userParam3);
                // This put overwrites any SessionNo set inside the branches with the local
                // sessionNo. On the margin path the local value is set from the same getter; on
                // the futures path it may be null.
                extraInfo.put("SessionNo", sessionNo);
                // entrust_safety takes the value of the selected safety option, or the string 0
                // when the activity has no safety options.
                extraInfo.put("entrust_safety", this.activity.safetyOptions.size() > 0 ? this.activity.safetyOptions.get(this.activity.safetySpinner.getSelectedItemPosition()).getValue() : "0");
                extraInfo.put("client_rights", clientRights);
                TradeAccount account = new TradeAccount();
                account.setExtraInfo(extraInfo);
                account.setFundAccount(fundAccount);
                account.setBranchNo(branchNo);
                account.setOpBranchNo(branchNo);
                account.setLoginTime(loginTime);
                account.setClientId(clientId);
                this.activity.clientId = clientId;
                // Unified login uses the returned fund account as the login account. It also
                // updates isOptionTrade from the subsystem: 103 clears it, 18 sets it, and others
                // leave it as is. Non-unified login uses the text typed in the account field.
                if (this.activity.isUnifiedLogin) {
                    if (iNetworkEvent.getSubSystemNo() == 103) {
                        this.activity.isOptionTrade = false;
                    } else if (iNetworkEvent.getSubSystemNo() == 18) {
                        this.activity.isOptionTrade = true;
                    }
                    account.setLoginAccount(fundAccount);
                } else {
                    account.setLoginAccount(this.activity.accountEdit.getText().toString());
                }
                account.setPassword(this.activity.passwordEdit.getText().toString());
                // A non-empty asset type overrides the copied trade type. Asset 0 with option
                // trading gives type 4, asset 0 otherwise gives type 1, and asset 1 gives type 3
                // with isMarginTrade set. Any other value leaves the copy and the margin flag
                // unchanged. The names set here decide later which dialog appears.
                TradeType tradeType = this.activity.currentTradeType.copy();
                if (!Tools.isEmpty(assetType)) {
                    if ("0".equals(assetType) && this.activity.isOptionTrade) {
                        this.activity.isMarginTrade = false;
                        tradeType.setName("股票期权");
                        tradeType.setTypeId(4);
                    } else if ("0".equals(assetType)) {
                        this.activity.isMarginTrade = false;
                        tradeType.setName("普通交易");
                        tradeType.setTypeId(1);
                    } else if ("1".equals(assetType)) {
                        this.activity.isMarginTrade = true;
                        tradeType.setName("融资融券");
                        tradeType.setTypeId(3);
                    }
                }
                account.setTradeType(tradeType);
                account.setAuthInfo(this.activity.getAuthInfo());
                account.setAuthExtra(this.activity.getAuthExtra());
                // The account is registered before the guarantee check, which then changes the
                // trade manager's current account.
                WinnerApplication.getInstance().getTradeManager().addAccount(account, true);
                // For margin_guarantee_submit values other than 0 and 4, the current account's
                // auth info is replaced with a new empty TradeAccount.
                int guaranteeSubmit = WinnerApplication.getInstance().getParamConfig().getInt("margin_guarantee_submit");
                if (guaranteeSubmit != 0 && guaranteeSubmit != 4) {
                    WinnerApplication.getInstance().getTradeManager().getCurrentAccount().setAuthInfo(new TradeAccount());
                }
                // The trade callback is cleared only while no unified login has been counted yet;
                // loginCount is incremented further down in this method.
                if (this.activity.loginCount == 0) {
                    TradeHelper.setTradeCallback(null);
                }
                // Batch login chains accounts by sender id. A reply from sender 0 in a list of 3
                // resets isLoggedIn, starts account 1 and returns. After the last sender, the
                // trade manager's account count must equal the batch list size; otherwise every
                // account is logged out, and if it matches the first account becomes current.
                if (this.activity.isBatchLogin) {
                    int senderId = iNetworkEvent.getSenderId();
                    if (this.activity.isBatchLogin && this.activity.accountList != null && senderId < this.activity.accountList.size() - 1) {
                        this.activity.isLoggedIn = false;
                        this.activity.loginNextAccount(senderId + 1);
                        return;
                    }
                    List<TradeAccount> accounts = WinnerApplication.getInstance().getTradeManager().getAccountList();
                    if (accounts != null && this.activity.accountList != null && this.activity.accountList.size() != accounts.size()) {
                        WinnerApplication.getInstance().getTradeManager().logoutAll();
                        return;
                    }
                    WinnerApplication.getInstance().getTradeManager().setCurrentAccount(accounts.get(0));
                }
                SettingsDbHelper dbHelper = SettingsDbHelper.getInstance(this.activity.getApplicationContext());
                // Unified login counts each successful subsystem and saves each account. The
                // subsystem number of the first one is kept for routing in handleLoginResult.
                if (this.activity.isUnifiedLogin) {
                    this.activity.loginCount++;
                    this.activity.saveUnifiedAccount(dbHelper, this.activity.rememberCheckBox.isChecked(), account, fundAccount);
                    if (this.activity.loginCount == 1) {
                        this.activity.firstSubSystemNo = iNetworkEvent.getSubSystemNo();
                    }
                } else {
                    this.activity.saveLoginSettings(dbHelper, this.activity.rememberCheckBox.isChecked());
                }
                // Remembered fields are keyed by the activity's tradeType, so each type keeps its
                // own entries. The writes are grouped in one transaction while holding the
                // helper's monitor. Unchecking removes the per-type keys but keeps the tradetype
                // key.
                if (this.activity.rememberCheckBox.isChecked()) {
                    synchronized (dbHelper) {
                        dbHelper.getDatabase().beginTransaction();
                        dbHelper.saveValue("remember" + this.activity.tradeType, "true", null);
                        dbHelper.saveValue("account" + this.activity.tradeType, this.activity.accountEdit.getText().toString(), null);
                        dbHelper.saveValue("acctype" + this.activity.tradeType, String.valueOf(this.activity.accountTypeSpinner.getSelectedItemPosition()), null);
                        dbHelper.saveValue("branchno" + this.activity.tradeType, String.valueOf(this.activity.branchSpinner.getSelectedItemPosition()), null);
                        dbHelper.saveValue("tradetype", String.valueOf(this.activity.tradeType), null);
                        dbHelper.getDatabase().setTransactionSuccessful();
                        dbHelper.getDatabase().endTransaction();
                    }
                } else {
                    synchronized (dbHelper) {
                        dbHelper.getDatabase().beginTransaction();
                        dbHelper.removeValue("remember" + this.activity.tradeType);
                        dbHelper.removeValue("account" + this.activity.tradeType);
                        dbHelper.removeValue("acctype" + this.activity.tradeType);
                        dbHelper.removeValue("branchno" + this.activity.tradeType);
                        dbHelper.getDatabase().setTransactionSuccessful();
                        dbHelper.getDatabase().endTransaction();
                    }
                }
                this.activity.updateRememberFlag(this.activity.rememberCheckBox.isChecked());
                // The login is logged with the fund account and new messages are checked before
                // any routing.
                RequestAPI.sendLoginLog(fundAccount, "2", true);
                MessageHelper.checkNewMessage(this.activity, null);
                // When the activity was opened to jump after login, the forward flags are checked
                // in the order shown and the first one set picks the target screen. The method
                // then ends, so the dialogs and handleLoginResult below are skipped. With no flag
                // set, nothing is opened.
                if (this.activity.isJumpAfterLogin) {
                    Intent intent = new Intent();
                    // web_url from the launching intent and the activity title are passed on to
                    // the target screen only when present.
                    String webUrl = this.activity.getIntent().getStringExtra("web_url");
                    if (webUrl != null) {
                        intent.putExtra("web_url", webUrl);
                    }
                    if (this.activity.title != null) {
                        intent.putExtra("title", this.activity.title);
                    }
                    if (!this.activity.isFinishing()) {
                        if (this.activity.forwardTo1_24) {
                            ActivityRouter.forward(this.activity, "1-24", intent);
                            return;
                        } else if (this.activity.forwardTo1_25) {
                            ActivityRouter.forward(this.activity, "1-25", intent);
                            return;
                        } else if (this.activity.forwardTo1_93) {
                            ActivityRouter.forward(this.activity, "1-93", intent);
                            return;
                        } else if (this.activity.forwardTo1_34) {
                            ActivityRouter.forward(this.activity, "1-34", intent);
                            return;
                        } else if (this.activity.forwardTo1_33) {
                            ActivityRouter.forward(this.activity, "1-33", intent);
                            return;
                        } else {
                            return;
                        }
                    }
                    return;
                }
                // Quick unified login notifies the activity before the application-wide success
                // callback runs.
                if (this.activity.isUnifiedLogin && this.activity.isQuickLogin) {
                    this.activity.onQuickLoginFinished();
                }
                WinnerApplication.getInstance().onTradeLoginSuccess();
                boolean showSecurityInfo = WinnerApplication.getInstance().getParamConfig().getBoolean("trade_login_show_security_info");
                // With function 1-21-20 enabled, a safety-info dialog is built from its layout.
                // Its tips text is formatted with the service telephone number from the parameter
                // config.
                if (this.activity.getApp().getFunctionConfig().isEnabled("1-21-20")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    View view = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.safety_info, null);
                    TextView reservedInfoView = (TextView) view.findViewById(R.id.reserved_info);
                    TextView lastLoginTimeView = (TextView) view.findViewById(R.id.last_login_time);
                    TextView networkAddrView = (TextView) view.findViewById(R.id.network_addr);
                    TextView macAddrView = (TextView) view.findViewById(R.id.mac_addr);
                    TextView addrView = (TextView) view.findViewById(R.id.addr);
                    TextView tipsView = (TextView) view.findViewById(R.id.safety_info_tips);
                    ((CheckBox) view.findViewById(R.id.tips_show)).setOnCheckedChangeListener(this.activity.tipsCheckedChangeListener);
                    LinearLayout regionRow = (LinearLayout) view.findViewById(R.id.regon_row);
                    String telephone = this.activity.getApp().getParamConfig().getString("sercices_telephone");
                    tipsView.setText(String.format(this.activity.getText(R.string.safety_info_tips).toString(), telephone));
                    String lastOpStation = null;
                    String lastMacAddr = null;
                    String lastLoginRegion = null;
                    String userReserveMesg;
                    // Last-login details come from the stock packet for type ids 1 and 4 and from
                    // the margin packet for 3. The activity's localStation is used when no last
                    // station is returned. For other types the details stay null and the shown
                    // login time is cleared.
                    if (1 != this.activity.currentTradeType.getTypeId() && 4 != this.activity.currentTradeType.getTypeId()) {
                        if (3 == this.activity.currentTradeType.getTypeId()) {
                            userReserveMesg = this.activity.marginLoginPacket.getUserReserveMesg();
                            lastOpStation = this.activity.marginLoginPacket.getLastOpStation() != null ? this.activity.marginLoginPacket.getLastOpStation() : this.activity.localStation;
                            lastMacAddr = this.activity.marginLoginPacket.getLastMacAddr();
                            lastLoginRegion = this.activity.marginLoginPacket.getLastLoginRegion();
                        } else {
                            loginTime = null;
                            userReserveMesg = null;
                        }
                    } else {
                        userReserveMesg = this.activity.secuLoginPacket.getUserReserveMesg();
                        lastOpStation = this.activity.secuLoginPacket.getLastOpStation() != null ? this.activity.secuLoginPacket.getLastOpStation() : this.activity.localStation;
                        lastMacAddr = this.activity.secuLoginPacket.getLastMacAddr();
                        lastLoginRegion = this.activity.secuLoginPacket.getLastLoginRegion();
                    }
                    // These details are set on the account object after it was already added to
                    // the trade manager.
                    account.setUserReserveMesg(userReserveMesg);
                    account.setLastOpStation(lastOpStation);
                    account.setLastMacAddr(lastMacAddr);
                    account.setLastLoginRegion(lastLoginRegion);
                    reservedInfoView.setText(userReserveMesg);
                    lastLoginTimeView.setText(loginTime);
                    networkAddrView.setText(lastOpStation);
                    macAddrView.setText(lastMacAddr);
                    addrView.setText(lastLoginRegion);
                    // In unified login, dialogs and routing wait until loginCount equals the
                    // number of login accounts in the trade manager. For example, with 1 of 2
                    // subsystems answered this returns, and a later reply continues the flow.
                    if (!this.activity.isUnifiedLogin || WinnerApplication.getInstance().getTradeManager().getLoginAccounts() == null
                            || this.activity.loginCount == WinnerApplication.getInstance().getTradeManager().getLoginAccounts().size()) {
                        builder.setTitle("安全信息");
                        builder.setView(view);
                        // The dialog cannot be cancelled, so its positive button, handled by
                        // SafetyInfoConfirmListener, is the only way to close it.
                        AlertDialog safetyDialog = builder.setCancelable(false).setPositiveButton("确定", new SafetyInfoConfirmListener(this, iNetworkEvent)).create();
                        // The unified_ismiss_value flag hides the region row. For the type 3 name
                        // it also replaces the safety dialog with the alert text or with direct
                        // routing.
                        boolean hideRegionRow = WinnerApplication.getInstance().getParamConfig().getBoolean("unified_ismiss_value");
                        if (hideRegionRow) {
                            regionRow.setVisibility(View.GONE);
                        } else {
                            regionRow.setVisibility(View.VISIBLE);
                        }
                        // The comparison uses the names set from the asset type. A trade type with
                        // any other name gets no dialog and no handleLoginResult call in this
                        // block.
                        if (tradeType.getName().equals("普通交易") || tradeType.getName().equals("股票期权")) {
                            if (showSecurityInfo) {
                                safetyDialog.show();
                            } else {
                                handleLoginResult(iNetworkEvent);
                            }
                        } else if (tradeType.getName().equals("融资融券")) {
                            if (hideRegionRow) {
                                if (!Tools.isEmpty(alertInfo)) {
                                    new AlertDialog.Builder(this.activity).setCancelable(false).setMessage(alertInfo).setPositiveButton("确定", new MarginAlertConfirmListener(this, iNetworkEvent)).create().show();
                                    return;
                                }
                                handleLoginResult(iNetworkEvent);
                                return;
                            } else if (showSecurityInfo) {
                                safetyDialog.show();
                            } else {
                                handleLoginResult(iNetworkEvent);
                            }
                        }
                        // Unless an early return above was taken, a non-empty alert text is shown
                        // in a second dialog whose button only closes it, on top of any safety
                        // dialog.
                        if (!Tools.isEmpty(alertInfo)) {
                            new AlertDialog.Builder(this.activity).setMessage(alertInfo).setPositiveButton("确定", null).create().show();
                            return;
                        }
                        return;
                    }
                    return;
                } else if (!this.activity.isUnifiedLogin || WinnerApplication.getInstance().getTradeManager().getLoginAccounts() == null
                        || this.activity.loginCount == WinnerApplication.getInstance().getTradeManager().getLoginAccounts().size()) {
                    if (!Tools.isEmpty(alertInfo)) {
                        new AlertDialog.Builder(this.activity).setCancelable(false).setMessage(alertInfo).setPositiveButton("确定", new AlertInfoConfirmListener(this, iNetworkEvent)).create().show();
                        return;
                    } else {
                        handleLoginResult(iNetworkEvent);
                        return;
                    }
                } else {
                    return;
                }
            }
            return;
        }
        // Non-zero return codes are reported on the UI thread, with 710117 kept apart from the
        // general login error runnable.
        if (710117 == iNetworkEvent.getFunctionId()) {
            this.activity.runOnUiThread(new ExtraFunctionErrorRunnable(this, iNetworkEvent));
        } else {
            this.activity.runOnUiThread(new LoginErrorRunnable(this, iNetworkEvent));
        }
    }

    final void handleLoginResult(INetworkEvent iNetworkEvent) {
        // Called once the login outcome is final, either directly or from the dialog listeners. It
        // refreshes app state, clears the session cache and resets isLoggedIn, then routes. A
        // from_activity_id extra takes priority and reuses the incoming intent without finishing
        // the activity. Otherwise next_activity_id, then the function id and trade flags, choose
        // the screen, and the activity finishes.
        AppStateManager.getInstance().refresh();
        WinnerApplication.getInstance().getSessionCache().clear();
        this.activity.isLoggedIn = false;
        Intent intent = this.activity.getIntent();
        if (!Tools.isEmpty(this.activity.getIntent().getStringExtra("from_activity_id"))) {
            ActivityRouter.forward(this.activity, this.activity.getIntent().getStringExtra("from_activity_id"), this.activity.getIntent());
        } else {
            String nextActivityExtra = intent.getStringExtra("next_activity_id");
            if (nextActivityExtra != null) {
                // Both my_info variants query user info for the current account, with this handler
                // as the callback. The return variant only closes the activity, while the other
                // opens 1-33 first.
                if (nextActivityExtra.equals("my_info_login_return") || intent.getBooleanExtra("my_info_switch_account", false)) {
                    RequestAPI.queryUserInfo(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getUserCode(), WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getFundAccount(), this);
                    this.activity.finish();
                } else if (nextActivityExtra.equals("my_info_login")) {
                    RequestAPI.queryUserInfo(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getUserCode(), WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getFundAccount(), this);
                    ActivityRouter.forward(this.activity, "1-33", new Intent());
                    this.activity.finish();
                } else if (this.activity.isMarginTrade && !nextActivityExtra.startsWith("1-21-9")) {
                    ActivityRouter.forward(this.activity, "1-21-9", intent);
                    this.activity.finish();
                } else if (this.activity.isOptionTrade && !nextActivityExtra.startsWith("1-21-24")) {
                    ActivityRouter.forward(this.activity, "1-21-24", intent);
                    this.activity.finish();
                } else if ("1-40-1".equals(nextActivityExtra)) {
                    String tradeTypeExtra = intent.getStringExtra("trade_type");
                    if (tradeTypeExtra == null) {
                        ActivityRouter.forward(this.activity, nextActivityExtra, intent);
                        this.activity.finish();
                    } else if (tradeTypeExtra.equals("GOLDEN_IDEA_APPLY_CARD")) {
                        RequestAPI.requestApplyCard(WinnerApplication.getInstance().getTradeManager().getCurrentAccount().getFundAccount(), this.activity.requestHandler);
                    }
                } else {
                    ActivityRouter.forward(this.activity, nextActivityExtra, intent);
                    this.activity.finish();
                }
            } else if (iNetworkEvent.getFunctionId() == 200 || iNetworkEvent.getFunctionId() == 28017 && 2 != this.activity.currentTradeType.getTypeId()) {
                String nextActivityId = null;
                // Unified login chooses the screen and type id from the first subsystem that
                // logged in (18, 103 or 112). Any other subsystem number leaves nextActivityId
                // null, so nothing is forwarded.
                if (this.activity.isUnifiedLogin) {
                    int typeId = 0;
                    switch (this.activity.firstSubSystemNo) {
                        case 18:
                            typeId = 4;
                            nextActivityId = "1-21-24";
                            break;
                        case 103:
                            typeId = 1;
                            nextActivityId = "1-21-4";
                            break;
                        case 112:
                            typeId = 3;
                            nextActivityId = "1-21-9";
                            break;
                    }
                    List<TradeAccount> accounts = WinnerApplication.getInstance().getTradeManager().getAccountList();
                    // Every account whose type id matches is made current in turn, so the last
                    // match in the list is the one that stays current.
                    for (int i = 0; i < accounts.size(); i++) {
                        TradeAccount account = accounts.get(i);
                        if (typeId == accounts.get(i).getTradeType().getTypeId()) {
                            WinnerApplication.getInstance().getTradeManager().setCurrentAccount(account);
                            AppStateManager.getInstance().refresh();
                        }
                    }
                } else if (this.activity.isMarginTrade) {
                    nextActivityId = "1-21-9";
                } else if (this.activity.isOptionTrade) {
                    nextActivityId = "1-21-24";
                } else {
                    nextActivityId = "1-21-4";
                }
                if (!Tools.isEmpty(nextActivityId)) {
                    ActivityRouter.forward(this.activity, nextActivityId, intent);
                }
            } else if (iNetworkEvent.getFunctionId() == 28017) {
                ActivityRouter.forward(this.activity, "2-6", intent);
            }
            // finish runs on every path in this branch, including paths that already called it
            // above.
            this.activity.finish();
        }
    }
}
