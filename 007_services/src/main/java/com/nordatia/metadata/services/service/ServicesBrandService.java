/*
 * Manages brands with soft deletion: delete sets status 1 and marks the name through DeleteUtils,
 * recover reverses both, and findList and findAllNormal keep only status 0 rows. findPage builds a
 * dynamic specification from request parameters, then fills each brand on the page with its
 * category, looked up through ServicesCatDao by catId. Every public method runs inside the
 * class-level transaction, so a batch delete that throws partway rolls back the brands already
 * saved.
 */
package com.nordatia.metadata.services.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.services.dao.ServicesBrandDao;
import com.nordatia.metadata.services.dao.ServicesCatDao;
import com.nordatia.metadata.services.entity.ServicesBrand;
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
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ServicesBrandService {

    @Autowired
    public ServicesBrandDao servicesBrandDao;

    @Autowired
    public ServicesCatDao servicesCatDao;

    public void save(ServicesBrand servicesBrand) {
        servicesBrandDao.save(servicesBrand);
    }

    /**
     * 逻辑删除：标记状态并给名称加删除标记
     * @param servicesBrand
     */
    public void delete(ServicesBrand servicesBrand) {
        // Status 1 marks a deleted brand; the queries that want live brands filter on status 0.
        servicesBrand.setStatus(1);
        // The name changes along with the status; recover strips the same sign with
        // DeleteUtils.removeDeleteSign.
        String name = DeleteUtils.addDeleteSign(servicesBrand.getName());
        servicesBrand.setName(name);
        servicesBrandDao.save(servicesBrand);
    }

    public void delete(List<ServicesBrand> servicesBrands){
        // Each brand goes through the single delete, so every one gets the status and name change
        // and is saved on its own.
        for(ServicesBrand servicesBrand : servicesBrands){
            this.delete(servicesBrand);
        }
    }

    /**
     * 恢复已删除的品牌
     * @param servicesBrand
     */
    public void recover(ServicesBrand servicesBrand) {
        String name = DeleteUtils.removeDeleteSign(servicesBrand.getName());
        servicesBrand.setName(name);
        // Restoring status 0 puts the brand back into findList and findAllNormal results.
        servicesBrand.setStatus(0);
        servicesBrandDao.save(servicesBrand);
    }

    /**
     * 通过id获取品牌对象
     * @param id
     * @return
     */
    public ServicesBrand getServicesBrand(Long id) {
        return servicesBrandDao.findOne(id);
    }

    /**
     * 获取品牌分页列表
     * @param searchParams 查询参数
     * @param pageRequest 分页参数
     * @return
     */
    public Page<ServicesBrand> findPage(Map<String, Object> searchParams,PageRequest pageRequest) {
        // Parses the request parameters into SearchFilter entries and combines their values into
        // one JPA specification for the paged query.
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ServicesBrand> spec = DynamicSpecifications.bySearchFilter(filters.values(), ServicesBrand.class);
        Page<ServicesBrand> page = servicesBrandDao.findAll(spec, pageRequest);
        // Brands on the returned page are filled in place with one category lookup each, so a page
        // of 20 brands costs 20 extra findOne calls.
        for (ServicesBrand servicesBrand : page.getContent()) {
            entityProcess(servicesBrand);
        }
        return page;
    }

    /**
     * 处理对象关联对象
     * @param servicesBrand
     */
    private void entityProcess(ServicesBrand servicesBrand) {
        Long catId = servicesBrand.getCatId();
        ServicesCat cat = servicesCatDao.findOne(catId);
        servicesBrand.setCat(cat);
    }

    /**
     * 根据分类id获取正常状态的品牌
     * @param catId
     * @return
     */
    public List<ServicesBrand> findList(Long catId) {
        return servicesBrandDao.findByCatIdAndStatus(catId, 0);
    }

    /**
     * 获取正常状态的品牌
     * @return
     */
    public List<ServicesBrand> findAllNormal() {
        Specification<ServicesBrand> spec = new Specification<ServicesBrand>() {
            @Override
            public Predicate toPredicate(Root<ServicesBrand> root, CriteriaQuery<?> query, CriteriaBuilder cb) {
                // Reads status as an Integer and keeps only rows equal to 0, the same condition
                // findList passes to its derived query.
                return cb.equal(root.get("status").as(Integer.class), 0);
            }
        };
        return servicesBrandDao.findAll(spec);
    }

    /**
     * 获取所有的品牌
     * @return
     */
    public List<ServicesBrand> findAll() {
        // Returns brands of every status, deleted ones included; the cast assumes the DAO's
        // Iterable is a List.
        return (List<ServicesBrand>) servicesBrandDao.findAll();
    }
}
