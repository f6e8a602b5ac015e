package com.wellebex.winner.application.base;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The app's settings, read once from a UTF-8 properties file.
 */
public class ParamConfig {
	private final Properties values = new Properties();

	public ParamConfig(InputStream in) {
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			values.load(reader);
		} catch (IOException e) {
			throw new IllegalStateException("settings unreadable", e);
		}
	}

	/** The value, or null when the key is not set. */
	public String getValue(String key) {
		return values.getProperty(key);
	}

	/** The value, or "" when the key is not set. */
	public String getString(String key) {
		return values.getProperty(key, "");
	}

	/** The value as a number, or 0 when the key is not set or not a number. */
	public int getInt(String key) {
		try {
			return Integer.parseInt(getString(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public boolean getBoolean(String key) {
		return Boolean.parseBoolean(getString(key).trim());
	}
}
