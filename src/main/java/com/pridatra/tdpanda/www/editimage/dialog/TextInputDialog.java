/*
 * Dialog for typing a text and choosing its shadow style and color before handing the result to a
 * ResultCallback. onCreate inflates the layout, builds twelve TextStyle entries and feeds that
 * list to a four-column grid of shadow samples and a horizontal row of color swatches. Taps on
 * either list restyle the input field live. On OK the selected shadow entry receives the chosen
 * text color and the typed text and is passed to the callback, then the dialog closes.
 * setInitialText touches the input field, so it works only after onCreate has run, for example
 * after show().
 */
package com.pridatra.tdpanda.www.editimage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.ResultCallback;
import com.pridatra.tdpanda.www.editimage.adapter.ColorSwatchAdapter;
import com.pridatra.tdpanda.www.editimage.adapter.ShadowStyleAdapter;
import com.pridatra.tdpanda.www.editimage.model.TextStyle;

import java.util.ArrayList;
import java.util.List;

public class TextInputDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private EditText inputField;
    ResultCallback listener;

    /**
     * Index into colors of the chosen text color; it is 0 until a swatch is tapped, in line with
     * the swatch adapter's default border.
     */
    int selectedColorIndex = 0;

    RecyclerView shadowList, colorList;
    ShadowStyleAdapter shadowAdapter;
    ColorSwatchAdapter colorAdapter;
    List<TextStyle> colors = new ArrayList<TextStyle>();
    /**
     * Each entry carries two separate colors: color is the shadow color shown in the grid, and
     * txtcolor is the text color shown as a swatch; radius and offsets keep their default of 8.
     * The list is cleared first so repeated calls do not duplicate the twelve entries.
     */
    private void initColors() {
        colors.clear();
        TextStyle item = new TextStyle();
        item.color = Color.parseColor("#003333");
        item.txtcolor=Color.parseColor("#9C27B0");
        colors.add(item);
        // Gives the input field the first shadow now, since the shadow grid starts with entry 0
        // selected.
        inputField.setShadowLayer(item.radius, item.dx, item.dy, item.color);

        item = new TextStyle();
        item.color = Color.parseColor("#0066CC");
        item.txtcolor=Color.parseColor("#000000");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#00CC33");
        item.txtcolor=Color.parseColor("#FF0000");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#33FFCC");
        item.txtcolor=Color.parseColor("#00FF00");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#660000");
        item.txtcolor=Color.parseColor("#C0C0C0");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#6666FF");
        item.txtcolor=Color.parseColor("#A52A2A");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#990099");
        item.txtcolor=Color.parseColor("#FFFFFF");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#996600");
        item.txtcolor=Color.parseColor("#8A2BE2");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#CC0000");
        item.txtcolor=Color.parseColor("#7FFFD4");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#CC00CC");
        item.txtcolor=Color.parseColor("#F0F8FF");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#FFFF00");
        item.txtcolor=Color.parseColor("#FFFF00");
        colors.add(item);

        item = new TextStyle();
        item.color = Color.parseColor("#A52A2A");
        item.txtcolor=Color.parseColor("#CC66FF");
        colors.add(item);
    }
    public TextInputDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Puts the text in the field and moves the cursor to its end; a non-empty text also becomes
     * the hint, so it shows again if the user clears the field.
     */
    public void setInitialText(String text, ResultCallback listener) {
        this.listener = listener;
        inputField.setText(text);
        if (!TextUtils.isEmpty(text)) {
            inputField.setHint(text);
        }
        inputField.setSelection(inputField.getText().length());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button: {
                cancel();
                break;
            }
            case R.id.ok_button: {
                String output = inputField.getText().toString();
                // Empty text shows a two-second toast and leaves the dialog open.
                if (TextUtils.isEmpty(output)) {
                    ToastUtil.show(getContext(), "请输入文本", 2000);
                    return;
                }
                // Takes the selected shadow entry and sets its text color and text: for shadow 2
                // and color 5 the result keeps shadow color #00CC33 and gets text color #A52A2A.
                TextStyle result= shadowAdapter.getData().get(shadowAdapter.getSelectedPosition());
                result.txtcolor=colors.get(selectedColorIndex).txtcolor;
                result.input_txt=output;
                if (listener != null) {
                    listener.onResult(result);
                }
                cancel();
                break;
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_text_dialog);
        findViewById(R.id.cancel_button).setOnClickListener(this);
        findViewById(R.id.ok_button).setOnClickListener(this);
        inputField = findViewById(R.id.input_field);
        initColors();

        //阴影列表
        shadowList = findViewById(R.id.shadowlist);
        // Four columns, so the twelve shadow samples fill three rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        shadowList.setLayoutManager(layoutManager);
        shadowAdapter = new ShadowStyleAdapter(colors);
        shadowList.setAdapter(shadowAdapter);
        shadowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                shadowAdapter.setSelectedPosition(position);
                TextStyle item = shadowAdapter.getItem(position);
                inputField.setShadowLayer(item.radius,item.dx,item.dy,item.color);
            }
        });

        //调色盘
        colorList = findViewById(R.id.colorlist);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(context);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorList.setLayoutManager(layoutManager2);
        colorAdapter = new ColorSwatchAdapter();
        colorAdapter.setNewData(colors);
        colorList.setAdapter(colorAdapter);
        colorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Stored here because the OK handler needs the color index, while the shadow index
                // is kept by its adapter.
                selectedColorIndex = position;
                colorAdapter.setSelectedPosition(position);
                inputField.setTextColor(colors.get(position).txtcolor);
            }
        });

    }
}
