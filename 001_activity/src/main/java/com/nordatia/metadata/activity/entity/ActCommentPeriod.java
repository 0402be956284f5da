/*
 * JPA entity for one issue of a good-review contest period, holding its date range, lottery time,
 * prize and images, winning code and info, and a status. Hibernate writes only non-null columns on
 * insert and only changed columns on update, and caches instances read-write in the second-level
 * cache. fastjson serializes all three dates as a day with no time.
 */
package com.nordatia.metadata.activity.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.nordatia.base.entity.common.IdEntity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;
import org.hibernate.annotations.DynamicInsert;
import org.hibernate.annotations.DynamicUpdate;

/**
 * 好评赛期实体
 */
@Entity
@DynamicInsert
@DynamicUpdate
@Table(name = ActCommentPeriod.TABLE_NAME)
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE)
public class ActCommentPeriod extends IdEntity {

	private static final long serialVersionUID = 5577282848245598044L;
	public static final String TABLE_NAME = "hko_act_comment_period";
	public static final String CLASS_NAME = "ActCommentPeriod";
	/**
	 * Values for status: 0 not yet started, 1 current, 2 past. Nothing in this class enforces
	 * them, because status is a free Integer.
	 */
	public static final int STATUS_FUTURE = 0;
	public static final int STATUS_CURRENT = 1;
	public static final int STATUS_PAST = 2;
	/**
	 * Boxed types let each column stay null, and DynamicInsert then leaves such columns out of the
	 * INSERT.
	 */
	private Integer issue;
	private Date startDate;
	private Date endDate;
	private Date lotteryTime;
	private String prize;
	private String prizeImg;
	private String shareImg;
	private String winningCode;
	private String winningInfo;
	private Integer status;

	public Integer getIssue() {
		return issue;
	}

	public void setIssue(Integer issue) {
		this.issue = issue;
	}

	/**
	 * Only year, month and day reach JSON, so any time of day held in startDate is lost in the
	 * output.
	 */
	@JSONField(format="yyyy-MM-dd")
	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	@JSONField(format="yyyy-MM-dd")
	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * lotteryTime is also serialized date-only, so the hour of the draw is not sent to JSON
	 * clients.
	 */
	@JSONField(format="yyyy-MM-dd")
	public Date getLotteryTime() {
		return lotteryTime;
	}

	public void setLotteryTime(Date lotteryTime) {
		this.lotteryTime = lotteryTime;
	}

	public String getPrize() {
		return prize;
	}

	public void setPrize(String prize) {
		this.prize = prize;
	}

	public String getPrizeImg() {
		return prizeImg;
	}

	public void setPrizeImg(String prizeImg) {
		this.prizeImg = prizeImg;
	}

	public String getShareImg() {
		return shareImg;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public String getWinningInfo() {
		return winningInfo;
	}

	public void setWinningInfo(String winningInfo) {
		this.winningInfo = winningInfo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getWinningCode() {
		return winningCode;
	}

	public void setWinningCode(String winningCode) {
		this.winningCode = winningCode;
	}

	/**
	 * The output includes id and the other fields but not winningCode.
	 */
	@Override
	public String toString() {
		return "ShareCommentPeriod [id=" + id + "," + "issue="+issue+"," + "startDate="+startDate+"," + "endDate="+endDate+","
				+ "lotteryTime="+lotteryTime+"," + "prize="+prize+"," + "prizeImg="+prizeImg+"," + "shareImg="+shareImg+","
				+ "winningInfo="+winningInfo+"," + "status="+status+"]";
	}
}
