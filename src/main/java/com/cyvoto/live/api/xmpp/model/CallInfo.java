/*
 * Serializable base for call records. Subclass constructors set chatType to one of the MEET_*
 * kinds, and callType holds one of the CALL_TYPE_* strings. Being Serializable lets
 * ChatCallProvider put a record into an Intent.
 */
package com.cyvoto.live.api.xmpp.model;

import java.io.Serializable;

public class CallInfo implements Serializable {
	public static final String CALL_TYPE_VOICE = "0";
	public static final String CALL_TYPE_VIDEO = "1";
	public static final String CALL_TYPE_WHITE = "2";
	
	public static final int MEET_SINGLE_CHAT 	= 0; // 一对一会话
	public static final int MEET_GROUP_MDT 		= 1; // 固定组MDT
	public static final int MEET_GROUP_CHAT 	= 2; // 临时组会议
	
	public int chatType;
	
	public String audioID;
	public String callType;	// 呼叫类型0音频,1视频,2白板
	public String groupType;
}
