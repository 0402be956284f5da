/*
 * Holds a text message's Content string behind a plain getter and setter.
 */
package com.nordatia.metadata.weixin.entity.message.req;

/**
 * 文本消息
 */
public class TextMessage {

    private String Content;

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
