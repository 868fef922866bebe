/*
 * Answer result that adds winner, wrong and right strings, plus a user list that starts empty.
 */
package com.cyvoto.live.model.answer;

import com.cyvoto.live.model.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class AnswerResultInfo extends BaseAnswerInfo{

    public String winner;//胜利者
    public String wrong;//错误的
    public String right;//正确的
    public List<UserInfo> userList=new ArrayList<>();

}
