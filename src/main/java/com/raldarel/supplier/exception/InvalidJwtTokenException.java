/*
 * Checked exception that keeps the offending token string; the one-argument constructor puts the
 * token into the message as "Invalid token <token>".
 */
package com.raldarel.supplier.exception;

public class InvalidJwtTokenException extends Exception {

    private static final long serialVersionUID = -6796192747460219960L;

    private final String token;

    public InvalidJwtTokenException(final String token, final String message) {
        super(message);
        this.token = token;
    }

    public InvalidJwtTokenException(final String token) {
        this(token, "Invalid token " + token);
    }

    public String getToken() {
        return this.token;
    }
}
