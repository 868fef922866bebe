/*
 * Requests chat room info for targetId from the remote service, limited by count and sent with the
 * order's int value. The reply arrives as a RemoteModelWrap, which is unwrapped and cast to
 * ChatRoomInfo; the requested order is then set on it before it goes to the ResultCallback. A
 * missing remote, or a RemoteException from the call, yields IPC_DISCONNECT. The remote's error
 * codes pass through unchanged.
 */
package io.rong.imlib;

import android.os.RemoteException;

import io.rong.imlib.ModelCallback.ResultCallbackStub;
import io.rong.imlib.RongIMClientImpl.ErrorCode;
import io.rong.imlib.RongIMClientImpl.ResultCallback;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.RemoteModelWrap;

class GetChatRoomInfoRunnable implements Runnable {
	final RongIMClientImpl client;
	final ResultCallback callback;
	final String targetId;
	/**
	 * Passed straight to the remote without any range check here.
	 */
	final int count;
	final ChatRoomInfo.Order order;

	GetChatRoomInfoRunnable(RongIMClientImpl client, ResultCallback callback, String targetId, int count, ChatRoomInfo.Order order) {
		this.client = client;
		this.callback = callback;
		this.targetId = targetId;
		this.count = count;
		this.order = order;
	}

	@Override
	public void run() {
		if (client.remote == null) {
			if (this.callback != null)
				this.callback.onError(ErrorCode.IPC_DISCONNECT);
		} else
			try {
				// order must be non-null. Its getValue() runs before the IPC, and only
				// RemoteException is caught here, so a null order makes run throw instead of
				// reaching the callback.
				client.remote.getChatRoomInfo(this.targetId, this.count, this.order.getValue(), new ResultCallbackStub() {
					@Override
					public void onResult(final RemoteModelWrap result) throws RemoteException {
						// If the wrapper or its model is null, the callback gets onSuccess(null)
						// rather than onError, so callers must handle a null result.
						ChatRoomInfo chatRoomInfo = null;
						if (result != null) {
							chatRoomInfo = (ChatRoomInfo) result.getModel();
							// The order is set only on a non-null model, giving the returned info
							// the order value that was used in the request.
							if (chatRoomInfo != null)
								chatRoomInfo.setOrder(order);
						}
						if (GetChatRoomInfoRunnable.this.callback != null)
							GetChatRoomInfoRunnable.this.callback.onSuccess(chatRoomInfo);
					}

					@Override
					public void onError(final int code) throws RemoteException {
						// The error code is not mapped to an ErrorCode before delivery.
						if (GetChatRoomInfoRunnable.this.callback != null)
							GetChatRoomInfoRunnable.this.callback.onError(code);
					}
				});
			} catch (RemoteException e) {
				e.printStackTrace();
				if (this.callback != null)
					this.callback.onError(ErrorCode.IPC_DISCONNECT);
			}
	}
}
