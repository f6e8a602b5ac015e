// Stand-in for the broker's trading counter (server): answers each request in process from
// counter-data.json and from what earlier requests changed.
package com.wellebex.armo.counter;

import com.wellebex.armo.sdk.common.busi.TablePacket;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class TradingCounter {
    private static final String REFUSED = "-1";
    /** Fields of the client that a login reply carries as they stand (the last ones are the previous login's). */
    private static final String[] LOGIN_FIELDS = {"fund_account", "branch_no", "user_code", "client_id", "client_name",
            "user_param1", "user_param2", "user_param3", "alert_info", "user_reserve_mesg", "corp_end_date",
            "corp_risk_level", "corp_risklevel_name", "valid_flag", "client_rights", "user_data", "login_date",
            "login_time", "last_op_station", "last_mac_addr", "last_login_region"};

    private static TradingCounter instance;

    private final JSONObject data;
    private final JSONObject client;
    private final Map<String, Map<String, String>> reservePositions = new LinkedHashMap<>();
    private final List<String> loginLog = new ArrayList<>();
    private int sessions;
    private int entrusts;
    private int serials;
    private String cardSerialNo;

    public static synchronized TradingCounter getInstance() {
        if (instance == null) {
            instance = new TradingCounter();
        }
        return instance;
    }

    /** Drops the state; the next getInstance reloads the data file. */
    public static synchronized void reset() {
        instance = null;
    }

    private TradingCounter() {
        try (InputStream in = TradingCounter.class.getResourceAsStream("counter-data.json")) {
            data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            client = data.getJSONObject("client");
            for (JSONObject reservation : list("reservations")) {
                reservation.put("valid_date", reservableDates().get(reservation.getInt("weekdays_ahead") - 1));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("counter-data.json", e);
        }
    }

    public synchronized TablePacket answer(TablePacket request) {
        TablePacket reply = new TablePacket(request.getSubSystemNo(), request.getFunctionId());
        int function = request.getFunctionId();
        try {
            String account = p(request, "fund_account");
            boolean byContent = function == 200 || function == 28017 || function == 20056;
            check(byContent || account.isEmpty() || account.equals(client.getString("fund_account")), "资金账号不存在");
            switch (function) {
                case 200: case 28017: login(request, reply); break;
                case 20056: checkAccount(request, reply); break;
                case 407: stockholders(reply); break;
                case 217: lofCodes(request, reply); break;
                case 1039: quote(request, reply); break;
                case 405: balances(reply); break;
                case 28900: maxEntrustAmount(request, reply); break;
                case 28901: lofEntrust(request, reply); break;
                case 7800: splitMergeAmount(request, reply); break;
                case 415: userInfo(request, reply); break;
                case 7411: cashPositions(reply); break;
                case 7413: cashQuotes(request, reply); break;
                case 7470: reserveProducts(reply); break;
                case 7472: redeemable(request, reply); break;
                case 7488: quickTake(request, reply); break;
                case 7475: reservePosition(request, reply); break;
                case 513: reservations(reply); break;
                case 28413: reserveDates(request, reply); break;
                case 28412: reserve(request, reply); break;
                case 511: changeReservation(request, reply); break;
                case 512: cancelReservation(request, reply); break;
                case 28019: recordLogin(request, reply); break;
                case 28031: applyCard(reply); break;
                case 28032: newMessages(reply); break;
                default: throw new Refusal(REFUSED, "不支持的功能号");
            }
            return reply;
        } catch (Refusal e) {
            TablePacket refused = new TablePacket(request.getSubSystemNo(), function);
            refused.setError(e.errorNo, e.getMessage());
            return refused;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void login(TablePacket req, TablePacket reply) throws JSONException {
        check(client.getString("fund_account").equals(p(req, "account_content")), "账号不存在");
        check(client.getString("password").equals(p(req, "password")), "密码错误");
        String branch = p(req, "branch_no");
        check(branch.isEmpty() || find("branches", "branch_no", branch) != null, "营业部不存在");
        Map<String, String> row = row("session_no", String.valueOf(++sessions),
                "asset_type", req.getSubSystemNo() == 112 ? "1" : "0", "init_date", format("yyyyMMdd", Calendar.getInstance()));
        for (String field : LOGIN_FIELDS) {
            if (client.has(field)) {
                row.put(field, client.getString(field));
            }
        }
        reply.addRow(row);
        client.put("login_date", format("yyyyMMdd", Calendar.getInstance()));
        client.put("login_time", format("HHmmss", Calendar.getInstance()));
        client.put("last_op_station", req.getInfoByParam("op_station"));
        client.put("last_mac_addr", req.getInfoByParam("op_mac"));
    }

    private void checkAccount(TablePacket req, TablePacket reply) throws JSONException {
        check(client.getString("fund_account").equals(p(req, "account_content")), "账号不存在");
        reply.addRow(row("check_flag", "1"));
    }

    private void stockholders(TablePacket reply) throws JSONException {
        for (JSONObject a : list("stock_accounts")) {
            reply.addRow(row("exchange_type", a.getString("exchange_type"), "stock_account", a.getString("stock_account"),
                    "holder_name", client.getString("client_name"), "main_flag", a.getString("main_flag")));
        }
    }

    private void lofCodes(TablePacket req, TablePacket reply) throws JSONException {
        for (JSONObject f : list("lof_funds")) {
            if (f.getString("stock_code").startsWith(p(req, "stock_code"))) {
                reply.addRow(row("stock_code", f.getString("stock_code"), "stock_name", f.getString("stock_name"),
                        "stock_type", f.getString("stock_type"), "exchange_type", f.getString("exchange_type")));
            }
        }
    }

    private void quote(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject f = find("lof_funds", "stock_code", p(req, "stock_code"));
        if (f != null) {
            reply.addRow(row("stock_code", f.getString("stock_code"), "code_type", f.getString("stock_type"),
                    "new_price", f.getString("price")));
        }
    }

    private void balances(TablePacket reply) throws JSONException {
        for (JSONObject m : list("money")) {
            reply.addRow(row("money_type", m.getString("money_type"), "enable_balance", money(m.getString("enable_balance")),
                    "current_balance", money(m.getString("current_balance"))));
        }
    }

    private void maxEntrustAmount(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject f = lofFund(req);
        String prop = p(req, "entrust_prop");
        String account = p(req, "stock_account");
        if ("LFS".equals(prop)) {
            BigDecimal price = number(p(req, "entrust_price"));
            check(price != null && price.signum() > 0, "委托价格无效");
            String high = dec(rmb().getString("enable_balance")).divide(price, 0, RoundingMode.FLOOR).toPlainString();
            reply.addRow(row("high_amount", high, "enable_amount", high));
        } else if ("LFR".equals(prop) || "LFT".equals(prop)) {
            reply.addRow(row("high_amount", "", "enable_amount", holding(f, "shares", account).toPlainString()));
        } else if ("LFP".equals(prop)) {
            reply.addRow(row("high_amount", "", "enable_amount", holding(f, "split_amount", account).toPlainString()));
        } else {
            throw new Refusal(REFUSED, "委托属性不支持");
        }
    }

    private void lofEntrust(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject f = lofFund(req);
        String account = p(req, "stock_account");
        check(!account.isEmpty() && find("stock_accounts", "stock_account", account) != null, "股东账号不存在");
        BigDecimal amount = number(p(req, "entrust_amount"));
        check(amount != null && amount.signum() > 0 && amount.stripTrailingZeros().scale() <= 0, "委托数量无效");
        BigDecimal price = number(p(req, "entrust_price"));
        check(price != null && price.signum() > 0, "委托价格无效");
        String prop = p(req, "entrust_prop");
        if ("LFS".equals(prop)) {
            BigDecimal cost = amount.multiply(price).setScale(2, RoundingMode.HALF_UP);
            check(cost.compareTo(dec(rmb().getString("enable_balance"))) <= 0, "可用资金不足");
            add(rmb(), "enable_balance", cost.negate());
            add(rmb(), "current_balance", cost.negate());
        } else if ("LFR".equals(prop) || "LFT".equals(prop)) {
            check(!"LFT".equals(prop) || !p(req, "prop_seat_no").isEmpty(), "转入席位号不能为空");
            check(amount.compareTo(holding(f, "shares", account)) <= 0, "可用份额不足");
            add(f, "shares", amount.negate());
        } else if ("LFP".equals(prop)) {
            check(amount.compareTo(holding(f, "split_amount", account)) <= 0, "可分拆数量不足");
            add(f, "split_amount", amount.negate());
        } else {
            throw new Refusal(REFUSED, "委托属性不支持");
        }
        reply.addRow(row("entrust_no", String.valueOf(++entrusts)));
    }

    private void splitMergeAmount(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject f = find("lof_funds", "stock_code", p(req, "stock_code"));
        String account = p(req, "stock_account");
        reply.addRow(row("stock_code", p(req, "stock_code"), "split_amount", holding(f, "split_amount", account).toPlainString(),
                "merge_amount", holding(f, "merge_amount", account).toPlainString()));
    }

    private void userInfo(TablePacket req, TablePacket reply) throws JSONException {
        String userCode = p(req, "user_code");
        check(userCode.isEmpty() || userCode.equals(client.getString("user_code")), "客户不存在");
        reply.addRow(row("organ_prop", client.getString("organ_prop"), "client_name", client.getString("client_name"),
                "user_code", client.getString("user_code"), "fund_account", client.getString("fund_account")));
    }

    private void cashPositions(TablePacket reply) throws JSONException {
        for (JSONObject c : list("cash_products")) {
            BigDecimal amount = dec(c.getString("amount"));
            if (amount.signum() > 0) {
                reply.addRow(row("fund_code", c.getString("fund_code"), "fund_name", c.getString("fund_name"),
                        "current_amount", money(amount), "enable_amount", money(amount),
                        "income_balance", money(c.getString("income_balance")),
                        "market_value", money(amount.multiply(dec(c.getString("nav"))))));
            }
        }
    }

    private void cashQuotes(TablePacket req, TablePacket reply) throws JSONException {
        BigDecimal max = number(p(req, "request_num"));
        for (JSONObject c : list("cash_products")) {
            if (max != null && reply.getRowCount() >= max.intValue()) {
                break;
            }
            reply.addRow(row("fund_code", c.getString("fund_code"), "fund_name", c.getString("fund_name"),
                    "fund_company", c.getString("fund_company"), "nav", c.getString("nav"),
                    "income_rate", c.getString("income_rate"), "per_myriad_income", c.getString("per_myriad_income")));
        }
    }

    private void reserveProducts(TablePacket reply) throws JSONException {
        for (JSONObject c : list("cash_products")) {
            if (c.optBoolean("reserve")) {
                reply.addRow(row("fund_code", c.getString("fund_code"), "fund_name", c.getString("fund_name"),
                        "enable_balance", money(rmb().getString("enable_balance"))));
            }
        }
    }

    private void redeemable(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject c = cashProduct(p(req, "fund_code"));
        reply.addRow(row("fund_code", c.getString("fund_code"), "enable_sell", money(c.getString("amount"))));
    }

    private void quickTake(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject c = cashProduct(p(req, "fund_code"));
        BigDecimal amount = number(p(req, "entrust_amount"));
        BigDecimal enable = dec(c.getString("amount"));
        check("253063", amount != null && amount.signum() > 0 && amount.compareTo(enable) <= 0,
                "取现金额须大于0且不超过可取金额" + money(enable));
        add(c, "amount", amount.negate());
        BigDecimal value = amount.multiply(dec(c.getString("nav"))).setScale(2, RoundingMode.HALF_UP);
        add(rmb(), "enable_balance", value);
        add(rmb(), "current_balance", value);
        reply.addRow(row("entrust_no", String.valueOf(++entrusts)));
    }

    private void reservePosition(TablePacket req, TablePacket reply) throws JSONException {
        JSONObject c = cashProduct(p(req, "fund_code"));
        BigDecimal balance = number(p(req, "ofcash_balance"));
        check(balance != null && balance.signum() >= 0, "保留金额无效");
        check(balance.compareTo(dec(rmb().getString("enable_balance"))) <= 0, "保留金额超过可用资金");
        String expiry = p(req, "expiry_date");
        check(expiry.isEmpty() || (isDate(expiry) && expiry.compareTo(format("yyyyMMdd", Calendar.getInstance())) >= 0),
                "有效期无效");
        Map<String, String> row = row("serial_no", String.valueOf(++serials), "fund_code", c.getString("fund_code"),
                "ofcash_balance", money(balance), "expiry_date", expiry);
        reservePositions.put(c.getString("fund_code"), row);
        reply.addRow(row);
    }

    private void reservations(TablePacket reply) throws JSONException {
        for (JSONObject r : list("reservations")) {
            reply.addRow(reservationRow(r));
        }
    }

    private void reserveDates(TablePacket req, TablePacket reply) {
        check(!p(req, "stock_code").isEmpty(), "产品代码不能为空");
        for (String date : reservableDates()) {
            reply.addRow(row("valid_date", date));
        }
    }

    private void reserve(TablePacket req, TablePacket reply) throws JSONException {
        String date = p(req, "valid_date").replace("-", "");
        BigDecimal balance = reserveBalance(p(req, "stock_code"), date, p(req, "reserve_balance"));
        check(find("reservations", "valid_date", date) == null, "该日已有预约");
        String serialNo = String.valueOf(++serials);
        data.getJSONArray("reservations").put(new JSONObject().put("stock_code", p(req, "stock_code"))
                .put("valid_date", date).put("reserve_balance", balance.toPlainString()).put("serial_no", serialNo));
        reply.addRow(row("serial_no", serialNo));
    }

    private void changeReservation(TablePacket req, TablePacket reply) throws JSONException {
        String date = p(req, "valid_date").replace("-", "");
        JSONObject r = find("reservations", "valid_date", date);
        check(r != null, "该日没有预约");
        r.put("reserve_balance", reserveBalance(r.getString("stock_code"), date, p(req, "reserve_balance")).toPlainString());
        reply.addRow(reservationRow(r));
    }

    private void cancelReservation(TablePacket req, TablePacket reply) throws JSONException {
        String date = p(req, "valid_date").replace("-", "");
        JSONArray all = data.getJSONArray("reservations");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("valid_date").equals(date)) {
                reply.addRow(reservationRow((JSONObject) all.remove(i)));
                return;
            }
        }
        throw new Refusal(REFUSED, "该日没有预约");
    }

    private void recordLogin(TablePacket req, TablePacket reply) {
        loginLog.add(p(req, "fund_account") + "," + p(req, "log_type") + "," + p(req, "success"));
        reply.addRow(row("log_count", String.valueOf(loginLog.size())));
    }

    private void applyCard(TablePacket reply) {
        check(cardSerialNo == null, "已申请");
        cardSerialNo = String.valueOf(++serials);
        reply.addRow(row("serial_no", cardSerialNo));
    }

    private void newMessages(TablePacket reply) throws JSONException {
        for (JSONObject m : list("messages")) {
            if (!m.optBoolean("read")) {
                reply.addRow(row("msg_id", m.getString("msg_id"), "title", m.getString("title")));
                m.put("read", true);
            }
        }
    }

    /** A positive balance, at most the held amount of the product, for a reservable date. */
    private BigDecimal reserveBalance(String code, String date, String text) throws JSONException {
        JSONObject c = cashProduct(code);
        check(reservableDates().contains(date), "预约日期无效");
        BigDecimal balance = number(text);
        check(balance != null && balance.signum() > 0 && balance.compareTo(dec(c.getString("amount"))) <= 0,
                "预约金额须大于0且不超过持有份额" + money(c.getString("amount")));
        return balance;
    }

    private static Map<String, String> reservationRow(JSONObject r) throws JSONException {
        String d = r.getString("valid_date");
        return row("stock_code", r.getString("stock_code"), "valid_date",
                d.substring(0, 4) + "-" + d.substring(4, 6) + "-" + d.substring(6), "reserve_balance", money(r.getString("reserve_balance")));
    }

    /** The next 5 weekdays after today, yyyyMMdd. */
    private static List<String> reservableDates() {
        List<String> dates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        while (dates.size() < 5) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            int weekday = day.get(Calendar.DAY_OF_WEEK);
            if (weekday != Calendar.SATURDAY && weekday != Calendar.SUNDAY) {
                dates.add(format("yyyyMMdd", day));
            }
        }
        return dates;
    }

    /** The amount of a LOF fund held in the account (any of the client's when none is named); 0 elsewhere. */
    private BigDecimal holding(JSONObject f, String field, String account) throws JSONException {
        boolean held = f != null && (account.isEmpty() || account.equals(
                find("stock_accounts", "exchange_type", f.getString("exchange_type")).getString("stock_account")));
        return held ? dec(f.optString(field, "0")) : BigDecimal.ZERO;
    }

    private JSONObject lofFund(TablePacket req) throws JSONException {
        JSONObject f = find("lof_funds", "stock_code", p(req, "stock_code"));
        check(f != null, "证券代码不存在");
        return f;
    }

    private JSONObject cashProduct(String code) throws JSONException {
        JSONObject c = find("cash_products", "fund_code", code);
        check(c != null, "产品代码不存在");
        return c;
    }

    private JSONObject rmb() throws JSONException {
        return find("money", "money_type", "0");
    }

    private List<JSONObject> list(String name) throws JSONException {
        JSONArray array = data.getJSONArray(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private JSONObject find(String name, String key, String value) throws JSONException {
        for (JSONObject o : list(name)) {
            if (o.optString(key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static void add(JSONObject o, String key, BigDecimal delta) throws JSONException {
        o.put(key, dec(o.optString(key, "0")).add(delta).toPlainString());
    }

    private static String p(TablePacket request, String name) {
        String value = request.getInfoByParam(name);
        return value == null ? "" : value.trim();
    }

    private static Map<String, String> row(String... keysAndValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private static BigDecimal dec(String text) {
        return new BigDecimal(text);
    }

    private static BigDecimal number(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(String text) {
        return money(dec(text));
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern).format(day.getTime());
    }

    private static boolean isDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setLenient(false);
        try {
            return text.matches("\\d{8}") && format.parse(text) != null;
        } catch (ParseException e) {
            return false;
        }
    }

    private static void check(boolean ok, String text) {
        check(REFUSED, ok, text);
    }

    private static void check(String errorNo, boolean ok, String text) {
        if (!ok) {
            throw new Refusal(errorNo, text);
        }
    }

    /** A refused request: its error number and text go on the reply. */
    private static final class Refusal extends RuntimeException {
        final String errorNo;

        Refusal(String errorNo, String text) {
            super(text);
            this.errorNo = errorNo;
        }
    }
}
