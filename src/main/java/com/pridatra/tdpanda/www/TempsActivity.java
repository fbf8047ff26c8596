package com.pridatra.tdpanda.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pridatra.tdpanda.www.temp.DrawTempEightActivity;
import com.pridatra.tdpanda.www.temp.DrawTempElevenActivity;
import com.pridatra.tdpanda.www.temp.DrawTempFiveActivity;
import com.pridatra.tdpanda.www.temp.DrawTempFourActivity;
import com.pridatra.tdpanda.www.temp.DrawTempNineActivity;
import com.pridatra.tdpanda.www.temp.DrawTempOneActivity;
import com.pridatra.tdpanda.www.temp.DrawTempSevenActivity;
import com.pridatra.tdpanda.www.temp.DrawTempSixActivity;
import com.pridatra.tdpanda.www.temp.DrawTempTenActivity;
import com.pridatra.tdpanda.www.temp.DrawTempTwoActiviy;
import com.pridatra.tdpanda.www.temp.DrawTempZoreActivity;

/**
 * Lists the draw templates; a tap opens that template's screen.
 */
public class TempsActivity extends AppCompatActivity {
    static final Class<?>[] TEMPLATES = {
            DrawTempZoreActivity.class, DrawTempOneActivity.class, DrawTempTwoActiviy.class,
            DrawTempFourActivity.class, DrawTempFiveActivity.class, DrawTempSixActivity.class,
            DrawTempSevenActivity.class, DrawTempEightActivity.class, DrawTempNineActivity.class,
            DrawTempTenActivity.class, DrawTempElevenActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temps);
        String[] names = new String[TEMPLATES.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = "模板 " + (i + 1);
        }
        ListView list = (ListView) findViewById(R.id.temps_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(TempsActivity.this, TEMPLATES[position]));
            }
        });
    }
}
