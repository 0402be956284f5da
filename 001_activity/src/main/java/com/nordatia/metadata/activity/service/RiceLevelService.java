/*
 * Service over RiceLevel records that passes saves, deletes and lookups straight to RiceLevelDao
 * and builds JPA specifications from search-parameter maps for filtered and paged queries. It also
 * keeps a per-user counter in the "default" Spring cache: getCount and addCount share the key
 * 'rice_activity_'+userId, so addCount's result is what a later getCount returns.
 * getUserLevelByList picks the entry with the highest numeric level from a list.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.RiceLevelDao;
import com.nordatia.metadata.activity.entity.RiceLevel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CachePut;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class RiceLevelService {
	
	@Autowired
	private RiceLevelDao riceLevelDao;
	
	public void save(RiceLevel userLevel) {
		riceLevelDao.save(userLevel);
	}

	public void delete(RiceLevel userLevel) {
		riceLevelDao.delete(userLevel);
	}

	public void delete(List<RiceLevel> userLevels) {
		riceLevelDao.delete(userLevels);
	}

	public RiceLevel getUserLevel(Long id) {
		return riceLevelDao.findOne(id);
	}
	
	public List<RiceLevel> getUserLevelByUserId(Long userId){
		return riceLevelDao.findByUserId(userId);
	}
	
	public List<RiceLevel> getUserLevelByPhone(String phone){
		return riceLevelDao.findByPhone(phone);
	}
	
    /**
     * 按属性条件参数创建动态查询条件组合.
     * @param searchParams 搜索参数Map.
     */
	public List<RiceLevel> find(Map<String, Object> searchParams) {
		// Each parsed filter becomes part of one Specification over RiceLevel, so findAll returns
		// only rows matching the parsed conditions.
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<RiceLevel> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), RiceLevel.class);
		return riceLevelDao.findAll(spec);
	}
	 /**
     * 按属性条件参数创建动态查询条件组合, 分页查询.
     * @param searchParams 搜索参数.
     */
    public Page<RiceLevel> findPage(Map<String, Object> searchParams,
            PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter
                .parse(searchParams);
        Specification<RiceLevel> spec = DynamicSpecifications
                .bySearchFilter(filters.values(),
                        RiceLevel.class);
        return riceLevelDao.findAll(spec, pageRequest);
    }
    
    /**
     * On a cache miss the body returns 0 and Spring stores it under 'rice_activity_'+userId; on a
     * hit the stored value is returned without running the body.
     */
    @Cacheable(value = "default", key = "'rice_activity_'+#userId")
    public int getCount(Long userId){
    	return 0;
    }
    
    /**
     * The body always runs and its result is written to the key getCount reads, so a caller passes
     * the current count and gets it back plus one; e.g. getCount gives 4, addCount(id, 4) stores
     * and returns 5.
     */
    @CachePut(value = "default", key = "'rice_activity_'+#userId")
    public int addCount(Long userId, int count){
    	count ++;
    	
    	return count;
    }
    
    /**
     * 用户等级判断，获取 等级最高的 实体
     * @param userLevelList
     * @return
     */
    public RiceLevel getUserLevelByList( List<RiceLevel> userLevelList){
    	// The first character of a level is dropped and the rest is compared as an integer; e.g.
    	// "L3" then "L7" compares 3 with 7, so the "L7" entry wins, and a later equal "L7" would
    	// not replace it. Entries whose level is null, one character long or not numeric after the
    	// first character never replace the pick, and an empty list returns the fresh RiceLevel
    	// created here.
    	RiceLevel userLevel = new RiceLevel();
    	for(RiceLevel level : userLevelList){
    		// While the current pick has no level, the next element is taken as is, whatever its
    		// level.
    		if(userLevel.getLevel() == null)userLevel = level;
    		else{
    			String leveltype = level.getLevel();
    			if(leveltype !=null && leveltype.length()>1){
    				leveltype = leveltype.substring(1);
    				String beforeLevel = userLevel.getLevel();
    				beforeLevel = beforeLevel.substring(1);
    				if(StringUtils.isNumeric(beforeLevel) && StringUtils.isNumeric(leveltype) && Integer.parseInt(leveltype)>Integer.parseInt(beforeLevel)){
    					userLevel = level;
    				}
    			}
    		}
    	}
    	return userLevel;
    }
}
