package com.wellebex.winner.application.base;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The functions switched on in the settings (enabled_functions, ids separated by commas).
 */
public class FunctionConfig {
	private final Set<String> enabled = new HashSet<>();

	public FunctionConfig(String enabledIds) {
		for (String id : Arrays.asList(enabledIds.split(","))) {
			if (id.trim().length() > 0) {
				enabled.add(id.trim());
			}
		}
	}

	public boolean isEnabled(String functionId) {
		return enabled.contains(functionId);
	}
}
