/*
 * Repository for QR codes, looked up singly by scene value or result, and in lists by scene id or
 * occupy flag.
 */
package com.nordatia.metadata.weixin.dao;

import com.nordatia.metadata.weixin.entity.WeixinQrcode;

import java.util.List;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.PagingAndSortingRepository;
import org.springframework.stereotype.Repository;

@Repository
public interface WeixinQrcodeDao extends PagingAndSortingRepository<WeixinQrcode,Long>,JpaSpecificationExecutor<WeixinQrcode> {
	/**
	 * Single result: null if absent, and an exception if two codes share the scene value.
	 */
	public WeixinQrcode findByQrcodeScene(Integer qrcodeScene);
	public List<WeixinQrcode> findBySceneId(Long sceneId);
	public List<WeixinQrcode> findByOccupy(Integer occupy);
	/**
	 * The same single-result rule applies to result.
	 */
	public WeixinQrcode findByResult(String result);
}
