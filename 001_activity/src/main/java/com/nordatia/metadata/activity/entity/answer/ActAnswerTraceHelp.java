/*
 * Plain data holder, not a mapped entity, for one help attempt on an answer trace: the trace id,
 * the helper id, the help result and a wrong-answer count. TABLE_NAME names the table it
 * corresponds to.
 */
package com.nordatia.metadata.activity.entity.answer;

/**
 * <p>文件名称：ActAnswerTraceHelp.java</p>
 * <p>文件描述：回答题目帮助记录表</p>
 */
public class ActAnswerTraceHelp{
	public static final String TABLE_NAME="hko_act_answer_trace_help";
	//帮助结果：待定
	public static final int RESULT_ING = -1;
	//帮助结果：失败
	public static final int RESULT_ERROR = 0;
	//帮助结果：成功
	public static final int RESULT_OK = 1;
	//未出现错题的默认值
	public static final int WRONGNUM_DEFAULT = -1;
	
	private Long traceId;
	private String helpId;
	/**
	 * Primitive int, so a new object starts at 0, which reads as RESULT_ERROR, not RESULT_ING. Set
	 * RESULT_ING explicitly for a pending help.
	 */
	private int result;
	/**
	 * Also starts at 0, not WRONGNUM_DEFAULT (-1), so callers must assign the default themselves.
	 */
	private int wrongNum;
	public Long getTraceId() {
		return traceId;
	}
	public void setTraceId(Long traceId) {
		this.traceId = traceId;
	}
	public String getHelpId() {
		return helpId;
	}
	public void setHelpId(String helpId) {
		this.helpId = helpId;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getWrongNum() {
		return wrongNum;
	}
	public void setWrongNum(int wrongNum) {
		this.wrongNum = wrongNum;
	}
}
