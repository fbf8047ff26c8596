package com.pridatra.tdpanda.www;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Lists the draw templates (temp.DrawTempZore .. DrawTempEleven) and opens the chosen one.
 */
public class TempsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /** Screen classes under temp/, in the order of R.array.launch_temp_names. */
    static final String[] TEMP_SCREENS = {
            "DrawTempZoreActivity", "DrawTempOneActivity", "DrawTempTwoActiviy", "DrawTempFourActivity",
            "DrawTempFiveActivity", "DrawTempSixActivity", "DrawTempSevenActivity", "DrawTempEightActivity",
            "DrawTempNineActivity", "DrawTempTenActivity", "DrawTempElevenActivity"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temps);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = findViewById(R.id.temps_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.launch_temp_names)));
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClassName(this, getPackageName() + ".temp." + TEMP_SCREENS[position]);
        startActivity(intent);
    }
}
