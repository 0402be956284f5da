/*
 * Manages WeixinQrcode records and their counters. Entity storage and finder methods go through
 * WeixinQrcodeDao. JdbcTemplate issues direct SQL for two jobs: reading the highest qrcode_scene
 * value and incrementing the first_subscribe and scan_count columns in place.
 */
package com.nordatia.metadata.weixin.service;

import com.nordatia.base.utils.springside.DynamicSpecifications;
import com.nordatia.base.utils.springside.SearchFilter;
import com.nordatia.metadata.weixin.dao.WeixinQrcodeDao;
import com.nordatia.metadata.weixin.entity.WeixinQrcode;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class WeixinQrcodeService {

    @Autowired
    private WeixinQrcodeDao weixinQrcodeDao;
    @Autowired
    public JdbcTemplate jdbcTemplate;
    public void save(WeixinQrcode weixinQrcode){
        weixinQrcodeDao.save(weixinQrcode);
    }

    public void delete(WeixinQrcode weixinQrcode){
        weixinQrcodeDao.delete(weixinQrcode);
    }

    public void delete(List<WeixinQrcode> weixinQrcodes){
        weixinQrcodeDao.delete(weixinQrcodes);
    }

    public WeixinQrcode getWeixinQrcode(Long id) {
        return weixinQrcodeDao.findOne(id);
    }

    public List<WeixinQrcode> find(Map<String,Object> searchParams){
        Map<String,SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinQrcode> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinQrcode.class);
        return weixinQrcodeDao.findAll(spec);
    }

    public Page<WeixinQrcode> findPage(Map<String, Object> searchParams, PageRequest pageRequest) {
        Map<String, SearchFilter> filters = SearchFilter.parse(searchParams);
        Specification<WeixinQrcode> spec = DynamicSpecifications.bySearchFilter(filters.values(), WeixinQrcode.class);
        return weixinQrcodeDao.findAll(spec, pageRequest);
    }


    public WeixinQrcode findByQrcodeScene(Integer  qrcodeScene) {
        return weixinQrcodeDao.findByQrcodeScene(qrcodeScene);
    }

    public List<WeixinQrcode> findBySceneId(Long sceneId) {
        return weixinQrcodeDao.findBySceneId(sceneId);
    }
    // 获取最大qrcodeScene
    public Integer getMaxQrcodeScene() {
        // MAX over an empty table returns SQL NULL, which queryForObject hands back as null, and
        // that case is mapped to 0. With scenes 1 to 7 the result is 7; with no rows it is 0.
        String  sql = "SELECT max(qrcode_scene) from hko_weixin_qrcode";
        Integer maxQrcodeScene = jdbcTemplate.queryForObject(sql,Integer.class);
        if (null != maxQrcodeScene){
            return maxQrcodeScene;
        }else{
            return 0;
        }
    }
    // Find occupied
    public List<WeixinQrcode> findByOccupy(Integer occupy) {
        return weixinQrcodeDao.findByOccupy(occupy);
    }
    public List<WeixinQrcode> findAll() {
        return (List)weixinQrcodeDao.findAll();
    }

    public WeixinQrcode findByResult(String result) {
        return weixinQrcodeDao.findByResult(result);
    }

    /**
     * ists must not be null, since equals is called on it. When it equals 0, one statement adds 1
     * to both first_subscribe and scan_count; any other value adds 1 to scan_count only. The
     * increment is done inside the UPDATE rather than by reading a value in Java and writing it
     * back.
     */
    public void updateCount(Long qrcodeId,Integer ists){
        if (ists.equals(0)){
            String sql = "UPDATE hko_weixin_qrcode SET first_subscribe=first_subscribe+?,scan_count=scan_count+? WHERE id=?";
            jdbcTemplate.update(sql, new Object[]{1, 1 , qrcodeId});
        }else{
            String sql = "UPDATE hko_weixin_qrcode SET scan_count=scan_count+? WHERE id=?";
            jdbcTemplate.update(sql, new Object[]{1, qrcodeId });
        }
    }
}
