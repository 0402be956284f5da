/*
 * Wraps WeixinRedPackDao so red pack records can be saved, deleted singly or as a batch, fetched
 * by id, or searched through a parameter map. A search turns the map into SearchFilters and then
 * into one JPA Specification, and returns either the full list or the page that the PageRequest
 * selects.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinRedPackDao;
import com.nordatia.metadata.weixin.entity.WeixinRedPack;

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
public class WeixinRedPackService {

    @Autowired
    private WeixinRedPackDao weixinRedPackDao;

    public void save(WeixinRedPack weixinRedPack){
        weixinRedPackDao.save(weixinRedPack);
    }

    public void delete(WeixinRedPack weixinRedPack){
        weixinRedPackDao.delete(weixinRedPack);
    }

    /**
     * Batch delete passes the whole list to the DAO in one call, within this service's
     * transaction.
     */
    public void delete(List<WeixinRedPack> weixinRedPacks){
        weixinRedPackDao.delete(weixinRedPacks);
    }

    public WeixinRedPack getWeixinRedPack(Long id) {
        return weixinRedPackDao.findOne(id);
    }

    public List<WeixinRedPack> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinRedPack> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinRedPack.class);
        return weixinRedPackDao.findAll(spec);
    }

    /**
     * The PageRequest sets the page number, the size and any sort. Filters apply before paging, so
     * the page's total count covers only matching rows.
     */
    public Page<WeixinRedPack> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinRedPack> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinRedPack.class);
        return weixinRedPackDao.findAll(spec, pageRequest);
    }

}
