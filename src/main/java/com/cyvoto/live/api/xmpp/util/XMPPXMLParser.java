/*
 * Parses a string into a DOM and keeps its document element for the lookups that follow. Each
 * lookup helper returns null for a null parent or a missing node, so calls can be chained without
 * checks.
 */
package com.cyvoto.live.api.xmpp.util;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * DOM reader for the XML payload of an IQ (the child element of the IQ).
 */
public class XMPPXMLParser {
    private Element rootElement;

    public boolean parse(String xml) {
        try {
            // Parse errors are caught and reported as false. The factory's defaults apply, so
            // parsing is not namespace-aware.
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
            rootElement = document.getDocumentElement();
            return rootElement != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public Element getRootElement() {
        return rootElement;
    }

    public NodeList getChildElementByName(Element parent, String name) {
        // getElementsByTagName matches descendants at any depth, not only direct children, in
        // document order.
        return parent == null ? null : parent.getElementsByTagName(name);
    }

    public Element getChildNodeByName(Element parent, String name) {
        NodeList list = getChildElementByName(parent, name);
        return list == null || list.getLength() == 0 ? null : (Element) list.item(0);
    }

    public String getChildByName(Element parent, String name) {
        return getNodeValue(getChildNodeByName(parent, name));
    }

    public String getAttributeValue(Element element, String name) {
        // DOM returns an empty string for a missing attribute; this returns null instead.
        return element == null || !element.hasAttribute(name) ? null : element.getAttribute(name);
    }

    public String getNodeValue(Node node) {
        return node == null ? null : node.getTextContent();
    }
}
