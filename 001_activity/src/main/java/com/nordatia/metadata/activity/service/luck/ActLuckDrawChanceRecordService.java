/*
 * Reads and writes records of extra draw chances granted to a user for a given luck type. Two
 * methods query the hko_act_luckdraw_chance_record table directly through JdbcTemplate: one lists
 * a user's records and one counts recent ones. The other methods hand off to
 * ActLuckDrawChanceRecordDao for save, delete, id lookup, status-filtered lists and
 * Specification-based searches.
 */
package com.nordatia.metadata.activity.service.luck;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.activity.dao.luck.ActLuckDrawChanceRecordDao;
import com.nordatia.metadata.activity.entity.ActLuckDrawChanceRecord;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ActLuckDrawChanceRecordService {

    @Autowired
    private ActLuckDrawChanceRecordDao actLuckDrawChanceRecordDao;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * 根据当前抽奖者,当前抽奖类型,获取抽奖次数赠送记录
     *
     * @param userId
     * @param luckType
     * @return
     */
    public List<ActLuckDrawChanceRecord> findByUserIdAndLuckType(long userId, String luckType) {
        // Returns records of every status, newest add_time first; BeanPropertyRowMapper matches
        // columns to properties by name, so underscored columns such as user_id fill the matching
        // camel-case fields.
        return jdbcTemplate.query("SELECT * FROM hko_act_luckdraw_chance_record WHERE user_id=? and luck_type=? order by add_time desc",
                new Object[]{userId, luckType}, new BeanPropertyRowMapper(ActLuckDrawChanceRecord.class));
    }

    /**
     * 根据日期+当前抽奖者+当前抽奖类型下,获取抽奖次数赠送记录条数
     *
     * @param userId
     * @param lucktype
     * @param day      几天内
     * @return
     */
    public int getDateCount(long userId, String lucktype, int day) {
        // CURDATE() is midnight today, so a day of 0 counts records added today and a day of 1
        // counts today and yesterday; records with a later add_time are counted too. DATE_SUB and
        // CURDATE are MySQL functions.
        return jdbcTemplate.queryForObject("SELECT COUNT(id) FROM hko_act_luckdraw_chance_record WHERE user_id=? and luck_type=? and DATE_SUB(CURDATE(), INTERVAL ? DAY) <= add_time", Integer.class, userId, lucktype, day);
    }

    public void save(ActLuckDrawChanceRecord actLuckDrawChanceRecord) {
        actLuckDrawChanceRecordDao.save(actLuckDrawChanceRecord);
    }

    public void delete(ActLuckDrawChanceRecord actLuckDrawChanceRecord) {
        actLuckDrawChanceRecordDao.delete(actLuckDrawChanceRecord);
    }

    public void delete(List<ActLuckDrawChanceRecord> actLuckDrawChanceRecords) {
        actLuckDrawChanceRecordDao.delete(actLuckDrawChanceRecords);
    }

    public ActLuckDrawChanceRecord getActLuckDrawChanceRecord(Long id) {
        return actLuckDrawChanceRecordDao.findOne(id);
    }


    /**
     * Unlike findByUserIdAndLuckType, this keeps only records whose status is STATUS_NORMAL and
     * leaves ordering to the DAO.
     */
    public List<ActLuckDrawChanceRecord> getRecordList(long userId, String lucktype) {
        return actLuckDrawChanceRecordDao.findByUserIdAndLuckTypeAndStatus(userId, lucktype, ActLuckDrawChanceRecord.STATUS_NORMAL);
    }

    /**
     * Search parameters become SearchFilter entries joined into one Specification; findPage below
     * does the same and then applies the PageRequest.
     */
    public List<ActLuckDrawChanceRecord> find(Map<String, Object> searchParams) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActLuckDrawChanceRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawChanceRecord.class);
        return actLuckDrawChanceRecordDao.findAll(spec);
    }

    public Page<ActLuckDrawChanceRecord> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<ActLuckDrawChanceRecord> spec = DynamicSpecifications.bySearchFilter(filters.values(), ActLuckDrawChanceRecord.class);
        return actLuckDrawChanceRecordDao.findAll(spec, pageRequest);
    }
}
