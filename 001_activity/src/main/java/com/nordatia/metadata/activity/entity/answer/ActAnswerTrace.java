/*
 * Maps the answer trace table of the online quiz with nothing beyond what IdEntity maps. Dynamic
 * insert and update still apply, and rows are kept in the read-write second-level cache.
 */
package com.nordatia.metadata.activity.entity.answer;

import com.nordatia.base.entity.common.IdEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 在线答题 答题跟踪实体.
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActAnswerTrace.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActAnswerTrace extends IdEntity {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "hko_act_answer_trace";
	public static final String CLASS_NAME = "ActAnswerTrace";

}
