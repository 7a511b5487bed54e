/*
 * Shows one panel's name as the title and offers back navigation, while its four advance buttons
 * have empty handlers. Alongside this it holds an SMS path: sendAlarm splits content with
 * SmsManager and sends every part to the stored number. showDialog then opens a ten-step progress
 * dialog that progressHandler advances every 300 ms until it reports success. ShowToast reuses one
 * AlertDialog.Builder for failure messages.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class AdvanceActivity extends Activity {
	private TextView mBackView, mTitleView, mSendView;
	private SharedPreferences sp;
	private String sendNumber;
	private String sendPassword;
	private int index;
	private AlertDialog.Builder builder;
	private static final int PROGRESS_DIALOG = 1;
	ArrayList<String> messages = null;
	SmsManager smsManager = SmsManager.getDefault();
	ProgressDialog mProgressDialog;  
	int progressValue = 0;
	/**
	 * Each message either finishes at progressValue 10, dismissing the dialog and showing
	 * send_success, or adds one step and reposts itself after 300 ms; starting from 0 that is ten
	 * steps, about 3 seconds.
	 */
	Handler progressHandler = new Handler() {  
	       public void handleMessage(Message msg) {  
	    	   if(progressValue == 10) {
	    		   mProgressDialog.dismiss();  
	    		   Toast.makeText(AdvanceActivity.this, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
	    	   } else {  
	            	   progressValue ++;  
	                   mProgressDialog.incrementProgressBy(1);  
	                   progressHandler.sendEmptyMessageDelayed(0, 300);  
	               }  
	       }  
	   };  

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advance2);
		mTitleView = (TextView) findViewById(R.id.title);
		mBackView = (TextView) findViewById(R.id.back);
		sp = getSharedPreferences("cookie", MODE_PRIVATE);
		
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		switch(font){
		case 1:
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			break;		
		}
		index = getIntent().getIntExtra("index", 0);
		// The destination comes from the "number"+index key, whereas the other screens here read
		// "panelnum"+index.
		sendNumber = sp.getString("number" + index, "");
		sendPassword = sp.getString("password" + index, "");
		String username = sp.getString("username" + index, "");
		mTitleView.setText(username);
	}

	public void OnAdvance1Clicked(View v) {
	}

	public void OnAdvance2Clicked(View v) {
	}

	public void OnAdvance3Clicked(View v) {
	}
	
	public void OnAdvance4Clicked(View v) {
	}
	
	public void OnBackClicked(View v) {

		this.finish();
	}
	
	/**
	 * Builds the dialog with a dismissing Yes button on first use; later calls only change the
	 * message on the same builder before showing it again.
	 */
	private void ShowToast(String str) {
		if (builder == null) {
			builder = new AlertDialog.Builder(this);
			builder.setMessage(str);
			builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			builder.create();
		} else {
			builder.setMessage(str);
		}

		builder.show();
	}

	/**发送报警信息
	 * @param content
	 */
	private void sendAlarm(String content) {

		messages = smsManager.divideMessage(content);  //因为一条短信有字数限制，因此要将长短信拆分  
		  int count = messages.size();             //有多少条短信   
		  // With no parts nothing is sent and no dialog appears; if sendMultipartTextMessage
		  // throws, send_fail is shown instead of the progress dialog.
		  if(count==0){  
		   return ;  
		  }else{  
		   try{  
		    smsManager.sendMultipartTextMessage(sendNumber, null, messages, null, null);
		    showDialog() ;
		   }catch(Exception e){  
			   ShowToast(getResources().getString(R.string.send_fail)) ; 
		    return ;  
		   }  
		  }  
	}
	
	@Override  
	  protected Dialog onCreateDialog(int id) {  
	   Dialog dialog = null;   
	   switch(id) {  
	     case PROGRESS_DIALOG:   
	       // 实例化   
	     mProgressDialog = new ProgressDialog(this);   
	         // 标题   
	       mProgressDialog.setTitle("Sending");   
	         // 描述信息   
	       mProgressDialog.setMessage("please wait...");   
	         // 进度条风格   
	       mProgressDialog.setMax(10);  
	       // Max 10 matches the handler's stop value, so the bar is full when the dialog is
	       // dismissed.
	       mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);   
	       dialog = mProgressDialog;  
	       break;   
	       default:   
	       dialog = super.onCreateDialog(id);   
	       break;   
	    }   
	   return dialog;  
	 }  

	  /**
	   * showDialog(int) must run first, because on first use it calls onCreateDialog, which sets
	   * mProgressDialog before setProgress touches it; later calls reuse the cached dialog, so
	   * progress is reset to 0 by hand.
	   */
	  public void showDialog() {  
	   this.showDialog(PROGRESS_DIALOG);  
	   progressValue = 0;  
	   mProgressDialog.setProgress(0);  
	   progressHandler.sendEmptyMessage(0);  
	 } 
}
