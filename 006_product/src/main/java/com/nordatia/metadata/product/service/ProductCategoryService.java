/*
 * Wraps ProductCategoryDao with save, delete, lookup and query methods for product categories,
 * each running inside the class-level Spring transaction. The dynamic queries share one path. The
 * search parameter map is parsed into SearchFilter entries, their values are combined into a
 * Specification for ProductCategory, and the DAO runs it as a full list, a page or a sorted list.
 * The other finders pass fixed fields straight to derived DAO queries.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductCategoryDao;
import com.nordatia.metadata.product.entity.ProductCategory;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品分类Service
 *
 */
@Service
@Transactional
public class ProductCategoryService {

    @Autowired
    private ProductCategoryDao productCategoryDao;

    public void save(ProductCategory productCategory) {
        productCategoryDao.save(productCategory);
    }

    public void delete(ProductCategory productCategory) {
        productCategoryDao.delete(productCategory);
    }

    public void delete(List<ProductCategory> productCategorys) {
        productCategoryDao.delete(productCategorys);
    }

    public ProductCategory getProductCategory(Long id) {
        // Returns null when no category has this id, so callers must check before use.
        return productCategoryDao.findOne(id);
    }

    public List<ProductCategory> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        // Only the values of the parsed map are used; its keys play no part once each filter is
        // built.
        Specification<ProductCategory> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductCategory.class);
        return productCategoryDao.findAll(spec);
    }

    public Page<ProductCategory> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductCategory> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductCategory.class);
        // Page number, size and any ordering come from the caller's PageRequest, with the same
        // filters as in find.
        return productCategoryDao.findAll(spec, pageRequest);
    }

    public List<ProductCategory> findAll(Map<String, Object> searchParams, Sort sort) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductCategory> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductCategory.class);
        // Same filters as find, but the rows come back in the order given by the caller's Sort.
        return productCategoryDao.findAll(spec, sort);
    }

    public List<ProductCategory> findAll() {
        // The cast assumes the DAO's plain findAll returns a List at runtime; no filter or order
        // is applied.
        return (List<ProductCategory>) productCategoryDao.findAll();
    }

    public List<ProductCategory> findByTypeAndStatus(Integer type , Integer status) {
        // Both values must match exactly, and a null argument is handed to the derived query
        // unchanged.
        return productCategoryDao.findByTypeAndStatus(type, status);
    }

    public List<ProductCategory> findByParentIdAndStatus(Long parentId , Integer status) {
        // Finds categories under one parent whose status equals the given value.
        return productCategoryDao.findByParentIdAndStatus(parentId, status);
    }


}
