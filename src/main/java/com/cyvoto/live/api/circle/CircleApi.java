/*
 * Builds request parameters for circle (group) and topic operations and sends them through the
 * inherited get and post helpers, under relative paths such as group/view or topic/create. Each
 * method fills a new string-to-string map, turning numbers into decimal strings and dropping some
 * optional values when they are null or empty. It then passes the map and the caller's
 * JsonCallback on unchanged. Reads go through get and state-changing actions go through post. The
 * class keeps no fields of its own, so its methods can be called in any order.
 */
package com.cyvoto.live.api.circle;

import android.text.TextUtils;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.circle.CircleIndexInfos;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleJoinIntroduceInfo;
import com.cyvoto.live.model.circle.CircleListInfos;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.model.hospital.TitleInfos;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.Map;

public class CircleApi extends BaseApi {
    /**
     * page and essence are always sent, as decimal strings: page 2 and essence 0 become "2" and
     * "0". type is added only when TextUtils.isEmpty reports it as neither null nor empty.
     */
    public void getCircleView(int page, String groupId, String type, int essence, JsonCallback<CircleIndexInfos> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", groupId);
        map.put("page", "" + page);
        if(!android.text.TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        map.put("essence", "" + essence);
        get("group/view", map, callback);
    }

    /**
     * Both paging values are always sent. size goes in before page, which does not matter for a
     * HashMap.
     */
    public void getCircleList(int page, int size, JsonCallback<CircleListInfos> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("size", size + "");
        map.put("page", page + "");
        get("group/index", map, callback);
    }

    /**
     * The circle fields are copied from the model into post parameters. description is sent only
     * when it is non-null. The remaining fields are copied as their getters return them.
     */
    public void createCircle(CircleItemInfo circleItemInfo, JsonCallback<CircleItemInfo> callback) {
        Map<String, String> params = new HashMap<>();
        if (circleItemInfo.getDescription() != null) {
            params.put("description", circleItemInfo.getDescription());
        }

        params.put("name", circleItemInfo.getName());
        params.put("coverUrl", circleItemInfo.getCoverUrl());
        params.put("categoryId", circleItemInfo.getCategoryId());
        params.put("userLimit", circleItemInfo.getUserLimit());
        params.put("feeType", circleItemInfo.getFeeType());
        // A null price still produces a price parameter, set to "0", so the request always carries
        // a price.
        if (circleItemInfo.getPrice() != null) {
            params.put("price", circleItemInfo.getPrice().toString());
        }else{
            params.put("price", "0");
        }


        post("group/create", params, callback);
    }

    /**
     * isUsing is sent as its decimal text, for example 1 becomes "1".
     */
    public void getCircleCategories(int isUsing, JsonCallback<TitleInfos> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("isUsing", isUsing + "");
        get("group/categoryList", map, callback);
    }

    /**
     * The topic id goes under topicId along with the page number, both always present.
     */
    public void getTopicList(String id, int page, JsonCallback<TopicInfos> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("topicId", id);
        map.put("page", page + "");
        get("topic/view", map, callback);
    }

    public void getCommentDetail(String id, JsonCallback<CommentInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("commentId", id);
        get("topic/commentDetail", map, callback);
    }

    /**
     * The raw JsonCallback carries no result type, unlike the typed callbacks on the read methods.
     */
    public void addTopicComment(String id, String comment, JsonCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content", comment);
        map.put("topicId", id);
        post("topic/addComment", map, callback);
    }

    /**
     * id names the parent comment and is sent as commentId. refId is attached only when it is
     * non-null and non-empty.
     */
    public void addCommentReply(String id, String comment, String refId, JsonCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("content", comment);
        map.put("commentId", id);
        if (!TextUtils.isEmpty(refId)) {
            map.put("refId", refId);
        }
        post("topic/addCommentReply", map, callback);
    }

    /**
     * type, groupId and title are always put. groupId takes its value from info.getId().
     */
    public void createTopic(EditItemInfos info, JsonCallback<TopicInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", info.getType());
        params.put("groupId", info.getId());
        params.put("title", info.getTitle());
        if (info.getContent() != null) {
            // The Gson built here skips every field that lacks @Expose, so only annotated fields
            // of the content object are serialized into the JSON string. A null content sends no
            // content parameter.
            params.put("content", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(info.getContent()));
        }
        post("topic/create", params, callback);
    }

    public void searchCircles(int page, int size, String search, String id, JsonCallback<CircleListInfos> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("size", size + "");
        map.put("page", page + "");
        // search is checked only for null, so an empty search string is still sent.
        // groupCategoryId, by contrast, is dropped when it is null or empty.
        if (search != null) {
            map.put("search", search);
        }
        if (!TextUtils.isEmpty(id)) {
            map.put("groupCategoryId", id);
        }
        get("group/list", map, callback);
    }

    /**
     * 删除帖子
     */
    public void deleteTopic(String id, JsonCallback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("topicId", id);
        post("topic/delete", map, callback);
    }

    /**
     * The comment id is sent under the key id, not commentId as in getCommentDetail and
     * addCommentReply.
     */
    public void deleteTopicComment(String commentId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", commentId);
        post("topic/deleteComment", params, callback);
    }

    public void topTopic(String topicId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        post("topic/top", params, callback);
    }

    /**
     * This takes the same single topicId parameter as topTopic and deleteTopic; only the path
     * differs.
     */
    public void setTopicEssence(String topicId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        post("topic/essence", params, callback);
    }

    /**
     * This shares the report/create path with LiveApi.createReport but sends no url. reason is
     * added only when comment is non-empty.
     */
    public void reportContent(String id, String type, String comment, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("resourceId", id);
        params.put("type", type);
        if (!TextUtils.isEmpty(comment)) {
            params.put("reason", comment);
        }
        post("report/create", params, callback);
    }
    /**
     * The topic id is sent under targetId rather than topicId.
     */
    public void praiseTopic(String topicId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("targetId", topicId);
        post("topic/praise", params, callback);
    }

    public void deleteCommentReply(String replyId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("replyId", replyId);
        post("topic/deleteCommentReply", params, callback);
    }

    /**
     * The circle id goes under groupId, matching getCircleView and joinCircle.
     */
    public void getCircleIntroduce(String circleId, JsonCallback<CircleJoinIntroduceInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", circleId);
        get("group/introduce", params, callback);
    }

    public void joinCircle(String circleId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", circleId);
        post("group/memberJoin", params, callback);
    }

    /**
     * This sends the same groupId and userId pair as cancelCircleGuest; the two differ only in
     * path.
     */
    public void setCircleGuest(String circleId, String userId ,JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", circleId);
        params.put("userId", userId);
        post("group/setGuest", params, callback);
    }
    public void cancelCircleGuest(String circleId, String userId ,JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", circleId);
        params.put("userId", userId);
        post("group/cancelGuest", params, callback);
    }




}
