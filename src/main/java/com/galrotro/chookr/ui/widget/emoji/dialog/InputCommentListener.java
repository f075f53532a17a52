/*
 * Receives the comment text when the user publishes it.
 */
package com.galrotro.chookr.ui.widget.emoji.dialog;

public interface InputCommentListener {
    /**
     * 发送评论
     */
    public void onCommitComment(String note);
}
