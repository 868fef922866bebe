package com.cyvoto.live.api.session;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.api.storage.UserInfoDao;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.orhanobut.hawk.Hawk;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CurrentUserManager {
    private static volatile CurrentUserManager instance;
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
     * Fetched through Hawk.get on first use and then cached. The result stays null until a user is set
     * or Hawk.get returns one.
     */
    public UserInfo getCurrentUser() {
        if (currentUser == null) {
            currentUser = (UserInfo) Hawk.get("LOCAL_KEY_USER");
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
        Hawk.put("LOCAL_KEY_USER", currentUser);
        this.currentUser = currentUser;
    }

    /**
     * Does nothing when no user is stored. Otherwise it posts user/logout (the answer is not
     * needed), then clears the field and the stored user.
     */
    public void logout() {
        if (getCurrentUser() != null) {
            userApi.logout(new JsonCallback<String>() {
                @Override
                public void onResponse(String result, String errorcode, String errmsg) {
                }
            });
            currentUser = null;
            Hawk.delete("LOCAL_KEY_USER");
        }
    }

    /**
     * Looks up each id through UserInfoDao. Ids not cached there are fetched from user/getUserInfo
     * and saved; the callback then gets the cached users followed by the fetched ones. It is not
     * called when users is null.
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
                userApi.getUserInfo((new Gson()).toJson(noUsers), fetchUsers(uses, jsCallBack));
            } else {
                if (jsCallBack != null) {
                    jsCallBack.onResponse(uses, null, null);
                }
            }
        }
    }
    /**
     * Never returns null. An id that is not found yields a new UserInfo carrying only that id, and
     * the user is fetched and saved for the next lookup.
     */
    public UserInfo getUserById(String id){
        UserInfo info = UserInfoDao.getInstance().queryUser(id);
        if (info == null){
            List<String> noUsers = new ArrayList<>();
            noUsers.add(id);
            userApi.getUserInfo((new Gson()).toJson(noUsers), fetchUsers(null, null));
            info = new UserInfo();
            info.setId(id);
        }
        return info;
    }

    /**
     * Saves each fetched user through UserInfoDao and hands found plus fetched users to callback.
     */
    private JsonCallback<ListResponse<UserInfo>> fetchUsers(final List<UserInfo> found, final JsonCallback<List<UserInfo>> callback) {
        return new JsonCallback<ListResponse<UserInfo>>() {
            @Override
            public void onResponse(ListResponse<UserInfo> result, String errorcode, String errmsg) {
                List<UserInfo> users = found == null ? new ArrayList<UserInfo>() : found;
                if (result != null && result.getList() != null) {
                    for (UserInfo info : result.getList()) {
                        UserInfoDao.saveUser(info);
                        users.add(info);
                    }
                }
                if (callback != null) {
                    callback.onResponse(users, errorcode, errmsg);
                }
            }

            @Override
            public void onResponse(String result, String errorcode, String errmsg) {
                if (callback != null) {
                    callback.onResponse(result, errorcode, errmsg);
                }
            }
        };
    }
}
