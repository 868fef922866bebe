/*
 * Builds request parameters for home page, live session, sharing, order, bill and reward requests,
 * and sends them through the inherited get and post helpers. Most methods fill a new map from
 * their arguments and skip optional ones when they are null or empty. getIncomeBill and
 * getMillionLiveView pass a null map instead. createLive turns a whole model object into the map
 * by way of JSON. getLivePosterList is the one method where an argument picks the endpoint path.
 * Some paths are shared: getHomeSearch, searchLives and searchLivesByType all call index/list with
 * different key sets, and both in-bill list methods call bill/inList.
 */
package com.cyvoto.live.api.circle;

import android.text.TextUtils;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.model.BaseListResponse;
import com.cyvoto.live.model.EditItemInfos;
import com.cyvoto.live.model.HomePageInfo;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.OrderInfo;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.ShareInfo;
import com.cyvoto.live.model.answer.AnswerInfo;
import com.cyvoto.live.model.answer.DepositInfo;
import com.cyvoto.live.model.circle.CircleItemInfo;
import com.cyvoto.live.model.circle.CircleMember;
import com.cyvoto.live.model.circle.TopicInfo;
import com.cyvoto.live.model.live.JoinInfo;
import com.cyvoto.live.model.live.LiveCreateInfo;
import com.cyvoto.live.model.poster.LivePosterInfo;
import com.cyvoto.live.model.reward.RewardInfo;
import com.cyvoto.live.model.share.PosterInfo;
import com.cyvoto.live.model.user.ImcomeInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi extends BaseApi {
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;

    /**
     * The map is empty, so the request carries no parameters of its own.
     */
    public void getHomePage(JsonCallback<HomePageInfo> callback) {
        Map<String, String> map = new HashMap<>();
        get("index/home", map, callback);
    }

    /**
     * All four keys are always put. The callback receives the response as a String rather than a
     * parsed model.
     */
    public void getHomeSearch(int page, int size, String search, String type, JsonCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", size + "");
        map.put("search", search + "");
        map.put("type", type);
        get("index/list", map, callback);
    }

    /**
     * type is the endpoint path, not a query value. The "type" parameter sent is always "CYVOTO".
     * search is left out when it is null or empty, so no filter is applied.
     */
    public void getLivePosterList(String type, int page, String search, JsonCallback<ListResponse<LivePosterInfo>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        if (!TextUtils.isEmpty(search)) {
            map.put("search", search + "");
        }
        // The type key is fixed here on every call, independent of the type argument.
        map.put("type", "CYVOTO");
        get(type, map, callback);
    }

    public void getLiveDetail(String id, JsonCallback<LivePosterInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id + "");
        get("live/detail", map, callback);
    }

    /**
     * The group id is the only parameter.
     */
    public void getCircleInfo(String groupId, JsonCallback<CircleItemInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        get("group/info", params, callback);
    }

    /**
     * Paging values are converted with String.valueOf; for example, page 1 and size 20 become "1"
     * and "20".
     */
    public void getCircleMembers(String groupId, int page, int size,
                                 JsonCallback<BaseListResponse<CircleMember>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("groupId", groupId);
        get("group/memberList", params, callback);
    }

    /**
     * The description is pulled out of the model and serialized separately from the other fields.
     */
    public void createLive(LiveCreateInfo createInfo, JsonCallback<LivePosterInfo> callback) {
        // The description must be read before the next line clears it. The caller's createInfo is
        // left with a null description after this call.
        EditItemInfos infos = createInfo.getDescription();
        createInfo.setDescription(null);
        String json = toJson2(createInfo);

        // The JSON text from toJson2 is parsed back into a map using the inherited mapType, giving
        // one parameter per serialized field.
        Map<String, String> params = new Gson().fromJson(json, mapType);
        List<EditItemInfos> infosList = new ArrayList<>();
        // The single description is wrapped in a one-element list, so it is sent as a JSON array.
        // A null description is serialized as an array holding null.
        infosList.add(infos);
        params.put("description", new Gson().toJson(infosList));
        // feeType is always overwritten with FREE_ALL after the model's fields are copied, so
        // whatever createInfo held is replaced.
        params.put("feeType", "FREE_ALL");
        post("live/create", params, callback);
    }

    public void getLivePlayInfo(String id, JsonCallback<LivePosterInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        get("live/getPlayInfo", params, callback);
    }

    /**
     * resourceId and type are always sent, even when null.
     */
    public void getShareCode(String resourceId, String type, JsonCallback<ShareInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("type", type);
        get("qrcode/getCode", params, callback);
    }

    /**
     * posterId is optional: when it is null or empty, the request carries only resourceId and
     * type.
     */
    public void getSharePoster(String posterId, String resourceId, String type, JsonCallback<PosterInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("type", type);
        if (!TextUtils.isEmpty(posterId)) {
            params.put("posterId", posterId);
        }
        get("qrcode/getPoster", params, callback);
    }

    /**
     * Each editable field is sent only when non-empty, so an empty argument leaves that key out of
     * the request. groupId is always sent.
     */
    public void editCircleGroup(String groupId, String coverUrl, String description, String name, String categoryId, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(coverUrl)) {
            params.put("coverUrl", coverUrl);
        }
        if (!TextUtils.isEmpty(description)) {
            params.put("description", description);
        }
        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        }
        params.put("groupId", groupId);
        post("group/edit", params, callback);
    }

    public void getTopicDetail(String topicId, JsonCallback<TopicInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("topicId", topicId);
        get("topic/detail", params, callback);
    }

    /**
     * type is added only when non-empty; paging is always sent.
     */
    public void getOrderList(int page, int size, String type, JsonCallback<ListResponse<OrderInfo.OrderItem>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        get("order/list", params, callback);
    }

    public void getLiveJoinInfo(String id, JsonCallback<JoinInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);
        get("live/getJoinInfo", params, callback);
    }

    /**
     * This shares report/create with CircleApi.reportContent, but all four values are always put
     * here, including url and reason.
     */
    public void createReport(String resourceId, String type, String url, String reason, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("resourceId", resourceId);
        params.put("type", type);
        params.put("url", url);
        params.put("reason", reason);
        post("report/create", params, callback);
    }

    /**
     * A null map is passed instead of an empty one, so what is sent depends on how the inherited
     * get handles null.
     */
    public void getIncomeBill(JsonCallback<ImcomeInfo> callback) {
        get("bill/index", null, callback);
    }

    public void getMillionLiveView(JsonCallback<AnswerInfo> callback) {
        get("millionLive/view", null, callback);
    }

    public void bindInviteCode(String code, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("inviteCode", code);
        post("user/bindInviteCode", params, callback);
    }

    /**
     * withdraw 0 selects amountType PROFIT. Any other value, for example 1 or -1, selects COMMON.
     */
    public void getOutBillList(int page, int size, int withdraw, JsonCallback<ListResponse<DepositInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        if (withdraw == 0) {
            params.put("amountType", "PROFIT");
        } else {
            params.put("amountType", "COMMON");
        }

        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        get("bill/outList", params, callback);
    }

    /**
     * amountType and resourceType are checked only for null, so empty strings are still sent.
     * resourceId must be non-empty to be sent.
     */
    public void getInBillList(int page, String amountType, String resourceType, String resourceId, JsonCallback<ListResponse<DepositInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (amountType != null) {
            params.put("amountType", amountType);
        }
        if (resourceType != null) {
            params.put("resourceType", resourceType);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            params.put("resourceId", resourceId);
        }
        get("bill/inList", params, callback);
    }

    /**
     * This uses the same bill/inList path as getInBillList but filters by recordType instead of
     * resourceType. recordType, like resourceId, is sent only when non-empty.
     */
    public void getInBillListFiltered(int page, String amountType, String recordType, String resourceId, JsonCallback<ListResponse<DepositInfo>> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (amountType != null) {
            params.put("amountType", amountType);
        }
        if (!TextUtils.isEmpty(resourceId)) {
            params.put("resourceId", resourceId);
        }
        if (!TextUtils.isEmpty(recordType)) {
            params.put("recordType", recordType);
        }
        get("bill/inList", params, callback);
    }

    /**
     * The id goes under liveId here, whereas getLiveDetail and getLiveJoinInfo send it as id.
     */
    public void joinLive(String liveId, JsonCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        post("live/join", params, callback);
    }

    public void getRewardList(String userId, String refId, JsonCallback<RewardInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("refId", refId);
        get("reward/list", params, callback);
    }

    /**
     * subType is fixed to TIPS_MICRO. amount is passed through as the caller's string without any
     * parsing or formatting.
     */
    public void createReward(String userId, String amount, String refId, String description, JsonCallback<PayInfo> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("subType", "TIPS_MICRO");
        params.put("refId", refId);
        params.put("amount", amount);
        params.put("userId", userId);
        params.put("description", description);
        post("reward/create", params, callback);
    }

    /**
     * Only search is sent, with no page or type, on the same index/list path as getHomeSearch.
     */
    public void searchLives(String key, JsonCallback<HomePageInfo> callback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("search", key);
        get("index/list", maps, callback);
    }

    /**
     * The type goes under searchType rather than type, and the page index is sent as decimal text.
     */
    public void searchLivesByType(String key, String type, int pageIndex, JsonCallback<HomePageInfo> callback) {
        Map<String, String> maps = new HashMap<>();
        maps.put("search", key);
        maps.put("searchType", type);
        maps.put("page", pageIndex + "");
        get("index/list", maps, callback);
    }
}
