/*
 * Shows LocalFileItem images in a checkable grid. Glide loads each item's file, and the checkbox
 * writes its state back into item.isCheck and then calls the ResultCallback from setImageEditor
 * with an empty string. When editMode is 1, every box is rendered unchecked. Image taps and long
 * presses go out as child clicks, and the adapter can also act as a context-menu listener that
 * offers delete and cancel entries.
 */
package com.pridatra.tdpanda.www.adapter;

import android.view.ContextMenu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.entity.LocalFileItem;
import com.tdpanda.npclib.www.util.LogUtil;

public class CheckableItemAdapter extends BaseQuickAdapter<LocalFileItem, BaseViewHolder> implements View.OnCreateContextMenuListener {
    ResultCallback imageEditor;
    int editMode;

    public CheckableItemAdapter() {
        super(R.layout.item_checkable_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LocalFileItem item) {
        ImageView view=helper.getView(R.id.itemImage);
        Glide.with(mContext).load(item.file).into(view);
        // The listener is attached before setChecked below, so a state change made by setChecked
        // also runs it; in editMode 1 this resets isCheck to false on a checked item and fires the
        // callback.
        helper.setOnCheckedChangeListener(androidx.appcompat.R.id.checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.LogError("dev","============"+isChecked);
                item.isCheck=isChecked;
                if(imageEditor!=null)
                    imageEditor.onResult("");
            }
        });
        if(editMode==1)
            helper.setChecked(androidx.appcompat.R.id.checkbox,false);
        else
            helper.setChecked(androidx.appcompat.R.id.checkbox,item.isCheck);

        helper.addOnLongClickListener(R.id.itemImage);
        helper.addOnClickListener(R.id.itemImage);
    }

    /**
     * 设置回调
     */
    public void setImageEditor(ResultCallback callback) {
        imageEditor = callback;
    }

    public void setEditMode(int editMode){
        this.editMode=editMode;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 设置上下文菜单的头标题
        menu.setHeaderTitle("操作");
        // Each entry carries the view the menu was opened on as its action view, so the handler
        // can tell which cell was pressed.
        menu.add(0, R.id.delete, 0, "删除").setActionView(v);
        menu.add(0, R.id.cancel, 0, "取消").setActionView(v);
    }
}
