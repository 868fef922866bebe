package com.cyvoto.live.ui.circle.topic_detail;

import com.cyvoto.doctor.common.base.BasePresenter;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.circle.TopicInfos;
import com.cyvoto.live.model.comment.CommentInfo;
import com.cyvoto.live.ui.circle.index.ShareOptions;

import org.a.a.c_2;

/**
 * Each request's callbacks act only while isViewAttached() is true. A response that arrives after
 * detach is dropped with no view call.
 */
public class TopicDetailPresenter extends BasePresenter<TopicDetailView> {

    CircleApi api = new CircleApi();

    public void loadTopics(String id) {
        // page is read when the request starts, not when the response arrives.
        api.getTopicDetail(id, page, new JsonCallback<TopicInfos>() {
            @Override
            public void onResponse(TopicInfos topicInfos, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    // Refresh stops on both success and error, so the spinner never stays up after
                    // a reply.
                    getView().stopRefresh();
                    // Only the value 1 enables load more. Any other value disables it.
                    if (topicInfos.getNext() == 1) {
                        getView().enableLoadMore();
                    } else {
                        getView().disableLoadMore();
                    }
                    // Load-more state is set before the detail is shown.
                    getView().showTopicDetail(topicInfos);
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                // Failure shows the load-failed state, not a toast.
                if (isViewAttached()) {
                    getView().stopRefresh();
                    getView().showLoadFailed();
                }
            }
        });
    }


    public void addComment(String body) {
        api.addComment(body, new JsonCallback<CommentInfo>() {
            @Override
            public void onResponse(CommentInfo commentInfo, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentAdded(commentInfo);
                }
            }

            @Override
            public void onError(String code, String data, String msg) {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }


    public void deleteComment(String commentId,String topicId) {
        api.deleteComment(commentId, topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentChanged();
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


    public void replyToComment(String commentId,String topicId,String content) {
        api.replyComment(commentId, topicId, content, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onCommentChanged();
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


    public void likeTopic(String topicId) {
        api.likeTopic(topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onTopicLiked();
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

    public void favoriteTopic(String topicId) {
        api.favoriteTopic(topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().onTopicFavorited();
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

    public void unfavoriteTopic(String id) {
        api.unfavoriteTopic(id, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Shows the server's responseInfo text, not a fixed message.
                    getView().showToast(responseInfo);
                    // Runs before onTopicUnfavorited, so anything it reaches sees the change
                    // before the view reacts.
                    c_2.a().d(new ShareOptions());
                    getView().onTopicUnfavorited();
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
                    // Same call and order as in unfavoriteTopic: before onTopicDeleted.
                    c_2.a().d(new ShareOptions());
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

    public void reportComment(String topicId, String commentId) {
        // The third argument is always null here.
        api.reportComment(topicId, commentId, null, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Fixed success text. The server's responseInfo is not shown.
                    getView().showToast("举报成功");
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
     * commentId is final so the callback can pass it to onCommentLiked.
     */
    public void likeComment(String topicId, final String commentId) {
        api.likeComment(topicId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showToast("点赞成功");
                    getView().onCommentLiked(commentId);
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

    public void unlikeComment(final String commentId) {
        api.unlikeComment(commentId, new JsonCallback() {
            @Override
            public void onResponse(Object o, String responseCode, String responseInfo) {
                if (isViewAttached()) {
                    getView().hideLoading();
                    // Unlike likeComment, no toast is shown on success.
                    getView().onCommentUnliked();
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
