package com.raldarel.supplier.payload.request.selectinit;

import lombok.Data;

/**
 * What OndcHeader.createHeader signs: {"value": {"context": ..., "message": ...}}, the context
 * and message of the request that is sent.
 */
@Data
public class HeaderRequest {
    private Value value;

    @Data
    public static class Value {
        private Object context;
        private Object message;
    }
}
