/*
 * Question-bank service that persists ActAnswerBank rows through ActAnswerBankDao. After each save
 * or delete it passes the same entity to ActAnswerBankCached with a CachedOperation, so the cache
 * follows every write made here. Reads go to the DAO directly: by id, as an id-keyed map of every
 * row, as a plain list, or as a filtered page built from search parameters.
 */
package com.nordatia.metadata.activity.service.answer;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.cache.ActAnswerBankCached;
import com.nordatia.metadata.activity.dao.answer.ActAnswerBankDao;
import com.nordatia.metadata.activity.entity.answer.ActAnswerBank;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Title: 答题题目Service.</p>
 */
@Service
@Transactional
public class ActAnswerBankService {

	@Autowired
	private ActAnswerBankDao actAnswerBankDao;
	
	// 缓存操作
	public enum CachedOperation{
		/**
		 * Tells ActAnswerBankCached which change to apply to its copy of an entity.
		 */
		update,insert,delete
	}

	public void save(ActAnswerBank actAnswerBank) {
		// Checked before the DAO save, since saving a new entity gives it an id; checked
		// afterwards, every entity would look like an update.
		boolean isNew = actAnswerBank.getId() == null;
		actAnswerBankDao.save(actAnswerBank);
		if( !isNew ){
			ActAnswerBankCached.updateCached(actAnswerBank, CachedOperation.update);
		}else{
			ActAnswerBankCached.updateCached(actAnswerBank, CachedOperation.insert);
		}
	}

	public void delete(ActAnswerBank actAnswerBank) {
		actAnswerBankDao.delete(actAnswerBank);
		ActAnswerBankCached.updateCached(actAnswerBank, CachedOperation.delete);
	}

	public void delete(List<ActAnswerBank> actAnswerBanks) {
		actAnswerBankDao.delete(actAnswerBanks);
		// The cache is updated entity by entity only after the whole list has been deleted from
		// the database.
		for( ActAnswerBank aab : actAnswerBanks ){
			ActAnswerBankCached.updateCached(aab, CachedOperation.delete);
		}
	}

	public ActAnswerBank getActAnswerBank(Long id) {
		return actAnswerBankDao.findOne(id);
	}

	public Map<Long, ActAnswerBank> findAll(){
		Iterable<ActAnswerBank> all = actAnswerBankDao.findAll();
		// A null result from the DAO is returned as null rather than as an empty map.
		if( all == null ){ return null;}
		Map<Long, ActAnswerBank> result = new HashMap<Long, ActAnswerBank>();
		for( ActAnswerBank aab : all){
			// Keyed by id, so a caller can reach any question directly without scanning the list.
			result.put(aab.getId(), aab);
		}
		return result;
	}
	
	public List<ActAnswerBank> findAll2(){
		return (List<ActAnswerBank>) actAnswerBankDao.findAll();
	}
	
	public Page<ActAnswerBank> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActAnswerBank> spec = DynamicSpecifications.bySearchFilter(
				filters.values(), ActAnswerBank.class);
		return actAnswerBankDao.findAll(spec, pageRequest);
	}
}
