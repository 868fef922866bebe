/*
 * One live quiz question as seen by the current user. It holds the round number, the question
 * text, status codes for answering and revive-card use, and the option list with the count of
 * users choosing each option. It also keeps private state for whether answering is allowed or
 * already in progress, the correct and chosen option numbers, and per-option count strings.
 * Through its base type it also carries the show flag and the frame at which it is displayed.
 * Public fields are read directly, while the private ones go only through the accessors.
 */
package com.cyvoto.live.model.answer;

import java.util.ArrayList;
import java.util.List;

public class LiveAnswerInfo extends BaseAnswerInfo {
    public String userid;//当前登录用户的id
    public String liveid;//云课堂id
    public String number;//期数
    /**
     * Nothing in this class derives isCanAnswer or isAnswering from stats, so code that reads
     * stats must set them through setCanAnswer and setAnswering.
     */
    private boolean isCanAnswer;//是否可以作答:依据stats的两个值来判断此值
    public String rcard;//是否使用了复活卡:0是没有使用;1是使用了
    public String question;//题目简述
    public String selectano;//用户选择的答案号
    public String rcardStats;//用户是否使用复活卡:1是使用了(需要走弹出框);0是没有使用（界面展示“未复活 ”字样）
    public String stats;//1 状态，可以作答（选择答案可同意走接口获取正确答案信息等）;
    // 2状态 题目结束,未展示具体正确、错误、哪些人选择了答案等信息
    public String sort;//展示结果：根据此值大小进行排序，小的排在上边

    /**
     * Starts empty. setAnswerList stores the given reference, including null.
     */
    public List<LiveQuestionAnswer> answerList = new ArrayList<>();//题目选项列表（题目选项信息、正确答案的信息、选择此答案的人数）

    private boolean isAnswering;//是否直接进入答题状态（此值与stats的值有一定联系，根据stats的值来判断此值）

    private List<String> options;//选项

    /**
     * Both default to 0 until set, so 0 also means "not set yet".
     */
    private int correctAnswer;//正确答案
    private int choice;//自己选的答案

    /**
     * Has no initializer, so getAnswerCounts returns null until setAnswerCounts is called.
     */
    private List<String> answerCounts;//用户选择的选项数，与options对应

    public boolean isQuestion;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Returns the same field as isCanAnswer(), so the two getters always agree.
     */
    public boolean getCanAnswer() {
        return isCanAnswer;
    }

    public void setCanAnswer(boolean canAnswer) {
        isCanAnswer = canAnswer;
    }

    public String getRcard() {
        return rcard;
    }

    public void setRcard(String rcard) {
        this.rcard = rcard;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * Reads and writes the public frame field inherited from BaseAnswerInfo.
     */
    public long getFrame() {
        return frame;
    }

    public void setFrame(long frame) {
        this.frame = frame;
    }

    public List<LiveQuestionAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<LiveQuestionAnswer> answerList) {
        this.answerList = answerList;
    }

    /**
     * Returns the same field as isAnswering().
     */
    public boolean getAnswering() {
        return isAnswering;
    }

    public void setAnswering(boolean answering) {
        isAnswering = answering;
    }

    public int getCorrectAnswer() {
        return correctAnswer;
    }

    public int getChoice() {
        return choice;
    }

    public boolean isCanAnswer() {
        return isCanAnswer;
    }

    public List<String> getAnswerCounts() {
        return answerCounts;
    }

    public boolean isAnswering() {
        return isAnswering;
    }

    public void setCorrectAnswer(int correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public void setChoice(int choice) {
        this.choice = choice;
    }

    public void setAnswerCounts(List<String> answerCounts) {
        this.answerCounts = answerCounts;
    }

    public boolean isValid(long currentFrame) {
        return true;
    }

    /**
     * Prints each option through LiveQuestionAnswer.toString. The output leaves out sort, isShow
     * and isQuestion.
     */
    @Override
    public String toString() {
        return "LiveAnswerInfo{" +
                "userid='" + userid + '\'' +
                ", liveid='" + liveid + '\'' +
                ", number='" + number + '\'' +
                ", isCanAnswer=" + isCanAnswer +
                ", rcard='" + rcard + '\'' +
                ", question='" + question + '\'' +
                ", frame=" + frame +
                ", stats='" + stats + '\'' +
                ", selectano='" + selectano + '\'' +
                ", rcardStats='" + rcardStats + '\'' +
                ", answerList=" + answerList +
                ", isAnswering=" + isAnswering +
                ", options=" + options +
                ", correctAnswer=" + correctAnswer +
                ", choice=" + choice +
                ", answerCounts=" + answerCounts +
                '}';
    }
}
