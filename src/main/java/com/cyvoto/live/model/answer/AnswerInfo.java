package com.cyvoto.live.model.answer;

import com.cyvoto.live.model.user.UserInfo;

import java.io.Serializable;

public class AnswerInfo implements Serializable{
    public long createTime;	//创建时间
    public UserInfo userAccount;	//用户信息
    public String id;	//编号
    public int reviveCardNum;	//复活卡数量
    public int countdown;	//开始答题倒计时
    public String ruleUrl;	//答题规则
    public String title;	//标题
    public String totalMoney;	//答题总金额
    public int answerTime;	//每题答题时间
    public String pullUrl;	//直流地址
    public long startTime;	//开始答题时间
    public String coverUrl;	//封面
    public String pullId;	//直流唯一标识
    public String status;	//状态 DOING 订阅中 STOP 已停售 PREPARE 未开始
    public static final String STATUS_DOING="DOING";//订阅中
    public static final String STATUS_STOP="STOP";//已结束
    public static final String STATUS_PREPARE="PREPARE";//未开始


}
