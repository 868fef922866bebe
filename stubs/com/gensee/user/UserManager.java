// Stand-in for the Gensee SDK's registry of the users in the joined room.
package com.gensee.user;

import com.gensee.routine.UserInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserManager {
    private static final UserManager INS = new UserManager();
    private final Map<Long, UserInfo> users = new ConcurrentHashMap<>();

    public static UserManager getIns() {
        return INS;
    }

    public UserInfo getUserByUserId(long userId) {
        return users.get(userId);
    }

    public void addUser(UserInfo user) {
        users.put(user.getUserId(), user);
    }

    public void removeUser(long userId) {
        users.remove(userId);
    }
}
