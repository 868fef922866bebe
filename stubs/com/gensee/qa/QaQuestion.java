// Stand-in for the Gensee SDK's live question.
package com.gensee.qa;

public class QaQuestion {
    private final String strQuestionContent;
    private final String strQuestionOwnerName;
    private final long dwQuestionOwnerId;
    private final long dwQuestionTime;

    public QaQuestion(String content, String ownerName, long ownerId, long timeSeconds) {
        this.strQuestionContent = content;
        this.strQuestionOwnerName = ownerName;
        this.dwQuestionOwnerId = ownerId;
        this.dwQuestionTime = timeSeconds;
    }

    public String getStrQuestionContent() { return strQuestionContent; }
    public String getStrQuestionOwnerName() { return strQuestionOwnerName; }
    public long getDwQuestionOwnerId() { return dwQuestionOwnerId; }
    /** Seconds since the epoch. */
    public long getDwQuestionTime() { return dwQuestionTime; }
}
