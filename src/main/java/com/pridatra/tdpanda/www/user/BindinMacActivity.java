/*
 * Lets a logged-in user bind a set-top box MAC to their account, then manage that box's video
 * list. initViews picks one of two layouts from the stored "mac" preference: the bind form, or the
 * video list. Submitting the form (typed or scanned through ScanActivity) posts the MAC. On
 * success the MAC is stored, the list layout is shown, the first page is loaded and user info is
 * refreshed. The list pages through loadVideoPage with a shared page counter, and tapping a video
 * opens a dialog that puts it on or takes it off the shelf. Every server call needs the "u_OpenId"
 * preference; without it bindMac and setVideoDisplay open LoginActivity and close this screen.
 */
package com.pridatra.tdpanda.www.user;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.solmelix.uitl.NetworkUtil;
import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.adTemp.ScanActivity;
import com.pridatra.tdpanda.www.adapter.VideoListAdapter;
import com.pridatra.tdpanda.www.entity.ApiResponse;
import com.pridatra.tdpanda.www.entity.VideoItem;
import com.pridatra.tdpanda.www.entity.VideoListResponse;
import com.pridatra.tdpanda.www.dialog.VideoShelfDialog;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;
import com.tdpanda.npclib.www.util.ToastShowUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindinMacActivity extends BaseActivity {
    @BindView(R.id.adListLayout)
    View adListLayout;


    @BindView(R.id.titleView)
    TextView titleView;

    @BindView(R.id.macAddressView)
    TextView macAddressView;
    @BindView(R.id.iv_submit)
    Button submit;

    @BindView(R.id.editText)
    EditText editText;

    @BindView(R.id.macBindLayout)
    View macBindLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Created in initViews; its data list is replaced with videoList after every successful page.
     */
    VideoListAdapter adapter;

    /**
     * Number of the next page to request. It starts at 0 and rises by one only after a successful
     * page response.
     */
    int page = 0;

    /**
     * Created on first use in showToggleDialog and reused for every later tap.
     */
    VideoShelfDialog editDialog;

    /**
     * Holds all videos loaded so far; every call in this class appends to it.
     */
    List<VideoItem> videoList = new ArrayList<VideoItem>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindin_mac;
    }

    /**
     * The network and login checks run before any request. Missing login sends the user to
     * LoginActivity and closes this screen. An empty mac is still posted; on success it switches
     * back to the bind form rather than the list.
     */
    private void bindMac(final String mac) {
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            ToastUtil.show(this, "网络异常", 1);
            return;
        }
        String userId = PrefsHelper.getInstance(this).getString("u_OpenId");
        if (!TextUtils.isEmpty(userId)) {
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("userid", userId);
            map.put("mac", mac);
            HttpMannanger.getSafeFromPost(this, "https://app.server.example/bizhuan_user/bizhuan_user_bindmac.php?", map, new HttpCallBack() {
                @Override
                public void onBackListenerFailer(Object o) {
                    dismissLoading();
                    ToastShowUtil.toast(BindinMacActivity.this, o.toString());
                }

                @Override
                public void onBackListenerSafeNetError(Object o) {
                    dismissLoading();
                    ToastShowUtil.toast(BindinMacActivity.this, o.toString());
                }

                @Override
                public void onBackListenerSuceesse(Object o) {
                    dismissLoading();
                    LogUtil.LogInfo("jzj", o + "============reback");
                    try {
                        // A parse failure, or a null J_data when the message is read, ends in the
                        // catch with a generic toast.
                        ApiResponse response = new Gson().fromJson(o.toString(), ApiResponse.class);
                        if (response.J_return) {
                            ToastUtil.show(BindinMacActivity.this, response.J_data.msg, 2000);
                            // The MAC is stored before the layout switch, so reopening the screen
                            // goes straight to the list.
                            PrefsHelper.getInstance(BindinMacActivity.this).putString("mac", mac);
                            if (TextUtils.isEmpty(mac)) {
                                titleView.setText("绑定机顶盒");
                                macBindLayout.setVisibility(View.VISIBLE);
                                adListLayout.setVisibility(View.GONE);
                            } else {
                                titleView.setText("机顶盒");
                                macAddressView.setText(mac);
                                macBindLayout.setVisibility(View.GONE);
                                adListLayout.setVisibility(View.VISIBLE);
                                // Uses the current page counter, which is 0 on a fresh screen, so
                                // the first list page is requested.
                                loadVideoPage(page, true);

                                // Refreshes the stored MAC and MAC count from the server after
                                // binding.
                                loadUserInfo();
                            }
                        } else {
                            ToastUtil.show(BindinMacActivity.this, response.J_data.msg, 2000);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(BindinMacActivity.this, "加载数据失败", 1);
                    }
                }
            });
        } else {
            ToastUtil.show(this, "未登录", 1);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Quietly updates the stored "mac" and "User_macCount" from the server copy; failures only
     * dismiss the loading indicator. An empty reply returns before parsing.
     */
    private void loadUserInfo() {
        String userId = PrefsHelper.getInstance(this).getString("u_OpenId");
        if (TextUtils.isEmpty(userId)) return;

        showLoading();

        Map<String, String> map = new HashMap<>();

        map.put("openId", userId);

        HttpMannanger.getSafeFromPost(this, "https://app.server.example/bizhuan_user/bizhuan_mac_getUserInfo.php", map, new HttpCallBack() {
            @Override
            public void onBackListenerSafeNetError(Object o) {
                dismissLoading();
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                dismissLoading();
                LogUtil.LogError("jzj", o.toString() + "=====");
                if (TextUtils.isEmpty(o.toString())) return;
                ApiResponse response = JSON.parseObject(o.toString(), ApiResponse.class);
                if (response.J_return) {
                    PrefsHelper.getInstance(BindinMacActivity.this).putString("mac", response.J_data.user.mac);
                    PrefsHelper.getInstance(BindinMacActivity.this).putInt("User_macCount", response.J_data.user.mac_count);
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                dismissLoading();
            }
        });
    }

    /**
     * The page parameter hides the field; the field is raised through BindinMacActivity.this.page.
     * Page number and user id go into the query string. For example, the first load requests
     * page=0, and the next load-more requests page=1.
     */
    private void loadVideoPage(final int page, final boolean append) {
        HttpMannanger.getSafeHttp(this, "https://app.server.example/video/getmac_videoData.php?page=" + page + "&userid=" + PrefsHelper.getInstance(this).getString("u_OpenId"), new HttpCallBack() {
            @Override
            public void onBackListenerSafeNetError(Object o) {
                // A network error is shown as a footer in place of more rows, and paging stops.
                adapter.removeAllFooterView();
                adapter.addFooterView(createTextView(o.toString()));
                adapter.setEnableLoadMore(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onBackListenerSuceesse(Object o) {
                LogUtil.LogError("jzj", o + "============reback");
                try {
                    VideoListResponse response = JSON.parseObject(o.toString(), VideoListResponse.class);
                    if (response.J_return) {
                        List<VideoItem> list = response.J_data;
                        // Every caller here passes true, so rows accumulate across pages.
                        if (append) {
                            videoList.addAll(list);
                        } else {
                            videoList.clear();
                            videoList = list;
                        }
                        // Raised only after a successful parse, so a failed page is requested
                        // again on the next load-more.
                        BindinMacActivity.this.page++;
                        adapter.loadMoreComplete();
                        adapter.setNewData(videoList);
                        // A page with fewer than 20 rows is taken as the last. For example, 20
                        // rows add no footer and leave paging on; 7 rows add the "no more data"
                        // footer.
                        if (list.size() < 20) {
                            adapter.removeAllFooterView();
                            adapter.addFooterView(BindinMacActivity.this.createTextView("暂无更多数据"));
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        adapter.removeAllFooterView();
                        // The footer text depends on whether anything is already listed: "no data"
                        // for an empty list, "no more data" otherwise. Paging is then turned off.
                        if (adapter.getData().size() == 0) {
                            adapter.addFooterView(BindinMacActivity.this.createTextView("暂无数据"));
                        } else {
                            adapter.addFooterView(BindinMacActivity.this.createTextView("暂无更多数据"));
                        }
                        adapter.setEnableLoadMore(false);
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors stop paging without adding a footer.
                    adapter.setEnableLoadMore(false);
                }
            }

            @Override
            public void onBackListenerFailer(Object o) {
                adapter.removeAllFooterView();
                adapter.addFooterView(createTextView(o.toString()));
                adapter.setEnableLoadMore(false);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * toggle 1 puts the video on the shelf and 0 takes it off; errmsg carries the matching reason.
     * On success only the local item's isdisplay changes and the list is redrawn, with no reload.
     */
    private void setVideoDisplay(final VideoItem item, String videoId, final int toggle) {
        if (!NetworkUtil.getInstance().isNetworkAvailable(this)) {
            ToastUtil.show(this, "网络异常", 1);
            return;
        }
        String userId = PrefsHelper.getInstance(this).getString("u_OpenId");
        if (!TextUtils.isEmpty(userId)) {
            showLoading();
            Map<String, String> map = new HashMap<>();
            map.put("openId", userId);
            map.put("videoId", videoId);
            // The form map takes strings, so the int is converted by concatenation.
            map.put("display", "" + toggle);
            if (toggle == 1) {
                map.put("errmsg", "自己上架");
            } else {
                map.put("errmsg", "自己下架");
            }
            HttpMannanger.getSafeFromPost(this, "https://app.server.example/video/setReviewMacVideo.php", map, new HttpCallBack() {
                @Override
                public void onBackListenerFailer(Object o) {
                    dismissLoading();
                    ToastShowUtil.toast(BindinMacActivity.this, o.toString());
                }

                @Override
                public void onBackListenerSafeNetError(Object o) {
                    dismissLoading();
                    ToastShowUtil.toast(BindinMacActivity.this, o.toString());
                }

                @Override
                public void onBackListenerSuceesse(Object o) {
                    dismissLoading();
                    LogUtil.LogInfo("jzj", o + "============reback");
                    try {
                        ApiResponse response = new Gson().fromJson(o.toString(), ApiResponse.class);
                        if (response.J_return) {
                            // Writing isdisplay on the same object the adapter holds lets
                            // notifyDataSetChanged show the new state.
                            item.isdisplay = toggle;
                            adapter.notifyDataSetChanged();
                            ToastUtil.show(BindinMacActivity.this, response.J_data.msg, 2000);
                        } else {
                            ToastUtil.show(BindinMacActivity.this, response.J_data.msg, 2000);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show(BindinMacActivity.this, "加载数据失败", 1);
                    }
                }
            });
        } else {
            ToastUtil.show(this, "未登录", 1);
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The listener is replaced on each call, so it always acts on the item just tapped. An
     * isdisplay of 1 sends 0; any other value sends 1.
     */
    private void showToggleDialog(final VideoItem item) {
        if (editDialog == null) {
            editDialog = new VideoShelfDialog(BindinMacActivity.this);
        }
        editDialog.setVideoItem(item);
        editDialog.show();
        editDialog.setListener(new ResultCallback() {
            @Override
            public void onResult(Object obj) {
                if (item.isdisplay == 1) {
                    setVideoDisplay(item, item.videoid, 0);
                } else {
                    setVideoDisplay(item, item.videoid, 1);
                }
            }
        });
    }

    @Override
    public void initViews() {
        // The stored MAC decides the first layout: empty shows the bind form, otherwise the list
        // with its first page.
        final String mac = PrefsHelper.getInstance(this).getString("mac");
        if (TextUtils.isEmpty(mac)) {
            titleView.setText("绑定机顶盒");
            macBindLayout.setVisibility(View.VISIBLE);
            adListLayout.setVisibility(View.GONE);
        } else {
            titleView.setText("机顶盒");
            macAddressView.setText(mac);
            macBindLayout.setVisibility(View.GONE);
            adListLayout.setVisibility(View.VISIBLE);
            loadVideoPage(page, true);
        }


        // Keeps submit enabled only while the field has text; a scanned code set through setText
        // also triggers it.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    submit.setEnabled(true);
                } else {
                    submit.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter();
        mRecyclerView.setAdapter(adapter);

        // Each load-more request asks for the current page field, which the last successful
        // response has already advanced.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadVideoPage(page, true);
            }
        }, mRecyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from the adapter's own data at the tapped position, the same
                // object that setVideoDisplay later updates.
                final VideoItem item = BindinMacActivity.this.adapter.getData().get(position);
                showToggleDialog(item);
            }
        });
    }


    /**
     * Request code 1 comes from the tv_scan button. The scanned "result_string" only fills the
     * field; the user still has to press submit to bind.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //扫描到的内容回显到界面上
            String code = data.getStringExtra("result_string");
            LogUtil.LogError("jzj", code + "===========code");
            editText.setText(code);
        }
    }

    @Override
    public void initData() {

    }


    /**
     * Butter Knife connects these three ids to this method.
     */
    @OnClick({R.id.backView, R.id.iv_submit, R.id.tv_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backView:
                finish();
                break;
            case R.id.tv_scan:
                Intent intent = new Intent();
                intent.setClass(this, ScanActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_submit:
                // The text is sent as typed, without trimming; the watcher keeps it from being
                // empty.
                bindMac(editText.getText().toString());
                break;
        }
    }
}
