/*
 * Search request: filters joined by a data option, sort keys, and an offset and limit for paging.
 * The sort list starts out empty.
 */
package com.raldarel.supplier.user.reqres;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class FilterRequest {
    private List<Filter> filters;
    private String dataOption;
    private List<Sort> sort = new ArrayList<>();
    private int offset;
    private int limit;
}
