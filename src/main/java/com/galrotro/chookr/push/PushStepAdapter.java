/*
 * Binds an editable list of numbered steps, each with a description, optional tips and an optional
 * image, and supports drag reordering through ItemTouchHelperAdapter. convert wires each row's
 * taps to open PushEditActivity, preview the image, request a new image through OnStepListener, or
 * delete the step after a confirmation dialog. Those taps record the row in mPosition so the
 * caller can fetch it later with getCurrentEntity. While an entity is in drag mode, the row's
 * operation strip is scrolled aside, the drag handle appears and tap actions are ignored. Step
 * titles come from adapter positions, so moves and removals refresh the whole list to renumber
 * them.
 */
package com.galrotro.chookr.push;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.PushStepEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.push.edit.PushEditActivity;
import com.galrotro.chookr.ui.widget.helper.ItemTouchHelperAdapter;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.utils.DensityUtils;
import com.galrotro.template.utils.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PushStepAdapter extends BaseQuickAdapter<PushStepEntity> implements ItemTouchHelperAdapter {

    /**
     * Position of the last row whose image, tip or description was tapped; getCurrentEntity reads
     * it, and it stays 0 until such a tap sets it.
     */
    private int mPosition;
    private OnStepListener listener;

    public void setListener(OnStepListener listener) {
        this.listener = listener;
    }

    public PushStepAdapter(Context context, List<PushStepEntity> datas) {
        super(context, R.layout.item_push_step, datas);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final PushStepEntity entity) {
        final ImageView delete = baseViewHolder.getView(R.id.btn_push_step_delete);
        final ImageView btn_push_step_drag = baseViewHolder.getView(R.id.btn_push_step_drag);
        final ImageView drag = baseViewHolder.getView(R.id.btn_push_step_drag);
        final TextView iv_step_tip = baseViewHolder.getView(R.id.iv_step_tip);
        final ImageView iv_push_step = baseViewHolder.getView(R.id.iv_push_step);
        LinearLayout btn_push_step_add = baseViewHolder.getView(R.id.btn_push_step_add);
        final TextView stepTitle = baseViewHolder.getView(R.id.tv_push_step_title);
        final TextView stepTips = baseViewHolder.getView(R.id.tv_push_step_tips);
        final TextView tv_push_step_des = baseViewHolder.getView(R.id.tv_push_step_des);
        LinearLayout linearLayout = baseViewHolder.getView(R.id.layout_push_step_operation);
        LinearLayout layout_push_step_tips = baseViewHolder.getView(R.id.layout_push_step_tips);
        View view = baseViewHolder.getView(R.id.space_push_step);

        if (entity.isDrag()) {
            // Drag mode scrolls the operation strip sideways by a fixed 61.3 dp; the other branch
            // scrolls it back to 0, so a reused row does not keep an old offset.
            linearLayout.scrollTo(DensityUtils.dp2px(mContext,61.3f), 0);
            view.setVisibility(View.GONE);
        } else {
            linearLayout.scrollTo(0, 0);
            view.setVisibility(View.VISIBLE);
        }

        // The delete button is hidden when only one step remains, so this button cannot empty the
        // list.
        delete.setVisibility(getData().size() == 1 ? View.GONE : View.VISIBLE);
        drag.setVisibility(entity.isDrag() ? View.VISIBLE : View.GONE);
        // Titles are 1-based: the row at position 0 is passed as "1" into the step_s string.
        int index = baseViewHolder.getAdapterPosition() + 1;
        String title = mContext.getString(R.string.step_s,index + "");

        //设置步骤名
        stepTitle.setText(title);
        //设置描述
        tv_push_step_des.setText(TextUtils.isEmpty(entity.getContent())==true ? "" : entity.getContent());

        // Once tips text exists, the entity is marked to show tips; nothing in this adapter sets
        // the flag back to false.
        if (!TextUtils.isEmpty(entity.getTips())){
            entity.setShowTips(true);
        }

        layout_push_step_tips.setVisibility(entity.isShowTips() ? View.VISIBLE : View.GONE);
        iv_step_tip.setText(mContext.getString(R.string.xiaotieshi));
        // When tips are shown, the add-tip prompt is hidden and the tips text becomes the tap
        // target for editing.
        if (entity.isShowTips()) {
            iv_step_tip.setVisibility(View.GONE);
            stepTips.setText(entity.getTips());
        } else {
            iv_step_tip.setVisibility(View.VISIBLE);
        }

        // With an image, the add button is hidden and the picture loads at screen width by 179.6
        // dp; without one, a placeholder drawable is shown.
        if (!TextUtils.isEmpty(entity.getImageUrl())) {
            btn_push_step_add.setVisibility(View.GONE);
            if (entity.getImageUrl().startsWith("http://") || entity.getImageUrl().startsWith("https://")) {
                ImageManager.getInstance(mContext).loadCenterImage(mContext,entity.getImageUrl(),iv_push_step,ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px(mContext, 179.6f));
            } else {
                ImageManager.getInstance(mContext).loadCenterImage(mContext,new File(entity.getImageUrl()),iv_push_step,ScreenUtils.getScreenWidth(mContext), DensityUtils.dp2px(mContext, 179.6f));
            }
        } else {
            iv_push_step.setImageResource(R.drawable.bg_step);
            btn_push_step_add.setVisibility(View.VISIBLE);
        }

        iv_push_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isDrag()) {
                    // Recorded before navigating so that a later getCurrentEntity call refers to
                    // this row.
                    mPosition = baseViewHolder.getAdapterPosition();
                    if (!TextUtils.isEmpty(entity.getImageUrl())) {
                        ArrayList<String> list = new ArrayList<>();
                        list.add(entity.getImageUrl());
                        // Opens the preview in delete mode with this single image at index 0.
                        PreviewPhotoActivity.startPreviewPhotoActivity(mContext, list, 0, true);
                    } else {
                        // The listener is called here and in the drag handler without a null
                        // check, so setListener must be called before rows can be tapped.
                        listener.onImageClick();
                    }
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isDrag()) {
                    DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text), mContext.getString(R.string.push_step_delete_tips), new DialogListener() {
                        @Override
                        public void onComplete() {
                            // Removes the item at the holder's position when the dialog is
                            // confirmed, so any move made while the dialog was open is taken into
                            // account.
                            mData.remove(baseViewHolder.getAdapterPosition());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail() {

                        }
                    });
                }
            }
        });

        iv_step_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isDrag()) {
                    mPosition = baseViewHolder.getAdapterPosition();
                    // Adding a tip starts with empty text, while the stepTips listener passes the
                    // current tips instead. Both tip calls pass 0 and 1000, where the description
                    // editor passes 1 and 200.
                    PushEditActivity.startPushEditActivity(mContext, mContext.getString(R.string.step_tip), 0, "",1000);
                }
            }
        });

        tv_push_step_des.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isDrag()) {
                    mPosition = baseViewHolder.getAdapterPosition();
                    PushEditActivity.startPushEditActivity(mContext, mContext.getString(R.string.step_des_no), 1, tv_push_step_des.getText().toString(),200);
                }
            }
        });


        stepTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!entity.isDrag()) {
                    mPosition = baseViewHolder.getAdapterPosition();
                    PushEditActivity.startPushEditActivity(mContext, mContext.getString(R.string.step_tip), 0, stepTips.getText().toString(),1000);
                }
            }
        });

        btn_push_step_drag.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (MotionEventCompat.getActionMasked(event)) {
                    case MotionEvent.ACTION_DOWN:
                        // Dragging starts on touch-down on the handle; returning false leaves the
                        // event for other handlers.
                        listener.onStartDrag(baseViewHolder);
                        break;
                }
                return false;
            }
        });
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A swap matches the one-slot moves that drag reordering reports; titles are not
        // renumbered until onItemClear.
        Collections.swap(getData(), fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        getData().remove(position);
        // Removes by index with an item-removed animation; unlike the delete button, this path has
        // no single-item check.
        notifyItemRemoved(position);
    }

    @Override
    public void onItemClear() {
        // A full refresh after a drag ends makes each row's title match its new position.
        notifyDataSetChanged();
    }

    public void addItem() {
        // Appends an empty step; the full refresh also brings back delete buttons that were hidden
        // while only one step existed.
        getData().add(new PushStepEntity());
        notifyDataSetChanged();
    }

    public PushStepEntity getCurrentEntity() {
        // Returns the entity at the last tapped position; that index is not adjusted when rows are
        // later moved or removed.
        return getData().get(mPosition);
    }

    public interface OnStepListener {
        void onImageClick();

        void onStartDrag(RecyclerView.ViewHolder holder);
    }
}
