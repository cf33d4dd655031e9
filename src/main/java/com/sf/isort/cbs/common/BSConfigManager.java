/*
 * Holds the single shared BSConfig, created lazily; callers of getConfig receive null until
 * setConfig has been called.
 */
package com.sf.isort.cbs.common;

public class BSConfigManager {

	private static BSConfigManager manager;
	BSConfig config;

	private BSConfigManager() {
	};

	public static BSConfigManager getInstance() {
		if (manager == null)
			manager = new BSConfigManager();

		return manager;
	}

	public void setConfig(BSConfig config) {
		this.config = config;
	}

	public BSConfig getConfig() {
		return this.config;
	}

}
