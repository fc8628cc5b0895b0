package com.raldarel.supplier.user.reqres;

/**
 * The operations of a search filter, and the data options that join the filters: ALL joins them
 * with AND, ANY with OR.
 */
public enum SearchOperation {
    CONTAINS, DOES_NOT_CONTAIN, EQUAL, NOT_EQUAL, BEGINS_WITH, ENDS_WITH, GREATER_THAN_EQUAL, LESS_THAN_EQUAL,
    ALL, ANY;

    /**
     * Returns null for a code that names no operation.
     */
    public static SearchOperation getSimpleOperation(String input) {
        if (input == null) {
            return null;
        }
        switch (input.toLowerCase()) {
        case "cn":
            return CONTAINS;
        case "nc":
            return DOES_NOT_CONTAIN;
        case "eq":
            return EQUAL;
        case "ne":
            return NOT_EQUAL;
        case "bw":
            return BEGINS_WITH;
        case "ew":
            return ENDS_WITH;
        case "ge":
            return GREATER_THAN_EQUAL;
        case "le":
            return LESS_THAN_EQUAL;
        default:
            return null;
        }
    }

    /**
     * Returns null for a code that names no data option.
     */
    public static SearchOperation getDataOption(String dataOption) {
        if ("all".equalsIgnoreCase(dataOption)) {
            return ALL;
        }
        return "any".equalsIgnoreCase(dataOption) ? ANY : null;
    }
}
