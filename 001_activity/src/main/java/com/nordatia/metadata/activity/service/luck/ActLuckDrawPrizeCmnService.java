/*
 * Stores and queries draw prizes, filtered by status, luck type and prize group. findUsableList
 * and findGiveList fix status to 1, and findGiveList also fixes give type to 1. addGrantTotal
 * increments a prize's grant_total in SQL, and findPage builds a dynamic JPA query from a
 * parameter map.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawPrizeDao;
import com.nordatia.metadata.activity.entity.ActLuckDrawPrize;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckDrawPrizeCmnService {
	@Autowired
	private ActLuckDrawPrizeDao actLuckDrawPrizeDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(ActLuckDrawPrize actLuckDrawPrize) {
		actLuckDrawPrizeDao.save(actLuckDrawPrize);
	}

	public void delete(ActLuckDrawPrize actLuckDrawPrize) {
		actLuckDrawPrizeDao.delete(actLuckDrawPrize);
	}

	public void delete(List<ActLuckDrawPrize> actLuckDrawPrizes) {
		actLuckDrawPrizeDao.delete(actLuckDrawPrizes);
	}

	public List<ActLuckDrawPrize> findList(Integer status, String lucktype, String prizegroup) {
		return actLuckDrawPrizeDao.findByStatusAndLuckTypeAndPrizeGroup(status, lucktype, prizegroup);
	}

	public List<ActLuckDrawPrize> findUsableList(String lucktype, String prizegroup) {
		// Equivalent to findList with status 1.
		return actLuckDrawPrizeDao.findByStatusAndLuckTypeAndPrizeGroup(1, lucktype, prizegroup);
	}

	public ActLuckDrawPrize getActLuckDrawPrize(Long id) {
		return actLuckDrawPrizeDao.findOne(id);
	}

	public List<ActLuckDrawPrize> findGiveList(String lucktype, String prizegroup) {
		// Narrows findUsableList to prizes whose give type is also 1.
		return actLuckDrawPrizeDao
				.findByStatusAndLuckTypeAndGiveTypeAndPrizeGroup(1, lucktype, 1, prizegroup);
	}

	public void addGrantTotal(Long id) {
		// The increment runs inside the database in one statement. An unknown id updates zero rows
		// without raising an error.
		jdbcTemplate.update("UPDATE hko_act_luckdraw_prize SET grant_total=grant_total+1 WHERE id=? ", new Object[] { id });
	}

	public Page<ActLuckDrawPrize> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		// The parameter map is parsed into search filters and turned into a Specification, then
		// paged with pageRequest.
		Specification<ActLuckDrawPrize> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawPrize.class);
		return actLuckDrawPrizeDao.findAll(spec, pageRequest);
	}
}
