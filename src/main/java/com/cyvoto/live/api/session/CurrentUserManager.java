package com.cyvoto.live.api.session;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.storage.UserInfoDao;
import com.cyvoto.live.model.user.UserInfo;
import com.e.a.h;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserManager {
    private static CurrentUserManager instance;
    private UserApi userApi;
    private UserInfo currentUser;

    private CurrentUserManager() {
        userApi = new UserApi();
    }

    public static CurrentUserManager getInstance() {
        if (instance == null) {
            synchronized (CurrentUserManager.class) {
                if (instance == null) {
                    instance = new CurrentUserManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetched through h.a on first use and then cached. The result stays null until a user is set
     * or h.a returns one.
     */
    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = (UserInfo) h.a("LOCAL_KEY_USER");
        }
        return currentUser;
    }

    /**
     * Returns an empty string, not null, when there is no user.
     */
    public String getCurrentUserId() {
        return getCurrentUser() == null ? "" : getCurrentUser().getId();
    }

    /**
     * Logged in requires both an id and an sskey, not just a user object.
     */
    public boolean isLoggedIn() {
        return getCurrentUser() != null
                && getCurrentUser().getId() != null
                && getCurrentUser().getSskey() != null;
    }

    /**
     * When a user is already held, its sskey and token are copied onto the incoming object. A
     * profile refresh without credentials therefore keeps the session. Passing null stores null
     * and clears the field.
     */
    public void setCurrentUser(UserInfo currentUser) {
        if (this.currentUser != null) {
            if (this.currentUser.getSskey() != null && currentUser != null) {
                currentUser.setSskey(this.currentUser.getSskey());
            }
            if (this.currentUser.getToken() != null && currentUser != null) {
                currentUser.setToken(this.currentUser.getToken());
            }
        }
        h.a("LOCAL_KEY_USER", currentUser);
        this.currentUser = currentUser;
    }

    /**
     * Does nothing when no user is held in memory. Otherwise it calls logout with a null callback,
     * then clears the field and calls h.b.
     */
    public void logout() {
        if (currentUser != null) {
            userApi.logout(null);
            currentUser = null;
            h.b("LOCAL_KEY_USER");
        }
    }

    /**
     * Looks up each id through UserInfoDao. The callback fires, with the found users in input
     * order, only when every id was found. It is not called when any id is missing or when users
     * is null.
     */
    public void loadUsers(List<String> users, JsonCallback<List<UserInfo>> jsCallBack) {

        List<UserInfo> uses = new ArrayList<>();
        List<String> noUsers = new ArrayList<>();
        if (users!= null) {
            for (int tag = 0; tag < users.size(); tag++) {
                UserInfo info = UserInfoDao.getInstance().queryUser(users.get(tag));
                if (info == null) {
                    noUsers.add(users.get(tag));
                } else {
                    uses.add(info);
                }
            }

            // some users are not cached locally
            if (noUsers.size() > 0) {
                (new Gson()).toJson(noUsers);
            } else {
                if (jsCallBack != null) {
                    jsCallBack.onResponse(uses, null, null);
                }
            }
        }
    }
    /**
     * Never returns null. An id that is not found yields a new UserInfo carrying only that id.
     */
    public UserInfo getUserById(String id){
        UserInfo info = UserInfoDao.getInstance().queryUser(id);
        if (info == null){
            List<String> noUsers = new ArrayList<>();
            noUsers.add(id);
            (new Gson()).toJson(noUsers);
            info = new UserInfo();
            info.setId(id);
        }
        return info;
    }

}
