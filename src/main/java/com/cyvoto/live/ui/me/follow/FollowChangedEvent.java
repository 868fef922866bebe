package com.cyvoto.live.ui.me.follow;

/**
 * 关注或取消关注后发出，相关页面据此重新加载
 */
public class FollowChangedEvent {
}
