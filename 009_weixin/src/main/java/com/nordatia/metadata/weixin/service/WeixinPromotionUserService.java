/*
 * Stores and looks up WeixinPromotionUser records. Most methods pass straight through to
 * WeixinPromotionUserDao, including single-result lookups by phone and by openid. getRangeID
 * instead runs hand-built SQL through JdbcTemplate and maps the rows back to the entity.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinPromotionUserDao;
import com.nordatia.metadata.weixin.entity.WeixinPromotionUser;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinPromotionUserService {

    @Autowired
    private WeixinPromotionUserDao weixinPromotionUserDao;
    @Autowired
    private WeixinPromotionService weixinPromotionService;
    /**
     * Used only by getRangeID, which bypasses the DAO and queries the table directly.
     */
    @Autowired
    private JdbcTemplate jdbcTemplate;

    public void save(WeixinPromotionUser weixinPromotionUser){
        weixinPromotionUserDao.save(weixinPromotionUser);
    }

    public void delete(WeixinPromotionUser weixinPromotionUser){
        weixinPromotionUserDao.delete(weixinPromotionUser);
    }

    public void delete(List<WeixinPromotionUser> weixinPromotionUsers){
        weixinPromotionUserDao.delete(weixinPromotionUsers);
    }

    public WeixinPromotionUser getWeixinPromotionUser(Long id) {
        return weixinPromotionUserDao.findOne(id);
    }

    public List<WeixinPromotionUser> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionUser> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionUser.class);
        return weixinPromotionUserDao.findAll(spec);
    }

    public Page<WeixinPromotionUser> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinPromotionUser> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinPromotionUser.class);
        return weixinPromotionUserDao.findAll(spec, pageRequest);
    }


    public List<WeixinPromotionUser> findAll() {
        return (List)weixinPromotionUserDao.findAll();
    }


    public WeixinPromotionUser findByPhone(String phone) {
        return weixinPromotionUserDao.findByPhone(phone);
    }
    /**
     * 根据openid查询
     * @param openid
     * @return
     */
    public WeixinPromotionUser findByOpenid(String openid) {
        return weixinPromotionUserDao.findByOpenid(openid);
    }
    /**
     * 所有
     * @return
     */
    public Iterable<WeixinPromotionUser> getAllWeixinPromotionUsers() {
        // Orders all rows by the id property, highest first, with no paging, so every user is
        // loaded.
        Sort sort = new Sort(Sort.Direction.DESC, "id");
        return this.weixinPromotionUserDao.findAll(sort);
    }
    /**
     * 给定范围的推广人
     * @param fromId
     * @param endId
     * @return
     */
    public List<WeixinPromotionUser> getRangeID(Long fromId,Long endId) {
        // Both bounds are exclusive, so fromId 10 and endId 15 return ids 11 through 14. The
        // values are concatenated into the SQL text, and the && operator needs a database that
        // accepts it as logical AND, as MySQL does.
        String sql = "select * from hko_weixin_promotion_user where id >"+fromId+"&& id <"+endId;
        // BeanPropertyRowMapper fills each WeixinPromotionUser by matching column names to bean
        // properties, including underscore-to-camelCase conversion; columns with no matching
        // property are ignored.
        return jdbcTemplate.query(sql, new BeanPropertyRowMapper(WeixinPromotionUser.class));
    }

}
