/*
 * Manages product models through ProductModelDao inside the class-level transaction. It offers
 * save, delete, lookup by id, a full unfiltered list, a list by status and a filtered page. The
 * page query turns a search parameter map into SearchFilter entries and combines them into a
 * Specification for ProductModel before asking the DAO for the requested page.
 */
package com.nordatia.metadata.product.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.product.dao.ProductModelDao;
import com.nordatia.metadata.product.entity.ProductModel;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商品型号Service
 *
 */
@Service
@Transactional
public class ProductModelService {

    @Autowired
    private ProductModelDao productModelDao;

    public void save(ProductModel productModel) {
        productModelDao.save(productModel);
    }

    public void delete(ProductModel productModel) {
        productModelDao.delete(productModel);
    }

    public void delete(List<ProductModel> productModels) {
        productModelDao.delete(productModels);
    }

    public ProductModel getProductModel(Long id) {
        // Returns null when no model has this id.
        return productModelDao.findOne(id);
    }

    public List<ProductModel> findAll() {
        // The cast assumes the DAO's findAll returns a List; every model is returned, with no
        // filter.
        return (List<ProductModel>) productModelDao.findAll();
    }

    public List<ProductModel> findList(Integer status) {
        // Matches the given status exactly and returns an empty list when none match.
        return productModelDao.findByStatus(status);
    }

    public Page<ProductModel> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ProductModel> spec = DynamicSpecifications.bySearchFilter(filters.values(), ProductModel.class);
        // Page number, size and sort come from the caller's PageRequest.
        return productModelDao.findAll(spec, pageRequest);
    }

}
