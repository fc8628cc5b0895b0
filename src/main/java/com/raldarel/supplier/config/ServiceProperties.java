/*
 * Holds the settings for reaching one external service: a URL, a context and the connection
 * timeouts. All values are set once through constructors and never change. The validation
 * annotations take effect when Spring validates the bound object. Blank strings and missing
 * timeouts are then rejected, and the nested Connection is validated through @Valid.
 */
package com.raldarel.supplier.config;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import org.springframework.validation.annotation.Validated;

@Validated
public class ServiceProperties {
	@NotBlank
	protected final String url;
	@NotBlank
	protected final String context;
	@NotNull
	@Valid
	protected final Connection connection;

	public ServiceProperties(String url, String context, Connection connection) {
		this.url = url;
		this.context = context;
		this.connection = connection;
	}

	public String getUrl() {
		return url;
	}

	public String getContext() {
		return context;
	}

	public Connection getConnection() {
		return connection;
	}

	/**
	 * Groups the connection, request and socket timeouts. Each must be non-null, but no range is
	 * enforced.
	 */
	public static class Connection {
		@NotNull
		protected final Integer timeout;
		@NotNull
		protected final Integer requestTimeout;
		@NotNull
		protected final Integer socketTimeout;

		public Connection(Integer timeout, Integer requestTimeout, Integer socketTimeout) {
			this.timeout = timeout;
			this.requestTimeout = requestTimeout;
			this.socketTimeout = socketTimeout;
		}

		public Integer getTimeout() {
			return timeout;
		}

		public Integer getRequestTimeout() {
			return requestTimeout;
		}

		public Integer getSocketTimeout() {
			return socketTimeout;
		}
	}

}
