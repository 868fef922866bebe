/*
 * Supplies EaseUI with nicknames and avatars from UserInfo objects cached by user id under soft
 * references, and fetches missing users through UserApi. registerProfileProvider must be called
 * for EaseUI to use this. loadUser answers from the cache when it can. Otherwise it stores an
 * empty placeholder, starts a request and returns null. When the response arrives, the results are
 * cached and a MessageEvent is posted so the UI can ask again. A placeholder that no returned user
 * replaced is removed so a later lookup retries.
 */
package com.cyvoto.live.user;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.user.UserInfo;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 缓存用户信息
 *
 */
public class UserInfoCache {

    private UserApi userApi = new UserApi();
    /**
     * Soft references let the garbage collector reclaim entries under memory pressure. A cleared
     * reference reads as a miss and leads to a fresh request.
     */
    private HashMap<String, SoftReference<UserInfo>> userCache = new HashMap<>();
    private static UserInfoCache instance = null;

    private UserInfoCache() {}

    /**
     * Synchronized lazy creation gives one shared cache across callers.
     */
    public static synchronized UserInfoCache getInstance(){
        if (instance == null){
            instance = new UserInfoCache();
        }
        return instance;
    }

    public void registerProfileProvider() {
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return loadUser(username);
            }
        });
    }

    private EaseUser loadUser(final String username) {
        SoftReference<UserInfo> userRef = userCache.get(username);
        UserInfo user = userRef != null ? userRef.get() : null;
        if (user != null) {
            // An entry with no id is the pending placeholder. Null is returned without a second
            // request, so only one fetch is in flight per username.
            if (user.getId() != null) {
                EaseUser euser = new EaseUser(user.getId());
                euser.setNickname(user.getName());
                euser.setAvatar(user.getAvatar());
                return euser;
            }
            return null;
        }

        // placeholder entry marks the lookup as pending until the request finishes
        userCache.put(username, new SoftReference<>(new UserInfo()));
        userApi.getUserInfo(username, new JsonCallback<ListResponse<UserInfo>>() {
            @Override
            public void onResponse(ListResponse<UserInfo> response, String error_type, String message) {
                if (response != null && response.getList() != null){
                    boolean tmp = false;
                    for (UserInfo userInfo : response.getList()){
                        if (userInfo == null){
                            continue;
                        }
                        tmp = true;
                        // Entries are keyed by the returned id, not the requested username; if the
                        // two differ, the placeholder stays under the username until onFailure
                        // removes it.
                        userCache.put(userInfo.getId(), new SoftReference<>(userInfo));
                    }
                    if (tmp){
                        EventBus.getDefault().post(new MessageEvent());
                    }
                }
                // Runs after every response, including successful ones. Example: a request for "a"
                // that returns a user with id "a" has replaced the placeholder, so the entry is
                // kept; an empty list leaves the placeholder, which is then removed so the next
                // lookup retries.
                onFailure(null, null, null);
            }

            @Override
            public void onFailure(String msg, String error_code, String error_type) {
                SoftReference<UserInfo> userRef = userCache.get(username);
                UserInfo user = userRef != null ? userRef.get() : null;
                // Only a still-empty placeholder is dropped; real cached data is never removed
                // here.
                if (user != null && user.getId() == null) {
                    userCache.remove(username);
                }
            }
        });
        return null;
    }

    /**
     * Caches under the user's id, replacing any placeholder or older entry with that key.
     */
    public  void cacheUser(UserInfo user) {
        userCache.put(user.getId(), new SoftReference<>(user));
    }
}
