/*
 * One option of a live quiz question, with its option number, text, a correctness marker (1 or
 * empty) and a chooser count, all stored as strings. toString prints all four fields.
 */
package com.cyvoto.live.model.answer;

import java.io.Serializable;

/**
 * 说明：云课堂的竞答问题选项
 */
public class LiveQuestionAnswer implements Serializable{
    public String ano;//竞答选项:1,2,3,4
    public String content;//竞答内容
    public String correct;//是否为正确答案:1;非正确答案:空
    public String count;//统计选择的人数

    @Override
    public String toString() {
        return "LiveQuestionAnswer{" +
                "ano='" + ano + '\'' +
                ", content='" + content + '\'' +
                ", correct='" + correct + '\'' +
                ", count='" + count + '\'' +
                '}';
    }
}
