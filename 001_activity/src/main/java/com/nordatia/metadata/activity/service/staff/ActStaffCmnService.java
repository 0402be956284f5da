/*
 * Stores ActStaff rows through ActStaffDao inside a class-wide transaction, while addPraiseTotal
 * runs on the transaction manager named jdbcTransactionManager and changes the counter with plain
 * SQL through JdbcTemplate.
 */
package com.nordatia.metadata.activity.service.staff;

import com.nordatia.metadata.activity.dao.staff.ActStaffDao;
import com.nordatia.metadata.activity.entity.ActStaff;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActStaffCmnService {
	
	@Autowired
	private ActStaffDao actStaffDao;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	public void save(ActStaff actStaff) {
		actStaffDao.save(actStaff);
	}

	public void delete(ActStaff actStaff) {
		actStaffDao.delete(actStaff);
	}

	public void delete(List<ActStaff> actStaffs) {
		actStaffDao.delete(actStaffs);
	}

	public ActStaff getActStaff(Long id) {
		return actStaffDao.findOne(id);
	}

	public List<ActStaff> getActStaffList() {
		return (List<ActStaff>) actStaffDao.findAll();
	}
	
	@Transactional("jdbcTransactionManager")
	public void addPraiseTotal(Long staffId) {
		// The increment happens inside the UPDATE, so concurrent praises each add one without a
		// separate read and write; an unknown staffId updates no row and raises no error.
		String sql = "UPDATE hko_act_staff SET praise_total=praise_total+1 WHERE id=?";
		jdbcTemplate.update(sql, staffId);
	}

}
