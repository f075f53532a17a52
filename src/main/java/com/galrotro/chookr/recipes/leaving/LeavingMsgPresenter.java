/*
 * Builds request maps for a recipe's guestbook actions (listing messages, posting or replying,
 * praising and deleting) and passes each to the data source, then sends the asynchronous result
 * back to the view through callbacks. The constructor creates a RecipesRepository from the context
 * and stores the view, and every request method reads both fields. Listing updates the view only
 * when a non-null entity arrives and does nothing on failure. The other three methods each report
 * success or failure to their own pair of view callbacks.
 */
package com.galrotro.chookr.recipes.leaving;

import android.content.Context;

import com.galrotro.chookr.BaseImlPresenter;
import com.galrotro.chookr.bean.LeavingMsgEntity;
import com.galrotro.chookr.data.RecipesDataSource;
import com.galrotro.chookr.data.RecipesRepository;
import com.galrotro.template.api.ApiResponse;

import java.util.Map;

public class LeavingMsgPresenter extends BaseImlPresenter implements LeavingMsgContact.Presenter {

    public RecipesDataSource mRecipesDataSource;
    public LeavingMsgContact.View mView;

    public LeavingMsgPresenter(Context context, LeavingMsgContact.View view) {
        mRecipesDataSource = new RecipesRepository(context);
        mView = view;
    }

    @Override
    public void listGuestbookInfo(final int currentPage, final String recipeId, final String userId) {
        // The page size is fixed at 10 and currentPage is passed through unchanged, so the caller
        // alone tracks which page comes next.
        Map<String, Object> node = getPageSizeMap(10, currentPage);
        node.put("recipeId", recipeId);
        node.put("userId", userId);
        mRecipesDataSource.listGuestbookInfo(node, new RecipesDataSource.RecipesTypeListener<LeavingMsgEntity>() {
            @Override
            public void onComplete(LeavingMsgEntity entity) {
                // A null entity leaves the view untouched, as does the empty onFail below, so the
                // view gets no signal for a failed or empty load.
                if (entity != null) {
                    mView.loadDateView(entity.getRows());
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    @Override
    public void addGuestbookInfo(String recipeId, String content, String guestbookId) {
        // The base map is built first and the action's own keys are added on top of it, so any key
        // of the same name set by getBaseMap is overwritten here.
        Map<String, Object> node = getBaseMap();
        node.put("recipeId", recipeId);//菜谱ID
        node.put("content", content);//内容
        node.put("guestbookId", guestbookId);//留言ID 回复时需要用到
        mRecipesDataSource.addGuestbookInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.leaveMsgSuccess();
            }

            @Override
            public void onFail() {
                mView.leaveMsgFail();
            }
        });
    }

    @Override
    public void addPraiseInfo(String objectId, String type,final int position) {
        Map<String, Object> node = getBaseMap();
        node.put("objectId", objectId);//点赞表主数据ID
        node.put("type", type);//点赞表类型
        mRecipesDataSource.addPraiseInfo(node, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.leaveMsgPraiseSuccess(position);
            }

            @Override
            public void onFail() {
                mView.leaveMsgPraiseFail();
            }
        });
    }

    @Override
    public void delInvitation(String invitationId, String replyId, String guestbookId,final  int position, int type) {
        Map<String, Object> map = getBaseMap();
        map.put("invitationId", invitationId);
        map.put("replyId", replyId);
        map.put("guestbookId", guestbookId);
        // Only the three ids go into the request; type and position stay local and are handed back
        // on success so the view can tell which entry to remove.
        mRecipesDataSource.delInvitation(map, new RecipesDataSource.RecipesTypeListener<ApiResponse>() {
            @Override
            public void onComplete(ApiResponse entity) {
                mView.leaveMsgDeleteSuccess(type,position);
            }

            @Override
            public void onFail() {
                mView.leaveMsgDeleteFail();
            }
        });
    }
}
