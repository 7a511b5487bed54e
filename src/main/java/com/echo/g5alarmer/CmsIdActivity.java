/*
 * Edits a four-digit value for the panel chosen by the "index" extra and sends it to that panel as
 * a command. onCreate reads the panel number, its password and the last saved "cms_id" from the
 * "cookie" preferences and applies the font size. OnSendClicked checks the text, stores it and
 * hands "password#29#value#" to PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class CmsIdActivity extends Activity{
	private EditText mGroup1Edit;
	private TextView mBackView,mTitleView,mSendView;
	private String sendNumber,sendPassword;
	private SharedPreferences sp;
	private int index;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cms_id);
		
		mGroup1Edit = (EditText) findViewById(R.id.group1Edit);
		mTitleView=(TextView)findViewById(R.id.title);
		mBackView=(TextView)findViewById(R.id.back);
		mSendView=(TextView)findViewById(R.id.send);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		index = getIntent().getIntExtra("index", 0);
		sendNumber=sp.getString("panelnum"+index, "");
		sendPassword=sp.getString("password"+index, "");
		
		// Prefills the last value sent, or leaves the field empty if none was sent.
		mGroup1Edit.setText(sp.getString("cms_id", ""));
		
		// Setting 1, 2 or 3 gives 15, 20 or 25 sp; other values keep the layout sizes.
		int fontSize=sp.getInt("font", Constants.DEFAULT_FONT);
		switch (fontSize) {
		case 1:
			mBackView.setTextSize(15.0f);
			mTitleView.setTextSize(15.0f);
			mSendView.setTextSize(15.0f);
			break;
		case 2:
			mBackView.setTextSize(20.0f);
			mTitleView.setTextSize(20.0f);
			mSendView.setTextSize(20.0f);
			break;
		case 3:
			mBackView.setTextSize(25.0f);
			mTitleView.setTextSize(25.0f);
			mSendView.setTextSize(25.0f);
			break;
		default:
			break;
		}
	}
	
	public void OnBackClicked(View view){
		finish();
	}
	
    public void OnSendClicked(View view){
    	String timeStr = mGroup1Edit.getText().toString();
	    // Checks run in this order: empty, length other than 4, then not parseable as an int.
	    if(timeStr.equals("")){
	    	Toast.makeText(this, getResources().getString(R.string.enter_number)
	    			, Toast.LENGTH_SHORT).show();
	    }else if(timeStr.length() != 4){
	    	Toast.makeText(this, getResources().getString(R.string.enter_4_number)
	    			, Toast.LENGTH_SHORT).show();
	    }else{
	    	try {  
		        // The parse is only a check and its result is dropped, so the text is sent as
		        // typed. Example: "0042" with password "1234" sends "1234#29#0042#".
		        Integer.parseInt(timeStr);  
		    } catch (Exception e) {  
		    	Toast.makeText(this, getResources().getString(R.string.enter_4_number)
		    			, Toast.LENGTH_SHORT).show();
		        return;
		    }  
	    	
	    	// Stored before sending, so the field is prefilled next time.
	    	sp.edit().putString("cms_id", timeStr).commit();
	    	PhoneUtil.sendAlarm(this, sendPassword+"#29#"+timeStr+"#", sendNumber,sp.getString("ble"+index, ""));
	    }
    }
}
