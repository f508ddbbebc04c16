package com.obtatec.gamesdk.business.help;

/**
 * One question of the user's feedback with its answer; rows with the same question form a group
 * whose first row shows the question.
 */
public class HelpItem {
    public final String question;
    public final String answer;
    public final String time;
    public final String groupKey;
    /**
     * false by default, which hides the question; whoever builds the list sets it.
     */
    public boolean isGroupHead;

    public HelpItem(String question, String answer, String time) {
        this.question = question;
        this.answer = answer;
        this.time = time;
        // The group is the exact question text, so differently worded questions never share a
        // group.
        this.groupKey = question;
    }
}
