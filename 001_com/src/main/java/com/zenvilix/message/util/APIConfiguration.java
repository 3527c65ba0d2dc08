/*
 * Exposes, as a Spring component, whether the server runs in test mode, read from the injected
 * ConfigUtil.
 */
package com.zenvilix.message.util;

import com.jalvivia.msg.config.ConfigUtil;

import java.io.Serializable;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class APIConfiguration implements Serializable {

	@Autowired
	private ConfigUtil configUtil;

	public boolean isTest() {
		return configUtil.isServerTest();
	}
}
