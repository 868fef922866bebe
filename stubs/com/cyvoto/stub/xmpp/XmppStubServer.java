// Stand-in for the live quiz XMPP server (rounds run by whoever calls push): enough XMPP over TCP for Smack's connect, jabber:iq:auth, join and answer.
package com.cyvoto.stub.xmpp;

import com.cyvoto.stub.server.StubServers;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * start() listens on 127.0.0.1 (free port) and sets the system property cyvoto.xmpp (host:port).
 * A client logs in with jabber:iq:auth (username + password JSON holding a token), joins a room
 * (nuo:live:info action join, answered with the room's online count) and answers (nuo:topic:info
 * action answer, acknowledged with ack="1"). push(liveId, action, body) sends a push with the
 * given body to every client in the room. An answer push scores each user's pick against its
 * correct option (the last item with a correct attribute, as the quiz screen reads it); a close push
 * pays those who answered every question of the round right their share of the quiz's bonus on the
 * REST stand-in (StubServers.payBonus) and starts a new round.
 */
public class XmppStubServer {
    public static final String LIVE = "nuo:live:info";
    public static final String TOPIC = "nuo:topic:info";
    private static ServerSocket server;
    private static final Map<String, List<Client>> rooms = new ConcurrentHashMap<>();
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    /** liveId/number/user: the option picked; liveId: answer pushes this round; liveId/user: right answers. */
    private static final Map<String, String> picks = new ConcurrentHashMap<>();
    private static final Map<String, Integer> asked = new ConcurrentHashMap<>();
    private static final Map<String, Integer> right = new ConcurrentHashMap<>();
    private static int pushId;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            Thread acceptor = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            new Client(server.accept()).start();
                        } catch (IOException e) {
                            return;
                        }
                    }
                }
            }, "xmpp-stub");
            acceptor.setDaemon(true);
            acceptor.start();
        }
        System.setProperty("cyvoto.xmpp", "127.0.0.1:" + server.getLocalPort());
    }

    /** Clients in the room; a test waits on it before pushing. */
    public static int online(String liveId) {
        List<Client> room = rooms.get(liveId);
        return room == null ? 0 : room.size();
    }

    /** The answer last sent for the question: "number:ano", or null. */
    public static String answer(String liveId, String number) {
        return answers.get(liveId + "/" + number);
    }

    /** Sends {@code <query xmlns=.. action=..>body</query>} as a result IQ to the room. */
    public static void push(String liveId, String action, String body) throws IOException {
        String ns = "question".equals(action) || "answer".equals(action) || "stat".equals(action) ? TOPIC : LIVE;
        if ("answer".equals(action)) score(liveId, body);
        if ("close".equals(action)) payRound(liveId);
        List<Client> room = rooms.get(liveId);
        if (room == null) return;
        for (Client client : room) {
            client.send("<iq type='result' id='push" + (pushId++) + "' to='" + client.jid + "'>"
                    + query(ns, action, null) + body + "</query></iq>");
        }
    }

    private static void score(String liveId, String body) {
        try {
            Element push = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(("<query>" + body + "</query>").getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            String correct = null;
            NodeList items = push.getElementsByTagName("item");
            for (int i = 0; i < items.getLength(); i++) {
                if (!((Element) items.item(i)).getAttribute("correct").isEmpty()) correct = ((Element) items.item(i)).getAttribute("ano");
            }
            String prefix = liveId + "/" + Client.text(push, "number") + "/";
            asked.merge(liveId, 1, Integer::sum);
            for (Map.Entry<String, String> pick : picks.entrySet()) {
                if (pick.getKey().startsWith(prefix) && pick.getValue().equals(correct)) {
                    right.merge(liveId + "/" + pick.getKey().substring(prefix.length()), 1, Integer::sum);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void payRound(String liveId) {
        Integer questions = asked.remove(liveId);
        List<String> winners = new ArrayList<>();
        for (Map.Entry<String, Integer> r : right.entrySet()) {
            if (r.getKey().startsWith(liveId + "/") && r.getValue().equals(questions)) winners.add(r.getKey().substring(liveId.length() + 1));
        }
        right.keySet().removeIf(k -> k.startsWith(liveId + "/"));
        picks.keySet().removeIf(k -> k.startsWith(liveId + "/"));
        StubServers.payBonus(liveId, winners);
    }

    private static String query(String ns, String action, String ack) {
        return "<query xmlns='" + ns + "'" + (action == null ? "" : " action='" + action + "'")
                + (ack == null ? "" : " ack='" + ack + "'") + ">";
    }

    private static class Client extends Thread {
        private final Socket socket;
        private final OutputStream out;
        private String jid = "";
        private String user;
        private boolean loggedIn;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
            setDaemon(true);
        }

        synchronized void send(String xml) throws IOException {
            out.write(xml.getBytes(StandardCharsets.UTF_8));
            out.flush();
        }

        @Override
        public void run() {
            try {
                Reader in = new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8);
                StringBuilder stanza = new StringBuilder();
                int depth = 0;
                int c;
                while ((c = in.read()) != -1) {
                    if (c != '<') {
                        if (depth > 0) stanza.append((char) c);
                        continue;
                    }
                    StringBuilder tag = new StringBuilder("<");
                    while ((c = in.read()) != -1 && c != '>') tag.append((char) c);
                    tag.append('>');
                    String t = tag.toString();
                    if (t.startsWith("<?")) continue;
                    if (t.startsWith("<stream:stream")) {
                        send("<?xml version='1.0'?><stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'"
                                + " id='" + Integer.toHexString(hashCode()) + "' from='im.example' version='1.0' xml:lang='en'>"
                                + "<stream:features></stream:features>");
                        continue;
                    }
                    // The socket is closed without first sending this side's own closing stream
                    // tag, which RFC 6120 expects an entity to send back before it ends the TCP
                    // connection.
                    if (t.startsWith("</stream:stream")) break;
                    stanza.append(t);
                    if (t.startsWith("</")) depth--;
                    else if (!t.endsWith("/>")) depth++;
                    if (depth == 0) {
                        onStanza(stanza.toString());
                        stanza.setLength(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                for (List<Client> room : rooms.values()) room.remove(this);
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
        }

        private void onStanza(String xml) throws Exception {
            Element iq = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            if (!"iq".equals(iq.getTagName())) return;
            Element query = first(iq, "query");
            // RFC 6120 has a server answer every get or set IQ (with an error if it is
            // unsupported) and route message and presence stanzas. Here those stanzas are dropped
            // with no reply, and so are queries from clients that are not logged in and unknown
            // actions.
            if (query == null || "result".equals(iq.getAttribute("type")) || "error".equals(iq.getAttribute("type"))) return;
            String ns = query.getAttribute("xmlns");
            String head = "<iq type='result' id='" + iq.getAttribute("id") + "' from='im.example'>";
            if ("jabber:iq:auth".equals(ns)) {
                String user = text(query, "username");
                String password = text(query, "password");
                loggedIn = user != null && password != null && password.matches("(?s).*\"token\"\\s*:\\s*\"[^\"]+\".*");
                if (loggedIn) {
                    jid = user + "@im.example/" + text(query, "resource");
                    this.user = user;
                    send(head + query(ns, null, null) + "<errorcode>0</errorcode></query></iq>");
                } else {
                    send("<iq type='error' id='" + iq.getAttribute("id") + "' from='im.example'>"
                            + query(ns, null, null) + "<errorcode>401</errorcode></query></iq>");
                }
                return;
            }
            if (!loggedIn) return;
            String action = query.getAttribute("action");
            String liveId = text(query, "liveid");
            if (LIVE.equals(ns) && "join".equals(action)) {
                List<Client> room = rooms.get(liveId);
                if (room == null) {
                    room = new CopyOnWriteArrayList<>();
                    rooms.put(liveId, room);
                }
                if (!room.contains(this)) room.add(this);
                send(head + query(ns, "join", null) + "<liveid>" + liveId + "</liveid><online>" + room.size()
                        + "</online></query></iq>");
            } else if (TOPIC.equals(ns) && "answer".equals(action)) {
                String number = text(query, "number");
                answers.put(liveId + "/" + number, number + ":" + first(query, "answer").getAttribute("ano"));
                picks.put(liveId + "/" + number + "/" + user, first(query, "answer").getAttribute("ano"));
                send(head + query(ns, "answer", "1") + "<number>" + number + "</number></query></iq>");
            }
        }

        private static Element first(Element parent, String name) {
            return (Element) parent.getElementsByTagName(name).item(0);
        }

        private static String text(Element parent, String name) {
            Element e = first(parent, name);
            return e == null ? null : e.getTextContent();
        }
    }
}
