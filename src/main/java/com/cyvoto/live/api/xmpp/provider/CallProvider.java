/*
 * Base for call IQ handlers: it holds the XMPPDataController used for sending and offers an empty
 * receive hook.
 */
package com.cyvoto.live.api.xmpp.provider;

import com.cyvoto.live.api.xmpp.controller.XMPPDataController;

import org.jivesoftware.smack.packet.UnparsedIQ;

public class CallProvider {
	
	public XMPPDataController dataController;
	
	/**
	 * Does nothing here; ChatCallProvider overrides it and calls this first.
	 */
	public void didReceiveIQ(boolean request, String elementName, UnparsedIQ iq) {

	}
}
