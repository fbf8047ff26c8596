/*
 * Template base activity. onCreate calls initData before any layout exists, then sets the layout
 * from getLayoutId, binds the ButterKnife fields, and only then calls initViews, so view lookups
 * belong in initViews. It also provides a loading dialog, views inflated from the loading_view
 * layout, and a helper that delivers a value to a callback on the main thread.
 */
package com.pridatra.tdpanda.www;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import butterknife.ButterKnife;

import com.pridatra.tdpanda.www.dialog.LoadingDialog;
import com.pridatra.tdpanda.www.editimage.ResultCallback;

public abstract class BaseActivity extends AppCompatActivity {
    LoadingDialog loadingDialog;
    /**
     * The value is emitted on an io thread and delivered on the main thread, and errors are
     * dropped. RxJava 2 treats a null item as an error, so a null result never reaches the
     * callback.
     */
    public static void emitToListener(final Object result, final ResultCallback resultCallback) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                emitter.onNext(result);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        if (resultCallback != null) {
                            resultCallback.onResult(o);
                        }
                    }
                }, Functions.emptyConsumer(), new Action() {
                    @Override
                    public void run() {
                    }
                });
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public View createLoadingView() {
        return getLayoutInflater().inflate(R.layout.loading_view, null);
    }

    /**
     * The previous dialog is dismissed first, so only the latest one stays open.
     */
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = new LoadingDialog(this, "");
        loadingDialog.show();
    }


    /**
     * A String is set as the text directly. Anything else is read through toString as a string
     * resource id, such as an Integer R.string value, and text that is not a number throws
     * NumberFormatException.
     */
    public View createTextView(Object txt) {
        View view =   getLayoutInflater().inflate(R.layout.loading_view, null);
        TextView tv = view.findViewById(R.id.tv_msg);
        if(txt instanceof String){
            tv.setText(txt.toString());
        }else{
            tv.setText(Integer.parseInt(txt.toString()));
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public abstract void initData();
}
