package com.nordatia.metadata.weixin.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordatia.base.utils.HttpRequestUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 微信公众号接口: access token, 菜单, 在线客服列表. The API address and the account come from the
 * settings weixin.apiUrl, weixin.appId and weixin.appSecret.
 */
@Service
public class WeixinService {
    private Logger logger = LoggerFactory.getLogger(WeixinService.class);

    @Value("#{properties['weixin.apiUrl']}")
    private String apiUrl;
    @Value("#{properties['weixin.appId']}")
    private String appId;
    @Value("#{properties['weixin.appSecret']}")
    private String appSecret;

    private String accessToken;
    private long expireTime;

    /**
     * The token is kept until 5 minutes before WeChat's expires_in runs out. A failed request gives
     * null and is only logged.
     */
    public synchronized String getAccessToken() {
        if (accessToken == null || System.currentTimeMillis() >= expireTime) {
            try {
                JSONObject json = JSON.parseObject(HttpRequestUtils.readContentFromGet(apiUrl
                        + "/cgi-bin/token?grant_type=client_credential&appid=" + appId + "&secret=" + appSecret));
                accessToken = json.getString("access_token");
                expireTime = System.currentTimeMillis() + (json.getLongValue("expires_in") - 300) * 1000;
                if (accessToken == null) {
                    logger.error("获取微信access_token失败: " + json);
                }
            } catch (IOException e) {
                logger.error("获取微信access_token失败", e);
                accessToken = null;
            }
        }
        return accessToken;
    }

    /**
     * 查询自定义菜单
     */
    public JSONObject queryWeixinMenu() throws IOException {
        return JSON.parseObject(HttpRequestUtils.readContentFromGet(apiUrl + "/cgi-bin/menu/get?access_token=" + getAccessToken()));
    }

    /**
     * 查询在线客服列表: WeChat's reply {"kf_online_list":[{"kf_id":…}]}, or null when the request
     * fails.
     */
    public JSONObject queryOnlineWeixinCutomer() {
        try {
            return JSON.parseObject(HttpRequestUtils.readContentFromGet(apiUrl
                    + "/cgi-bin/customservice/getonlinekflist?access_token=" + getAccessToken()));
        } catch (IOException e) {
            logger.error("查询微信在线客服失败", e);
            return null;
        }
    }
}
