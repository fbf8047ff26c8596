/*
 * Builds a video-creation home screen from two swipeable pagers: a two-page main pager of entry
 * buttons and a one-page top banner pager, both sharing one row of dot indicators. Every tappable
 * entry is wired to this fragment's onClick. onClick either opens a screen directly or, for the
 * three video-picking entries and the device-binding entry, starts an activity for a result.
 * onActivityResult then takes the picked file path from "intentkey_value" and hands it to a
 * filter, edit or clip screen, each under its own extra key. The inflated root view is cached and
 * built once, and onDestroyView detaches it so a later onCreateView can return the same tree.
 */
package com.pridatra.tdpanda.www.creator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.solmelix.uitl.PrefsHelper;
import com.solmelix.uitl.ToastUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pridatra.michat.cutVideo.VideoClipActivity;
import com.pridatra.michat.cutVideo.VideoFilterActivity;
import com.pridatra.michat.editVideo.VideoEditActivity;
import com.pridatra.tdpanda.www.adTemp.EditAdTempActivity;
import com.pridatra.tdpanda.www.editimage.MadeImgVideoActivity;
import com.pridatra.tdpanda.www.user.BindinMacActivity;
import com.pridatra.tdpanda.www.user.BuyTVBoxActivity;
import com.pridatra.tdpanda.www.user.CustomizedActivity;
import com.pridatra.tdpanda.www.user.LoginActivity;
import com.pridatra.tdpanda.www.user.RechargeActivity;
import com.pridatra.tdpanda.www.user.SettingActivity;
import com.pridatra.tdpanda.www.video.DarftFileActivity;
import com.pridatra.tdpanda.www.video.MusicPhotoHomeActivity;
import com.pridatra.tdpanda.www.video.VideoStartResActivity;
import com.pridatra.tdpanda.www.adapter.ViewPagerAdapter;
import com.tdpanda.npclib.www.R;
import com.tdpanda.npclib.www.util.LogUtil;

import java.util.ArrayList;
import com.pridatra.tdpanda.www.LocalVideoActivity;

/**
 * 视频创作页
 */
public class VideoCreatorFragment extends Fragment implements View.OnClickListener {
    ViewPager mainPager;
    ViewPagerAdapter mainAdapter;
    SVGAImageView svgaImage;
    ViewPager topPager;
    ViewPagerAdapter topAdapter;
    /**
     * Dot row shared by both pagers; addIndicatorDots fills it with two dots and
     * PageIndicatorListener recolours them.
     */
    LinearLayout indicatorLayout;
    /**
     * Inflated once in onCreateView and kept across view destruction, so the pages and listeners
     * below are set up only once per fragment instance.
     */
    private View rootView;
    /**
     * Backing list handed to mainAdapter; views are appended after setAdapter and published by
     * notifyDataSetChanged.
     */
    private ArrayList<View> mainPages = new ArrayList<>();
    private ArrayList<View> topPages = new ArrayList<>();

