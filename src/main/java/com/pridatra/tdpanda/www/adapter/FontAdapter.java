/*
 * Binds FontInfo rows. The preview image and the font file both resolve against one fixed remote
 * base. Whether a font is downloaded is judged by whether a file named after that remote path
 * exists in the app font directory.
 */
package com.pridatra.tdpanda.www.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.entity.FontInfo;

import java.io.File;

public class FontAdapter extends BaseQuickAdapter<FontInfo, BaseViewHolder> {

    public FontAdapter() {
        super(R.layout.item_font);
    }

    @Override
    protected void convert(BaseViewHolder helper, FontInfo item) {
        Glide.with(mContext).load("http://rs1.files.example/" + item.imgPath).into((ImageView) helper.itemView.findViewById(R.id.imageView));
        helper.setText(R.id.fontTitle, item.title);
        helper.setText(R.id.size, item.size);

        String savePath = "http://rs1.files.example/" + item.path;
        // The local name comes from the full remote path through CacheUtil, so the check stays in
        // step with however the download stored the file.
        String filePath = App.getFontDir(mContext) + CacheUtil.getFileName(savePath);
        File file = new File(filePath);
        // Clicks are registered only on the button that has an action: use when the file exists
        // and its title differs from the saved "Font" preference, and download when the file is
        // missing.
        if (file.exists()) {
            helper.setText(R.id.btnDownload, "已下载");

            String fontName = PrefsHelper.getInstance(mContext).getString("Font");
            if (!TextUtils.isEmpty(fontName) && fontName.equals(item.title)) {
                helper.setText(R.id.btnUse, "正在使用");
            } else {
                helper.setText(R.id.btnUse, "点击使用");
                helper.addOnClickListener(R.id.btnUse);
            }

        } else {
            helper.setText(R.id.btnDownload, "点击下载");
            helper.addOnClickListener(R.id.btnDownload);
            helper.setText(R.id.btnUse, "");
        }

    }
}
