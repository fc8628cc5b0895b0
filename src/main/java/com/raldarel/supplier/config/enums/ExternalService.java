/*
 * Lists external services, each paired with its lowercase name string.
 */
package com.raldarel.supplier.config.enums;

public enum ExternalService {
	ONDC("ondc");

	private final String name;

	private ExternalService(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
