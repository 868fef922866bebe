package com.cyvoto.live.ui.me;

/**
 * 推送或消息数变化后发出，“我的”页和首页据此刷新未读数
 */
public class MeRefreshEvent {
}
