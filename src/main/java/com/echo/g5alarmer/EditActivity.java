/*
 * Shows the saved panel entries as a list and opens EditInfoActivity to edit one or add a new one.
 * Entries are read from the "cookie" preferences as a count plus indexed name, number and password
 * keys, turned into maps for InfoItemAdapter, and reloaded whenever a launched activity returns.
 * It reuses the home layout and hides that screen's settings, font and send controls.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditActivity extends Activity {
    private ListView mListView;
    private InfoItemAdapter mAdapter;
    private ArrayList<Map<String, Object>> mAlarmList = new ArrayList<Map<String, Object>>();

    private SharedPreferences sp;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        
        mListView = (ListView)findViewById(R.id.listview);
		Button settingBtn = (Button)findViewById(R.id.setting_btn);
		settingBtn.setVisibility(View.GONE);
		Button fontBtn = (Button)findViewById(R.id.fontBtn);
		fontBtn.setVisibility(View.GONE);
		findViewById(R.id.send).setVisibility(View.GONE);

        sp = getSharedPreferences("cookie", MODE_PRIVATE);
        // Entries 0 to count-1 are loaded in order, so a row's position is also its preference
        // index.
        int count = sp.getInt("count", 0);
        if (count > 0) {
            mAlarmList.clear();
            for (int i = 0; i < count; i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("username", sp.getString("name" + i, ""));
                item.put("number", sp.getString("number" + i, ""));
                item.put("password", sp.getString("password" + i, ""));
                mAlarmList.add(item);
            }
        }
        mAdapter = new InfoItemAdapter(this, mAlarmList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(EditActivity.this, EditInfoActivity.class);
                // The clicked position is passed as the entry index, and EditInfoActivity treats
                // it as an existing entry because it is below count.
                intent.putExtra("index", position);
                startActivityForResult(intent, 1);
            }
        });
    }

    public void OnAddClicked(View v) {
        Intent intent = new Intent(EditActivity.this, EditInfoActivity.class);
        // count as the index makes EditInfoActivity append a new entry
        intent.putExtra("index", sp.getInt("count", 0));
        startActivityForResult(intent, 1);
    }

    /**
     * Opens the settings screen; its return also triggers the reload in onActivityResult.
     */
    public void OnSettingClicked(View v) {
        Intent intent = new Intent(EditActivity.this, SettingActivity.class);
        startActivityForResult(intent, 1);
    }

    public void OnBackClicked(View v) {
        finish();
    }

    /**
     * All three launches use request code 1, so the list is rebuilt from preferences after any of
     * them returns, whatever the result code. It refills mAlarmList in place and then calls
     * notifyDataSetChanged, so edits, additions and deletions all show.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 
        if (requestCode == 1) {
            int count = sp.getInt("count", 0);
            mAlarmList.clear();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("username", sp.getString("name" + i, ""));
                    item.put("number", sp.getString("number" + i, ""));
                    item.put("password", sp.getString("password" + i, ""));
                    mAlarmList.add(item);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
