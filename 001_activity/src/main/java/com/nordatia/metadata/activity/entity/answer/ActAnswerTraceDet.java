/*
 * Hibernate entity for one row of hko_act_answer_trace_det: the trace it belongs to, the bank
 * question, the option chosen, its position, whether it was right, and any help used with its
 * helper and link. With dynamic insert and update, Hibernate writes only non-null columns on
 * insert and only changed columns on update. The READ_WRITE second-level cache keeps cached copies
 * in step with those updates.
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
 * <p>文件名称：ActAnswerTraceDet.java</p>
 * <p>文件描述：回答每天题目，记录表</p>
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_act_answer_trace_det")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActAnswerTraceDet extends IdEntity{
	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME="hko_act_answer_trace_det";
	public static final String CLASS_NAME="ActAnswerTraceDet";
	/**
	 * isRight takes these three values. NONE (-1) is kept apart from ERROR (0), so a
	 * not-yet-judged answer never reads as a wrong one.
	 */
	public static final Integer ISRIGHT_NONE = -1;
	public static final Integer ISRIGHT_RIGHT = 1;
	public static final Integer ISRIGHT_ERROR = 0;
	/**
	 * Only the yes value of isHelp has a constant. isHelp is a boxed Integer, so compare it with
	 * equals against this constant; a null field means the column was never set.
	 */
	public static final Integer ISHELP_YES = 1;
	private Long traceId;
	private Long bankId;
	private Integer isRight;
	private Integer choose;
	private Integer indexNo;
	private Integer isHelp;
	private String helperId;
	private String helpUrl;
	
	public Long getTraceId() {
		return traceId;
	}
	public void setTraceId(Long traceId) {
		this.traceId = traceId;
	}
	public Long getBankId() {
		return bankId;
	}
	public void setBankId(Long bankId) {
		this.bankId = bankId;
	}
	public Integer getIsRight() {
		return isRight;
	}
	public void setIsRight(Integer isRight) {
		this.isRight = isRight;
	}
	public Integer getChoose() {
		return choose;
	}
	public void setChoose(Integer choose) {
		this.choose = choose;
	}
	public Integer getIsHelp() {
		return isHelp;
	}
	public void setIsHelp(Integer isHelp) {
		this.isHelp = isHelp;
	}
	public String getHelperId() {
		return helperId;
	}
	public void setHelperId(String helperId) {
		this.helperId = helperId;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	@Override
	public String toString() {
		// Adds the inherited id to every field declared here. Null fields print as the text null.
		return "ActAnswerTraceDet [id=" + id +",traceId=" + traceId + ",bankId=" + bankId
				+",isRight=" + isRight +",choose=" + choose +",indexNo=" + indexNo +",isHelp=" + isHelp
				+",helperId=" + helperId +",helpUrl=" + helpUrl 
				+ "]";
	}
	public Integer getIndexNo() {
		return indexNo;
	}
	public void setIndexNo(Integer indexNo) {
		this.indexNo = indexNo;
	}
}
