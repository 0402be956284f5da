package com.nordatia.metadata.services.entity;

import java.io.Serializable;

/**
 * 服务评论, read from the JSON of ServicesExtra.comments.
 */
public class ServicesComment implements Serializable {

    private static final long serialVersionUID = 1L;

}
