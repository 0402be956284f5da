package com.nordatia.metadata.activity.entity.poster;

/**
 * 海报推荐绑定 DTO: carries the bind day limit back to the caller of
 * ActWeiXinShareDeployService.judgeOverBindTime. Not a JPA entity.
 */
public class ActPosterUserDTO {

	private int limitTime;//兑奖期限(天)

	public int getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(int limitTime) {
		this.limitTime = limitTime;
	}
}
