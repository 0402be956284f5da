/*
 * Transactional service for ActPosterUser records, each of which links a user id to a bind user
 * id. Saving, deleting, id lookup and filtered list or page queries go through ActPosterUserDao,
 * using the same SearchFilter-to-Specification path as the poster service. findExcel runs the
 * filtered query and then fills city and phone for both linked users from UserLocationService, so
 * each exported row carries contact data that is not loaded with the record. The remaining finders
 * look up links by the bind user id or by the user id, optionally filtered by an order status.
 */
package com.nordatia.metadata.activity.service.poster;

import com.hk.ubs.entity.UserLocation;
import com.hk.ubs.service.api.UserLocationService;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.poster.ActPosterUserDao;
import com.nordatia.metadata.activity.entity.poster.ActPosterUser;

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
public class ActPosterUserService {

    @Autowired
    private ActPosterUserDao actPosterUserDao;

    /**
     * Source of the city and phone values that findExcel copies onto each row.
     */
    @Autowired
    private UserLocationService hkUserLocationService;

    public void save(ActPosterUser actPosterUser) {
        actPosterUserDao.save(actPosterUser);
    }


    public void delete(ActPosterUser actPosterUser) {
        actPosterUserDao.delete(actPosterUser);
    }


    public void delete(List<ActPosterUser> actPosterUsers) {
        actPosterUserDao.delete(actPosterUsers);
    }

    public  ActPosterUser getActPosterUser(Long id) {
        return actPosterUserDao.findOne(id);
    }


    public List<ActPosterUser> find(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
    	Specification<ActPosterUser> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActPosterUser.class);
    	return actPosterUserDao.findAll(spec);
    }
    
    /**
     * 导出组装列表
     * @param searchParams 查询条件
     * @return 附带城市与手机号的列表
     */
    public List<ActPosterUser> findExcel(Map<String, Object> searchParams) {
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
    	Specification<ActPosterUser> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActPosterUser.class);
    	List<ActPosterUser> list =  actPosterUserDao.findAll(spec);

    	//查询用户的所在城市和手机号
    	for (int i = 0; i < list.size(); i++) {
			// Makes two location lookups per row, so an export of 100 rows makes 200 calls.
			List<UserLocation> userList  = hkUserLocationService.findByUserId(list.get(i).getUserId());
			List<UserLocation> bindUsertList  = hkUserLocationService.findByUserId(list.get(i).getBindUserId());
			// Only the first location record is used, and if there is none the row's city and
			// phone stay unset.
			if(userList .size() != 0){
				list.get(i).setUserCity(userList.get(0).getCity());
				list.get(i).setUserPhone(userList.get(0).getPhone());
			}
			// The bind user is handled separately because either side may lack a location record.
			if(bindUsertList .size() != 0){
				list.get(i).setBindUserCity(bindUsertList.get(0).getCity());
				list.get(i).setBindUserPhone(bindUsertList.get(0).getPhone());
			}
		}
    	
		// Returns the same list the DAO produced, with the setters applied to those entities.
		return list;
    }

    public Page<ActPosterUser> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActPosterUser> spec = DynamicSpecifications
                .bySearchFilter(filters.values(), ActPosterUser.class);
        return actPosterUserDao.findAll(spec, pageRequest);
    }


	//根据被推荐人的id去查询
	public ActPosterUser findByBindUserId(Long bindUserId) {
			// Returns one record, so each bind user id is expected to appear in at most one link.
			return actPosterUserDao.findByBindUserId(bindUserId);
	}

	//根据推荐人的id去查询
	public List<ActPosterUser> findByUserId(long userId) {
			return actPosterUserDao.findByUserId(userId);
	}
	//根据推荐人的id去查询满足条件的
	public List<ActPosterUser> findByUserIdAndStatus(long userId,int orderStatus) {
		// orderStatus is passed to the DAO unchanged as the status filter.
		return actPosterUserDao.findByUserIdAndStatus(userId,orderStatus);

	}
	//根据推荐人的id去查询满足条件的
	public List<ActPosterUser> findByUserIdAndStatusOrderBy(long userId, int orderStatus) {
		// Same filter as findByUserIdAndStatus, but sorted by bind time with the newest links
		// first.
		return actPosterUserDao.findByUserIdAndStatusOrderByBindTimeDesc(userId, orderStatus);

	}

}
