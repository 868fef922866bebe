/*
 * Drives the question-detail screen: each public request method starts one QaApi call and passes
 * the result or the error key to the attached QaDetailView. All request methods share one loading
 * flag, so only one request runs at a time, and a call made while busy is dropped rather than
 * queued. Every callback clears the flag before it checks that the view is still attached, so a
 * detached view cannot leave the presenter stuck. A separate pair of methods stores and reads a
 * course list in Hawk as JSON.
 */
package com.cyvoto.live.ui.qa;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.util.ToastUtils2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.QaApi;
import com.cyvoto.live.model.PayInfo;
import com.cyvoto.live.model.course.CourseInfo;
import com.cyvoto.live.model.qa.QaAnswerInfo;
import com.cyvoto.live.model.qa.QaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：问题详情
 */

public class QaDetailPresenter extends BasePresenter2<QaDetailView<QaInfo>> {

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private QaApi api;

    /**
     * Set before each request and cleared in both callbacks; any failure that calls neither
     * callback would leave later requests ignored.
     */
    private boolean loading;

    public QaDetailPresenter() {
        api = new QaApi();
    }

    /**
     * On success it only calls showQa, with no hideLoading, while errors pass the key to
     * showError.
     */
    public void loadQaDetail(String id) {
        if (loading) {
            return;
        }
        loading = true;
        api.getQaDetail(id, new JsonCallback<QaInfo>() {
            @Override
            public void onResponse(QaInfo response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    getView().showQa(response);
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().showError(key);
                }
            }
        });
    }
    /**
     * Sends the id and content through api.replyQa. Success shows the returned QaInfo through
     * showFreeQuestion, and an error also calls showFinish after hiding the loading state.
     */
    public void submitAnswer(String id, String content) {
        if (loading) {
            return;
        }
        loading = true;
        api.replyQa(id, content, new JsonCallback<QaInfo>() {
            @Override
            public void onResponse(QaInfo response, String msg, String code) {
                loading=false;
                if(isViewAttached())
                {
                    getView().hideLoading();
                    getView().showFreeQuestion(response);
                }


            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().showError(key);
                    getView().hideLoading();
                    getView().showFinish();
                }
            }
        });
    }


    /**
     * Sends the id and content through api.cancelReply and shows the returned QaInfo through
     * showAnswerEdit.
     */
    public void updateQa(String id, String content) {
        if (loading) {
            return;
        }
        loading = true;
        api.cancelReply(id, content, new JsonCallback<QaInfo>() {
            @Override
            public void onResponse(QaInfo response, String msg, String code) {
                loading=false;
                if(isViewAttached())
                {
                    getView().hideLoading();
                    getView().showAnswerEdit(response);
                }


            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().showError(key);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Calls api.refuseReply with the id and hands the returned QaInfo to showDelete.
     */
    public void deleteQa(String id) {
        if (loading) {
            return;
        }
        loading = true;
        api.refuseReply(id, new JsonCallback<QaInfo>() {
            @Override
            public void onResponse(QaInfo response, String msg, String code) {
                loading=false;
                if(isViewAttached())
                {
                    getView().hideLoading();
                    getView().showDelete(response);
                }


            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().showError(key);
                    getView().hideLoading();
                }
            }
        });
    }


    /**
     * Fetches a QaAnswerInfo by answer id and shows it through showAnswer.
     */
    public void loadAnswer(String aid) {
        if (loading) {
            return;
        }
        loading = true;
        api.getAnswer(aid, new JsonCallback<QaAnswerInfo>() {
            @Override
            public void onResponse(QaAnswerInfo response, String msg, String code) {
                loading=false;
                if(isViewAttached())
                {
                    getView().hideLoading();
                    getView().showAnswer(response);
                }


            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().showError(key);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * Uses a raw JsonCallback because the response body is ignored: success switches the view to
     * its empty state, and an error appears as a toast rather than through showError.
     */
    public void closeQa(String id) {
        if (loading) {
            return;
        }
        loading = true;
        api.praiseQa(id, new JsonCallback() {
            @Override
            public void onResponse(Object response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showEmpty();
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtils2.show(key);
                }
            }
        });
    }
    /**
     * Calls api.joinQa and passes the PayInfo to showPay before it hides the loading state.
     */
    public void payForQa(String id ) {
        if (loading) {
            return;
        }
        loading = true;
        api.joinQa(id, new JsonCallback<PayInfo>() {
            @Override
            public void onResponse(PayInfo response, String msg, String code) {
                loading = false;
                if (isViewAttached()) {
                    getView().showPay(response);
                    getView().hideLoading();
                }
            }

            @Override
            public void onError(String error, String content, String key) {
                loading = false;
                if (isViewAttached()) {
                    getView().hideLoading();
                    ToastUtils2.show(key);
                }
            }
        });
    }

    /**
     * Writes only when refresh is true, replacing any earlier "course_cache" entry with the list
     * serialized by Gson.
     */
    private void cacheCourses(boolean refresh, List<CourseInfo> list) {
        if (refresh) {
            Gson gson = new Gson();
            String cache = gson.toJson(list);
            if (Hawk.contains("course_cache")) {
                Hawk.delete("course_cache");
            }
            Hawk.put("course_cache", cache);
        }
    }

    /**
     * With refresh false it returns a new empty list without reading storage. Otherwise it parses
     * "course_cache", and when nothing is stored the parse gives null, which becomes an empty
     * list.
     */
    public ArrayList<CourseInfo> loadCachedCourses(boolean refresh) {
        if (refresh == false) {
            return new ArrayList<>();
        } else {
            Gson gson = new Gson();
            String json = Hawk.get("course_cache", "");
            // The anonymous TypeToken subclass keeps the generic ArrayList<CourseInfo> type that
            // Gson needs to build CourseInfo elements.
            Type type = new TypeToken<ArrayList<CourseInfo>>() {
            }.getType();
            ArrayList<CourseInfo> temp = gson.fromJson(json, type);
            if (temp == null) {
                temp = new ArrayList<CourseInfo>();
            }
            return temp;
        }
    }
}