    /**
     * Attaches an empty argument Bundle; no values are put in it here.
     */
    public static VideoCreatorFragment newInstance() {
        VideoCreatorFragment fragment = new VideoCreatorFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化顶部悬浮
     */
    private void initTopPager(View rootView) {
        topPager = rootView.findViewById(R.id.container);
        // The adapter is given topPages while it is still empty; view1 is added afterwards, and
        // notifyDataSetChanged at the end makes the pager pick it up.
        topAdapter = new ViewPagerAdapter(topPages);
        topAdapter.setViews(topPages);
        topPager.setAdapter(topAdapter);
        // The listener writes to indicatorLayout, which is only assigned on the next line.
        topPager.addOnPageChangeListener(new PageIndicatorListener());
        indicatorLayout = rootView.findViewById(R.id.indicator);
        View view1 = getLayoutInflater().inflate(R.layout.item_banner, null);
        topPages.add(view1);
        // The banner's iv_topbot gets a click handler only when the stored "AddView_TAG" flag is
        // true, in which case onClick opens RechargeActivity; otherwise this code sets no handler
        // on it.
        boolean  isshow=PrefsHelper.getInstance(getActivity()).getBoolean("AddView_TAG");
        if (isshow){
            view1.findViewById(R.id.iv_topbot).setOnClickListener(this);
        }
        // The dot count is fixed at two, whatever number of pages topPages holds.
        addIndicatorDots();
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Appends two dots, the first drawn as selected and the second as normal, to match page 0
     * being shown first. It runs only once per fragment because initViews runs only while rootView
     * is null.
     */
    private void addIndicatorDots() {
        ImageView ivpoint = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the gap is 10px per side whatever the screen density.
        layoutParams.setMargins(10, 0, 10, 0);
        ivpoint.setLayoutParams(layoutParams);
        ivpoint.setImageResource(R.mipmap.dot_selected);
        indicatorLayout.addView(ivpoint);
        ImageView ivpoint2 = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(10, 0, 10, 0);
        ivpoint2.setLayoutParams(layoutParams2);
        ivpoint2.setImageResource(R.mipmap.dot_nomal);
        indicatorLayout.addView(ivpoint2);
    }

    private void initMainPager() {
        // Reads the rootView field, so this must run after onCreateView has assigned it.
        mainPager = rootView.findViewById(R.id.viewpager_fragment_video_creator_main);
        mainAdapter = new ViewPagerAdapter(mainPages);
        mainAdapter.setViews(mainPages);
        mainPager.setAdapter(mainAdapter);
        // Selecting a main page also recolours the shared dots; for example, swiping to page 1
        // marks dot 1 selected and dot 0 normal.
        mainPager.addOnPageChangeListener(new PageIndicatorListener());
        // Inflated with a null root, so layout_ attributes on the layout's top element are not
        // applied here.
        View view1 = getLayoutInflater().inflate(R.layout.item_fragment_video_creator_main1, null);
        // All six entries on page one route to onClick, which switches on the view id.
        view1.findViewById(R.id.lin_made_img_video).setOnClickListener(this);
        view1.findViewById(R.id.lin_music_photo_video).setOnClickListener(this);
        view1.findViewById(R.id.lin_rapid_production_video).setOnClickListener(this);
        view1.findViewById(R.id.lin_buy_club).setOnClickListener(this);
        view1.findViewById(R.id.linoldmancar).setOnClickListener(this);
        view1.findViewById(R.id.lin_template_video).setOnClickListener(this);
        mainPages.add(view1);
        View view2 = getLayoutInflater().inflate(R.layout.item_fragment_video_creator_main2, null);
        // Page two holds drafts, settings and three entries that pick a local video for a result,
        // under request codes 2, 3 and 4.
        view2.findViewById(R.id.rel_content).setOnClickListener(this);
        view2.findViewById(R.id.rl_top_nv).setOnClickListener(this);
        view2.findViewById(R.id.llvideoImport).setOnClickListener(this);
        view2.findViewById(R.id.lleditor).setOnClickListener(this);
        view2.findViewById(R.id.lladdplugin).setOnClickListener(this);
        view2.findViewById(R.id.lin_customized).setOnClickListener(this);
        mainPages.add(view2);
        // The pages were added after setAdapter, so this refresh is what makes both of them
        // appear.
        mainAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        // initMainPager runs before initTopPager, so indicatorLayout is still unassigned when the
        // main pager's listener is registered.
        initMainPager();
        svgaImage = rootView.findViewById(R.id.svgaImage);
        initTopPager(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by the request code set in onClick: 1 comes from BindinMacActivity
        // and 2 to 4 from LocalVideoActivity. Any result other than RESULT_OK, such as the user
        // backing out, is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Only logged; the code returned by the binding screen is not used further here.
                String code = data.getStringExtra("result_string");
                LogUtil.LogError("jzj", code + "===========code");
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The picked path comes back under "intentkey_value" and is forwarded as
                // "video_path" to VideoFilterActivity.
                String filePath = data.getStringExtra("intentkey_value");
                LogUtil.LogError("jzj", filePath + "===========code");
                Intent intent = new Intent();
                intent.putExtra("video_path", filePath);
                intent.setClass(getActivity(), VideoFilterActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_value");
                LogUtil.LogError("jzj", filePath + "===========code");
                Intent intent = new Intent();
                // VideoEditActivity reads the path under "VideoFilePath", a different key from the
                // one the filter and clip screens use.
                intent.putExtra("VideoFilePath", filePath);
                intent.setClass(getActivity(), VideoEditActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_value");
                LogUtil.LogError("jzj", filePath + "===========code");
                Intent intent = new Intent();
                // Same forwarding as request code 2, but to VideoClipActivity.
                intent.putExtra("video_path", filePath);
                intent.setClass(getActivity(), VideoClipActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click; each case sets its target class and starts it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both iv_top and rl_top_nv open SettingActivity.
            case R.id.iv_top:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_top_nv:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_content:
                // Passes the integer 1 under "intentkey_value" to DarftFileActivity, while results
                // from LocalVideoActivity use the same key for a String path.
                intent.putExtra("intentkey_value", 1);
                intent.setClass(getActivity(), DarftFileActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_topbot:
                intent.setClass(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_made_img_video:
                intent.setClass(getActivity(), MadeImgVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_rapid_production_video:
                intent.setClass(getActivity(), VideoStartResActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_music_photo_video:
                intent.setClass(getActivity(), MusicPhotoHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_template_video:
                intent.setClass(getActivity(), EditAdTempActivity.class);
                startActivity(intent);
                break;
            case R.id.lin_buy_club:
                intent.setClass(getActivity(), BuyTVBoxActivity.class);
                startActivity(intent);
                break;
            case R.id.linoldmancar:
                // TextUtils.isEmpty treats both a missing (null) and an empty "u_OpenId" as logged
                // out: the user sees a long toast and is sent to LoginActivity with no result
                // expected. Otherwise BindinMacActivity is started under request code 1.
                String openid = PrefsHelper.getInstance(getActivity()).getString("u_OpenId");
                if (TextUtils.isEmpty(openid)) {
                    ToastUtil.show(getActivity(), "未登录", Toast.LENGTH_LONG);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(), BindinMacActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.llvideoImport:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                // Request code 2 leads to VideoFilterActivity in onActivityResult; codes 3 and 4
                // below lead to VideoEditActivity and VideoClipActivity.
                startActivityForResult(intent, 2);
                break;
            case R.id.lleditor:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.lladdplugin:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.lin_customized:
                intent.setClass(getActivity(), CustomizedActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built only on the first call; later calls after onDestroyView return the same view with
        // its pages, dots and listeners intact.
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            rootView = inflater.inflate(R.layout.item_creator, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        try {
            // A view may have only one parent, so the cached view is detached here so that the
            // next onCreateView can hand it to a new container. If getParent returns null, the
            // resulting NullPointerException is caught and only printed.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Shared by both pagers; it ignores scrolling and reacts only to a page selection.
     */
    public class PageIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Dot i is marked selected when it equals the new position; for example, position 1
            // gives dot 0 normal and dot 1 selected, and a position beyond the dot count leaves
            // every dot normal.
            for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                if (position == i) {
                    ((ImageView) indicatorLayout.getChildAt(i))
                            .setImageResource(R.mipmap.dot_selected);
                } else {
                    ((ImageView) indicatorLayout.getChildAt(i))
                            .setImageResource(R.mipmap.dot_nomal);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
