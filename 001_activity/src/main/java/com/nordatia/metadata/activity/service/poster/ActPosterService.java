/*
 * Wraps ActPosterDao in a Spring service whose public methods all run inside a transaction,
 * covering saving, deleting, id lookup and filtered queries on ActPoster records. Both search
 * methods turn a map of request parameters into SearchFilter entries, build a JPA Specification
 * from their values and hand it to the DAO, with paging added in findPage.
 */
package com.nordatia.metadata.activity.service.poster;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.poster.ActPosterDao;
import com.nordatia.metadata.activity.entity.poster.ActPoster;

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
public class ActPosterService {

    @Autowired
    private ActPosterDao actPosterDao;


    /**
     * Returns the DAO's result rather than the argument, so callers should keep using the returned
     * instance.
     */
    public ActPoster save(ActPoster actPoster) {
        return actPosterDao.save(actPoster);
    }


    public void delete(ActPoster actPoster) {
        actPosterDao.delete(actPoster);
    }


    public void delete(List<ActPoster> actPosters) {
        actPosterDao.delete(actPosters);
    }

    /**
     * Spring Data's findOne returns null when no row has this id.
     */
    public ActPoster getActPoster(Long id) {
        return actPosterDao.findOne(id);
    }


    public List<ActPoster> find(Map<String, Object> searchParams) {
    	// Parameters that SearchFilter.parse does not turn into filters add no condition to the
    	// Specification.
    	Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
    	Specification<ActPoster> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActPoster.class);
    	return actPosterDao.findAll(spec);
    }

    /**
     * The PageRequest supplies page index, size and any sort, and the Page result also carries the
     * total match count.
     */
    public Page<ActPoster> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActPoster> spec = DynamicSpecifications
                .bySearchFilter(filters.values(), ActPoster.class);
        return actPosterDao.findAll(spec, pageRequest);
    }

    /**
     * Returns a single ActPoster, so the DAO query treats a user id and poster key pair as
     * pointing to at most one poster.
     */
    public ActPoster findByUserIdAndPosterKey( Long userId ,String posterKey) {
    	return actPosterDao.findByuserIdAndPosterKey(userId,posterKey);
    }
    public List<ActPoster> findByUserId( Long userId) {
    	return actPosterDao.findByuserId(userId);
    }
}
