/*
 * The message of a search: an intent naming one category id, plus tags shaped as in select.
 */
package com.raldarel.supplier.payload.request.search;

import com.raldarel.supplier.payload.request.selectinit.SelectTag;

import java.util.ArrayList;

import lombok.Data;

@Data
public class SearchMessage {
    private Intent intent;

    @Data
    public static class Intent {
        private Category category;
        private ArrayList<SelectTag> tags;
    }

    @Data
    public static class Category {
        private String id;
    }
}
