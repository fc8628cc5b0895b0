/*
 * Checked exception naming the absent header, which getHeaderName returns; the one-argument
 * constructor builds the message "Missing header <name>".
 */
package com.raldarel.supplier.exception;

public class MissingAuthHeader extends Exception {

    private static final long serialVersionUID = -6796192747460219960L;

    private final String headerName;
    
    public MissingAuthHeader(final String headerName, final String message) {
        super(message);
        this.headerName = headerName;
    }

    public MissingAuthHeader(final String headerName) {
        this(headerName, "Missing header " + headerName);
    }

    public String getHeaderName() {
        return this.headerName;
    }
}
