// Stand-in for the broker SDK's packet: a subsystem number, a function number, request parameters
// and reply rows of named string fields, turned to and from byte[] as JSON (UTF-8).
package com.wellebex.armo.sdk.common.busi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TablePacket {
    private int subSystemNo;
    private int functionId;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<Map<String, String>> rows = new ArrayList<>();
    private String errorNo = "0";
    private String errorInfo = "";
    private boolean parsed;
    private int index = -1;

    public TablePacket(int subSystemNo, int functionId) {
        this.subSystemNo = subSystemNo;
        this.functionId = functionId;
    }

    /** Parses a packet made by {@link #toByteArray()}; unreadable bytes give an empty, unparsed packet. */
    public TablePacket(byte[] data) {
        if (data == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            subSystemNo = json.getInt("sub_system_no");
            functionId = json.getInt("function_id");
            errorNo = json.optString("error_no", "0");
            errorInfo = json.optString("error_info", "");
            readMap(json.getJSONObject("params"), params);
            JSONArray array = json.getJSONArray("rows");
            for (int i = 0; i < array.length(); i++) {
                Map<String, String> row = new LinkedHashMap<>();
                readMap(array.getJSONObject(i), row);
                rows.add(row);
            }
            parsed = true;
        } catch (JSONException e) {
            rows.clear();
        }
    }

    private static void readMap(JSONObject json, Map<String, String> into) throws JSONException {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, json.getString(key));
        }
    }

    public byte[] toByteArray() {
        try {
            JSONObject json = new JSONObject();
            json.put("sub_system_no", subSystemNo);
            json.put("function_id", functionId);
            json.put("error_no", errorNo);
            json.put("error_info", errorInfo);
            json.put("params", new JSONObject(params));
            JSONArray array = new JSONArray();
            for (Map<String, String> row : rows) {
                array.put(new JSONObject(row));
            }
            json.put("rows", array);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getSubSystemNo() {
        return subSystemNo;
    }

    public int getFunctionId() {
        return functionId;
    }

    /** Request parameter; a null value removes it. */
    public void setInfoByParam(String name, String value) {
        if (value == null) {
            params.remove(name);
        } else {
            params.put(name, value);
        }
    }

    /** The field of the current reply row (row 0 until setIndex or nextRow moves), else the request parameter. */
    public String getInfoByParam(String name) {
        if (!rows.isEmpty()) {
            Map<String, String> row = rows.get(Math.max(index, 0));
            if (row.containsKey(name)) {
                return row.get(name);
            }
        }
        return params.get(name);
    }

    public Map<String, String> getParams() {
        return params;
    }

    public int getRowCount() {
        return rows.size();
    }

    public void setIndex(int index) {
        if (index >= 0 && index < rows.size()) {
            this.index = index;
        }
    }

    /** The first call lands on row 0; false when no row is left. */
    public boolean nextRow() {
        if (index + 1 >= rows.size()) {
            return false;
        }
        index++;
        return true;
    }

    /** Non-null for a parsed reply. */
    public Object getAnsDataObj() {
        return parsed ? rows : null;
    }

    /** Adds a reply row (used by the counter). */
    public void addRow(Map<String, String> row) {
        rows.add(new LinkedHashMap<>(row));
    }

    public void setError(String errorNo, String errorInfo) {
        this.errorNo = errorNo;
        this.errorInfo = errorInfo;
    }

    public String getErrorNo() {
        return errorNo;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
