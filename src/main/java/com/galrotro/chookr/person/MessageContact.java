/*
 * Declares the contract for the message list screen: the View receives loaded pages, progress
 * toggles and the results of delete and reply, and the Presenter loads a page, deletes one message
 * and sends post or recipe replies.
 */
package com.galrotro.chookr.person;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.CommentEntity;
import com.galrotro.chookr.bean.MessageEntity;

import java.util.List;

public class MessageContact {
    interface View<T> extends BaseView {

        void loadDataView(List<T> list);

        void showProgress();

        void dismissProgress();

        void onLoadFail();

        void onDeleteMessageSuccess(MessageEntity item);

        void onReplyPostSuccess();

        void onReplyMessageSuccess();
    }

    interface Presenter extends BasePresenter {
        void messageList(String userId, String accessToken, int requestPage, int pageSize);

        void deleteMessage(String userId, String accessToken, MessageEntity item);

        void commentReplyInvitation(CommentEntity entity);

        void addGuestbookInfo(CommentEntity entity);
    }
}
