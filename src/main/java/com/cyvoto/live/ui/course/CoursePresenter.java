/*
 * Fetches pages of courses from CourseApi and pushes them to the attached CourseListView. The
 * three loaders share the page counter and hasMore. A refresh resets page to 1, and each response
 * handled while the view is attached increments it, so the next call fetches the following page.
 * loadCourses and loadFilteredCourses also share the loading flag and write a refreshed first page
 * to Hawk as JSON. loadCachedCourses reads that page back under the same key.
 */
package com.cyvoto.live.ui.course;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CourseApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.course.CourseInfoResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class CoursePresenter extends BasePresenter2<CourseListView<CourseInfo>> {

    /**
     * Default page size, used by loadCourses when limit is 0.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Set from the response's next value, where nonzero means more pages remain; the error
     * handlers use it to choose between stopping the load-more indicator and reporting that
     * nothing more can load.
     */
    protected boolean hasMore = false;
    CourseApi api = CourseApi.create2();
    /**
     * True from sending a request until its callback runs; while it is set, loadCourses and
     * loadFilteredCourses return at once, so a repeated scroll or refresh sends no second request.
     * Both callbacks clear it before checking the view, so a detached view does not leave it
     * stuck.
     */
    private boolean loading;
    /**
     * 1-based number of the page to request next; for example, after a refresh and two handled
     * responses it is 3.
     */
    private int page;

    void loadCourses(int limit, final boolean refresh) {

        if (loading) {
            return;
        }
        // A limit of 0 means the default, so loadCourses(0, true) asks for 20 items of page 1.
        if (limit == 0) {
            limit = PAGE_SIZE;
        }
        if (refresh) {
            page = 1;
        }
        loading = true;

        api.getCourseIndex(limit, page, new JsonCallback<CourseInfoResponse>() {

            @Override
            public void onResponse(CourseInfoResponse data, String errcode, String errmsg) {
                loading = false;

                if (isViewAttached()) {
                    // Advanced even when data is null, as long as the view is still attached.
                    page++;
                    getView().stopRefreshing();
                    getView().hideLoading();

                    if (data != null) {

                        List<CourseInfo> courses = data.getList();
                        List<CourseInfo> my_courses = data.getUserCourses();

                        getView().showCourses(courses, my_courses, refresh, true);

                        // A next value of 0 marks the last page.
                        hasMore = data.getNext() != 0;
                        getView().onLoadMore(hasMore);
                        // The empty key stores the unfiltered list under "course_cache".
                        cacheCourses("", refresh, courses);
                    }

                }
            }

            @Override
            public void onError(String errcode, String errmsg, String detail) {
                loading = false;

                if (isViewAttached()) {
                    getView().stopRefreshing();
                    getView().showToast(detail);
                    getView().hideLoading();
                    getView().showErrorView();
                    if (hasMore) {
                        getView().onStopLoading();
                    } else {
                        getView().onLoadMore(hasMore);
                    }
                    getView().onLoadFinish(refresh);
                }
            }
        });
    }

    // Only a refreshed (first) page is written to the cache
    private void cacheCourses(String key, boolean refresh, List<CourseInfo> courses) {
        if (refresh) {
            Gson gson = new Gson();
            Hawk.put("course_cache" + key, gson.toJson(courses));
        }
    }

    /**
     * Only the first page is cached, so calls with refresh false get an empty list. An absent or
     * empty entry makes Gson return null, which is replaced by an empty list.
     */
    public ArrayList<CourseInfo> loadCachedCourses(String key, boolean refresh) {
        if (!refresh) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        ArrayList<CourseInfo> courseInfos = gson.fromJson(Hawk.get("course_cache" + key, ""), new TypeToken<ArrayList<CourseInfo>>(){}.getType());
        if (null == courseInfos) {
            courseInfos = new ArrayList<>();
        }
        return courseInfos;
    }

    void loadFilteredCourses(final String keyword, int limit, final String type, final String period,
            final boolean refresh) {
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
        }
        loading = true;
        api.searchCourses(page, type, period, keyword, new JsonCallback<CourseInfoResponse>() {

            @Override
            public void onResponse(CourseInfoResponse data, String errcode, String errmsg) {
                loading = false;

                if (isViewAttached()) {
                    page++;
                    getView().stopRefreshing();
                    getView().hideLoading();

                    if (data != null) {
                        // Copies the response list into a new list, and passes an empty list
                        // instead of user courses.
                        List<CourseInfo> courses = new ArrayList<>();
                        courses.addAll(data.getList());
                        getView().showCourses(courses, new ArrayList<CourseInfo>(), refresh, true);
                        hasMore = data.getNext() != 0;
                        getView().onLoadMore(hasMore);
                        // The cache key combines the filters, so type "a" and period "b" store
                        // under "course_cache_a_b", separate from the unfiltered cache.
                        String key = "_" + type + "_" + period;
                        cacheCourses(key, refresh, courses);
                    }

                }
            }

            @Override
            public void onError(String errcode, String errmsg, String detail) {
                loading = false;

                if (isViewAttached()) {
                    getView().onLoadFinish(refresh);
                    getView().stopRefreshing();
                    getView().showToast(detail);
                    getView().hideLoading();
                    getView().showErrorView();
                    if (hasMore) {
                        getView().onStopLoading();
                    } else {
                        getView().onLoadMore(hasMore);
                    }
                    getView().onLoadFinish(refresh);
                }
            }
        });

    }

    /**
     * Loads the user's own course list without the loading guard or the cache, passing null for
     * the second list shown.
     */
    void loadCourseList(String listType, final boolean refresh) {
        if (refresh) {
            page = 1;
        }
        api.getPersonalCourseList(null,page, listType, new JsonCallback<ListResponse<CourseInfo>>() {
            @Override
            public void onResponse(ListResponse<CourseInfo> data, String errcode, String errmsg) {
                if (isViewAttached()) {
                    page++;
                    getView().stopRefreshing();
                    getView().hideLoading();
                    if (data != null) {
                        List<CourseInfo> courses = data.getList();

                        getView().showCourses(courses, null, refresh, true);

                        hasMore = data.getNext() != 0;
                        getView().onLoadMore(hasMore);
                    }
                }

            }

            @Override
            public void onError(String errcode, String errmsg, String detail) {
                if (isViewAttached()) {
                    getView().stopRefreshing();
                    getView().showToast(detail);
                    getView().hideLoading();
                    getView().showErrorView();
                }
            }
        });
    }
}
