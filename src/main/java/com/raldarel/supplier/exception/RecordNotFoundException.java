/*
 * Checked exception naming a missing record by entity and key; e.g. entity "Order" and key "7"
 * give the message "Order with key 7 does not exist".
 */
package com.raldarel.supplier.exception;

public class RecordNotFoundException extends Exception {

    private static final long serialVersionUID = -6796192747460219960L;

    private final String entity;

    private final String key;

    public RecordNotFoundException(final String entity,  String key, final String message) {
        super(message);
        this.entity = entity;
        this.key = key;
    }

    public RecordNotFoundException(final String entity, String key) {
        this(entity, key, entity+" with key "+ key + " does not exist");
    }

    public String getEntity() {
        return entity;
    }

    public String getKey() {
        return key;
    }
}
