/*
 * Shows the account screen for one stored alarm panel and sends it commands. It has four swipeable
 * pages, applies a saved font size and fills titles from SharedPreferences values keyed by the
 * panel slot "index". On creation it sends the panel a date-and-time command through PhoneUtil.
 * Buttons on the pages either send short command strings built from the stored password, or open a
 * settings activity with the same slot index. Fling gestures move mCurrentTabIndex and update the
 * page dots and the advance button. A Handler-driven progress dialog counts to ten before
 * reporting success.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Calendar;

// Horizontal flings switch between the four tabs of the ViewFlipper
public class AccountActivity extends Activity implements GestureDetector.OnGestureListener {
	/**
	 * Receives this activity's touch events in onTouchEvent and calls back into the
	 * OnGestureListener methods below, of which only onFling does anything.
	 */
	private GestureDetector detector;
	private ViewFlipper viewFlipper;
	/**
	 * Minimum horizontal distance, in pixels, between the down and up events of a fling before it
	 * counts as a page change; shorter flings are ignored.
	 */
	private int mAllowFlingPix = 100;
	/**
	 * Index of the page shown by viewFlipper, kept in the range 0 to 3 by onFling so it always
	 * matches a child added in onCreate.
	 */
	private int mCurrentTabIndex = 0;
	/**
	 * Preferences file "cookie", opened in onCreate and read again in onActivityResult and
	 * OnBtn7Clicked; every per-panel key ends in the slot index.
	 */
	private SharedPreferences sp;
	/**
	 * Prefix of every command string; it is empty when no password is stored for this slot.
	 */
	private String sendPassword;
	/**
	 * Destination number handed to PhoneUtil with each command, reloaded after the edit screen
	 * returns.
	 */
	private String sendNumber;
	/**
	 * Panel slot taken from the launching intent (0 if absent); it suffixes every preference key
	 * and is forwarded to each child activity.
	 */
	private int index;
	ArrayList<String> messages = null;
	/**
	 * Built on first use by ShowToast and reused afterwards, so only its message changes between
	 * calls.
	 */
	private AlertDialog.Builder builder;
	private TextView mTitleView1;
	private TextView mTitleView2;
	private TextView mTitleView3;
	private TextView mTitleView4;
	private TextView mBackView; 
	private TextView mSendView;
	/**
	 * Despite the Tab1 prefix, these eight views are looked up in view3, the third flipper page.
	 */
	private TextView mTab1Text1;
	private TextView mTab1Text2;
	private TextView mTab1Text3;
	private TextView mTab1Text4;
	private TextView mTab1Text5;
	private TextView mTab1Text6;
	private TextView mTab1Text7;
	private TextView mTab1Text8;
	/**
	 * These fourteen views come from view2, the second flipper page.
	 */
	private TextView mTab2Text1;
	private TextView mTab2Text11;
	private TextView mTab2Text12;
	private TextView mTab2Text13;
	private TextView mTab2Text2;
	private TextView mTab2Text3;
	private TextView mTab2Text4;
	private TextView mTab2Text41;
	private TextView mTab2Text42;
	private TextView mTab2Text43;
	private TextView mTab2Text5;
	private TextView mTab2Text6;
	private TextView mTab2Text7;
	private TextView mTab2Text8;
	/**
	 * These eight views come from view4, the fourth flipper page.
	 */
	private TextView mTab3Text1;
	private TextView mTab3Text2;
	private TextView mTab3Text3;
	private TextView mTab3Text4;
	private TextView mTab3Text5;
	private TextView mTab3Text6;
	private TextView mTab3Text7;
	private TextView mTab3Text8;
	
	private Button mAdvanceBtn;
	
    SmsManager smsManager = SmsManager.getDefault();
    
    /**
     * Address read from preference "ble"+index and passed to PhoneUtil along with the number;
     * empty when nothing is stored.
     */
    private String mAddr = "";
    
    private ImageView mShowImg1;
    private ImageView mHideImg1;
    private RelativeLayout mNumberLayout1;
    private RelativeLayout mNumberLayout2;
    private RelativeLayout mNumberLayout3;
    private RelativeLayout mNumberLayout4;
    /**
     * Expanded state of the four alarm-number rows; starts false and is flipped on each click of
     * OnAlarmNumberClicked.
     */
    private boolean show1 = false;
    
    private ImageView mShowImg2;
    private ImageView mHideImg2;
    private RelativeLayout mUserLayout1;
    private RelativeLayout mUserLayout2;
    private RelativeLayout mUserLayout3;
    /**
     * Expanded state of the three user-password rows, toggled by OnUserPasswordClicked.
     */
    private boolean show2 = false;
    
    /**
     * Assigned only inside onCreateDialog, so it stays null until the progress dialog has been
     * created once.
     */
    ProgressDialog mProgressDialog;
    
	/**
	 * Dialog id that onCreateDialog recognises; any other id falls through to the superclass.
	 */
	private static final int PROGRESS_DIALOG = 1;
	/**
	 * Steps completed by the progress dialog, from 0 up to 10, which matches the setMax(10) call
	 * in onCreateDialog.
	 */
	int progressValue = 0;
	
	 // 定义Handler对象  
    Handler progressHandler = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
             // 当前进度加1  
        	if(progressValue == 10){
        		mProgressDialog.dismiss();
        		Toast.makeText(AccountActivity.this, getResources().getString(R.string.send_success), Toast.LENGTH_SHORT).show();
        	}
        	else{
        		progressValue++;
        		 // 设置进度条的进度加1  
                mProgressDialog.incrementProgressBy(1);
                // Re-posting itself with a delay is what drives the loop; without it the bar would
                // stop after one step and never dismiss.
                progressHandler.sendEmptyMessageDelayed(0, 300);
        	}  
        }  
    };  

	private TextView mPanelName;
	private ImageView mDot1;
	private ImageView mDot2;
	private ImageView mDot3;
	private ImageView mDot4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any findViewById call on the activity, or those lookups return null.
		setContentView(R.layout.account); 
		viewFlipper = (ViewFlipper) this.findViewById(R.id.view_flipper);
		// Passing the activity makes it the listener, so onFling below receives the gestures that
		// onTouchEvent forwards.
		detector = new GestureDetector(this);
		// we add 4 views to the viewFlipper
		View view1 = View.inflate(this, R.layout.tab1, null);		
		View view2 = View.inflate(this, R.layout.tab2, null);
		View view3 = View.inflate(this, R.layout.tab3, null);
		View view4 = View.inflate(this, R.layout.tab4, null);
		
		// The order of these four addView calls fixes child indices 0 to 3, which
		// setDisplayedChild and the dot switch in onFling rely on.
		viewFlipper.addView(view1);
		viewFlipper.addView(view2);
		viewFlipper.addView(view3);
		viewFlipper.addView(view4);
		
		// These rows and arrow images live in the second page, so they are looked up in view2
		// rather than through the activity.
		mShowImg1 = (ImageView) view2.findViewById(R.id.alarm_number_show);
		mHideImg1 = (ImageView) view2.findViewById(R.id.alarm_number_hide);
		
		mShowImg2 = (ImageView) view2.findViewById(R.id.user_password_show);
		mHideImg2 = (ImageView) view2.findViewById(R.id.user_password_hide);
		
		mNumberLayout1 = (RelativeLayout) view2.findViewById(R.id.number_layout1);
		mNumberLayout2 = (RelativeLayout) view2.findViewById(R.id.number_layout2);
		mNumberLayout3 = (RelativeLayout) view2.findViewById(R.id.number_layout3);
		mNumberLayout4 = (RelativeLayout) view2.findViewById(R.id.number_layout4);
		
		mUserLayout1 = (RelativeLayout) view2.findViewById(R.id.user_layout1);
		mUserLayout2 = (RelativeLayout) view2.findViewById(R.id.user_layout2);
		mUserLayout3 = (RelativeLayout) view2.findViewById(R.id.user_layout3);
		
		mDot1 = (ImageView)findViewById(R.id.dot1);
		mDot2 = (ImageView)findViewById(R.id.dot2);
		mDot3 = (ImageView)findViewById(R.id.dot3);
		mDot4 = (ImageView)findViewById(R.id.dot4);
		
		mPanelName = (TextView)findViewById(R.id.panelname);
		
		// Every page layout uses the same ids (title, text1 and so on), so each lookup is made on
		// its own inflated page to get the right instance.
		mTitleView1 = (TextView)view1.findViewById(R.id.title);
		mTitleView2 = (TextView)view2.findViewById(R.id.title);
		mTitleView3 = (TextView)view3.findViewById(R.id.title);
		mTitleView4 = (TextView)view4.findViewById(R.id.title);
		
		mBackView = (TextView)findViewById(R.id.back);
		mSendView = (TextView)findViewById(R.id.send);
		
		mTab1Text1 = (TextView)view3.findViewById(R.id.text1);
		mTab1Text2 = (TextView)view3.findViewById(R.id.text2);
		mTab1Text3 = (TextView)view3.findViewById(R.id.text3);
		mTab1Text4 = (TextView)view3.findViewById(R.id.text4);
		mTab1Text5 = (TextView)view3.findViewById(R.id.text5);
		mTab1Text6 = (TextView)view3.findViewById(R.id.text6);
		mTab1Text7 = (TextView)view3.findViewById(R.id.text7);
		mTab1Text8 = (TextView)view3.findViewById(R.id.text8);
		
		mTab2Text1 = (TextView)view2.findViewById(R.id.text1);
		mTab2Text11 = (TextView)view2.findViewById(R.id.text11);
		mTab2Text12 = (TextView)view2.findViewById(R.id.text12);
		mTab2Text13 = (TextView)view2.findViewById(R.id.text13);
		mTab2Text2 = (TextView)view2.findViewById(R.id.text2);
		mTab2Text3 = (TextView)view2.findViewById(R.id.text3);
		mTab2Text4 = (TextView)view2.findViewById(R.id.text4);
		mTab2Text41 = (TextView)view2.findViewById(R.id.text41);
		mTab2Text42 = (TextView)view2.findViewById(R.id.text42);
		mTab2Text43 = (TextView)view2.findViewById(R.id.text43);
		mTab2Text5 = (TextView)view2.findViewById(R.id.text5);
		mTab2Text6 = (TextView)view2.findViewById(R.id.text6);
		mTab2Text7 = (TextView)view2.findViewById(R.id.text7);
		mTab2Text8 = (TextView)view2.findViewById(R.id.text8);
		
		mTab3Text1 = (TextView)view4.findViewById(R.id.text1);
		mTab3Text2 = (TextView)view4.findViewById(R.id.text2);
		mTab3Text3 = (TextView)view4.findViewById(R.id.text3);
		mTab3Text4 = (TextView)view4.findViewById(R.id.text4);
		mTab3Text5 = (TextView)view4.findViewById(R.id.text5);
		mTab3Text6 = (TextView)view4.findViewById(R.id.text6);
		mTab3Text7 = (TextView)view4.findViewById(R.id.text7);
		mTab3Text8 = (TextView)view4.findViewById(R.id.text8);
		
		mAdvanceBtn = (Button)findViewById(R.id.setting_btn);
		
		// MODE_PRIVATE keeps the file readable only by this app; missing keys fall back to the
		// defaults given in each get call.
		sp= getSharedPreferences("cookie", Activity.MODE_PRIVATE);
		
		// Falls back to Constants.DEFAULT_FONT when no font has been saved.
		int font = sp.getInt("font", Constants.DEFAULT_FONT);
		// Values 1, 2 and 3 select 15, 20 and 25 sp (setTextSize with one argument uses sp); any
		// other value leaves the sizes from the layouts unchanged.
		switch(font){
		case 1:
			mBackView.setTextSize(15);
			mTitleView1.setTextSize(15);
			mTitleView2.setTextSize(15);
			mTitleView3.setTextSize(15);
			mSendView.setTextSize(15);
			mAdvanceBtn.setTextSize(15);
			
			mTab1Text1.setTextSize(15);
			mTab1Text2.setTextSize(15);
			mTab1Text3.setTextSize(15);
			mTab1Text4.setTextSize(15);
			mTab1Text5.setTextSize(15);
			mTab1Text6.setTextSize(15);
			mTab1Text7.setTextSize(15);
			mTab1Text8.setTextSize(15);
			
			mTab2Text1.setTextSize(15);
			mTab2Text11.setTextSize(15);
			mTab2Text12.setTextSize(15);
			mTab2Text13.setTextSize(15);
			mTab2Text2.setTextSize(15);
			mTab2Text3.setTextSize(15);
			mTab2Text4.setTextSize(15);
			mTab2Text41.setTextSize(15);
			mTab2Text42.setTextSize(15);
			mTab2Text43.setTextSize(15);
			mTab2Text5.setTextSize(15);
			mTab2Text6.setTextSize(15);
			mTab2Text7.setTextSize(15);
			mTab2Text8.setTextSize(15);
			
			mTab3Text1.setTextSize(15);
			mTab3Text2.setTextSize(15);
			mTab3Text3.setTextSize(15);
			mTab3Text4.setTextSize(15);
			mTab3Text5.setTextSize(15);
			mTab3Text6.setTextSize(15);
			mTab3Text7.setTextSize(15);
			mTab3Text8.setTextSize(15);
			break;
		case 2:
			mBackView.setTextSize(20);
			mTitleView1.setTextSize(20);
			mTitleView2.setTextSize(20);
			mTitleView3.setTextSize(20);
			mSendView.setTextSize(20);
			mAdvanceBtn.setTextSize(20);
			
			mTab1Text1.setTextSize(20);
			mTab1Text2.setTextSize(20);
			mTab1Text3.setTextSize(20);
			mTab1Text4.setTextSize(20);
			mTab1Text5.setTextSize(20);
			mTab1Text6.setTextSize(20);
			mTab1Text7.setTextSize(20);
			mTab1Text8.setTextSize(20);
			
			mTab2Text1.setTextSize(20);
			mTab2Text11.setTextSize(20);
			mTab2Text12.setTextSize(20);
			mTab2Text13.setTextSize(20);
			mTab2Text2.setTextSize(20);
			mTab2Text3.setTextSize(20);
			mTab2Text4.setTextSize(20);
			mTab2Text41.setTextSize(20);
			mTab2Text42.setTextSize(20);
			mTab2Text43.setTextSize(20);
			mTab2Text5.setTextSize(20);
			mTab2Text6.setTextSize(20);
			mTab2Text7.setTextSize(20);
			mTab2Text8.setTextSize(20);
			
			mTab3Text1.setTextSize(20);
			mTab3Text2.setTextSize(20);
			mTab3Text3.setTextSize(20);
			mTab3Text4.setTextSize(20);
			mTab3Text5.setTextSize(20);
			mTab3Text6.setTextSize(20);
			mTab3Text7.setTextSize(20);
			mTab3Text8.setTextSize(20);
			break;
		case 3:
			mBackView.setTextSize(25);
			mTitleView1.setTextSize(25);
			mTitleView2.setTextSize(25);
			mTitleView3.setTextSize(25);
			mSendView.setTextSize(25);
			mAdvanceBtn.setTextSize(25);
			
			mTab1Text1.setTextSize(25);
			mTab1Text2.setTextSize(25);
			mTab1Text3.setTextSize(25);
			mTab1Text4.setTextSize(25);
			mTab1Text5.setTextSize(25);
			mTab1Text6.setTextSize(25);
			mTab1Text7.setTextSize(25);
			mTab1Text8.setTextSize(25);
			
			mTab2Text1.setTextSize(25);
			mTab2Text11.setTextSize(25);
			mTab2Text12.setTextSize(25);
			mTab2Text13.setTextSize(25);
			mTab2Text2.setTextSize(25);
			mTab2Text3.setTextSize(25);
			mTab2Text4.setTextSize(25);
			mTab2Text41.setTextSize(25);
			mTab2Text42.setTextSize(25);
			mTab2Text43.setTextSize(25);
			mTab2Text5.setTextSize(25);
			mTab2Text6.setTextSize(25);
			mTab2Text7.setTextSize(25);
			mTab2Text8.setTextSize(25);
			
			mTab3Text1.setTextSize(25);
			mTab3Text2.setTextSize(25);
			mTab3Text3.setTextSize(25);
			mTab3Text4.setTextSize(25);
			mTab3Text5.setTextSize(25);
			mTab3Text6.setTextSize(25);
			mTab3Text7.setTextSize(25);
			mTab3Text8.setTextSize(25);
			break;
		}
		
		// Without an "index" extra the screen shows and controls slot 0.
		index = getIntent().getIntExtra("index", 0);
		// Keys are formed by string concatenation, e.g. index 2 reads "ble2", "panelnum2" and
		// "password2"; an absent key yields "".
		mAddr = sp.getString( "ble"+index, "");
		sendNumber = sp.getString( "panelnum"+index, "");
		sendPassword = sp.getString( "password"+index, "");
		String username = sp.getString( "username"+index, "");
		String panelname = sp.getString( "panelname"+index, "");
		mPanelName.setText(panelname);
		
		mTitleView1.setText(username);
		mTitleView2.setText(username);
		mTitleView3.setText(username);
		mTitleView4.setText(username);
		
		Log.d( "agui", "panelnum:" + sendNumber);
		
		// Send the current date and time with the #38# command
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH);
		int day = cal.get(Calendar.DAY_OF_MONTH);
		
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
		// Each field is two digits: year minus 2000 (valid for 2000 to 2099), and MONTH plus one
		// because Calendar months start at 0, so January gives "01" and hour 9 gives "09".
		String msg = sendPassword + String.format("#38#%02d%02d%02d%02d%02d%02d#", year-2000, month+1, day, hour, minute, second);
		// Runs on every creation of the activity, including recreation after a configuration
		// change, so the command may be sent more than once.
		PhoneUtil.sendAlarmBle(AccountActivity.this, msg, sendNumber, mAddr);
	}
	
	/**
	 * Buttons 1 to 6 differ only in the digit placed before "A"; with a password P this one sends
	 * "P#1A". The public void name(View) form is what Android requires for methods named in a
	 * layout's android:onClick attribute.
	 */
	public void OnBtn1Clicked(View v){
		String msg = sendPassword+"#1A";
		sendAlarm(msg);
	}
	
	public void OnBtn2Clicked(View v){
		String msg = sendPassword+"#2A";
		sendAlarm(msg);
	}
	
	public void OnBtn3Clicked(View v){
		String msg = sendPassword+"#3A";
		sendAlarm(msg);
	}
	
	public void OnBtn4Clicked(View v){
		String msg = sendPassword+"#4A";
		sendAlarm(msg);
	}
	
	public void OnBtn5Clicked(View v){
		String msg = sendPassword+"#5A";
		sendAlarm(msg);
	}
	
	public void OnBtn6Clicked(View v){
		String msg = sendPassword+"#6A";
		sendAlarm(msg);
	}
	
	/**
	 * Reads its parameter fresh from preference "usd"+index on each click instead of caching it in
	 * onCreate.
	 */
	public void OnBtn7Clicked(View v){
		String usdStr = sp.getString("usd"+index, "");
    	// Nothing is sent when the value is empty; otherwise the command is "P#32#" plus the value
    	// plus one trailing space, for a password P.
    	if(!usdStr.equals("")){
			String msg = sendPassword+"#32#" + usdStr+" ";
			sendAlarm(msg);
    	}
	}
	
	/**
	 * Request code 1 is what onActivityResult checks before it reloads the panel's number,
	 * password and names.
	 */
	public void OnSettingClicked(View v){
		Intent intent = new Intent(this, AddActivity.class);
		intent.putExtra("index", index);
		startActivityForResult(intent,1);
	}
	
	/**
	 * Shows a one-button alert with the given text and dismisses it when the positive button is
	 * pressed.
	 */
	private void ShowToast(String str){
		// The listener and button are attached only on first use; later calls just swap the
		// message on the stored builder.
		if(builder == null){
			builder = new AlertDialog.Builder(this);
			builder.setMessage(str);  
	    	builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {  
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}  
			});
	    	builder.create();
		}else{
			builder.setMessage(str);
		}
		// show() builds and shows a new dialog from the builder each time, so repeated calls open
		// separate dialogs.
		builder.show();
	}
	
	/**
	 * Funnels every button command through PhoneUtil with this panel's current number and address,
	 * so values reloaded in onActivityResult apply to later clicks.
	 */
	private void sendAlarm(String msg){
		PhoneUtil.sendAlarm(AccountActivity.this, msg, sendNumber, mAddr);
	}
	
	/**
	 * Unlike the settings screen, this one is started without a result, so returning from it
	 * reloads nothing here.
	 */
	public void OnAdvanceClicked(View v){
		Intent intent = new Intent(this, AdvanceActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case PROGRESS_DIALOG:
			mProgressDialog = new ProgressDialog(AccountActivity.this);
			mProgressDialog.setTitle("Sending");
			mProgressDialog.setMessage("please wait...");
			// Ten steps match the limit checked in progressHandler.
			mProgressDialog.setMax(10);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			dialog = mProgressDialog;
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
   /* 显示Dialog*/
    public void showDialog() {
   	            // showDialog(int) calls onCreateDialog synchronously on first use, so
   	            // mProgressDialog is non-null by the next lines.
   	            showDialog(PROGRESS_DIALOG);
   	            // The managed dialog is reused between shows, so both the counter and the bar must
   	            // be reset before the first message starts the loop.
   	            progressValue = 0;
   	            mProgressDialog.setProgress(0);
                progressHandler.sendEmptyMessage(0);
    }
    
    /**
     * Toggles the four alarm-number rows on the second page together with the matching expand and
     * collapse arrows; two clicks restore the starting state.
     */
    public void OnAlarmNumberClicked(View v){
    	show1 = !show1;
    	if(show1){
            mShowImg1.setVisibility(View.VISIBLE);
            mHideImg1.setVisibility(View.GONE);
            mNumberLayout1.setVisibility(View.VISIBLE);
        	mNumberLayout2.setVisibility(View.VISIBLE);
        	mNumberLayout3.setVisibility(View.VISIBLE);
        	mNumberLayout4.setVisibility(View.VISIBLE);
    	}else{
            mShowImg1.setVisibility(View.GONE);
            mHideImg1.setVisibility(View.VISIBLE);
            mNumberLayout1.setVisibility(View.GONE);
        	mNumberLayout2.setVisibility(View.GONE);
        	mNumberLayout3.setVisibility(View.GONE);
        	mNumberLayout4.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Opens AlarmNumberActivity for this slot with type 2, while OnAlarmNumber2Clicked passes type
     * 1, so row order and type values differ.
     */
    public void OnAlarmNumber1Clicked(View v){
    	Intent intent = new Intent(this, AlarmNumberActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 2);
		startActivity(intent);
    }
    
    /**
     * Same target with type 1; the third and fourth rows pass 3 and 4.
     */
    public void OnAlarmNumber2Clicked(View v){
    	Intent intent = new Intent(this, AlarmNumberActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 1);
		startActivity(intent);
    }
    
    public void OnAlarmNumber3Clicked(View v){
    	Intent intent = new Intent(this, AlarmNumberActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 3);
		startActivity(intent);
    }
    
    public void OnAlarmNumber4Clicked(View v){
    	Intent intent = new Intent(this, AlarmNumberActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 4);
		startActivity(intent);
    }
    
    /**
     * This handler and the ones below open a settings screen with only the slot index, and each
     * target works from that slot.
     */
    public void OnAreaCodeClicked(View v){
    	Intent intent = new Intent(this, AreaCodeActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnSWDelayClicked(View v){
    	Intent intent = new Intent(this, SwDelayActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnDialogModeClicked(View v){
    	Intent intent = new Intent(this, DialogModeActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnLanguageSettingClicked(View v){
    	Intent intent = new Intent(this, LanguageSettingActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAddRemoteClicked(View v){
    	Intent intent = new Intent(this, AddRemoteActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnQueryImeiClicked(View v){
    	Intent intent = new Intent(this, QueryImeiActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAlarmRecordClicked(View v){
    	Intent intent = new Intent(this, AlarmRecordActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnPriorityCallClicked(View v){
    	Intent intent = new Intent(this, PriorityCallActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    /**
     * Works like OnAlarmNumberClicked, but for the three user-password rows tracked by show2.
     */
    public void OnUserPasswordClicked(View v){
    	show2 = !show2;
    	if(show2){
            mShowImg2.setVisibility(View.VISIBLE);
            mHideImg2.setVisibility(View.GONE);
            mUserLayout1.setVisibility(View.VISIBLE);
            mUserLayout2.setVisibility(View.VISIBLE);
            mUserLayout3.setVisibility(View.VISIBLE);
    	}else{
            mShowImg2.setVisibility(View.GONE);
            mHideImg2.setVisibility(View.VISIBLE);
            mUserLayout1.setVisibility(View.GONE);
            mUserLayout2.setVisibility(View.GONE);
            mUserLayout3.setVisibility(View.GONE);
    	}
    }
    
    /**
     * The three password rows pass types 1, 2 and 3 in row order to UserPasswordActivity.
     */
    public void OnUserPassword1Clicked(View v){
    	Intent intent = new Intent(this, UserPasswordActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 1);
		startActivity(intent);
    }
    
    public void OnUserPassword2Clicked(View v){
    	Intent intent = new Intent(this, UserPasswordActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 2);
		startActivity(intent);
    }
    
    public void OnUserPassword3Clicked(View v){
    	Intent intent = new Intent(this, UserPasswordActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("type", 3);
		startActivity(intent);
    }
    
    /**
     * Opens DeleteRemoteActivity for the current slot.
     */
    public void OnDeleteRemoteClicked(View v){
    	Intent intent = new Intent(this, DeleteRemoteActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnDeleteSensorClicked(View v){
    	Intent intent = new Intent(this, DeleteSensorActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnZoneSettingClicked(View v){
    	Intent intent = new Intent(this, ZoneSettingActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAlarmToneClicked(View v){
    	Intent intent = new Intent(this, AlarmToneActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnDelayTimeClicked(View v){
    	Intent intent = new Intent(this, DelayTimeActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAlarmTimeClicked(View v){
    	Intent intent = new Intent(this, AlarmTimeActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAcAlarmClicked(View v){
    	Intent intent = new Intent(this, AcAlarmActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnCutAlarmClicked(View v){
    	Intent intent = new Intent(this, CutAlarmActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAutoArmingClicked(View v){
    	Intent intent = new Intent(this, AutoArmingActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnAutoDisarmingClicked(View v){
    	Intent intent = new Intent(this, AutoDisarmingActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnArmOutputClicked(View v){
    	Intent intent = new Intent(this, ArmOutputActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnArmBeepClicked(View v){
    	Intent intent = new Intent(this, ArmBeepActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnArmSmsClicked(View v){
    	Intent intent = new Intent(this, ArmSmsActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnCallerControlClicked(View v){
    	Intent intent = new Intent(this, CallerControlActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    /**
     * Opens ResetActivity for the current slot without expecting a result.
     */
    public void OnResetClicked(View v){
    	Intent intent = new Intent(this, ResetActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnConnectCmsClicked(View v){
    	Intent intent = new Intent(this, ConnectCmsActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnCmsIdClicked(View v){
    	Intent intent = new Intent(this, CmsIdActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnRemoteUserNameClicked(View v){
    	Intent intent = new Intent(this, RemoteUserNameActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnHostNameClicked(View v){
    	Intent intent = new Intent(this, HostNameActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    public void OnZoneNameClicked(View v){
    	Intent intent = new Intent(this, ZoneNameActivity.class);
		intent.putExtra("index", index);
		startActivity(intent);
    }
    
    /**
     * Closes this screen; nothing is saved here because every setting lives in preferences or in
     * the child activities.
     */
    public void OnBackClicked(View v){
    	finish();
    }
    
	/**
	 * Returning false from onDown and the other empty callbacks leaves only onFling able to report
	 * a gesture as handled.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	/**
	 * Changes page by one step per qualifying fling and recolours the four dots to mark the
	 * current page.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		 // A fling needs both events and a horizontal travel above mAllowFlingPix: down at x=300,
		 // up at x=150 travels 150 and qualifies, while 100 to 180 travels 80 and returns false.
		 if ((e1 != null) && (e2 != null) && (Math.abs(e1.getX() - e2.getX()) > mAllowFlingPix)) {
	            // A negative difference means the finger moved right, which goes back one page; it
	            // stops at page 0.
	            if ((e1.getX() - e2.getX()) < 0) {
	            	Log.d("agui", "左");
	            	if(mCurrentTabIndex > 0){
	            		--mCurrentTabIndex;
	            		Log.d("agui", "mCurrentTabIndex：" + mCurrentTabIndex);
	 					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.right_in));
	 					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.right_out));
	 					viewFlipper.setDisplayedChild(mCurrentTabIndex);
	 					// The advance button is shown again only on reaching the first page,
	 					// matching the hide below that happens whenever the index grows.
	 					if(mCurrentTabIndex == 0){
	 						mAdvanceBtn.setVisibility(View.VISIBLE);
	 					}
	            	}
	            } else {
	            	Log.d("agui", "右");
	            	if(mCurrentTabIndex < 3){
	            		++mCurrentTabIndex;
		            	Log.d("agui", "mCurrentTabIndex：" + mCurrentTabIndex);
		            	viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.left_in));
		 				viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.left_out));
		 				viewFlipper.setDisplayedChild(mCurrentTabIndex);
		 				// Any move to a later page hides the advance button, so it can be visible
		 				// only on page 0.
		 				mAdvanceBtn.setVisibility(View.GONE);
	            	}
	            }
	            // Runs after every qualifying fling, even at either end where the index did not
	            // change; the current dot is drawn fully opaque and the others in translucent
	            // black with alpha 80 of 255.
	            switch(mCurrentTabIndex){
	            case 0:

	            	mDot1.setBackgroundColor(Color.argb(0xff, 80, 200, 200));
	            	mDot2.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot3.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot4.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	break;
	            case 1:
	            	mDot2.setBackgroundColor(Color.argb(0xff, 80, 200, 200));
	            	mDot1.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot3.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot4.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	break;
	            case 2:
	            	mDot3.setBackgroundColor(Color.argb(0xff, 80, 200, 200));
	            	mDot2.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot1.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot4.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	break;
	            case 3:
	            	mDot4.setBackgroundColor(Color.argb(0xff, 80, 200, 200));
	            	mDot2.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot1.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	mDot3.setBackgroundColor(Color.argb(80, 0, 0, 0));
	            	break;
	            }
	            // A qualifying fling is reported as handled even when the page could not move.
	            return true;
		 }
		 else{
			 return false;
		 }
	}

	/**
	 * The remaining listener methods are required by OnGestureListener but have no behaviour here.
	 */
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
	
	/**
	 * Only touches not consumed by child views reach this method; passing them to the detector is
	 * what lets flings change pages.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}


	/**
	 * Reacts only to request code 1 from OnSettingClicked and reloads whatever the edit screen may
	 * have saved, whatever the result code is.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads the number, password, user name and panel name for this slot, so later commands
		// and the titles use the edited values.
		if(requestCode == 1){
			sendNumber = sp.getString( "panelnum"+index, "");
			sendPassword = sp.getString( "password"+index, "");
			String username = sp.getString( "username"+index, "");
			String panelname = sp.getString( "panelname"+index, "");
			mPanelName.setText(panelname);
			
			mTitleView1.setText(username);
			mTitleView2.setText(username);
			mTitleView3.setText(username);
			mTitleView4.setText(username);
		}
	}
	
}
