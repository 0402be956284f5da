/*
 * Maps one QR-code row to the hko_weixin_qrcode table as a Hibernate entity with a read-write
 * second-level cache. Because of DynamicInsert and DynamicUpdate, inserts list only the non-null
 * properties and updates list only the changed columns, so a property left null keeps the column
 * default on insert. Identity, version and audit fields come from BaseEntity and are read directly
 * in toString.
 */
package com.nordatia.metadata.weixin.entity;

import com.nordatia.base.entity.common.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 表说明  HKO_WEIXIN_QRCODE
 * 二维码表
 */

@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = "hko_weixin_qrcode")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class WeixinQrcode extends BaseEntity {
	private static final long serialVersionUID = 1L;
	
	public static final String TABLE_NAME="hko_weixin_qrcode"; 
	public static final String CLASS_NAME="WeixinQrcode"; 
	
	public static final String QR_SCENE ="QR_SCENE";
	/**
	 * Both are String constants, but no field of this class holds a String action name; qrcodeType
	 * is an Integer.
	 */
	public static final String QR_LIMIT_SCENE ="QR_LIMIT_SCENE";
	//是否被占用 ： 1为占用，0为未占用
	public static final int OCCUPY_YES = 1;
	/**
	 * These are the values for occupy. Comparing occupy == OCCUPY_YES unboxes the Integer, so it
	 * throws NullPointerException while occupy is still null.
	 */
	public static final int OCCUPY_NO = 0;
	// 二维码id
	private Long sceneId;
	// 场景 qrcode_scene  分类使用，如有微信公众号等
	private Integer qrcodeScene;
	// 生成二维码响应的json
	private String json;
	// 扫描次数
	private Integer scanCount;
	// 备注
	private String memo;
	//是否被占用
	private Integer  occupy;
	
	// 状态
	private Long status;
	//二维码类型
	private Integer qrcodeType;
	private Integer  firstSubscribe;
	private String result;	//繁忙操作结果
	
	
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public Integer getFirstSubscribe() {
		return firstSubscribe;
	}

	public void setFirstSubscribe(Integer firstSubscribe) {
		this.firstSubscribe = firstSubscribe;
	}

	public Integer getOccupy() {
		return occupy;
	}

	public void setOccupy(Integer occupy) {
		this.occupy = occupy;
	}
	public Long getSceneId() {
		return sceneId;
	}
	
	public void setSceneId(Long sceneId) {
		this.sceneId = sceneId;
	}
	
	
	public Integer getQrcodeScene() {
		return qrcodeScene;
	}
	
	public void setQrcodeScene(Integer qrcodeScene) {
		this.qrcodeScene = qrcodeScene;
	}
	
	
	public String getJson() {
		return json;
	}
	
	public void setJson(String json) {
		this.json = json;
	}
	
	
	public Integer getScanCount() {
		return scanCount;
	}
	
	public void setScanCount(Integer scanCount) {
		this.scanCount = scanCount;
	}
	
	
	public String getMemo() {
		return memo;
	}
	
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	
	public Long getStatus() {
		return status;
	}
	
	public void setStatus(Long status) {
		this.status = status;
	}
	
	
	public Integer getQrcodeType() {
		return qrcodeType;
	}

	public void setQrcodeType(Integer qrcodeType) {
		this.qrcodeType = qrcodeType;
	}

	/**
	 * Prints id, sceneId, qrcodeScene, json, scanCount, memo and the inherited audit fields;
	 * occupy, status, qrcodeType, firstSubscribe and result never appear in the output.
	 */
	@Override
	public String toString() {
		return "WeixinQrcode [id=" + id 
 			+",sceneId=" + sceneId 
 			+",qrcodeScene=" + qrcodeScene 
 			+",json=" + json 
 			+",scanCount=" + scanCount 
 			+",memo=" + memo 
			+",version=" + version
			+",createTime=" + createTime
			+",createBy=" + createBy
			+",lastModifyTime=" + lastModifyTime
			+",lastModifyBy=" + lastModifyBy
			
 			+"]";
	}
	
}
