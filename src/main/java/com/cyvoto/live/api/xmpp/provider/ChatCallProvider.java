/*
 * Runs one-to-one call signalling over XMPP IQs. callUser, acceptCall and hangCall each build a
 * nuo:media:call element whose action attribute is call, accept or hangup, then send it to the
 * peer's JID through the inherited dataController. didReceiveIQ parses an incoming payload into a
 * ChatCallInfo and routes it by the same action values. Most go to the Listener set through
 * setListener; a call from a known peer goes out as a broadcast Intent instead. dataController
 * must be assigned before any send.
 */
package com.cyvoto.live.api.xmpp.provider;

import android.content.Intent;
import android.text.TextUtils;

import com.cyvoto.live.api.xmpp.model.ChatCallInfo;
import com.cyvoto.live.api.xmpp.util.XMPPElement;
import com.cyvoto.live.api.xmpp.util.XMPPXMLParser;
import com.blankj.utilcode.utils.Utils;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.UnparsedIQ;
import org.w3c.dom.Element;

public class ChatCallProvider extends CallProvider {
	
	/**
	 * These strings are written as the outgoing action attribute and compared against the incoming
	 * one, so both ends depend on them.
	 */
	private static String ATT_CALL 		= "call";
	private static String ATT_ACCEPT 	= "accept";
	private static String ATT_HANGUP 	= "hangup";
	
	public interface Listener {
		void onCallResult(int errorCode, ChatCallInfo callInfo);
		void onReviceCall(ChatCallInfo callInfo);
		void onAcceptCall(boolean success, String userid);
		void onHangup(String ack, String userid, String cause);
	}
	
	/**
	 * May be null; events that would reach the listener are then dropped.
	 */
	Listener listener;
	
	public XMPPElement getChatElement(String action, XMPPElement parentElement) {
		XMPPElement call = new XMPPElement(null, null, "nuo:media:call");
		if (null != action) {
			call.addAttribute("action", action);
		}
		return call;
	}

	public void callUser(String userId) {
		XMPPElement childElement = getChatElement(ATT_CALL, null);
		// An invite goes out as a get IQ, an accept as a result IQ and a hangup as a set IQ.
		dataController.sendIQ(IQ.Type.get, dataController.getJid(userId), true, childElement);
	}

	public void acceptCall(String userId) {
		XMPPElement childElement = getChatElement(ATT_ACCEPT, null);
		dataController.sendIQ(IQ.Type.result,  dataController.getJid(userId), true, childElement);
	}
	
	public void hangCall(String userId, int cause) {
		XMPPElement childElement = getChatElement(ATT_HANGUP, null);
		// Adds the numeric cause as text, for example cause 3 becomes the attribute value "3".
		childElement.addAttribute("cause", cause + "");
		dataController.sendIQ(IQ.Type.set, dataController.getJid(userId), true, childElement);
	}

	
	public void hangCall(String userId) {
		// Uses cause 0 when the caller gives none.
		hangCall(userId, 0);
	}
	
	@Override
	public void didReceiveIQ(boolean request, String elementName, UnparsedIQ iq) {
		super.didReceiveIQ(request, elementName, iq);
		XMPPXMLParser mXMLParser = new XMPPXMLParser();
		// The elementName string is parsed as XML; if parsing fails, the IQ is ignored without any
		// callback.
		boolean success = mXMLParser.parse(elementName);
		if(success) {
			Element child = mXMLParser.getRootElement();
			ChatCallInfo info = new ChatCallInfo();
			
			if (child != null) {
				info.audioID 		= mXMLParser.getChildByName(child, "mediachannel");
				int errorCode 	= 0;
				try {
					String errorCodeStr = mXMLParser.getChildByName(child, "errorcode");
					// A missing or empty errorcode gives 0, and a non-numeric one is also turned
					// into 0 by the catch below.
					errorCode 	= (!TextUtils.isEmpty(errorCodeStr)) ? Integer
							.parseInt(errorCodeStr) : 0;
				} catch (Exception e) {
					errorCode 	= 0;
				}
				// The sender's local part becomes callUserId; when it is null, callUserId stays
				// null, and this decides the call branch below.
				if (null != iq.getFrom().getLocalpartOrNull()) {
					info.callUserId = iq.getFrom().getLocalpartOrNull().toString();
				}
				String action 	= mXMLParser.getAttributeValue(child, "action");
				// A call with no known sender goes to onCallResult with the parsed errorCode; a
				// call with a sender is broadcast for the receiver to handle.
				if (ATT_CALL.equals(action)) {
					if (null == info.callUserId) {
						if (null != listener) {
							listener.onCallResult(errorCode, info);
						}
					} else {
						Intent intent = new Intent(
								"com.cyvoto.doctor.receiver.NotifyCallReceiver");
						intent.putExtra("info", info);
						Utils.getContext().sendBroadcast(intent);
					}
				} else if(ATT_ACCEPT.equals(action)) {
					String ack = mXMLParser.getAttributeValue(child, "ack");
					if (null != listener) {
						// Only an ack of exactly "0" counts as rejected; a missing ack or any
						// other value reports success.
						if ("0".equals(ack)) {
							listener.onAcceptCall(false, info.callUserId);
						} else {
							listener.onAcceptCall(true, info.callUserId);
						}
					}
				} else if(ATT_HANGUP.equals(action)) {
					// ack and cause are passed on as raw strings, possibly null, with no parsing.
					String ack = mXMLParser.getAttributeValue(child, "ack");
					String cause = mXMLParser.getAttributeValue(child, "cause");
					if (null != listener) {
						listener.onHangup(ack, info.callUserId, cause);
					}
				}
			}
		} 
		
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}
	
	public Listener getListener() {
		return this.listener;
	}
	
}
