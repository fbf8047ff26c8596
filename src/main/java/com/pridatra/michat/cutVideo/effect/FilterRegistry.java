/*
 * Defines the fixed set of video effect choices and turns a chosen one back into a live effect
 * object. buildFilterOptions lists eight options, each pairing an icon resource, a display label,
 * a numeric index and an animation name. createEffect takes one of those labels and returns the
 * matching effect, so the labels in both methods must stay identical for a choice to reach its
 * effect.
 */
package com.pridatra.michat.cutVideo.effect;

import android.content.Context;

import com.pridatra.michat.cutVideo.view.FilterOption;
import com.pridatra.tdpanda.www.R;
import com.video.process.preview.effect.DefaultEffect;
import com.video.process.preview.effect.IllusionEffect;
import com.video.process.preview.effect.LightningEffect;
import com.video.process.preview.effect.MirrorEffect;
import com.video.process.preview.effect.ScaleEffect;
import com.video.process.preview.effect.ShakeEffect;
import com.video.process.preview.effect.SoulEffect;
import com.video.process.preview.effect.SpikeEffect;
import com.video.process.preview.filter.BaseEffect;

import java.util.ArrayList;
import java.util.List;

public class FilterRegistry {
    /**
     * Returns a new list on every call, ordered by index 0 through 7, with the "原始" entry at index
     * 0.
     */
    public static List<FilterOption> buildFilterOptions() {
        List<FilterOption> options = new ArrayList<>();
        options.add(new FilterOption(R.mipmap.icon_filter_icon_0, "原始", 0, "fliter_anim_icon_no"));

        options.add(new FilterOption(R.mipmap.img_effect_1, "灵魂出窍", 1, "fliter_anim_icon_1"));
        options.add(new FilterOption(R.mipmap.img_effect_2, "幻觉", 2, "fliter_anim_icon_2"));
        options.add(new FilterOption(R.mipmap.img_effect_3, "闪电", 3, "fliter_anim_icon_3"));
        options.add(new FilterOption(R.mipmap.img_effect_4, "毛刺", 4, "fliter_anim_icon_4"));
        options.add(new FilterOption(R.mipmap.img_effect_5, "缩放", 5, "scale_anim_icon"));
        options.add(new FilterOption(R.mipmap.img_effect_6, "抖动", 6, "fliter_anim_icon_6"));
        options.add(new FilterOption(R.mipmap.img_effect_7, "四分镜", 7, "fliter_anim_icon_7"));
        return options;
    }

    /**
     * Dispatches on the exact label text, so type must be non-null or equals throws
     * NullPointerException; "原始" yields a bare BaseEffect, and the other labels build their effect
     * with the given context.
     */
    public static BaseEffect createEffect(String type, Context mContext) {
        if (type.equals("原始")) {
            return new BaseEffect();
        }
        if (type.equals("缩放")) {
            return new ScaleEffect(mContext);
        }
        if (type.equals("抖动")) {
            return new ShakeEffect(mContext);
        }
        if (type.equals("四分镜")) {
            return new MirrorEffect(mContext);
        }

        if (type.equals("灵魂出窍")) {
            return new SoulEffect(mContext);
        }
        if (type.equals("幻觉")) {
            return new IllusionEffect(mContext);
        }
        if (type.equals("闪电")) {
            return new LightningEffect(mContext);
        }
        if (type.equals("毛刺")) {
            return new SpikeEffect(mContext);
        }
        // Reached only for a label that none of the eight branches match, such as an empty string,
        // because every label from buildFilterOptions has its own branch above.
        return new DefaultEffect(mContext);
    }
}
