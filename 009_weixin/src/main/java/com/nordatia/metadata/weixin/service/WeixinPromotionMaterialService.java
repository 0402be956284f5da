/*
 * Provides storage and lookups for WeixinPromotionMaterial records, passing each call straight to
 * WeixinPromotionMaterialDao. Records can be fetched by id, searched through a map of parameters
 * that is turned into a JPA Specification (as a list or as one page), or loaded all at once.
 * WeixinPromotionService reads materials through getWeixinPromotionMaterial to get reward rates.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinPromotionMaterialDao;
import com.nordatia.metadata.weixin.entity.WeixinPromotionMaterial;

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
public class WeixinPromotionMaterialService {

    @Autowired
    private WeixinPromotionMaterialDao weixinPromotionMaterialDao;

    public void save(WeixinPromotionMaterial weixinPromotionMaterial){
        weixinPromotionMaterialDao.save(weixinPromotionMaterial);
    }

    public void delete(WeixinPromotionMaterial weixinPromotionMaterial){
        weixinPromotionMaterialDao.delete(weixinPromotionMaterial);
    }

    public void delete(List<WeixinPromotionMaterial> weixinPromotionMaterials){
        weixinPromotionMaterialDao.delete(weixinPromotionMaterials);
    }

    public WeixinPromotionMaterial getWeixinPromotionMaterial(Long id) {
        return weixinPromotionMaterialDao.findOne(id);
    }

    /**
     * Parses the raw parameter map into SearchFilter objects and builds one Specification from
     * only the filter values; the map keys are not used after parsing.
     */
    public List<WeixinPromotionMaterial> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionMaterial> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionMaterial.class);
        return weixinPromotionMaterialDao.findAll(spec);
    }

    public Page<WeixinPromotionMaterial> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionMaterial> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionMaterial.class);
        return weixinPromotionMaterialDao.findAll(spec, pageRequest);
    }


    /**
     * The raw cast to List holds only if the DAO's findAll returns a List at runtime; any other
     * Iterable would throw ClassCastException.
     */
    public List<WeixinPromotionMaterial> findAll() {
        return (List)weixinPromotionMaterialDao.findAll();
    }

}
