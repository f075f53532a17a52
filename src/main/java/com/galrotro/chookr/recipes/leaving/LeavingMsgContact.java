/*
 * Declares the message screen's view callbacks and presenter calls. The presenter loads pages,
 * posts messages or replies, praises and deletes, and answers each with a success or fail callback
 * on the view.
 */
package com.galrotro.chookr.recipes.leaving;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;
import com.galrotro.chookr.bean.LeavingMsgEntity;

import java.util.List;

/**
 * Describe : 留言 contact
 */
public class LeavingMsgContact {

    interface View extends BaseView{

        void loadDateView(List<LeavingMsgEntity> list);

        void leaveMsgSuccess();

        void leaveMsgFail();

        void leaveMsgPraiseSuccess(int position);

        void leaveMsgPraiseFail();

        /**
         * The activity treats type 1 as a deleted reply and any other value as a deleted message.
         */
        void leaveMsgDeleteSuccess(int type,int position);

        void leaveMsgDeleteFail();
    }

    interface Presenter extends BasePresenter{

        /**
         * A null replayId posts a new message, and a message id posts a reply to that message.
         */
        void addGuestbookInfo(String recipesId, String description,String replayId);

        void listGuestbookInfo(int page, String recipesId, String userId);

        void addPraiseInfo(String guestbookId, String type, int position);

        void delInvitation(String invitationId, String replyId, String guestbookId, int position, int type);
    }

}
