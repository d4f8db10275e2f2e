/*
 * Logs each message's text and flags asynchronously on the shared service's thread pool, which
 * must already be started.
 */
package com.cydalia.foxcore.base;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgManager {

	private Logger logger = LoggerFactory.getLogger(this.getClass());

	public void createMessage(String text, long id, int type, boolean confirm, boolean notify) {
		FoxCoreService.getInstance().multiCore.execute(() -> logger.info("Message: {} ({}, {}, {}, {})", text, id, type, confirm, notify));
	}
}
