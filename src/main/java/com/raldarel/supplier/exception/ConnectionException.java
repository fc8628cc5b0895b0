/*
 * Checked exception that records which ExternalService a connection failed against, so handlers
 * can report it through getExternalService. The cause-only constructor builds its message from the
 * service's string form, e.g. "Exception when connecting " followed by the service.
 */
package com.raldarel.supplier.exception;

import com.raldarel.supplier.config.enums.ExternalService;

public class ConnectionException extends Exception {
    private static final long serialVersionUID = -2129455166156598032L;
    
    private final ExternalService externalService;

    public ConnectionException(final String message, final ExternalService externalService) {
        super(message);
        this.externalService = externalService;
    }

    public ConnectionException(final String message, final Throwable cause, final ExternalService externalService) {
        super(message);
        // The cause is attached with initCause rather than a superclass constructor, and initCause
        // may succeed only once, so it cannot be replaced later.
        this.initCause(cause);
        this.externalService = externalService;
    }

    public ConnectionException(final Throwable cause, final ExternalService externalService) {
        this("Exception when connecting "+externalService, cause, externalService);
    }

    public ExternalService getExternalService(){
        return this.externalService;
    }
}
