/*
 * Loads a circle's members page by page and pushes the results into a CircleMemberView. page,
 * loading and hasMore persist between calls: refresh resets page to 1, and loading drops any call
 * made while a request is in flight. page advances only after a success reaches an attached view.
 * Both callbacks clear loading, hide the loading indicator and report the request finished.
 */
package com.cyvoto.live.ui.circle.member;

import com.cyvoto.doctor.common.base.BasePresenter2;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.LiveApi;
import com.cyvoto.live.model.BaseListResponse;
import com.cyvoto.live.model.circle.CircleMember;

public class CircleMemberPresenter extends BasePresenter2<CircleMemberView<CircleMember>> {

    public static final int PAGE_SIZE = 30;
    LiveApi api = new LiveApi();
	protected int page;
	protected boolean loading;
	protected boolean hasMore = false;

    public void loadMembers(String circleId, final boolean refresh, int pageSize) {
        if(loading){
            return;
        }
        // 0 selects the default of 30 rows.
        if (pageSize==0){
            pageSize = PAGE_SIZE;
        }
        if(refresh){
            page=1;
        }
        loading = true;
        api.getCircleMembers(circleId, page, pageSize, new JsonCallback<BaseListResponse<CircleMember>>() {
            @Override
            public void onSuccess(BaseListResponse<CircleMember> resp, String method, String msg) {
			loading = false;
                if(isViewAttached()){
                    // After page 1 succeeds, page is 2, so the next non-refresh call asks for page
                    // 2; a failure leaves page unchanged, so a retry asks for the same page again.
                    page++;
                    getView().hideLoading();
                    getView().onRequestFinished();
                    if(resp!=null){
                        getView().showMembers(resp.getList(), refresh);
                        hasMore = resp.getNext()!=0;
                        getView().showHasMore(hasMore);
                    }

                }
            }

			@Override
			public void onFailure(String servCode, String servMsg, String data) {
				loading = false;
				if (isViewAttached()) {
					getView().hideLoading();
					getView().showToast(data);
                    getView().onRequestFinished();
                    if(hasMore){
                        getView().showLoadMoreError();
                    }else{
                        getView().showHasMore(hasMore);
                    }
                }
            }
        });
    }
}
