/*
 * A single-chat call record whose constructor fixes chatType to MEET_SINGLE_CHAT.
 */
package com.cyvoto.live.api.xmpp.model;

public class ChatCallInfo extends CallInfo {
	
	public ChatCallInfo() {
		super();
		this.chatType = MEET_SINGLE_CHAT;
	}
	
	public String 	callUserId; // 对方ID
	
}
