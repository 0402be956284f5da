/*
 * Spring service over WeixinPromotionBindingDao that saves, deletes and loads promotion bindings,
 * either by id or by product user id. Its filtered queries turn a search-parameter map into
 * SearchFilter objects and then one JPA Specification. Every public method runs in the class-level
 * transaction, so a failing DAO call rolls back that call's work.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinPromotionBindingDao;
import com.nordatia.metadata.weixin.entity.WeixinPromotionBinding;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinPromotionBindingService{

    @Autowired
    private WeixinPromotionBindingDao weixinPromotionBindingDao;


    public void save(WeixinPromotionBinding weixinPromotionBinding) {
        weixinPromotionBindingDao.save(weixinPromotionBinding);
    }

    public void delete(WeixinPromotionBinding weixinPromotionBinding) {
        weixinPromotionBindingDao.delete(weixinPromotionBinding);
    }

    public void delete(List<WeixinPromotionBinding> weixinPromotionBindings) {
        weixinPromotionBindingDao.delete(weixinPromotionBindings);
    }

    /**
     * Loads one binding by primary key through the DAO's findOne.
     */
    public WeixinPromotionBinding getWeixinPromotionBinding(Long id) {
        return weixinPromotionBindingDao.findOne(id);
    }

    /**
     * Only the values of the parsed filter map feed the Specification, and all matching bindings
     * come back unpaged.
     */
    public List<WeixinPromotionBinding> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionBinding> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionBinding.class);
        return weixinPromotionBindingDao.findAll(spec);
    }

    /**
     * Same Specification as find, with page number, size and sort taken from pageRequest, so the
     * result also carries the total count.
     */
    public Page<WeixinPromotionBinding> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionBinding> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionBinding.class);
        return weixinPromotionBindingDao.findAll(spec, pageRequest);
    }

    /**
     * Delegates to the derived DAO query on productUserId; the declared return type is a single
     * binding, not a list.
     */
    public WeixinPromotionBinding findByProductUserId(Long productUserId){
        return weixinPromotionBindingDao.findByProductUserId(productUserId);
    }
}
