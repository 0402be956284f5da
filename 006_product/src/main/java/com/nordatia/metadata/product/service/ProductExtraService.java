/*
 * Stores the attachment links of products through ProductExtraDao, inside the class-level
 * transaction. Each method delegates to the DAO. findPage turns a search parameter map into
 * SearchFilter entries, combines them into a Specification for ProductExtra and returns the
 * requested page.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductExtraDao;
import com.nordatia.metadata.product.entity.ProductExtra;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品附件对应Service
 */
@Service
@Transactional
public class ProductExtraService {

    @Autowired
    private ProductExtraDao productExtraDao;

    public void save(ProductExtra productExtra) {
        productExtraDao.save(productExtra);
    }

    public void delete(ProductExtra productExtra) {
        productExtraDao.delete(productExtra);
    }

    public void delete(List<ProductExtra> productExtras) {
        // All given entities are deleted in the one transaction, so a runtime failure part way
        // rolls back the earlier deletes.
        productExtraDao.delete(productExtras);
    }

    public ProductExtra getProductExtra(Long id) {
        // Returns null when no row has this id.
        return productExtraDao.findOne(id);
    }

    public Page<ProductExtra> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductExtra> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductExtra.class);
        // Page number, size and sort all come from the caller's PageRequest.
        return productExtraDao.findAll(spec, pageRequest);
    }

}
