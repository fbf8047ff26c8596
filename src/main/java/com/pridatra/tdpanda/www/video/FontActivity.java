/*
 * Shows a list of fonts read from a cached JSON file, lets the user download one or mark one as in
 * use, and previews the font stored as in use. initViews builds the list first and then applies
 * the stored choice, so the adapter exists before a confirmation can refresh it. The chosen font
 * lives in preferences under two keys: its title under "Font" and the whole FontInfo as JSON under
 * "fontRes". applyStoredFont reads only the JSON. Confirming a font writes both keys and then
 * reruns applyStoredFont, so the preview follows the new choice without reopening the screen.
 */
package com.pridatra.tdpanda.www.video;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solmelix.uitl.CacheUtil;
import com.solmelix.uitl.PrefsHelper;
import com.pridatra.tdpanda.www.App;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adapter.FontAdapter;
import com.pridatra.tdpanda.www.dialog.FontDownloadDialog;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.entity.FontInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;

public class FontActivity extends BaseActivity {

    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.txtView)
    TextView txtView;
    @BindView(R.id.sizeView)
    TextView sizeView;
    @BindView(R.id.useTxtView)
    TextView useTxtView;
    AlertDialog.Builder dialogBuilder;
    /**
     * Created in loadFontList; the click handlers and dialog callbacks read rows from it by
     * position, so it must exist before any of them fire.
     */
    FontAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_font;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        titleView.setText("");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        loadFontList();
        applyStoredFont();
    }

    /**
     * Rebuilds the preview from the "fontRes" JSON. With no stored font, all three labels are
     * cleared. With one, the labels show its title and size, and its typeface is applied only if
     * the font file is already on disk, so a font chosen but not yet downloaded keeps the previous
     * typeface.
     */
    private void applyStoredFont() {
        String fontjson = PrefsHelper.getInstance(this).getString("fontRes");
        if (!TextUtils.isEmpty(fontjson)) {
            Gson gson = new Gson();
            FontInfo info = gson.fromJson(fontjson, FontInfo.class);
            // This URL is never fetched here; it only feeds CacheUtil.getFileName to derive the
            // file name looked up in the app's font directory.
            String url = "http://rs1.example/" + info.path;
            String fontpath = App.getFontDir(this) + CacheUtil.getFileName(url);
            Typeface typeface = null;
            if (new File(fontpath).exists()) {
                // 创建字体对象
                typeface = Typeface.createFromFile(fontpath);
                /**
                 * 动态设置字体
                 */
                useTxtView.setTypeface(typeface);
            }
            txtView.setText(info.title);
            sizeView.setText(info.size);
            useTxtView.setText("");
        } else {
            txtView.setText("");
            sizeView.setText("");
            useTxtView.setText("");
        }
    }

    /**
     * Parses the cached font_res.json into FontInfo rows and wires the two row buttons; a click on
     * any other child view falls through the switch and is ignored.
     */
    private void loadFontList() {
        String json = CacheUtil.readJson("font_res.json", this);
        Gson gson = new Gson();
        Type type = new TypeToken<List<FontInfo>>() {
        }.getType();
        List<FontInfo> reslist = gson.fromJson(json, type);
        adapter = new FontAdapter();
        adapter.setNewData(reslist);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btnDownload:
                        showDownloadDialog(adapter.getData().get(position));
                        break;
                    case R.id.btnUse:
                        confirmUseFont(adapter.getData().get(position));
                        break;
                }
            }
        });
    }

    private void showDownloadDialog(FontInfo info) {
        FontDownloadDialog fontDownloadDialog = new FontDownloadDialog(this);
        fontDownloadDialog.show();
        fontDownloadDialog.bind(info, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                // Any Integer result from the dialog triggers a full list refresh so each row can
                // show its new download state; other result types are ignored.
                if (result instanceof Integer) {
                    adapter.notifyDataSetChanged();//刷新一下下载状态
                }
            }
        });
    }


    /**
     * Asks before switching fonts; setCancelable(false) means the dialog closes only through its
     * two buttons.
     */
    private void confirmUseFont(final FontInfo info) {
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("");
        dialogBuilder.setMessage("是否使用字体 " + info.title + "");
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                PrefsHelper.getInstance(FontActivity.this).putString("Font", info.title);
                Gson gson = new Gson();
                // The whole FontInfo is stored as JSON because applyStoredFont needs its path,
                // title and size, not just the title.
                PrefsHelper.getInstance(FontActivity.this).putString("fontRes", gson.toJson(info));
                adapter.notifyDataSetChanged();
                applyStoredFont();
            }
        });
        dialogBuilder.setNegativeButton(R.string.strExit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        // Button colours are set after show() because the dialog's buttons do not exist before it
        // is shown; any failure here only leaves the default colours.
        try {
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"));
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

}
