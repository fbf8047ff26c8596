/*
 * Shows a color picker with a preview swatch and a switch, and passes both to listeners set by the
 * host. The picker, preview and switch are built once in onCreateView, and the root view is kept
 * across view cycles; onDestroyView detaches it so it can be returned again. Each color change
 * from the picker arrives in onColorChanged, which paints the preview and then calls the color
 * listener, while switch toggles go straight to the switch listener.
 */
package com.pridatra.tdpanda.www.creator;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.listener.ColorChangeListener;
import com.pridatra.tdpanda.www.listener.ColorSelectListener;
import com.jaredrummler.android.colorpicker.ColorPickerView;

public class ColorPickerFragment extends Fragment implements  ColorPickerView.OnColorChangedListener {
    ColorPickerView colorPicker;
    private TextView colorView;
    ColorChangeListener colorListener;
    ColorSelectListener switchListener;
    public void setColorListener(ColorChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    public void setSwitchListener(ColorSelectListener switchistener) {
        this.switchListener = switchistener;
    }

    /**
     * Relies on colorView having been set in onCreateView; the color listener is optional and is
     * skipped when null.
     */
    @Override
    public void onColorChanged(int color) {
        Log.i("aa",color+"============color");
        colorView.setBackgroundColor(color);
        if(colorListener!= null){
            colorListener.onColorChange(color);
        }
    }
    private View rootView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_colorpicker, container, false);
            colorView = rootView.findViewById(R.id.textView);
            Switch   switchButton = rootView.findViewById(R.id.front_switch);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(switchListener != null){
                        switchListener.onSwitchChecked(isChecked);
                    }
                }
            });

            colorPicker = rootView.findViewById(R.id.picker);

            // Starts the picker at the app's primary color, and only then attaches this fragment
            // as the change listener, so the preview keeps its layout background until the first
            // change arrives.
            int color = ContextCompat.getColor(getActivity(), R.color.colorPrimary) ;
            colorPicker.setColor(color, true);
            colorPicker.setOnColorChangedListener(this);

        }
        return rootView;

    }
    @Override
    public void onDestroyView() {
        ((ViewGroup)rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }
}
