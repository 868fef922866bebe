// Stand-in for the app's socket.io chat server (socket.service.example:8008): micro-course rooms over netty-socketio, users checked against the REST stand-in.
package com.cyvoto.stub.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static com.cyvoto.stub.server.ApiServer.obj;
import static com.cyvoto.stub.server.ApiServer.s;

public class ChatServer {
    interface Handler {
        Object call(SocketIOClient client, Map<String, Object> data);
    }

    final ApiServer api;
    final Map<String, SocketIOClient> online = new ConcurrentHashMap<>();
    SocketIOServer io;
    String url;

    ChatServer(ApiServer api) {
        this.api = api;
    }

    void start() throws IOException {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        // Listens on loopback at a port that is free at each start, not at the real server's
        // address, and url is built from that port.
        try (ServerSocket free = new ServerSocket(0)) {
            config.setPort(free.getLocalPort());
        }
        io = new SocketIOServer(config);
        on("login", (client, d) -> {
            String userId = str(d, "userId");
            JsonObject user = api.userBySession(userId, str(d, "ssKey"));
            if (user == null) throw new ApiServer.Fail(api.userBySession(userId, null) == null && userId != null ? "out" : "fail", "登录失败");
            SocketIOClient before = online.put(userId, client);
            if (before != null && before != client) {
                before.del("userId");
                before.sendEvent("offLine", reply("ok", "账号在别处登录", null));
            }
            client.set("userId", userId);
            client.set("userName", s(user, "name"));
            return null;
        });
        on("joinRoom", (client, d) -> {
            JsonObject course = course(str(d, "roomId"));
            if (!api.entitled(course, me(client))) throw new ApiServer.Fail("fail", "请先购买");
            client.joinRoom(str(d, "roomId"));
            return obj("roomId", str(d, "roomId"), "silent", course.get("silentStatus"));
        });
        on("leaveRoom", (client, d) -> {
            client.leaveRoom(str(d, "roomId"));
            return null;
        });
        on("groupMsg", (client, d) -> {
            String room = str(d, "to");
            JsonObject course = course(room);
            if (!client.getAllRooms().contains(room)) throw new ApiServer.Fail("fail", "未进入教室");
            if ("STOP".equals(s(course, "status"))) throw new ApiServer.Fail("fail", "课程已结束");
            if (ApiServer.i(s(course, "silentStatus"), 0) == 1 && !me(client).equals(s(course, "createBy"))) throw new ApiServer.Fail("fail", "禁言中");
            JsonObject msg = obj("msgId", UUID.randomUUID().toString().replace("-", ""), "roomId", room, "to", room, "localId", str(d, "localId"),
                    "userId", me(client), "userName", client.get("userName"), "type", str(d, "type"), "body", str(d, "body"),
                    "length", ApiServer.i(str(d, "length"), 0), "width", str(d, "width"), "height", str(d, "height"), "msgTime", System.currentTimeMillis());
            api.record(msg);
            io.getRoomOperations(room).sendEvent("groupMsg", client, reply("ok", "", msg));
            return msg;
        });
        on("revokeMsg", (client, d) -> {
            JsonObject msg = api.record(str(d, "msgId"));
            if (msg == null) throw new ApiServer.Fail("fail", "消息不存在");
            JsonObject course = course(s(msg, "roomId"));
            if (!me(client).equals(s(msg, "userId")) && !me(client).equals(s(course, "createBy"))) throw new ApiServer.Fail("fail", "没有权限");
            api.unrecord(s(msg, "msgId"));
            JsonObject revoke = obj("msgId", s(msg, "msgId"), "roomId", s(msg, "roomId"), "userId", me(client));
            io.getRoomOperations(s(msg, "roomId")).sendEvent("revokeMsg", client, reply("ok", "", revoke));
            return revoke;
        });
        on("silent", (client, d) -> {
            String room = str(d, "roomId");
            JsonObject course = host(client, course(room));
            synchronized (api) {
                course.addProperty("silentStatus", ApiServer.i(str(d, "silent"), 0));
            }
            JsonObject silent = obj("roomId", room, "silent", ApiServer.i(str(d, "silent"), 0));
            io.getRoomOperations(room).sendEvent("silent", client, reply("ok", "", silent));
            return silent;
        });
        on("courseClose", (client, d) -> {
            JsonObject course = host(client, course(str(d, "courseId")));
            synchronized (api) {
                course.addProperty("status", "STOP");
            }
            String room = s(course, "imGroupId");
            JsonObject close = obj("roomId", room, "courseId", s(course, "id"));
            io.getRoomOperations(room).sendEvent("courseClose", client, reply("ok", "", close));
            return close;
        });
        on("microOnline", (client, d) -> {
            JsonObject course = course(str(d, "courseId"));
            synchronized (api) {
                course.addProperty("_online" + me(client), ApiServer.i(s(course, "_online" + me(client)), 0) + ApiServer.i(str(d, "second"), 0));
            }
            return null;
        });
        io.addDisconnectListener(client -> {
            if (client.has("userId")) online.remove(client.<String>get("userId"), client);
        });
        io.start();
        url = "http://127.0.0.1:" + config.getPort();
    }

    void stop() {
        io.stop();
    }

    /** Every event is answered through its ack: {"status":"ok"|"fail"|"out","message":...,"data":...} as a string. */
    @SuppressWarnings("unchecked")
    void on(String event, Handler handler) {
        io.addEventListener(event, Map.class, (SocketIOClient client, Map data, AckRequest ack) -> {
            String answer;
            try {
                if (!"login".equals(event) && !client.has("userId")) throw new ApiServer.Fail("fail", "请先登录");
                answer = reply("ok", "", handler.call(client, data));
            } catch (ApiServer.Fail f) {
                answer = reply(f.code, f.getMessage(), null);
            }
            if (ack.isAckRequested()) ack.sendAckData(answer);
        });
    }

    static String reply(String status, String message, Object data) {
        return obj("status", status, "message", message, "data", data).toString();
    }

    static String str(Map<String, Object> d, String key) {
        Object v = d == null ? null : d.get(key);
        return v == null ? null : String.valueOf(v);
    }

    static String me(SocketIOClient client) {
        return client.get("userId");
    }

    JsonObject course(String roomOrId) {
        JsonObject course = roomOrId == null ? null : api.courseByRoom(roomOrId);
        if (course == null) throw new ApiServer.Fail("fail", "教室不存在");
        return course;
    }

    static JsonObject host(SocketIOClient client, JsonObject course) {
        if (!me(client).equals(s(course, "createBy"))) throw new ApiServer.Fail("fail", "只有主讲人可以操作");
        return course;
    }
}
