/*
 * Holds constants for an XMPP client: a login namespace, call, live, answer, white and meeting
 * namespaces, element and key names, a domain, a conference host and one error code.
 */
package com.cyvoto.live.api.xmpp.constant;

public class XMPPConstant {
	public final static String ATT_ACTION = "action";
	public static final String XMLNS_LOGIN = "jabber:iq:auth";
	public static final String XMPP_RESCORE = "PH-android-nuo-1";
	public static final String XMPP_DOMAIN = "im.example";
	public static final String NODE_QUERY = "query";
	public final static String XMLNS_CALL = "nuo:media:call";
	public final static String CALL_KEY_MEDIA_CHANNEL = "mediachannel";
	public final static String CALL_KEY_CAUSE = "cause";
	public final static String CALL_KEY_ERROR_CODE = "errorcode";
	public final static String XMLNS_LIVE = "nuo:live:info";
	/**
	 * Same value as CALL_KEY_MEDIA_CHANNEL, and CALL_KEY_ERRORCODE below matches
	 * CALL_KEY_ERROR_CODE, so either name of a pair reads the same key.
	 */
	public static final String XML_MEDIACHANNEL = "mediachannel";
	public static final String CALL_KEY_ERRORCODE = "errorcode";
	public static final String CALL_KEY_ACK = "ack";
	public static final String XMLNS_ANSWER = "nuo:topic:info";
	public static final int ERROR_CODE_MEETING_END = 300001;
	public final static String XMLNS_WHITE = "nuo:withe:info";
	public final static String XMLNS_MEETING = "nuo:conference:info";
	public static final String XMLNS_MEETING_ROOM = "conference.im.example";

}
