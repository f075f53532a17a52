/*
 * Shows the signed-in user's drafts as a paged list with pull-to-refresh and load-more. The
 * title's right button toggles an edit mode that reveals a delete button on each row. Loads go
 * through the presenter, which answers with loadDataView or onLoadFail; pageNum, mList, tag and
 * isHasMoreData are shared between those callbacks and the refresh handlers. initView expects
 * initData to have already set presenter, because the adapter keeps that reference for deletes.
 * Tapping a row opens the post editor or the recipe editor, depending on the draft type.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.DraftEntity;
import com.galrotro.chookr.circle.ReleasePostActivity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.ui.toast.ToastUtil;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 *  草稿箱
 */
public class DraftBoxActivity  extends BaseActivity implements SpringView.OnFreshListener,DraftBoxContact.View<DraftEntity> {
	
	private DraftBoxPresenter presenter;
	
	@Bind(R.id.list_draft)
	RecyclerView list_draft;
	
	@Bind(R.id.springview)
	SpringView springview;
	
	@Bind(R.id.llyt_prompt)
	LinearLayout llyt_prompt;
	
	private DraftBoxAdapter mAdapter;
	private List<DraftEntity> mList=new ArrayList<>();
	/**
	 * 1 means normal mode and 2 means edit mode with delete buttons shown. rightOnClick switches
	 * between them, and while the value is 2, refresh and load-more only close the spring view.
	 */
	private int tag=1;

    /**
     * The next page to request, 1-based. loadDataView increments it after each non-null page.
     * onStart, refresh and deleting the last row reset it to 1, which also makes loadDataView
     * clear mList.
     */
    private int pageNum=1;
	
	public static void startDraftBoxActivity(Context context){
		
		Intent intent=new Intent(context,DraftBoxActivity.class);
		context.startActivity(intent);
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_draft_box;
	}

	@Override
	public void initData() {
		super.initData();
		presenter=new DraftBoxPresenter(mContext, this);
	}

	@Override
	public void initView() {
		
		pushShowTitle(R.string.draft_box, R.string.editor_text, true);
		
		list_draft.setLayoutManager(new LinearLayoutManager(mContext));
		
		mAdapter=new DraftBoxAdapter(mContext, presenter);
		
		list_draft.setAdapter(mAdapter);
		
		mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				
				DraftEntity entity=(DraftEntity) mAdapter.getData().get(position);
				
				// Type "1" opens the post editor with the whole draft, and type "2" opens the
				// recipe editor with the draft id and saved step. Any other type does nothing.
				if("1".equals(entity.getType())){//贴子草稿
					ReleasePostActivity.startReleasePostActivity(mContext,entity);
				}else if("2".equals(entity.getType())){
					PushRecipesActivity.startPushRecipesActivity(mContext, entity.getDraftId(), entity.getStepStatus());
				}
				
			}
		});
		
		springview.setType(SpringView.Type.FOLLOW);
		springview.setListener(this);
		springview.setHeader(new AliHeader(mContext, true));
		springview.setFooter(new AliFooter(mContext, true));
		
	}



	@Override
	protected void onStart() {
		super.onStart();
        // Reloads from page 1, with a page size of 10, each time the screen starts, so drafts
        // edited in another screen show their current state on return.
        pageNum=1;
		presenter.draftBox(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(),pageNum,10);
	}

	@Override
	public void rightOnClick(View v) {
		super.rightOnClick(v);
		
		// Flips the title button text and every row's delete flag together, then redraws the whole
		// list.
		if(tag==1){
			pushShowTitle(R.string.draft_box, R.string.finish_text, true);
			for(DraftEntity entity:(List<DraftEntity>)mAdapter.getData()){
				entity.setShowDelete(true);
			}
			tag=2;
		}else if(tag==2){
			pushShowTitle(R.string.draft_box, R.string.editor_text, true);
			for(DraftEntity entity:(List<DraftEntity>)mAdapter.getData()){
				entity.setShowDelete(false);
			}
			tag=1;
		}
		
		mAdapter.notifyDataSetChanged();
		
	}

	@Override
	public void onRefresh() {
		// Waits 1 s before acting. In edit mode the reload is skipped and the header is just
		// closed.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if(tag==1){
                    pageNum=1;
					presenter.draftBox(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(),pageNum,10);
				}else{
                    springview.onFinishFreshAndLoad();
				}
			}
		}, 1000);
	}
	
	/**
	 * Set to false once a page returns fewer than 10 rows; after that, load-more only closes the
	 * footer.
	 */
	private boolean isHasMoreData=true;
	@Override
	public void onLoadmore() {
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				
				if(isHasMoreData&&tag==1){
					presenter.draftBox(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(),pageNum,10);
				}else{
                    springview.onFinishFreshAndLoad();
				}
			}
		}, 1000);
		
	}

	@Override
	public void onLoadFail() {
		
		// Closes the header or footer on the UI thread whether a refresh or a load-more failed.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
                springview.onFinishFreshAndLoad();
			}
		});
	}

	@Override
	public void loadDataView(List<DraftEntity> list) {
        springview.onFinishFreshAndLoad();
        if(list!=null){
            // A first-page result replaces the list instead of appending to it.
            if(pageNum==1){
                mList.clear();
            }
            // For example, a page of 7 rows sets this to false, and a page of 10 keeps it true.
            isHasMoreData=list.size()>=10;
            ++pageNum;
            mList.addAll(list);

            // Keeps edit mode consistent by flagging the adapter's rows to show delete buttons.
            if(tag==2){
                for(DraftEntity entity:(List<DraftEntity>)mAdapter.getData()){
                    entity.setShowDelete(true);
                }
            }

            // The empty prompt shows only when no drafts are held at all.
            llyt_prompt.setVisibility(mList.size()>0?View.GONE:View.VISIBLE);

            // When fewer than 10 drafts are held in total, for example a first page of 4, the
            // footer is swapped for a no-more-data footer.
            if(mList!=null&&mList.size()<10){
                //数据不足10条，隐藏底部加载更多
                springview.setFooter(new NoMoreDataFooter(mContext));
            }
            mAdapter.setNewData(mList);
        }
	}

	@Override
	public void onDeleteDraftSuccess(DraftEntity entity) {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Removes the deleted draft by object identity from the list the adapter shows. If
				// none remain, page 1 is fetched again, which brings back any drafts on later
				// pages or shows the empty prompt.
				mList.remove(entity);
				mAdapter.notifyDataSetChanged();

                if(mList.size()<=0){
                    pageNum=1;
                    presenter.draftBox(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getToken(),pageNum,10);
                }
				
				ToastUtil.showShort(mContext, R.string.delete_success);
				
			}
		});
	}

	@Override
	public void showProgress() {
		
		// Progress calls are posted to the UI thread because the dialog must be touched there.
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				showProgressDialog();
			}
		});
		
	}

	@Override
	public void dismissProgress() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dismissProgressDialog();
			}
			
		});
		
	
	}
	
	
}
