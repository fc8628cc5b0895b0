/*
 * Serves taxonomy reads and writes straight from CategoryTaxonomyRepository, with no caching or
 * validation, so each call hits the database.
 */
package com.raldarel.supplier.service.impl.buyer;

import com.raldarel.supplier.entities.CategoryTaxonomy;
import com.raldarel.supplier.repository.CategoryTaxonomyRepository;
import com.raldarel.supplier.service.buyer.CategoryTaxonomyService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CategoryTaxonomyServiceImpl implements CategoryTaxonomyService {
    @Autowired
    private CategoryTaxonomyRepository repository;
    @Override
    public List<CategoryTaxonomy> getTaxonomies(String domain) {
        List<CategoryTaxonomy> list = new ArrayList<>();
        if(domain !=null) {
            CategoryTaxonomy categoryTaxonomy = repository.findByDomain(domain);
            if(categoryTaxonomy!=null)
                list.add(categoryTaxonomy);
        }
        else
            list = repository.findAll();
        return list;
    }

    @Override
    public void saveTaxonomy(CategoryTaxonomy request) {
        // save inserts when the entity has no id and otherwise writes over the row with that id.
        repository.save(request);
    }
}
