/*
 * Runs the topic detail screen's server calls through one CircleApi and hands each result to the
 * attached TopicDetailView. Every method starts a request and returns at once. Its JsonCallback
 * later acts only if isViewAttached is true. Most callbacks hide loading and then either call a
 * result method on success or show the server's message on failure. loadTopics ends a refresh
 * instead, and a failed loadComment shows nothing. loadTopics is the one paged call: the shared
 * page field decides which page is fetched and which response is kept. essenceTopic and
 * deleteTopic also post a ShareOptions event on the default EventBus.
 */
package com.cyvoto.live.ui.circle.topic_detail;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.ui.circle.index.ShareOptions;

import org.greenrobot.eventbus.EventBus;

public class TopicDetailPresenter extends BasePresenter<TopicDetailView> {

    /**
     * One client serves every call of this presenter and is created together with it.
     */
    CircleApi api = new CircleApi();
    /**
     * Page of comments the next loadTopics asks for; set to 1 for a reload, advanced after each page.
     */
    public int page = 1;

    public void loadTopics(String id) {
        // Captures page at send time. A response whose page no longer matches is dropped without
        // touching the view or the counter. For example, a response for page 3 that arrives after
        // a reload has set page back to 1 is ignored.
        final int requestPage = page;
        api.getTopicList(id, page, new JsonCallback<TopicInfos>() {
            @Override
            public void onResponse(TopicInfos topicInfos, String responseCode, String responseInfo) {
                if (isViewAttached() && requestPage == page) {
                    getView().onRefreshComplete();
                    // page advances only when a response is accepted, so a failed request leaves
                    // it unchanged and the same page is asked for again next time.
                    page++;
                    // getNext() equal to 1 means more pages can be loaded; any other value puts
                    // the view in its no-more-data state. This status call comes before
                    // onTopicLoaded delivers the data.
                    if (topicInfos.getNext() == 1) {
                        getView().onLoadSuccess();
                    } else {
                        getView().onNoMoreData();
                    }
                    getView().onTopicLoaded(topicInfos);
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                // Errors are not checked against page, so any failure ends the refresh and reports
                // a failed load.
                if (isViewAttached()) {
                    getView().onRefreshComplete();
                    getView().onLoadFailed();
                }
            }
        });
    }


    public void loadComment(String commentId) {
        api.getCommentDetail(commentId, new JsonCallback<CommentInfo>() {
            @Override
            public void onResponse(CommentInfo commentInfo, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentLoaded(commentInfo);
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                // A failed comment load only hides loading; no message is shown.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }


    public void addComment(String topicId, String content) {
        api.addTopicComment(topicId, content, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                // On success the view is only told that the comment was sent; no comment data is
                // passed to it.
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentSent();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }


    public void replyToComment(String commentId, String content, String refId) {
        // refId is sent to the server with the reply; success ends in the same onCommentSent call
        // as addComment.
        api.addCommentReply(commentId, content, refId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentSent();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }


    public void deleteComment(String commentId) {
        api.deleteTopicComment(commentId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentDeleted();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    public void topTopic(String topicId) {
        api.topTopic(topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The response body is not read; success only calls onTopToggled.
                    getView().onTopToggled();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    public void essenceTopic(String id) {
        api.setTopicEssence(id, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // The server's response text is shown as the success message, not a fixed
                    // string.
                    getView().showToast(responseInfo);
                    // Runs before onEssenceToggled, so anything it reaches sees the change
                    // before the view reacts.
                    EventBus.getDefault().post(new ShareOptions());
                    getView().onEssenceToggled();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }


    public void deleteTopic(String topicId) {
        api.deleteTopic(topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(responseInfo);
                    // Same call and order as in essenceTopic: before onTopicDeleted.
                    EventBus.getDefault().post(new ShareOptions());
                    getView().onTopicDeleted();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    public void reportComment(String id, String kind) {
        // No reason is sent from here.
        api.reportContent(id, kind, null, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // A fixed success text is shown here, not the server's response.
                    getView().showToast("举报成功");
                    getView().onReportSuccess();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }


    /**
     * kind (topic or comment) is final so the callback can pass it to onPraiseSuccess.
     */
    public void likeComment(String id, final String kind) {
        // kind is not sent with the request; it is only handed back to onPraiseSuccess.
        api.praiseTopic(id, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast("点赞成功");
                    getView().onPraiseSuccess(kind);
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }

    public void deleteReply(final String replyId) {
        api.deleteCommentReply(replyId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // onReplyDeleted is called without the reply id.
                    getView().onReplyDeleted();
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast(msg);
                }
            }
        });
    }
}
