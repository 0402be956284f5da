/*
 * Answer-trace detail service in which each ActAnswerTraceDet row links a trace to a bank question
 * at an index position and later holds the chosen answer and whether it was right. Rows are
 * created through the DAO or in one JDBC batch, and lookups by trace and index go through the DAO.
 * Answer updates and the help and wrong-answer counts run fixed SQL through JdbcTemplate against
 * hko_act_answer_trace_det. batchInsert writes only trace_id, bank_id and index_no, so choose and
 * is_right are filled in later by update.
 */
package com.nordatia.metadata.activity.service.answer;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.answer.ActAnswerTraceDetDao;
import com.nordatia.metadata.activity.entity.answer.ActAnswerTraceDet;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>Title: 答题轨迹Service.</p>
 */
@Service
@Transactional
public class ActAnswerTraceDetService {

	@Autowired
	private ActAnswerTraceDetDao actAnswerTraceDetDao;
	
	@Autowired
	private JdbcTemplate jdbcTemplate;
	
	/**
	 * The three placeholders are filled by position in batchInsert: trace id, bank id, then index
	 * number.
	 */
	private static final String sqlInsert = "insert into hko_act_answer_trace_det(trace_id,bank_id,index_no) values(?,?,?)";
	private static final String updateDetChosseAndIsrightSql = "update hko_act_answer_trace_det set choose = ? ,is_right = ? where id = ?";
	
	private static final String countHelpTimes = "select count(*) from hko_act_answer_trace_det where is_help is not null and trace_id = ?";
	/**
	 * ISRIGHT_ERROR is concatenated into the SQL text once when the class loads, so only the trace
	 * id is bound at query time.
	 */
	private static final String countWrongQuestions = "select count(*) from hko_act_answer_trace_det where is_right="+ActAnswerTraceDet.ISRIGHT_ERROR+" and trace_id = ?";
	
	public void save(ActAnswerTraceDet actAnswerTraceDet) {
		actAnswerTraceDetDao.save(actAnswerTraceDet);
	}

	/**
	 * Sends all rows as one JDBC batch and returns the driver's update count for each row, in list
	 * order.
	 */
	public int[] batchInsert(final List<ActAnswerTraceDet> source){
		
		BatchPreparedStatementSetter bpssInsert = new BatchPreparedStatementSetter() {
			
			@Override
			public void setValues(PreparedStatement ps, int i) throws SQLException {
				// i runs from 0 to getBatchSize()-1; the ids and index are unboxed by setLong and
				// setInt, so each element needs non-null traceId, bankId and indexNo.
				final ActAnswerTraceDet aatd = source.get(i);
				ps.setLong(1, aatd.getTraceId());
				ps.setLong(2, aatd.getBankId());
				ps.setInt( 3, aatd.getIndexNo());
			}
			
			@Override
			public int getBatchSize() {
				// The batch size is the list size, so every element of the list is inserted.
				return source.size();
			}
		};
		
		return jdbcTemplate.batchUpdate(sqlInsert, bpssInsert);
	}
	
	public void delete(ActAnswerTraceDet actAnswerTraceDet) {
		actAnswerTraceDetDao.delete(actAnswerTraceDet);
	}

	public void delete(List<ActAnswerTraceDet> actAnswerTraceDets) {
		actAnswerTraceDetDao.delete(actAnswerTraceDets);
	}

	public ActAnswerTraceDet getActAnswerTraceDet(Long id) {
		return actAnswerTraceDetDao.findOne(id);
	}

	public Page<ActAnswerTraceDet> findPage(Map<String, Object> searchParams,
			PageRequest pageRequest) {
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActAnswerTraceDet> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), ActAnswerTraceDet.class);
		return actAnswerTraceDetDao.findAll(spec, pageRequest);
	}

	public List<ActAnswerTraceDet> findAll(Map<String, Object> searchParams){
		Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
		Specification<ActAnswerTraceDet> spec = DynamicSpecifications
				.bySearchFilter(filters.values(), ActAnswerTraceDet.class);
		return actAnswerTraceDetDao.findAll(spec);
	}
	
	public List<ActAnswerTraceDet> findByTraceId( Long traceId ){
		return actAnswerTraceDetDao.findByTraceId(traceId);
	}
	
	public ActAnswerTraceDet findQuestionByTraceIdAndIndexNo( Long traceId , Integer indexNo ){
		List<ActAnswerTraceDet> dets = actAnswerTraceDetDao.findByTraceIdAndIndexNo(traceId, indexNo);
		// When several rows share a trace and index only the first is returned; no match gives
		// null.
		if(dets != null && !dets.isEmpty() ){
			return dets.get(0);
		}
		
		return null;
	}
	
	public void update(Long detId,Integer choose,Integer isRight){
		// Array order matches the placeholders: choose, is_right, then the row id.
		jdbcTemplate.update(updateDetChosseAndIsrightSql, new Object[]{choose,isRight,detId});
	}
	
	public Integer countHelpTimes(Long traceId){
		// Counts the trace's rows whose is_help has any non-null value.
		return jdbcTemplate.queryForObject(countHelpTimes, new Object[]{traceId}, Integer.class);
	}
	
	public Integer countWrongQuestions(Long traceId){
		return jdbcTemplate.queryForObject(countWrongQuestions, new Object[]{traceId}, Integer.class);
	}
}
