/*
 * Declares reading taxonomies, either for one domain or all of them, and saving a
 * CategoryTaxonomy, with persistence behind the implementation.
 */
package com.raldarel.supplier.service.buyer;

import com.raldarel.supplier.entities.CategoryTaxonomy;

import java.util.List;

public interface CategoryTaxonomyService {
    List<CategoryTaxonomy> getTaxonomies(String domain);
    void saveTaxonomy(CategoryTaxonomy categoryTaxonomy);
}
