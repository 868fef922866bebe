/*
 * Hosts the chat widget of a Player: it inflates the chat layout and hands the chat view to the
 * player given at construction.
 */
package com.cyvoto.live.ui.player.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvoto.live.R;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.view.GSImplChatView;

@SuppressLint("ValidFragment")
public class ChatFragment extends Fragment {
	private View mRootView;
	private GSImplChatView mChatView;
	private UserInfo mUserInfo;

	private Player mPlayer;

	public ChatFragment() {
		super();
	}

	/**
	 * This is the only way to supply the player. When the framework re-creates the fragment it
	 * uses the empty constructor, which leaves mPlayer null.
	 */
	public ChatFragment(Player player){
		super();
		mPlayer = player;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater
				.inflate(R.layout.imchat, null);
		mChatView = (GSImplChatView) mRootView
				.findViewById(R.id.impchatview);
		// For a fragment built without a player this is null, so the chat view is never handed
		// over.
		if (mPlayer != null) {
			mPlayer.setGSChatView(mChatView);
		}

		return mRootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	public void setUserInfo(UserInfo userInfo) {
		mUserInfo = userInfo;
		// Before onCreateView, mChatView is null and nothing is attached here; onCreateView does
		// that instead.
		if (mChatView != null && mPlayer != null) {
			mPlayer.setGSChatView(mChatView);
		}
	}
}
