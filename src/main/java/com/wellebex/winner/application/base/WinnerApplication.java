/*
 * Holds process-wide state: onCreate publishes this instance through getInstance, loads the
 * settings from a raw resource and derives the enabled-function set from them. The trade manager
 * and session cache exist from construction, but the two configs stay null until onCreate runs. A
 * trade-login success asks AppStateManager to refresh.
 */
package com.wellebex.winner.application.base;

import android.app.Application;

import com.wellebex.stockwinner.sxzq.R;
import com.wellebex.winner.application.manager.AppStateManager;
import com.wellebex.winner.application.manager.TradeManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The app: its settings (res/raw/param_config.properties), the trade manager and the session cache.
 */
public class WinnerApplication extends Application {
	private static WinnerApplication instance;

	private ParamConfig paramConfig;
	private FunctionConfig functionConfig;
	private final TradeManager tradeManager = new TradeManager();
	private final Map<String, Object> sessionCache = new HashMap<>();

	public static WinnerApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		paramConfig = new ParamConfig(getResources().openRawResource(R.raw.param_config));
		// An unset key yields "", so no id is added and isEnabled answers false for every id.
		functionConfig = new FunctionConfig(paramConfig.getString("enabled_functions"));
	}

	public ParamConfig getParamConfig() {
		return paramConfig;
	}

	public FunctionConfig getFunctionConfig() {
		return functionConfig;
	}

	public TradeManager getTradeManager() {
		return tradeManager;
	}

	public Map<String, Object> getSessionCache() {
		return sessionCache;
	}

	/** After a trade login the app's state follows the new current account. */
	public void onTradeLoginSuccess() {
		AppStateManager.getInstance().refresh();
	}
}
