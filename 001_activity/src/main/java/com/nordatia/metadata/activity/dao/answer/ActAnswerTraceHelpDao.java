/*
 * Reads and writes hko_act_answer_trace_help rows with plain JDBC through JdbcTemplate instead of
 * JPA, with each row identified by a trace id and a help id. insert creates a row with the
 * entity's default result and wrong count, and update later overwrites both values for the same
 * pair. isAllowHelp builds on the pair lookup and reports whether that pair has no row yet.
 */
package com.nordatia.metadata.activity.dao.answer;

import com.nordatia.metadata.activity.entity.answer.ActAnswerTraceHelp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

/**
 * @Summary 答题帮助表
 */
@Repository
public class ActAnswerTraceHelpDao {

    @Autowired
    private JdbcTemplate jt;

    /**
     * The four positional values are bound in the order trace id, help id, result, wrong count, so
     * the table's column order must match that sequence.
     */
    public static final String INSERTSQL = " INSERT INTO hko_act_answer_trace_help VALUES (?,?,?,?) ";
    public static final String UPDATESQL = " UPDATE hko_act_answer_trace_help SET result = ? ,wrong_num= ? WHERE trace_id = ? and help_id=? ";
    /**
     * This query and COUNT_HELP_TIMES_SQL end in "=" and their callers append the trace id to them
     * as text.
     */
    public static final String QUERYSQL = " select * from hko_act_answer_trace_help where trace_id = ";
    public static final String QUERYSQLByUserId = " select * from hko_act_answer_trace_help where trace_id = ? and help_id = ?";
    public static final String COUNT_HELP_TIMES_SQL = " select count(*) from hko_act_answer_trace_help where trace_id = ";


    public void insert(Long traceId,String helpId){
        jt.update(INSERTSQL,new Object[]{traceId,helpId,ActAnswerTraceHelp.RESULT_ING,ActAnswerTraceHelp.WRONGNUM_DEFAULT});
    }

    public void update(int result,Long traceId,String helpId,int wrongNum){
        jt.update(UPDATESQL,new Object[]{result,wrongNum,traceId,helpId});
    }

    public List<ActAnswerTraceHelp> findByTraceId(Long traceId){
        // A query with no rows returns null, not an empty list, so callers must check for null
        // before iterating.
        List<Map<String,Object>> rs = jt.queryForList(QUERYSQL+traceId);
        if(rs == null || rs.size() == 0){
            return null;
        }
        List<ActAnswerTraceHelp> result= new ArrayList<ActAnswerTraceHelp>();
        for (Map<String,Object> map: rs) {
            result.add(toHelp(map));
        }
        return result;
    }

    public ActAnswerTraceHelp findByTraceIdAndUserId(Long traceId,String userId){
        // The userId argument is matched against the help_id column, and only the first returned
        // row is mapped.
        List<Map<String,Object>> rs = jt.queryForList(QUERYSQLByUserId,new Object[]{traceId,userId});
        if(rs == null || rs.size() == 0){
            return null;
        }
        return toHelp(rs.get(0));
    }

    public Integer countHelpTimes(Long traceId){
        return jt.queryForObject(COUNT_HELP_TIMES_SQL+traceId,Integer.class);
    }

    /**
     * Each of the four columns is read through toString, so a NULL value in any of them throws
     * NullPointerException.
     */
    private ActAnswerTraceHelp toHelp(Map<String,Object> map){
        ActAnswerTraceHelp h = new ActAnswerTraceHelp();
        h.setHelpId(map.get("help_id").toString());
        h.setTraceId(Long.valueOf(map.get("trace_id").toString()));
        h.setResult(Integer.valueOf(map.get("result").toString()));
        h.setWrongNum(Integer.valueOf(map.get("wrong_num").toString()));
        return h;
    }

    /**
     * Returns true only when no row exists yet for this trace id and help id pair.
     */
    public boolean isAllowHelp(Long traceId,String userId){
        ActAnswerTraceHelp help = findByTraceIdAndUserId(traceId,userId);
        return help==null?true:false;
    }

}
