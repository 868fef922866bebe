/*
 * Wraps the question and answer endpoints together with the user follow lists. Each method builds
 * a fresh string map and sends it through BaseApi's get or post, which add the common and
 * signature parameters; structured content is sent as Gson JSON text. getFollowList turns the
 * TYPE_ codes into one of two list requests, and the remaining methods map one to one onto server
 * paths for asking, replying, joining and praising questions.
 */
package com.cyvoto.live.api.circle;

import android.text.TextUtils;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.answer.QAPayInfo;
import com.cyvoto.live.model.comment.CommentInfos;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class QaApi extends BaseApi {


    /**
     * Codes read by getFollowList to choose which user list to request.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_RECOMMEND = 2;
    public static final int TYPE_FANS = 3;
    public static final int TYPE_FRIEND = 4;
    public static final int TYPE_NONE = 0;

    public static final int TYPE_DEFAULT = 1;

    /**
     * The url is supplied by the caller and may be absolute, since get uses http or https URLs as
     * given; sort is sent under "search" and both it and typeKey are left out when empty.
     */
    public void getProblemList(String url, int page, String typeKey, String sort, JsonCallback<ListResponse<QaInfo>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(typeKey)) {
            params.put("type", typeKey);
        }
        if (!TextUtils.isEmpty(sort)) {
            params.put("search", sort);
        }
        get(url, params, callback);

    }

    /**
     * Follow uses the follow list; recommend requests the recommend list with type 1, while fans
     * and friend both use type 2; TYPE_NONE and any other code send nothing and leave the callback
     * uncalled.
     */
    public void getFollowList(int type, int page, String search, JsonCallback<ListResponse<UserInfo>> callback) {
        switch (type) {
            case TYPE_FOLLOW:
                getFollowedUsers(page, callback);
                break;
            case TYPE_RECOMMEND:
                getRecommendUsers(page, 1, search, callback);
                break;
            case TYPE_FANS:
            case TYPE_FRIEND:
                getRecommendUsers(page, 2, search, callback);
                break;
            default:
                break;
        }
    }

    public void getFollowedUsers(int page, JsonCallback<ListResponse<UserInfo>> callback) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        get("user/follow/list", params, callback);
    }

    /**
     * Only a null key is skipped, so an empty search string is still sent.
     */
    public void getRecommendUsers(int page, int type, String key, JsonCallback<ListResponse<UserInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        if (key != null)
            params.put("search", key);
        get("user/follow/recommendList", params, callback);
    }

    /**
     * The flag chooses the endpoint: true follows the user, false cancels the follow.
     */
    public void followUser(String id, boolean isFollow, JsonCallback<UserInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", id);
        post(isFollow ? "user/follow/add" : "user/follow/cancle", params, callback);
    }

    public void getQaDetail(String qaId, JsonCallback<QaInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", qaId);
        get("problem/detail", params, callback);
    }

    /**
     * Visibility is sent as "1" or "0", and the question content as JSON text only when comments
     * is non-null.
     */
    public void createQa(String toUid, boolean isOpen, CommentInfos comments, JsonCallback<QAPayInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", toUid);
        params.put("open",isOpen?"1" : "0");
        if (comments != null) {
            params.put("content", new Gson().toJson(comments));
        }
        post("problem/create", params, callback);
    }

    public void addQaAddition(String qaId, CommentInfos contents, JsonCallback<QaInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", qaId);
        if (contents != null) {
            params.put("content", new Gson().toJson(contents));
        }
        post("problem/addition", params, callback);
    }

    /**
     * Each boolean setting is sent as "1" or "0", and the answer price as its string form.
     */
    public void setQaSetting(UserInfo info, JsonCallback<UserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("answerStatus", info.isOpenAnswer() ? "1" : "0");
        params.put("answerPrice", info.getAnswerPrice() + "");
        params.put("auditFeeStatus", info.isFeeAuditStatus() ? "1" : "0");
        params.put("answerAdditionalStatus", info.isFreeAdditionalStatus() ? "1" : "0");
        post("problem/setting", params, callback);
    }

    /**
     * The answerId argument is sent as the reply "content".
     */
    public void replyQa(String qaId, String answerId, JsonCallback<QaInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", qaId);
        params.put("content", answerId);
        post("problem/reply", params, callback);
    }

    /**
     * The first argument is sent as "problemId" and the second as "answerId".
     */
    public void cancelReply(String uid, String id, JsonCallback<QaInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("answerId", id);
        params.put("problemId", uid);
        post("problem/replyCancle", params, callback);
    }

    public void refuseReply(String id, JsonCallback<QaInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", id);
        post("problem/replyRefuse", params, callback);
    }

    public void getAnswer(String id, JsonCallback<QaAnswerInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        get("problem/getAnswer", params, callback);
    }

    public void joinQa(String id, JsonCallback<PayInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", id);
        post("problem/join", params, callback);
    }

    public void getTaskList(int page, JsonCallback<ListResponse<QaInfo>> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        get("problem/taskList", params, callback);
    }

    public void praiseQa(String problemId, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("problemId", problemId);
        post("problem/praise", params, callback);
    }


    /**
     * userId is sent even when uid is null or empty, unlike the optional filters in
     * getProblemList.
     */
    public void getPersonalQaList(int page, String uid, JsonCallback<ListResponse<QaInfo>> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("userId", uid);
        get("problem/personalList", params, callback);

    }
}
