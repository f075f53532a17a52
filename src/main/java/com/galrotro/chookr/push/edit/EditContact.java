/*
 * Pairs the edit screen's callbacks for a leaving message's success or failure with the presenter
 * call that submits a message for a recipe.
 */
package com.galrotro.chookr.push.edit;

import com.galrotro.chookr.BasePresenter;
import com.galrotro.chookr.BaseView;

public class EditContact {
    interface View extends BaseView {
        //留言成功
        void leavingSuccess();

        //留言失败
        void leavingFail();
    }

    interface Presenter extends BasePresenter {
        //guestbook
        void addGuestbookInfo(String recipeId,String content);
    }
}
