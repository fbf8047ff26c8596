/*
 * Builds a second variant of the video-creation screen with the same structure: a two-page main
 * pager of entry tiles and a one-page banner pager above it, both sharing one two-dot indicator
 * row. Taps reach onClick. onClick opens screens directly or, for the three tiles that pick a
 * local video, calls startActivityForResult with codes 2 to 4. onActivityResult forwards the
 * returned path to a filter, edit or clip screen. The root view is inflated once and reused, and
 * onDestroyView detaches it from its previous parent.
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
import com.pridatra.tdpanda.www.editimage.MadeImgVideoActivity;
import com.pridatra.tdpanda.www.user.BindinMacActivity;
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
public class VideoCreatorSecondFragment extends Fragment implements View.OnClickListener {
    ViewPager mainPager;
    ViewPagerAdapter mainAdapter;
    ViewPager topPager;
    ViewPagerAdapter topAdapter;
    /**
     * A single dot row that SecondPageIndicatorListener updates from either pager.
     */
    LinearLayout indicatorLayout;
    SVGAImageView svgaImage;
    /**
     * Cached so that onCreateView builds the page lists and click wiring only on the first call.
     */
    private View rootView;
    /**
     * Filled after mainAdapter is created; the closing notifyDataSetChanged in initMainPager
     * publishes the two pages.
     */
    private ArrayList<View> mainPages = new ArrayList<>();
    private ArrayList<View> topPages = new ArrayList<>();

    public static VideoCreatorSecondFragment newInstance() {
        VideoCreatorSecondFragment fragment = new VideoCreatorSecondFragment();
        // The arguments Bundle stays empty.
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化顶部悬浮
     */
    private void initTopPager(View rootView) {
        topPager = rootView.findViewById(R.id.container);
        // The adapter starts with an empty list; the banner view is appended below and made
        // visible by the final notifyDataSetChanged.
        topAdapter = new ViewPagerAdapter(topPages);
        topAdapter.setViews(topPages);
        topPager.setAdapter(topAdapter);
        // The listener touches indicatorLayout only when a page is selected, and indicatorLayout
        // is assigned on the next line.
        topPager.addOnPageChangeListener(new SecondPageIndicatorListener());
        indicatorLayout = rootView.findViewById(R.id.indicator);
        View view1 = getLayoutInflater().inflate(R.layout.item_banner, null);
        // The banner's iv_topbot always shows ic_made_member here, and this method registers no
        // click handler on it.
        topPages.add(view1);
        ((ImageView) view1.findViewById(R.id.iv_topbot)).setImageResource(R.mipmap.ic_made_member);
        // Two dots for a one-page banner: the dot count does not follow topPages.size().
        addIndicatorDots();
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Dot 0 starts selected to match the pager's initial page 0; margins are 10px per side and are
     * not scaled for density.
     */
    private void addIndicatorDots() {
        ImageView ivpoint = new ImageView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // Relies on the rootView field, so this must run only after onCreateView has inflated it.
        mainPager = rootView.findViewById(R.id.viewpager_fragment_video_creator_main);
        mainAdapter = new ViewPagerAdapter(mainPages);
        mainAdapter.setViews(mainPages);
        mainPager.setAdapter(mainAdapter);
        // Each pager gets its own listener instance, but both write to the same indicatorLayout,
        // so the dots reflect whichever pager changed page last.
        mainPager.addOnPageChangeListener(new SecondPageIndicatorListener());
        // Page one has six tiles: three open creation screens and three pick a local video under
        // request codes 2, 3 and 4.
        View view1 = getLayoutInflater().inflate(R.layout.item_fragment_video_creator_main3, null);
        view1.findViewById(R.id.rel_made_video).setOnClickListener(this);
        view1.findViewById(R.id.rel_music_photo_video).setOnClickListener(this);
        view1.findViewById(R.id.rel_template_video).setOnClickListener(this);
        view1.findViewById(R.id.rel_rapid_production_video).setOnClickListener(this);
        view1.findViewById(R.id.rel_made_ad_video).setOnClickListener(this);
        view1.findViewById(R.id.rel_secondary_video).setOnClickListener(this);
        mainPages.add(view1);
        // Page two carries only the drafts and settings tiles.
        View view2 = getLayoutInflater().inflate(R.layout.item_fragment_video_creator_main4, null);
        view2.findViewById(R.id.rel_draft).setOnClickListener(this);
        view2.findViewById(R.id.rel_setting).setOnClickListener(this);
        mainPages.add(view2);
        mainAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        // indicatorLayout is assigned inside initTopPager, which runs last here.
        initMainPager();
        svgaImage = rootView.findViewById(R.id.svgaImage);
        initTopPager(rootView);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is issued by the linoldmancar case of onClick and codes 2 to 4 by the
        // three LocalVideoActivity tiles; results other than RESULT_OK fall through silently.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The binding screen's "result_string" is only written to the log.
                String code = data.getStringExtra("result_string");
                LogUtil.LogError("jzj", code + "===========code");
            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen file is forwarded as "video_path" to VideoFilterActivity.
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
                // The edit screen takes the path under "VideoFilePath".
                intent.putExtra("VideoFilePath", filePath);
                intent.setClass(getActivity(), VideoEditActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                String filePath = data.getStringExtra("intentkey_value");
                LogUtil.LogError("jzj", filePath + "===========code");
                Intent intent = new Intent();
                // The clip screen, like the filter screen, reads "video_path".
                intent.putExtra("video_path", filePath);
                intent.setClass(getActivity(), VideoClipActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Ids with no matching case fall out of the switch, and the prepared Intent is discarded.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rel_setting:
                intent.setClass(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_draft:
                intent.putExtra("intentkey_value", 1);
                intent.setClass(getActivity(), DarftFileActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_topbot:
                intent.setClass(getActivity(), RechargeActivity.class);
                startActivity(intent);
                break;
            // rel_made_video opens MusicPhotoHomeActivity and rel_music_photo_video opens
            // MadeImgVideoActivity; the targets follow this switch, not the id names.
            case R.id.rel_made_video:
                intent.setClass(getActivity(), MusicPhotoHomeActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_music_photo_video:
                intent.setClass(getActivity(), MadeImgVideoActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_template_video:
                intent.setClass(getActivity(), VideoStartResActivity.class);
                startActivity(intent);
                break;
            // Picks a local video; a result under code 2 goes on to VideoFilterActivity.
            case R.id.rel_rapid_production_video:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                startActivityForResult(intent, 2);
                break;
            // A result under code 3 goes on to VideoEditActivity.
            case R.id.rel_made_ad_video:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                startActivityForResult(intent, 3);
                break;
            // A result under code 4 goes on to VideoClipActivity.
            case R.id.rel_secondary_video:
                intent.setClass(getActivity(), LocalVideoActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.lin_customized:
                intent.setClass(getActivity(), CustomizedActivity.class);
                startActivity(intent);
                break;
            case R.id.linoldmancar:
                // A null or empty "u_OpenId" counts as not logged in and leads to a long toast,
                // then LoginActivity with no result expected. Otherwise BindinMacActivity is
                // started under request code 1.
                String openid = PrefsHelper.getInstance(getActivity()).getString("u_OpenId");
                if (TextUtils.isEmpty(openid)) {
                    ToastUtil.show(getActivity(), "未登录", Toast.LENGTH_LONG);
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(), BindinMacActivity.class);
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only on the first call; afterwards the same view, with its pages and listeners,
        // is returned.
        if (rootView == null) {
            // Passing false lets the fragment manager attach the view to container itself.
            rootView = inflater.inflate(R.layout.item_creator, container, false);
            initViews();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        try {
            // The cached root is removed from its old container so the next onCreateView can reuse
            // it, since a view may have only one parent. A null parent raises an exception that is
            // caught and printed.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    /**
     * Recolours the dots only when a page is selected; the scroll callbacks are empty.
     */
    public class SecondPageIndicatorListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Walks every dot: the one at the selected position gets dot_selected and the rest get
            // dot_nomal. For example, position 0 selects dot 0 and clears dot 1.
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
