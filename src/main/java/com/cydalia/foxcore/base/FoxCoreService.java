/*
 * Holds a single shared instance that owns the configuration, both managers and a thread pool.
 * Load the configuration before startMultiCore, which sizes the pool from its multicore.threads
 * property.
 */
package com.cydalia.foxcore.base;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FoxCoreService {

	private static final FoxCoreService instance = new FoxCoreService();

	private Properties config = new Properties();
	private EventManager eventManager = new EventManager();
	private MsgManager msgManager = new MsgManager();
	/**
	 * Null until startMultiCore runs; package-private because MsgManager submits work to it
	 * directly, so messages need the pool started first.
	 */
	ExecutorService multiCore;

	public static FoxCoreService getInstance() {
		return instance;
	}

	// null: the default config in the bundle
	public void loadConfigFromFile(String file) throws Exception {
		try (InputStream in = file == null ? getClass().getResourceAsStream("/foxcore.properties")
				: new FileInputStream(file)) {
			config.load(in);
		}
	}

	public void startMultiCore() {
		multiCore = Executors.newFixedThreadPool(Integer.parseInt(config.getProperty("multicore.threads")));
	}

	public EventManager getEventManager() {
		return eventManager;
	}

	public MsgManager getMsgManager() {
		return msgManager;
	}
}
