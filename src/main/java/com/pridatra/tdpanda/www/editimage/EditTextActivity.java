/*
 * Lets the user type a piece of text, choose its colour and hand the result back to the calling
 * screen as a TextStyle. onCreate takes the TextStyle sent under the key INTENTKEY_VALUE, or makes
 * a new one, and initViews fills the input with its text and wires the back, done and colour
 * buttons. The colour picker opens on the field's current colour, and a pick is written both to
 * editInfo.color and to the field. Done copies the text and the field's text colour into the same
 * TextStyle and returns it under the same key with RESULT_OK. Back and the home button close
 * without that result.
 */
package com.pridatra.tdpanda.www.editimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.jaredrummler.android.colorpicker.ColorPickerDialogListener;
import com.solmelix.uitl.DensityUtil;
import com.solmelix.uitl.ToastUtil;
import com.pridatra.tdpanda.www.R;
import com.pridatra.tdpanda.www.editimage.model.TextStyle;

public class EditTextActivity extends AppCompatActivity implements View.OnClickListener {

  private EditText editText;
  /**
   * Style being edited. It is set in onCreate before initViews reads it, then changed by the
   * colour listener and by Done before it is returned.
   */
  private TextStyle editInfo; // 输入文字用来保存输入的文字

  private ColorPickerDialogListener colorListener = new ColorPickerDialogListener() {
    @Override
    public void onDialogDismissed(int dialogId) { }// 色彩选择器关闭

    @Override
    public void onColorSelected(int dialogId, @ColorInt int color) {
      // Only dialog id 0 is acted on, which is the id showColorPicker gives its dialog; a dialog
      // with any other id is ignored here.
      if (dialogId == 0) {
        // The colour is stored in editInfo as the shadow colour and shown in the field, whose text
        // colour returns with the text.
        if (editInfo == null) // 如果是没有就是新增加的
          editInfo = new TextStyle();
        editInfo.color = color;
        // Done reads getCurrentTextColor into txtcolor, so this call is what carries the picked
        // colour into txtcolor; editInfo.color is kept as a separate field.
        editText.setTextColor(color);
      }
    }
  };

  private void hideKeyboard() {
    // peekDecorView returns null while the window has no decor view yet, and then there is no
    // window token to hide the keyboard from.
    View view = getWindow().peekDecorView();
    if (view != null) {
      InputMethodManager inputmanger = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
      inputmanger.hideSoftInputFromWindow(view.getWindowToken(),0);
    }
  }

  private void initViews() {
    editText = findViewById(R.id.input_text);
    // The field is only prefilled when editInfo exists, and onCreate makes sure of that by reading
    // it before this runs.
    if (editInfo != null) {
      editText.setText(editInfo.input_txt);
    }
    findViewById(R.id.back_btn).setOnClickListener(this);
    findViewById(R.id.btn_done).setOnClickListener(this);
    findViewById(R.id.ly_select_color_tip).setOnClickListener(this);
  }

  private void showColorPicker(){
    // Starting from the field's current colour means reopening the picker after a pick begins at
    // that pick rather than at the layout's colour.
    int color = editText.getTextColors().getDefaultColor();
    // The dialog id 0 set here must match the check in onColorSelected. The alpha slider lets the
    // chosen colour carry transparency, and presets are turned off.
    ColorPickerDialog mDialog = ColorPickerDialog.newBuilder()
            .setColor(color)
            .setDialogTitle(R.string.cpv_default_title)
            .setDialogType(0)
            .setShowAlphaSlider(true)
            .setDialogId(0)
            .setAllowPresets(false)
            .create();
    mDialog.setColorPickerDialogListener(colorListener);
    mDialog.show(getSupportFragmentManager(), "color-picker-dialog");
  }

  @Override public void onClick(View v) {
    switch (v.getId()){
      case R.id.back_btn:
        finish();
        break;
      case R.id.btn_done:
        // The field text is read first so an empty entry can be caught before anything is stored.
        String inputValue = editText.getText().toString();
        // 实现编辑输入文字

        if (editInfo == null) // 如果是没有就是新增加的
          editInfo = new TextStyle();

        // 显示提醒
        if(DensityUtil.isEmpty(inputValue)){
          // Empty input keeps the screen open with a prompt, and editInfo gets no new text.
          ToastUtil.show(this, "请输入文字", 2000);
        }else{
          editInfo.input_txt = inputValue;
          // The colour comes from the field, not from editInfo.color, so the last pick, or the
          // layout's own colour if none was made, is what gets returned.
          editInfo.txtcolor = editText.getCurrentTextColor();
          hideKeyboard(); // 隐藏虚拟键盘
          Intent intent = new Intent();
          // The result goes back under the same INTENTKEY_VALUE key the caller used to send it, as
          // a Serializable extra.
          intent.putExtra("INTENTKEY_VALUE", editInfo);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }

        break;
      case R.id.ly_select_color_tip: // 点击显示色彩选择器
        showColorPicker();
        break;
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_editimage_input_text);
    // A caller that sends no INTENTKEY_VALUE extra starts with an empty TextStyle. This must run
    // before initViews, which reads editInfo.
    editInfo = (getIntent().hasExtra("INTENTKEY_VALUE")) ? (TextStyle)getIntent().getSerializableExtra("INTENTKEY_VALUE"):
            new TextStyle();

    initViews();
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home item closes the screen like back_btn, so the caller gets no OK result; the call
    // still passes on to super.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }
}
