/*
 * Checked exception naming a duplicate by entity and key, both readable by handlers; e.g. entity
 * "User" and key "42" give "User with key 42 already exists".
 */
package com.raldarel.supplier.exception;

public class RecordAlreadyExistsException extends Exception {
    
    private static final long serialVersionUID = -1117428482711026490L;

    private final String entity;

    private final String key;

    public RecordAlreadyExistsException(final String entity, String key, final String message) {
        super(message);
        this.entity = entity;
        this.key = key;
    }

    public RecordAlreadyExistsException(final String entity, String key) {
        this(entity, key, entity+" with key "+ key + " already exists");
    }

    public String getEntity() {
        return entity;
    }


    public String getKey() {
        return key;
    }
    
}
