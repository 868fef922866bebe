/*
 * Builds an XML fragment as a tree: each element collects attributes and children. toXML
 * serializes depth-first, writing attributes in insertion order, then the escaped text value, then
 * each child's output.
 */
package com.cyvoto.live.api.xmpp.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * XML element sent inside an IQ. An element without a name continues the IQ's half-open child
 * element: it writes its attributes, closes the tag and then its children.
 */
public class XMPPElement {
    private String name;
    private String value;
    private Map<String, String> attributes = new LinkedHashMap<>();
    private List<XMPPElement> children = new ArrayList<>();

    public XMPPElement(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public XMPPElement(String name, String value, String xmlns) {
        this(name, value);
        // A null namespace adds no xmlns attribute at all.
        if (xmlns != null) {
            addAttribute("xmlns", xmlns);
        }
    }

    public void addChildElement(XMPPElement child) {
        children.add(child);
    }

    /**
     * Re-adding a key replaces its value but keeps its original position in the output.
     */
    public void addAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getAttribute(String key) {
        return attributes.get(key);
    }

    public String toXML() {
        StringBuilder xml = new StringBuilder();
        if (name != null) {
            xml.append('<').append(name);
        }
        for (Map.Entry<String, String> attr : attributes.entrySet()) {
            xml.append(' ').append(attr.getKey()).append("=\"").append(escape(attr.getValue())).append('"');
        }
        // The tag is closed with '>' and never self-closed, so an empty named element prints as
        // <x></x>.
        xml.append('>');
        if (value != null) {
            xml.append(escape(value));
        }
        for (XMPPElement child : children) {
            xml.append(child.toXML());
        }
        if (name != null) {
            xml.append("</").append(name).append('>');
        }
        return xml.toString();
    }

    private static String escape(String text) {
        // Ampersands are replaced first so the entities added afterwards are not escaped again:
        // a<b&c becomes a&lt;b&amp;c. A null attribute value prints as an empty string.
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
