/*
 * Opens a full-screen comment input dialog and then scrolls a RecyclerView so the tapped comment
 * button lines up with the input bar. inputComment picks the hint text and builds a
 * CommentDialogListener. showInputComment creates and shows an InputCommentDialog, then reports
 * the input container's screen position to that listener's onShow after 300 ms. On publish, blank
 * text is refused with a toast; otherwise the text goes to the caller's InputCommentListener and
 * the dialog is dismissed.
 */
package com.galrotro.chookr.ui.widget.emoji.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.utils.KeyBoardUtils;

public class CommentFun {

    final boolean isEmoji = false;

    /***
     * 输入评论框
     */
    public static void inputComment(final Activity activity, final View listView, final View btnComment
            , CommentEntity reply, final InputCommentListener listener) {

        // The hint is say_something when there is no reply target or its nickname is null or
        // empty. Otherwise it is the reply string followed by the nickname and a colon.
        String hitStr = null;
        if (reply != null) {
            final String byNickName = reply.getByNickName();
            if (byNickName == null || "".equals(byNickName)) {
                hitStr = activity.getResources().getString(R.string.say_something);
            } else {
                hitStr = activity.getResources().getString(R.string.reply) + byNickName + ":";
            }
        } else {
            hitStr = activity.getResources().getString(R.string.say_something);
        }
        // The button's screen position is read now, before the dialog appears, so it reflects the
        // list as it was at tap time. It stays 0,0 when listView is null, and onShow then does
        // nothing.
        final int[] coord = new int[2];
        if (listView != null)
            btnComment.getLocationOnScreen(coord);

        final String finalHitStr = hitStr;
        showInputComment(activity, finalHitStr, new CommentDialogListener() {

            @Override
            public void onShow(int[] inputViewCoordinatesInScreen) {
                if (listView != null) {
                    int outspace;
                    if (btnComment.getId() == R.id.layout_area) {
                        outspace = btnComment.getHeight() - DensityUtils.dp2px(activity, 6);
                    } else {
                        outspace = btnComment.getHeight();
                    }
                    // Scrolls by the gap between the button's lower edge and the input bar's top.
                    // Example: a button at y 800 with height 100 and an input bar at y 600 give
                    // 800 + 100 - 600 = 300 px. For layout_area the edge is raised by 6 dp. Other
                    // list types are not scrolled.
                    if (listView instanceof RecyclerView)
                        ((RecyclerView) listView).smoothScrollBy(0, coord[1] + outspace - inputViewCoordinatesInScreen[1]);
                }
            }

            @Override
            public void onDismiss(EditText input) {
                KeyBoardUtils.closeKeybord(input, activity);
            }

            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                String content = input.getText().toString();
                if (content.trim().equals("")) {
                    Toast.makeText(activity, R.string.comment_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Clearing the field also clears the stored draft through the dialog's text
                // watcher. The listener receives the text untrimmed. Making the button unclickable
                // blocks a second publish before dismiss.
                input.setText("");
                btn.setClickable(false);
                if (listener != null) {
                    listener.onCommitComment(content);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示评论的输入对话框
     */
    private static Dialog showInputComment(final Activity activity, final CharSequence hitStr, final CommentDialogListener listener) {

        final Dialog dialog = new InputCommentDialog(activity, android.R.style.Theme_Translucent_NoTitleBar, hitStr, listener);
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
        // The delay lets the dialog lay out, so the input container has a real screen position to
        // report to onShow.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    final int[] coord = new int[2];
                    dialog.findViewById(R.id.input_comment_container).getLocationOnScreen(coord);
                    listener.onShow(coord);
                }
            }
        }, 300);
        return dialog;
    }


    static public interface CommentDialogListener {
        public void onClickPublish(Dialog dialog, EditText input, TextView btn);

        public void onDismiss(EditText input);

        public void onShow(int[] inputViewCoordinatesInScreen);
    }

}
