/*
 * Repository for user info rows found by openid, by first QR code scene, or by creation time
 * range.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinUserInfo;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinUserInfoDao extends PagingAndSortingRepository<WeixinUserInfo,Long>,JpaSpecificationExecutor<WeixinUserInfo> {
	public WeixinUserInfo findByOpenid(String OpenId);
	public List<WeixinUserInfo> findByFirstQrcodeScene(Integer firstQrcodeScene);
	/**
	 * Between is inclusive at both ends, so a row created exactly at timeEnd is included.
	 */
	public List<WeixinUserInfo> findByCreateTimeBetween(Date timeStart, Date timeEnd);
	/**
	 * firstTimes must be strictly earlier than the given date; equal times are excluded.
	 */
	public List<WeixinUserInfo> findByFirstQrcodeSceneAndFirstTimesLessThan(Integer firstQrcodeScene,Date firstTimes);
	/**
	 * Returns every user that has any first scene recorded.
	 */
	public List<WeixinUserInfo> findByFirstQrcodeSceneIsNotNull();
}
