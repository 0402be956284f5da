/*
 * Stores and looks up WeixinScene records through WeixinSceneDao. Besides lookup by id and
 * parameter-map searches turned into a JPA Specification, it returns an unordered full list, a
 * full list sorted by id from highest to lowest, or the scenes whose parent id matches a given
 * value.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinSceneDao;
import com.nordatia.metadata.weixin.entity.WeixinScene;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinSceneService {

    @Autowired
    private WeixinSceneDao weixinSceneDao;

    public void save(WeixinScene weixinScene){
        weixinSceneDao.save(weixinScene);
    }

    public void delete(WeixinScene weixinScene){
        weixinSceneDao.delete(weixinScene);
    }

    public void delete(List<WeixinScene> weixinScenes){
        weixinSceneDao.delete(weixinScenes);
    }

    public WeixinScene getWeixinScene(Long id) {
        return weixinSceneDao.findOne(id);
    }

    public List<WeixinScene> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinScene> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinScene.class);
        return weixinSceneDao.findAll(spec);
    }

    public Page<WeixinScene> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinScene> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinScene.class);
        return weixinSceneDao.findAll(spec, pageRequest);
    }


    /**
     * No sort is applied here, so row order is whatever the DAO returns, and the raw cast assumes
     * the DAO returns a List.
     */
    public List<WeixinScene> findAll() {
        return (List)weixinSceneDao.findAll();
    }


    public List<WeixinScene> findByParentId(Long parentId) {
        return weixinSceneDao.findByParentId(parentId);
    }
    /**
     * Unlike findAll, this orders every scene by id, highest first, and returns the Iterable as it
     * is, with no cast.
     */
    public Iterable<WeixinScene> getAllScenes() {
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return this.weixinSceneDao.findAll(sort);
    }
}
