package com.cyvoto.live.model.me_manager;

/**
 * Description: 收益提问
 */
public class ProfitQAInfo {
}
