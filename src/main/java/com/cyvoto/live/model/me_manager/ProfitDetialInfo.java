package com.cyvoto.live.model.me_manager;

/**
 * Description: 收益详情信息
 */
public class ProfitDetialInfo  {
}
