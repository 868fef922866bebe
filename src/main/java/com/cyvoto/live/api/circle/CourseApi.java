/*
 * Wraps the course endpoints, from listing, search and detail through comments, playback,
 * creation, editing and closing, plus microphone course records and reward bills. Each method
 * fills a fresh string map with the fields one endpoint expects, then hands it to BaseApi's get or
 * post, which adds the common and signature parameters and sends it to a path relative to the base
 * URL. Optional filters are left out when empty so the server sees only the ones given; results
 * come back through the typed JsonCallback.
 */
package com.cyvoto.live.api.circle;

import android.text.TextUtils;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.model.BaseListResponse;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.answer.DepositInfo;
import com.cyvoto.live.model.course.CourseCatagaryTagInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseInfoResponse;
import com.cyvoto.live.model.course.EvaluationInfoRespone;
import com.cyvoto.live.model.im.IMMessage;
import com.cyvoto.live.model.vod.VodParams;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class CourseApi extends BaseApi {
    /**
     * Returns a new instance on each call; the class keeps no state of its own between requests.
     */
    public static CourseApi create2() {
        return new CourseApi();
    }


    /**
     * Page and size go to the server as decimal strings; no bounds are checked here.
     */
    public void getCourseIndex(int size, int page, JsonCallback<CourseInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        get("course/index", params, callback);
    }

    /**
     * Each filter is skipped when null or empty; the category goes under the key
     * "courserCategoryId" as written.
     */
    public void searchCourses(int page, String type, String categoryId, String search, JsonCallback<CourseInfoResponse> callback) {

        final Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(type)) {
            params.put("courseType", type);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            params.put("courserCategoryId", categoryId);
        }
        if (!TextUtils.isEmpty(search)) {
            params.put("search", search);
        }
        get("course/list", params, callback);
    }

    public void getCourseDetail(String id, JsonCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(id));
        get("course/detail", params, callback);
    }

    public void getChapterList(String courseId, JsonCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        get("course/chapter/list", params, callback);
    }

    /**
     * Pages a course's comments, with size and page sent as decimal text.
     */
    public void getCommentList(String courseId, int size, int page, JsonCallback<EvaluationInfoRespone> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("size", String.valueOf(size));
        params.put("page", String.valueOf(page));
        get("course/comment/list", params, callback);

    }

    public void addComment(String courseId, String content, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", String.valueOf(courseId));
        params.put("content", content);
        post("course/comment/add", params, callback);
    }

    /**
     * The course id is sent under the key "id", not "courseId" as in the other course calls.
     */
    public void getVodPlayInfo(String courseId, JsonCallback<VodParams> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", courseId);
        get("course/getPlayInfo", params, callback);
    }

    public void joinCourse(String courseId, JsonCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        post("course/join", params, callback);
    }


    /**
     * A null or empty type omits courseType, leaving the map empty until the common parameters are
     * added.
     */
    public void getCategoryList(String type, JsonCallback<BaseListResponse<CourseCatagaryTagInfo>> callback) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("courseType", type);
        }
        get("course/categoryList", params, callback);
    }

    /**
     * The description is sent as its JSON text only when present and non-empty; startTime is sent
     * as its string form.
     */
    public void createCourse(final CourseInfo course, JsonCallback<CourseInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", course.getName());
        params.put("remark", course.getRemark());
        params.put("price", course.getPrice());
        params.put("categoryId", course.getCategoryId());
        params.put("startTime", course.getStartTime() + "");
        if (course.getDescription() != null && !course.getDescription().isEmpty()) {
            params.put("description", new Gson().toJson(course.getDescription()));
        }
        post("course/create", params, callback);
    }

    /**
     * Only null checks guard the optional fields here, so empty strings are still sent; category
     * is sent as "userId" and contentType as "search", the page is fixed at 1 with 50 items, and
     * toward is "1" for backward paging and "0" otherwise.
     */
    public void getMicroRecordList(String courseId, String timestamp, String msgId, String category, boolean backward, String contentType, JsonCallback<ListResponse<IMMessage>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        if (msgId != null) {
            params.put("msgId", msgId);
        }
        if (category != null) {
            params.put("userId", category);
        }
        if (timestamp != null) {
            params.put("timestamp", timestamp);
        }
        params.put("page", "1");
        params.put("size", "50");
        params.put("toward", backward ? "1" : "0");
        if (contentType != null) {
            params.put("search", contentType);
        }
        get("course/micro/recordList", params, callback);
    }

    /**
     * Sends the same fields as createCourse except startTime, plus courseId to select the course
     * to change.
     */
    public void updateCourse(CourseInfo course, JsonCallback<CourseInfo> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", course.getName());
        params.put("remark", course.getRemark());
        params.put("price", course.getPrice());
        params.put("categoryId", course.getCategoryId());
        params.put("courseId", course.getId());
        if (course.getDescription() != null && !course.getDescription().isEmpty()) {
            params.put("description", new Gson().toJson(course.getDescription()));
        }
        post("course/update", params, callback);
    }

    /**
     * The uid, when non-empty, filters by creator through "createBy"; type is optional and page is
     * always sent.
     */
    public void getPersonalCourseList(String type, int page, String uid, JsonCallback<ListResponse<CourseInfo>> callback) {

        final Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(type)) {
            params.put("courseType", type);
        }
        if (!TextUtils.isEmpty(uid)) {
            params.put("createBy", uid);
        }
        params.put("page", String.valueOf(page));
        get("course/personalList", params, callback);
    }

    public void getMicroAudioInfo(String id, JsonCallback<VodParams> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", id);
        get("course/micro/getAudioInfo", params, callback);
    }

    /**
     * An empty map is passed so the request still carries the common and signature parameters.
     */
    public void getPriceList(JsonCallback<ListResponse<String>> callback) {
        get("course/priceList", new HashMap<String, String>(), callback);
    }

    /**
     * Only microphone courses are listed, as courseType is fixed to "MICRO".
     */
    public void getOrderCourseList(int page, JsonCallback<CourseInfoResponse> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("courseType", "MICRO");
        get("course/orderList", params, callback);
    }

    public void closeCourse(String courseId, JsonCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        post("course/close", params, callback);
    }

    /**
     * The status number is sent as its decimal text under "silentStatus".
     */
    public void setSilentStatus(String courseId, int status, JsonCallback<String> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("silentStatus", status + "");
        post("course/setSilentStatus", params, callback);
    }

    /**
     * refId and amountType are sent together only when msgId is non-empty; type is optional and
     * page is always sent; the path is under "bill/" rather than "course/".
     */
    public void getRewardBills(String msgId, String type, String amountType, int page, JsonCallback<ListResponse<DepositInfo>> callback) {

        final Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        if (!TextUtils.isEmpty(msgId)) {
            params.put("refId", msgId);
            params.put("amountType", amountType);
        }
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        get("bill/reward", params, callback);

    }
}
