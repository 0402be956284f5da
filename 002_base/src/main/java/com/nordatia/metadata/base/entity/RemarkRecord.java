/*
 * Hibernate entity for hko_remark_record: a remark attached to a business record, identified by a
 * type code plus paramId. It also holds the content, creation time, creator and user name. The
 * constants 0 to 3 name the kinds of order that type can select, so the same paramId can appear
 * under different types.
 */
package com.nordatia.metadata.base.entity;

import com.nordatia.base.entity.common.IdEntity;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 备注记录(按类型和业务id)
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = RemarkRecord.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class RemarkRecord extends IdEntity {

	private static final long serialVersionUID = 1L;

	/** 表名 */
	public static final String TABLE_NAME = "hko_remark_record";

	/** 类名 */
	public static final String CLASS_NAME = "RemarkRecord";

	/** 商品订单 */
	public static final Integer TYPE_ORDER_PRODUCT = 0;

	/** 服务订单 */
	public static final Integer TYPE_ORDER_SERVICES = 1;

	/** 第三方订单 */
	public static final Integer TYPE_ORDER_THIRD = 2;

	/** 订单 */
	public static final Integer TYPE_ORDERS = 3;

	/** 类型 */
	private Integer type;

	/** 业务id */
	private Long paramId;

	/** 备注内容 */
	private String content;

	/** 创建时间 */
	private Date createTime;

	/** 创建人 */
	private String createBy;

	/** 用户名 */
	private String userName;

	public Integer getType() {
		return type;
	}

	/**
	 * Any Integer is accepted here; only 0 to 3 have constants in this class.
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	public Long getParamId() {
		return paramId;
	}

	/**
	 * paramId is read together with type: the pair, not paramId alone, picks the business record.
	 */
	public void setParamId(Long paramId) {
		this.paramId = paramId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The creation time is not filled in automatically; callers set it before saving.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
