/*
 * Calls the WeChat card HTTP API to consume a coupon code and to create a coupon. Each call gets
 * an access token from WeixinService, builds the endpoint as the injected base URL plus a path
 * plus the token as a query parameter, and posts a JSON body through HttpRequestUtils. Consuming a
 * code reports its outcome only through logging and standard output. Creating a coupon returns the
 * new card id, or null.
 */
package com.nordatia.metadata.weixin.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nordatia.base.utils.HttpRequestUtils;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WechatEventMessageService {
    private Logger logger= LoggerFactory.getLogger(WechatEventMessageService.class);

    @Autowired
    private WeixinService weixinService;
    /**
     * Resolved by Spring expression from the bean named properties at key weixin.apiUrl; each
     * endpoint appends a path beginning with a slash to it.
     */
    @Value("#{properties['weixin.apiUrl']}")
    private String apiUrl;

    /**
     * 在被用户核销的时候把优惠卷核销
     * @param wechatCardId
     * @param wechatCode
     */
    public void useCouponCode(String wechatCardId,String wechatCode){
        // The token is requested on every call; this class keeps no copy of it.
        String access_token = weixinService.getAccessToken();
        String url = apiUrl + "/card/code/consume?access_token="+access_token;
        JSONObject json = new JSONObject();
        json.put("code",wechatCode);
        json.put("card_id",wechatCardId);
        String responseContent =null;
        try {
            // Failures are logged with their cause and not rethrown, so the method returns
            // normally either way and responseContent stays null.
            responseContent=HttpRequestUtils.readContentFromPostJson(url, json.toString());
        }catch (Exception e){
            logger.error("微信核销卡卷的时候 产生了错误.", e);
        }
        // Prints the raw API reply, or null when the post threw.
        System.out.println(responseContent);
    }

    /**
     * 创建微信的优惠劵
     * @param content
     * @return 微信的优惠劵id
     */
    public String creatCoupon(String content){
        String cardId;
        try {
            // Its return value is not used; only the token fetched next feeds the request.
            weixinService.queryWeixinMenu();
            String access_token = weixinService.getAccessToken();
            String url = apiUrl + "/card/create?access_token="+access_token;
            System.out.println(content);
            // The caller's content is posted unchanged, so it must already be the complete card
            // definition JSON.
            String responseContent=HttpRequestUtils.readContentFromPostJson(url, content);
            JSONObject response = JSON.parseObject(responseContent);
            System.out.println(response.toJSONString());
            // An errcode of 0 counts as success; any other value, for example 40001, makes the
            // method return null even if card_id is present.
            Integer error= (Integer) response.get("errcode");
            String card_id= response.getString("card_id");
            if(error!=0){
                cardId=null;
            }else{
                cardId=card_id;
            }
        } catch (IOException e) {
            e.printStackTrace();
            cardId=null;
        }
        return cardId;
    }

}
