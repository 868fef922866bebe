/*
 * Group-meeting call record whose constructor sets chatType to MEET_GROUP_CHAT. It holds room,
 * group and member details, plus a MEETING_STATUS that stays null until assigned.
 */
package com.cyvoto.live.api.xmpp.model;

import java.util.ArrayList;
import java.util.List;

public class MeetingCallInfo extends CallInfo {
	
	public MeetingCallInfo() {
		super();
		this.chatType = MEET_GROUP_CHAT;
	}
	
	public String bizid;		// 创建会议的业务类型
	public String groupID;		// 群组ID
	public String roomid;		// 房间号码
	public String initiatorid;	// 创建会议者的ID
	/**
	 * Both lists start empty rather than null, so callers can add to them without a check unless a
	 * caller replaces them.
	 */
	public List<String> uids = new ArrayList<String>();
	public List<String> groupMembers = new ArrayList<String>();	// 成员列表
	/**
	 * Set on its own; nothing here keeps it equal to groupMembers.size().
	 */
	public int memberNumber;	// 成员数量
	public int startTime;
	public int duration;
	
	public static enum MEETING_STATUS {
		MEETING_STATUS_EDN, MEETING_STATUS_BEGIN, MEETING_STATUS_ING
	}
	
	public MEETING_STATUS status;
	
	/**
	 * Lists only this class's fields, so the inherited chatType, audioID, callType and groupType
	 * do not appear in the output.
	 */
	@Override
	public String toString() {
		return "MeetingCallInfo{" +
				"bizid='" + bizid + '\'' +
				", groupID='" + groupID + '\'' +
				", roomid='" + roomid + '\'' +
				", initiatorid='" + initiatorid + '\'' +
				", uids=" + uids +
				", groupMembers=" + groupMembers +
				", memberNumber=" + memberNumber +
				", startTime=" + startTime +
				", duration=" + duration +
				", status=" + status +
				'}';
	}
}
