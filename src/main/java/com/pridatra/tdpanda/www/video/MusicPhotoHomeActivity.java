/*
 * Shows a set of SVGA animation templates loaded from a remote list, lets the user pick a count
 * from 2 to 9 and one of four directions, and opens a preview screen for the chosen combination.
 * initViews sets up the count strip and calls loadData, which reads the list from the cache or
 * fetches it and hands the text to parseData. parseData stores dataList and shows its first item
 * through showCurrentItem, which picks one of two SVGAImageViews and passes the resource path to
 * playSvga. The direction buttons go through onClick to setDirection, which rewrites the current
 * item's path and plays it again. The preview button rewrites the selected list entry for the
 * current direction and passes it on.
 */
package com.pridatra.tdpanda.www.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmelix.uitl.CacheUtil;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pridatra.tdpanda.www.BaseActivity;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.SvgePriviewActivity;
import com.pridatra.tdpanda.www.adapter.CountAdapter;
import com.pridatra.tdpanda.www.entity.PhotoItem;
import com.pridatra.tdpanda.www.entity.PhotoListResponse;
import com.tdpanda.npclib.www.util.HttpCallBack;
import com.tdpanda.npclib.www.util.HttpMannanger;
import com.tdpanda.npclib.www.util.LogUtil;

import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MusicPhotoHomeActivity extends BaseActivity  implements View.OnClickListener {

    @BindView(R.id.numRecyclerView)
    RecyclerView numRecyclerView;
    /**
     * Holds the counts 2 to 9 and tracks which one is selected; its selected position also indexes
     * dataList when the preview opens, so position 0 means count 2.
     */
    CountAdapter numAdapter;

    @BindView(R.id.leftView)
    ImageView leftView;

    @BindView(R.id.topView)
    ImageView topView;

    @BindView(R.id.rightView)
    ImageView rightView;

    @BindView(R.id.btmView)
    ImageView btmView;

    /**
     * Two players: svgaDirectionOne is shown for items whose own direction field is 1, svgaDefault
     * for all others; showCurrentItem keeps only one of them visible.
     */
    SVGAImageView svgaDefault;
    SVGAImageView svgaDirectionOne;

    /**
     * Direction chosen with the four buttons, 1 to 4; starts at 1 and is read by
     * applyDirectionToItem, so items sent to the preview follow the last tapped button.
     */
    int direction=1;


    @Override
    public int getLayoutId() {
        return R.layout.music_photo_hh;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        // A horizontal layout manager lays the counts out in a single scrolling row.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        numRecyclerView.setLayoutManager(mLayoutManager);
        ((TextView)findViewById(R.id.title)).setText("");
        findViewById(R.id.back_c).setOnClickListener(this);
        findViewById(R.id.viewdata).setOnClickListener(this);

       svgaDefault=findViewById(R.id.svgaDefault);
        svgaDirectionOne=findViewById(R.id.svgaDirectionOne);

        svgaDefault.setLayerType(View.LAYER_TYPE_NONE, null);
        DecimalFormat df = new DecimalFormat("#.0");
        // Counts 2 through 9, eight entries, because the upper bound 10 is exclusive.
        List<Integer> models=new ArrayList<>();
        for (int i=2;i<10;i++){
            models.add(i);
        }
        numAdapter=new CountAdapter();
        numAdapter.setNewData(models);
        numRecyclerView.setAdapter(numAdapter);
        numAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only records the selection; nothing loads or plays until the preview button is
                // tapped.
                numAdapter.setSelectedPosition(position);
            }
        });
        // Called last because parseData may reach showCurrentItem, which needs the SVGA views
        // found above.
        loadData();
    }

    /**
     * Filled by parseData from the first group of the response; stays null until a load succeeds,
     * which onClick checks before opening the preview.
     */
    public List<PhotoItem> dataList;
    /**
     * Item currently playing; setDirection rewrites its path in place, so the change also shows in
     * dataList, which holds the same object.
     */
    PhotoItem currentItem;

    /**
     * Swaps the four button icons so the tapped one looks selected, then, if an item is showing,
     * rewrites the direction number in its path and plays it again. Each replace call turns one
     * possible direction into d, so whichever is present ends up as d: with d = 3, a path holding
     * _direction_1_ressimple becomes _direction_3_ressimple and the other three calls find
     * nothing.
     */
    private void setDirection(int d){
        this.direction=d;
        switch (d){
            case 1:
                leftView.setImageResource(R.mipmap.shuiping_1_sel);
                topView.setImageResource(R.mipmap.quanbu);
                rightView.setImageResource(R.mipmap.shuiping_2);
                btmView.setImageResource(R.mipmap.shupin_1);
                break;
            case 2:
                leftView.setImageResource(R.mipmap.shuiping_1);
                topView.setImageResource(R.mipmap.loupingxian);
                rightView.setImageResource(R.mipmap.shuiping_2);
                btmView.setImageResource(R.mipmap.shupin_1);
                break;
            case 3:
                leftView.setImageResource(R.mipmap.shuiping_1);
                topView.setImageResource(R.mipmap.quanbu);
                rightView.setImageResource(R.mipmap.zhucebiao_2);
                btmView.setImageResource(R.mipmap.shupin_1);
                break;
            case 4:
                leftView.setImageResource(R.mipmap.shuiping_1);
                topView.setImageResource(R.mipmap.quanbu);
                rightView.setImageResource(R.mipmap.shuiping_2);
                btmView.setImageResource(R.mipmap.yushe);
                break;
        }
        if(currentItem!=null&&!TextUtils.isEmpty(currentItem.respath)){

            currentItem.respath=currentItem.respath.replace("_direction_1_ressimple","_direction_"+d+"_ressimple");
            currentItem.respath=currentItem.respath.replace("_direction_2_ressimple","_direction_"+d+"_ressimple");
            currentItem.respath=currentItem.respath.replace("_direction_3_ressimple","_direction_"+d+"_ressimple");
            currentItem.respath=currentItem.respath.replace("_direction_4_ressimple","_direction_"+d+"_ressimple");

            showCurrentItem(currentItem);
        }

    }

    // Points the item's resource path at the currently chosen direction; the count in the path is position + 2.
    private PhotoItem applyDirectionToItem(int position){
        // Changes the list entry itself, so the rewritten path stays in dataList. Example:
        // position 3 and direction 2 turn 5_direction_1_ressimple into 5_direction_2_ressimple;
        // segments with a different count are left alone.
        PhotoItem item  = dataList.get(position);
        item.respath=item.respath.replace((2+position)+"_direction_1_ressimple",(2+position)+"_direction_"+direction+"_ressimple");
        item.respath=item.respath.replace((2+position)+"_direction_2_ressimple",(2+position)+"_direction_"+direction+"_ressimple");
        item.respath=item.respath.replace((2+position)+"_direction_3_ressimple",(2+position)+"_direction_"+direction+"_ressimple");
        item.respath=item.respath.replace((2+position)+"_direction_4_ressimple",(2+position)+"_direction_"+direction+"_ressimple");
        return item;
    }



    private void loadData(){
        // A cached copy, keyed by the request address, is used without any network call, so the
        // list only refreshes once that cache is gone.
        if(CacheUtil.hasCache(this,dataUrl)){
            String data=CacheUtil.getCache(this,dataUrl);
            parseData(data);
        }
        else{
            HttpMannanger.getSafeHttp(this, dataUrl, new HttpCallBack() {
                @Override
                public void onBackListenerSuceesse(Object data) {
                    // Parsed before caching; the text is saved whenever it is non-empty, even if
                    // parsing failed.
                    parseData(data.toString());
                    if(!TextUtils.isEmpty(data.toString())){
                        CacheUtil.saveCache(MusicPhotoHomeActivity.this,data.toString(),dataUrl);
                    }
                }

                @Override
                public void onBackListenerFailer(Object data) {

                }

                @Override
                public void onBackListenerSafeNetError(Object data) {

                }
            });
        }
    }



    private String dataUrl="http://api.example/qupingtu/v3_getMusicPhotoData.php";


    /**
     * The player is chosen by the item's own direction field, not by the direction button state.
     */
    private void showCurrentItem(PhotoItem item){
        this.currentItem=item;

        if(item.direction==1){
            svgaDefault.setVisibility(View.GONE);
            svgaDirectionOne.setVisibility(View.VISIBLE);
            playSvga(svgaDirectionOne,currentItem.respath);
        }else {
            svgaDefault.setVisibility(View.VISIBLE);
            svgaDirectionOne.setVisibility(View.GONE);
            playSvga(svgaDefault,currentItem.respath);
        }

    }

    private void parseData(String data){
        if(!TextUtils.isEmpty(data)){
            try {
                // A missing data field or an empty group list throws into the catch below and
                // changes nothing on screen; an empty item list leaves dataList empty, and
                // onClick's size check then blocks the preview.
                PhotoListResponse response = JSON.parseObject(data, PhotoListResponse.class);
                if(response.isRequest){
                    dataList=response.data.get(0).arrData;
                    showCurrentItem(dataList.get(0));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void playSvga(final SVGAImageView view, String path) {
        LogUtil.LogError("",path+"==========");
        // The loading indicator is closed in every outcome: on completion, on the error callback,
        // and when building the URL or starting the parse throws.
        showLoading();
        view.setVisibility(View.VISIBLE);
        view.clearAnimation();
        SVGAParser parser = new SVGAParser(MusicPhotoHomeActivity.this);
        try {
            // new URL throws for a malformed path, which the catch below handles; otherwise the
            // result arrives through the two callbacks.
            parser.parse(new URL(path), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {;
                    dismissLoading();
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    view.setImageDrawable(drawable);
                    view.startAnimation();
                }
                @Override
                public void onError() {
                    dismissLoading();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoading();
        }
    }


    /**
     * Receives the four direction buttons, the preview button and back; back_c and viewdata also
     * get this listener directly in initViews.
     */
    @OnClick({R.id.leftView, R.id.topView, R.id.rightView, R.id.btmView, R.id.viewdata, R.id.back_c})
    @Override
    public void onClick(View view) {

        int id=view.getId();
        switch (id){
            case R.id.back_c:
                finish();
                break;
            case R.id.leftView:
                setDirection(1);
                break;
            case R.id.topView:
                setDirection(2);
                break;
            case R.id.rightView:
                setDirection(3);
                break;
            case R.id.btmView:
                setDirection(4);
                break;
            case R.id.viewdata:
                Intent sIntent=new Intent();
                int position = numAdapter.getSelectedPosition();
                // Guards against a list not yet loaded or a count past the loaded items: with five
                // items, choosing count 8 (position 6) does nothing.
                if (dataList == null || position >= dataList.size()) break;
                sIntent.setClass(MusicPhotoHomeActivity.this, SvgePriviewActivity.class);
                // The entry is rewritten for the current direction before it is attached, so the
                // preview gets the path matching the last tapped button.
                sIntent.putExtra("intentkey_mark", applyDirectionToItem(position));
                startActivity(sIntent);
                break;
        }
    }



    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
