package com.raldarel.supplier.user.reqres;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One search condition. The operation and the data option are the codes SearchOperation reads.
 */
@Data
@NoArgsConstructor
public class Filter {
    private String filterKey;
    private String operation;
    private String value;
    private String dataOption;

    public Filter(String filterKey, String operation, String value) {
        this.filterKey = filterKey;
        this.operation = operation;
        this.value = value;
    }
}
