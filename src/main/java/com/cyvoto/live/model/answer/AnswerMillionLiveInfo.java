package com.cyvoto.live.model.answer;

public class AnswerMillionLiveInfo {
    public String lastUpdateTime;	//最后更新时间
    public String title;	//题目
    public String countdown;	//开始答题倒计时
    public String coverUrl;	//封面
    public String lastUpdateBy;	//最后更新人
    public String reviveCardNum;	//复活卡数量
    public String createTime;	//创建时间
    public String status;	//状态
    public String totalMoney;	//答题总金额
    public String pullUrl;	//直流地址
    public String startTime;	//开始答题时间
    public String answerTime;	//每题答题时间
    public String createBy;	//创建人
    public String pullId;	//直流唯一标识
    public String id;	//编号
    public String description;	//描述
    public String pushUrl;	//推流地址
}
