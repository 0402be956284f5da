/*
 * Stores configuration for WeChat share activities as ActWeiXinShareDeploy rows and answers
 * lookups by id, by activity key, or by key plus type. judgeOverBindTime reads one such row to
 * decide whether a reward claim falls outside the allowed number of days after binding. That row
 * is fetched on every call with no caching, so a changed value takes effect on the next check.
 */
package com.nordatia.metadata.activity.service;

import com.nordatia.base.utils.DateUtils;
import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.ActWeiXinShareDeployDao;
import com.nordatia.metadata.activity.entity.ActWeiXinShareDeploy;
import com.nordatia.metadata.activity.entity.poster.ActPosterUserDTO;

import java.util.Date;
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
public class ActWeiXinShareDeployService {

   @Autowired
   private ActWeiXinShareDeployDao actWeiXinShareDeployDao;

    /**
     * This activity key and the activity type below together select the row whose value holds the
     * day limit for claiming a poster reward.
     */
    private final static String SHARE_POSTER_ACT_KEY = "SHARE_POSTER_ACT_KEY";//海报广告 活动key
    private final static String SEND_REWARD_DAY_LIMIT_SCENE = "send_reward_day_limit";

	public void save(ActWeiXinShareDeploy actWeiXinShareDeploy) {
		 actWeiXinShareDeployDao.save(actWeiXinShareDeploy);
	}

	public void delete(ActWeiXinShareDeploy actWeiXinShareDeploy) {
		 actWeiXinShareDeployDao.delete(actWeiXinShareDeploy);
	}

	public void delete(List<ActWeiXinShareDeploy> actWeiXinShareDeploys) {
		 actWeiXinShareDeployDao.delete(actWeiXinShareDeploys);
	}
	public ActWeiXinShareDeploy getActWeiXinShareDeploy(Long id) {
		return actWeiXinShareDeployDao.findOne(id);
	}

	public List<ActWeiXinShareDeploy> find(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActWeiXinShareDeploy> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActWeiXinShareDeploy.class);
		return actWeiXinShareDeployDao.findAll(spec);
	}
	
	public Page<ActWeiXinShareDeploy> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActWeiXinShareDeploy> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActWeiXinShareDeploy.class);
		return actWeiXinShareDeployDao.findAll(spec, pageRequest);
	}

	public ActWeiXinShareDeploy getActWeiXinShareDeploy(String activityKey){
		return actWeiXinShareDeployDao.findByActivityKey(activityKey);
	}

    /**
     * The two-argument form narrows the lookup to one type within the activity, which
     * judgeOverBindTime relies on.
     */
    public ActWeiXinShareDeploy getActWeiXinShareDeploy(String activityKey,String activityType){
        return actWeiXinShareDeployDao.findByActivityKeyAndActivityType(activityKey,activityType);
    }

	/**
	 * 判断是否在 时间内 进行兑奖
	 * @param actPosterUserDTO
	 * @param bindTime 已绑定微信的时间
	 * @return true 已超过了绑定时间 false 在绑定时间内操作
	 */
	public boolean judgeOverBindTime(ActPosterUserDTO actPosterUserDTO,Date bindTime){
		// day is overwritten at once, so -1 survives only if daysBetween itself returns it, and
		// that value is treated as over the limit.
		int day = -1;
		day = DateUtils.daysBetween(bindTime,new Date());
		ActWeiXinShareDeploy dayLimt = getActWeiXinShareDeploy(SHARE_POSTER_ACT_KEY,SEND_REWARD_DAY_LIMIT_SCENE);
		// The limit is stored as text and parsed here; a non-numeric value makes parseInt throw
		// NumberFormatException.
		int limtDay = Integer.parseInt(dayLimt.getValue());
		// The limit is copied into the DTO so the caller gets it along with the verdict.
		actPosterUserDTO.setLimitTime(limtDay);
		// With a limit of 7, a binding 3 days ago gives day 3 and returns false (still inside the
		// window); a binding 7 or more days ago returns true.
		if (day !=-1 && day < limtDay){
			return false;
		}
		return true;
	}

}
