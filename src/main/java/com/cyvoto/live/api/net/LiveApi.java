/*
 * Wraps live, group, topic, order, billing and reward endpoints as methods that each build a
 * string-to-string parameter map and pass it, with a path and a typed callback, to the inherited
 * get or post. Lookups and lists use get, while create, edit, join, report, bind and reward calls
 * use post. Optional arguments are usually left out of the map when null or empty, so the server
 * sees the key only when a value was given. No state is kept between calls; createLive is the one
 * method that changes an object passed in.
 */
package com.cyvoto.live.api.net;

import android.text.TextUtils;

import com.cyvoto.doctor.common.callback.ResponseCallback;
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
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveApi extends BaseApi {

    public final static int CODE_1 = 0x1;
    public final static int CODE_2 = 0x2;
    public final static int CODE_3 = 0x3;
    public final static int CODE_4 = 0x4;

    /**
     * Deserialization target that keeps the home payload's items as raw JSON instead of typed
     * objects; as a non-static inner class, each instance holds a reference to a LiveApi.
     */
    public class ResponseHolder {
        JsonArray items;
    }

    /**
     * Same endpoint as getHomePageInfo; only the callback type differs, raw items here versus
     * HomePageInfo there.
     */
    public void getHomePage(ResponseCallback<ResponseHolder> callback) {
        Map<String, String> empty = new HashMap<>();
        get("index/home", empty, callback);
    }

    public void getHomePageInfo(ResponseCallback<HomePageInfo> callback) {
        Map<String, String> empty = new HashMap<>();
        get("index/home", empty, callback);
    }

    /**
     * Values are joined with an empty string, so a null seachKey is sent as the text null, while
     * type is put exactly as given.
     */
    public void searchHome(int pageIndex, int pageSize,String seachKey,String type,
                                 ResponseCallback<String> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        map.put("size", pageSize + "");
        map.put("search", seachKey + "");
        map.put("type",type);

        get("index/list", map, callback);
    }

    /**
     * The caller chooses the endpoint. status is sent under "search" only when non-empty, and type
     * is always CYVOTO.
     */
    public void listLivePosters(String url, int pageIndex, String status,
                                 ResponseCallback<ListResponse<LivePosterInfo>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", pageIndex + "");
        if (!TextUtils.isEmpty(status)) {
            map.put("search", status);
        }
        map.put("type", "CYVOTO");
        get(url, map, callback);
    }

    // 获取直播详情
    public void getLiveDetail(String liveId,ResponseCallback<LivePosterInfo> callback){
        Map<String ,String> map = new HashMap<>();
        // Appending an empty string turns a null liveId into the text null instead of a null
        // value.
        map.put("id",liveId+"");
        get("live/detail",map,callback);
    }

    public void getGroupInfo(String groupId,ResponseCallback<CircleItemInfo> callback){
        Map<String ,String> map = new HashMap<>();
        map.put("groupId",groupId);
        get("group/info",map,callback);
    }

    public void listGroupMembers(String groupId,int pageIndex,int pageSize,ResponseCallback<BaseListResponse<CircleMember>> callback){
        Map<String ,String> map = new HashMap<>();
        map.put("page",pageIndex+"");
        map.put("size",pageSize+"");
        map.put("groupId",groupId);
        get("group/memberList",map,callback);
    }

    /**
     * The description is taken out and nulled so the rest of the object can be flattened into a
     * map by a JSON round trip through the inherited mapType. It is then re-added as a JSON array
     * holding that single item, and feeType is forced to FREE_ALL whatever the caller set. The
     * caller's liveCreateInfo keeps a null description afterwards.
     */
    public void createLive(LiveCreateInfo liveCreateInfo, ResponseCallback<LivePosterInfo> callback) {
        EditItemInfos editItemInfos = liveCreateInfo.getDescription();
        liveCreateInfo.setDescription(null);
        String liveStr = toJson(liveCreateInfo);
        Map<String,String> map = (Map<String, String>) new Gson().fromJson(liveStr,this.mapType);
        List<EditItemInfos> editItemInfoses =new ArrayList<>();
        editItemInfoses.add(editItemInfos);
        // A null description still yields a one-element array, which Gson writes as [null].
        String des = new Gson().toJson(editItemInfoses);
        map.put("description", des);
        map.put("feeType","FREE_ALL");
        post("live/create", map, callback);
    }

    public void getLivePlayInfo(String liveId, ResponseCallback<LivePosterInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("id", liveId);
        get("live/getPlayInfo", map, callback);
    }

    public void getShareCode(String resourceId, String type, ResponseCallback<ShareInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        get("qrcode/getCode", map, callback);
    }

    /**
     * posterId is optional and sent only when non-empty; resourceId and type are always put.
     */
    public void getPoster(String posterId, String resourceId, String type, ResponseCallback<PosterInfo> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("resourceId", resourceId);
        map.put("type", type);
        if (!TextUtils.isEmpty(posterId)) {
            map.put("posterId", posterId);
        }
        get("qrcode/getPoster", map, callback);

    }

    /**
     * Partial update: coverUrl, description, name and categoryId are each sent only when
     * non-empty, so null or empty leaves that field out of the request; groupId is always sent.
     */
    public void editGroup(String groupId, String coverUrl, String des, String name, String categoryId, ResponseCallback callback) {
        Map<String,String> map = new HashMap<>();
        if (!TextUtils.isEmpty(coverUrl)) {
            map.put("coverUrl",coverUrl);
        }

        if(!TextUtils.isEmpty(des)){
            map.put("description",des);
        }

        if(!TextUtils.isEmpty(name)){
            map.put("name",name);
        }

        if(!TextUtils.isEmpty(categoryId)){
            map.put("categoryId",categoryId);
        }

        map.put("groupId",groupId);

        post("group/edit",map,callback);
    }

    public void getTopicDetail(String topicId,ResponseCallback<TopicInfo> callback){
        Map<String,String> map = new HashMap<>();
        map.put("topicId",topicId);
        get("topic/detail",map,callback);
    }

    /**
     * amountType travels under the key type and is omitted when empty.
     */
    public void listOrders(int pageIndex,int pageSize,String amountType,ResponseCallback<ListResponse<OrderInfo.OrderItem>> callback){
        Map<String,String> map = new HashMap<>();
        map.put("page",pageIndex+"");
        map.put("size",pageSize+"");
        if(!TextUtils.isEmpty(amountType)){
            map.put("type",amountType);
        }
        get("order/list",map,callback);
    }

    public void getJoinInfo(String liveId,ResponseCallback<JoinInfo> callback){
        Map<String,String> map = new HashMap<>();
        map.put("id",liveId);
        get("live/getJoinInfo",map,callback);
    }

    // 举报
    public void createReport(String groupId,String type,String topicId,String content, ResponseCallback callback){
        // Argument names differ from the keys sent: groupId goes as resourceId, topicId as url and
        // content as reason.
        Map<String,String> map = new HashMap<>();
        map.put("resourceId",groupId);
        map.put("type",type);
        map.put("url",topicId);
        map.put("reason",content);
        post("report/create",map,callback);
    }

    /**
     * No parameters are sent; the cast gives null the static type Map.
     */
    public void getIncome(ResponseCallback<ImcomeInfo> callback){
        get("bill/index",(Map) null,callback);
    }

    public void getMillionLiveView(ResponseCallback<AnswerInfo> callback){
        get("millionLive/view",(Map) null,callback);
    }
    /**
     * inviteCode(string): 邀请我的人的邀请码
     */
    public void bindInviteCode(String uperCode,ResponseCallback callback){
        Map<String,String> map = new HashMap<>();
        map.put("inviteCode",uperCode);
        post("user/bindInviteCode",map,callback);
    }

    /**
     * dayIncomeCode selects amountType: 0 sends PROFIT and any other value sends COMMON, e.g. 1
     * gives COMMON.
     */
    public void listOutDeposits(int pageIndex,int pageSize,int dayIncomeCode,ResponseCallback<ListResponse<DepositInfo>> callback){
        Map<String,String> maps = new HashMap<>();
        if(dayIncomeCode == 0){
            maps.put("amountType","PROFIT");
        }  else {
            maps.put("amountType","COMMON");
        }
        maps.put("page",pageIndex+"");
        maps.put("size",pageSize+"");
        get("bill/outList",maps,callback);
    }

    /**
     * amountType and resourceType are checked only for null, so an empty string is still sent,
     * while liveId is dropped when empty and otherwise sent as resourceId.
     */
    public void listInDeposits(int pageIndex,String amountType,String resourceType,String liveId, ResponseCallback<ListResponse<DepositInfo>> callback){
        Map<String  ,String> maps = null;
        maps = new HashMap<>();
        maps.put("page", pageIndex + "");

        if(amountType != null) {
            maps.put("amountType", amountType);
        }
        if(resourceType !=null){
            maps.put("resourceType", resourceType);
        }

        if(!TextUtils.isEmpty(liveId) ){
            maps.put("resourceId", liveId);
        }
        get("bill/inList", maps, callback);
    }

    /**
     * Same endpoint as listInDeposits but filters by recordType (singular key) instead of
     * resourceType; recordType and liveId are both dropped when empty.
     */
    public void listInDepositsFiltered(int pageIndex,String amountType,String recordType,String liveId, ResponseCallback<ListResponse<DepositInfo>> callback){
        Map<String  ,String> maps = null;
        maps = new HashMap<>();
        maps.put("page", pageIndex + "");

        if(amountType != null) {
            maps.put("amountType", amountType);
        }

        if(!TextUtils.isEmpty(liveId) ){
            maps.put("resourceId", liveId);
        }
        if(!TextUtils.isEmpty(recordType) ){
            maps.put("recordType", recordType);
        }
        get("bill/inList", maps, callback);
    }

    /**
     * The id goes under liveId here, while getLiveDetail, getLivePlayInfo and getJoinInfo send it
     * as id.
     */
    public void joinLive(String liveId,ResponseCallback callback){
        Map<String ,String> maps = new HashMap<>();
        maps.put("liveId",liveId);
        post("live/join",maps,callback);
    }

    public void listRewards(String userId,String refId,ResponseCallback<RewardInfo> callback){

        HashMap<String,String> map = new HashMap<>();
        map.put("userId",userId);
        map.put("refId",refId);
        get("reward/list",map,callback);
    }

    /**
     * subType is fixed to TIPS_MICRO, and amount is forwarded as the caller's string without
     * parsing.
     */
    public void createReward(String userId,String amount,String refId,String description,ResponseCallback<PayInfo> callback){

        HashMap<String,String> map = new HashMap<>();
        map.put("subType","TIPS_MICRO");
        map.put("refId",refId);
        map.put("amount",amount);
        map.put("userId",userId);
        map.put("description",description);

        post("reward/create",map,callback);
    }

    /**
     * Only the search key is sent, with no page or size.
     */
    public void searchLives(String key,ResponseCallback<HomePageInfo> callback){
        Map<String ,String> maps = new HashMap<>();
        maps.put("search",key);
        get("index/list",maps,callback);
    }

    /**
     * Adds searchType and page to the searchLives query; unlike searchHome, no size is sent.
     */
    public void searchLivesByType(String key,String type,int pageIndex,ResponseCallback<HomePageInfo> callback){
        Map<String ,String> maps = new HashMap<>();
        maps.put("search",key);
        maps.put("searchType",type);
        maps.put("page",pageIndex+"");
        get("index/list",maps,callback);
    }

}
