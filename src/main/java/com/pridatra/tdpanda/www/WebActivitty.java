/*
 * Hosts a WebView that loads the URL from the intenturlkey extra, or a fixed start page when that
 * is empty, with pull-to-refresh, a JavaScript bridge named jscall, and menu items to open, copy
 * or share the URL. Link taps are intercepted: tel: and mailto: go to outside apps, .apk links
 * open a confirm dialog, and any other URL is first fetched by ContentTypeTask. The content type
 * that task sniffs decides between loading the URL in the WebView and showing the dialog. The
 * refresh spinner is turned on when a load starts and turned off through refreshHandler when a
 * page finishes. The url field is set only from the intent, so the menu actions use the starting
 * URL even after later navigation.
 */
package com.pridatra.tdpanda.www;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.solmelix.uitl.DensityUtil;
import com.solmelix.uitl.ToastUtil;
import com.solmelix.view.ConfirmDialog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import net.tsz.afinal.core.AsyncTask;

public class WebActivitty extends BaseActivity implements View.OnClickListener,SwipeRefreshLayout.OnRefreshListener{
    String url;
    /**
     * Bound by WebActivitty_ViewBinding, and also set from each page title below.
     */
    @BindView(R.id.title_text_view)
    TextView titleView;
    @Override
    public int getLayoutId() {
        return R.layout.activity_web_layout;
    }

