/*
 * Manages single property values through ProductPropertyValueDao inside the class-level
 * transaction. ProductInfoService.batchSavePropertys removes values here by id, while the values
 * in its JSON are set on their properties before those are saved. The remaining methods cover
 * save, delete, lookup and a filtered page query.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductPropertyValueDao;
import com.nordatia.metadata.product.entity.ProductPropertyValue;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 属性值Service
 *
 */
@Service
@Transactional
public class ProductPropertyValueService {

    @Autowired
    private ProductPropertyValueDao productPropertyValueDao;

    public void save(ProductPropertyValue productPropertyValue) {
        productPropertyValueDao.save(productPropertyValue);
    }

    public void delete(ProductPropertyValue productPropertyValue) {
        productPropertyValueDao.delete(productPropertyValue);
    }

    public void delete(Long id){
        // Deletes by primary key. It is called once for each id in batchSavePropertys' value
        // delete list, which throws NumberFormatException on a non-numeric piece before reaching
        // here.
        productPropertyValueDao.delete(id);
    }

    public void delete(List<ProductPropertyValue> productPropertyValues) {
        productPropertyValueDao.delete(productPropertyValues);
    }

    public ProductPropertyValue getProductPropertyValue(Long id) {
        // Returns null when no value has this id.
        return productPropertyValueDao.findOne(id);
    }

    public Page<ProductPropertyValue> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductPropertyValue> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductPropertyValue.class);
        // Filters come from the parsed search map, combined into a Specification for
        // ProductPropertyValue, and paging comes from the caller's PageRequest.
        return productPropertyValueDao.findAll(spec, pageRequest);
    }

}
