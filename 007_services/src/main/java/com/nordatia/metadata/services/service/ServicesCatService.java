/*
 * Manages a category tree where each row holds a parentId, with 0 meaning no parent, and an
 * isParent flag kept in step with its live children. save and recover mark the parent as a parent
 * and recompute the saved row's own flag through isParent, which counts only children with status
 * 0. delete sets status 1, marks the name, and clears the parent's flag once no live children
 * remain. The other methods are queries by parent, by flag, by status, or by dynamic filter with
 * paging or sorting.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesCatDao;
import com.nordatia.metadata.services.entity.ServicesCat;
import com.nordatia.metadata.services.utils.DeleteUtils;

import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesCatService {

    @Autowired
    public ServicesCatDao servicesCatDao;

    /**
     *  add/edit servicesCat
     * @param servicesCat
     */
    @SuppressWarnings("all")
    public void save(ServicesCat servicesCat) {
        Long parentId = servicesCat.getParentId();
        // A parentId of 0 skips the parent step; otherwise the parent is loaded and its isParent
        // set to 1, even if it already was.
        if(parentId!=0){
            ServicesCat parentCat = this.getServicesCat(parentId);
            parentCat.setIsParent(1);
            servicesCatDao.save(parentCat);
        }
        // The row's own flag is recomputed from its children with status 0, overwriting whatever
        // the caller set.
        if(isParent(servicesCat.getId())){
            servicesCat.setIsParent(1);
        }else{
            servicesCat.setIsParent(0);
        }
        servicesCatDao.save(servicesCat);
    }

    /**
     * 逻辑删除分类，父分类不再有子分类时取消其父分类标记
     * @param servicesCat
     */
    public void delete(ServicesCat servicesCat) {
        Long parentId = servicesCat.getParentId();
        servicesCat.setStatus(1);
        String name = DeleteUtils.addDeleteSign(servicesCat.getName());
        servicesCat.setName(name);
        // The child is saved before the parent's check, which counts only the children not
        // deleted (status 0), so this one no longer counts.
        servicesCatDao.save(servicesCat);

        // Example: parent 5 has two live children; deleting one leaves one, so its flag stays 1;
        // deleting the last makes isParent(5) false and the flag drops to 0.
        ServicesCat parentCat = this.getServicesCat(parentId);
        // A parent id with no row, which findOne returns as null, skips the flag update.
        if(parentCat!=null && !isParent(parentCat.getId())){
            parentCat.setIsParent(0);
            servicesCatDao.save(parentCat);
        }
    }

    /**
     * 恢复已删除的分类
     * @param servicesCat
     */
    public void recover(ServicesCat servicesCat) {
        String name = DeleteUtils.removeDeleteSign(servicesCat.getName());
        servicesCat.setName(name);
        servicesCat.setStatus(0);
        // Goes through save instead of the DAO so that, with status back at 0, the parent is
        // flagged again and this row's own flag is recomputed.
        save(servicesCat);
    }

    /**
     *find child servicesCat list
     * @param id
     * @return
     */
    public List<ServicesCat> findChildServicesCats(Long id){
        // Returns children of every status, deleted ones included, unlike isParent, which counts
        // only status 0.
        return servicesCatDao.findByParentId(id);
    }

    /**
     * is or not parent
     * @param id
     * @return
     */
    public Boolean isParent(Long id){
        List<ServicesCat> list = servicesCatDao.findByParentIdAndStatus(id, 0);
        // Any single child not deleted (status 0) makes this true; an id with no such children
        // gives false.
        return list.size()>0;
    }

    /**
     * getServicesCat
     * @param id
     * @return
     */
    public ServicesCat getServicesCat(Long id) {
        return servicesCatDao.findOne(id);
    }

    /**
     *
     * @param searchParams 查询参数
     * @param pageRequest 分页参数
     * @return
     */
    public Page<ServicesCat> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesCat> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesCat.class);
        // Filters come from the parsed request parameters; unlike the brand page, no related
        // objects are filled in here.
        return servicesCatDao.findAll(spec, pageRequest);
    }

    /**
     *
     * @param searchParams
     * @param sort 排序参数
     * @return
     */
    public List<ServicesCat> findAll(Map<String, Object> searchParams, Sort sort) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesCat> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesCat.class);
        // Same filter building as findPage, but returns every match in the given order without
        // paging.
        return servicesCatDao.findAll(spec, sort);
    }

    public List<ServicesCat> findAll(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesCat> spec = DynamicSpecifications.bySearchFilter(filters.values(),
                ServicesCat.class);
        // Same filters again, with neither paging nor ordering.
        return servicesCatDao.findAll(spec);
    }

    /**
     * 按是否父分类查询分类
     * @param isParent 是否父分类
     * @return
     */
    public List<ServicesCat> findList(Integer isParent){
        // Matches the stored flag only, so a deleted category whose flag is 1 still appears.
        return servicesCatDao.findByIsParent(isParent);
    }

    /**
     * 获取所有正常状态的分类
     * @return
     */
    public List<ServicesCat> findAllNormal() {
        Specification<ServicesCat> spec = new Specification<ServicesCat>() {
            @Override
            public Predicate toPredicate(Root<ServicesCat> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Keeps only rows with status 0, the categories that delete has not marked.
                return cb.equal(root.get("status").as(Integer.class), 0);
            }
        };
        return servicesCatDao.findAll(spec);
    }


    /**
     * 查询所有分类
     * @return
     */
    public List<ServicesCat> findAll() {
        // Returns categories of every status; the cast assumes the DAO returns a List.
        return (List<ServicesCat>) servicesCatDao.findAll();
    }


}