    @Override
    public void initData() {

    }
    WebView webView;
    SwipeRefreshLayout refreshLayout;
    @Override
    public void initViews() {

       // A missing extra becomes an empty string, which selects the fixed start page below.
       url = getIntent().hasExtra("intenturlkey")? getIntent().getStringExtra("intenturlkey") :"";
        if(getIntent().hasExtra("intenttitlekey")){
            String title = getIntent().getStringExtra("intenttitlekey");
            titleView.setText(title);
        }else{
            titleView.setText("");
        }
        webView = findViewById(R.id.webview);
        refreshLayout = findViewById(R.id.refresh);
        // A pull calls onRefresh, which reloads the page; onPageFinished then clears the spinner.
        refreshLayout.setOnRefreshListener(this);
        WebSettings settings = webView.getSettings();
        settings.setSavePassword(true);
        settings.setSaveFormData(false);
        //支持JavaScript
        settings.setJavaScriptEnabled(true);
        //将java对象映射到js脚本，@JavascriptInterface标注的方法允许被JavaScript调用
        webView.addJavascriptInterface(new JsBridge(), "jscall");

        //设置支持缩放
        settings.setSupportZoom(true);
        //设置水平滚动条不显示
        webView.setHorizontalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if(DensityUtil.isEmpty(url)) {
            webView.loadUrl("http://webhome.example/app.html");
        }else{
            // The spinner is posted to the view's queue rather than set at once. Only this branch
            // shows it for the first load.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
            webView.loadUrl(url);
            // An .apk start URL is still handed to the WebView, and the confirm dialog is opened
            // as well.
            if(url.endsWith(".apk")){
                showApkDialog(url,false,this.getApplication().getPackageName());
            }
        }
        Log.i("aa","url===="+url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                titleView.setText(view.getTitle());
                // what 1 is the only value refreshHandler acts on; it hides the spinner.
                refreshHandler.sendEmptyMessage(1);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                Log.i("aa","url===="+url);

                // At this point getTitle still returns the title of the current page, not of the
                // link's target.
                titleView.setText(view.getTitle());
                if (url.startsWith("tel:")) {
                    // 拨打电话
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                    return true;
                }

                if (url.startsWith("mailto:")) {
                    //发邮件
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent1);
                    return true;
                }
                if (!url.equals("") && url.endsWith(".apk")) {
                    showApkDialog(url, false, getApplication().getPackageName());
                    return true;
                }else {
                    // Every other link is fetched once in the background before it is shown.
                    // Returning true stops the WebView from navigating on its own, so the
                    // listener's loadUrl is the only navigation.
                    new ContentTypeTask(WebActivitty.this, new OnFileTypeListener() {
                        @Override
                        public void onResult(String contentType) {
                            // A null or empty type, from a failed fetch or unrecognised bytes, is
                            // loaded as a page. Every non-empty type other than text/html, for
                            // example image/png, opens the dialog.
                            if (!TextUtils.isEmpty(contentType)) {
                                if (contentType.equals("text/html")) {
                                    webView.loadUrl(url);
                                    refreshLayout.setRefreshing(true);
                                } else if (contentType.equals("application/zip")) {
                                    showApkDialog(url, false, getApplication().getPackageName());
                                } else {
                                    showApkDialog(url, false, getApplication().getPackageName());
                                }

                            } else {
                                webView.loadUrl(url);
                                refreshLayout.setRefreshing(true);
                            }
                        }
                    }).execute(url);
                    return true;
                }
            }
        });
    }
    public  class JsBridge {
        @JavascriptInterface
        public void callPhone(String phoneNum) {
            System.out.println("JS调用了Android的callPhone方法");
            DensityUtil.callPhone( WebActivitty.this,phoneNum);
        }
        @JavascriptInterface
        public void sendEmail(String email) {
            System.out.println("JS调用了Android的sendEmail方法");
            DensityUtil.sendEmail(WebActivitty.this,email);
        }
    }
    /**
     * Created in a field initializer during construction, so messages are handled on the main
     * thread.
     */
    private Handler refreshHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                refreshLayout.setRefreshing(false);
            }
        }
    };
    private void showApkDialog(String intentPath , boolean isupdate , String appPageName) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The dialog is shown before its content is set, and its window width is widened to the
        // display width afterwards.
        dialog.show();
        dialog.setContent(intentPath,appPageName);
        dialog.setPositiveText(getResources().getString(R.string.okropen));
        dialog.setNegativeText(getResources().getString(R.string.update_cancle));

        // Every caller in this class passes false.
        dialog.setForceUpdate(isupdate);
        //获取屏幕宽度
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params =  dialog.getWindow().getAttributes();
        params.width = display.getWidth();
        dialog.getWindow().setAttributes(params);
    }
    @Override
    @OnClick({R.id.title_goto_back})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.title_goto_back:
               finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids 0, 1 and 2 match the cases in onOptionsItemSelected.
        menu.add(Menu.NONE,0,1,"在浏览器中打开");
        menu.add(Menu.NONE,1,1,"复制链接");
        menu.add(Menu.NONE,2,1,"分享");
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                this.finish();
                break;
            case 0:
                DensityUtil.openBrowser(this,url);
                break;
            case 1:
                DensityUtil.copyText(url,this);
                ToastUtil.show(this,"复制成功",1);
                break;
            case 2:
                DensityUtil.shareText(this, url,"链接分享");
                break;
        }
        // Returns true for every item, including ids with no case.
        return true;
    }

    @Override
    public void onRefresh() {
        webView.reload();
        Log.i("aa","============load=======");
    }

    interface OnFileTypeListener {
        void onResult(String contentType);
    }

    /**
     * Sniffs a URL's type from its first bytes instead of the server's Content-Type header, then
     * reports the result to the listener.
     */
    class ContentTypeTask extends AsyncTask<String, Integer, String> {
        String contentType;
        private Context context;
        private OnFileTypeListener listener;
        public ContentTypeTask(Context context, OnFileTypeListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // 取得inputStream，并进行读取
                InputStream input = conn.getInputStream();
                // guessContentTypeFromStream needs a stream that supports mark and reset, which
                // the buffered wrapper provides.
                BufferedInputStream bis = new BufferedInputStream(input);
                contentType = URLConnection.guessContentTypeFromStream(bis);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Stays null when an IOException occurs or when no known signature matches the bytes.
            return contentType;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.i("aa", "filetype==" + result);
            if (listener != null) {
                // The sniffed type, possibly null, goes to the listener.
                listener.onResult(result);
            }
        }
    }
}
