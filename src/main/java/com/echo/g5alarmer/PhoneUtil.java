/*
 * Sends an alarm text to a device over Bluetooth LE through BluetoothRevThread when that address
 * is listed as logged in; otherwise, except in sendAlarmBle, it opens the SMS composer prefilled
 * for the given number. Texts over 20 characters are split into 20-character chunks. mHandler
 * sends these one at a time, 200 ms apart, using the static sendMsgList, sendindex, sendcount and
 * mAddress. Each new Bluetooth send removes pending chunk messages before replacing that state.
 * sendAlarmUnicode first hex-encodes the text when the default locale language is not English, and
 * the getters read SIM and device details, initialising the TelephonyManager on first use.
 */
package com.echo.g5alarmer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.echo.g5alarmer.service.BluetoothRevThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneUtil {
	private static TelephonyManager tm = null;
	private static ArrayList<String> messages = null;
	private static SmsManager smsManager = SmsManager.getDefault(); 
	private static List<String> sendMsgList;
	private static String mAddress;
	private static int sendindex = 0;
	private static int sendcount = 0;
	private static boolean init_flag = false;
	private static boolean unicode_flag = false;
	
	/**
	 * Any language other than "en" turns on hex encoding for sendAlarmUnicode.
	 */
	public static void init(Context context) {
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String lan = Locale.getDefault().getLanguage();
		Log.d("phoneutil","lan:"+lan);
		if(lan.equals("en")) {
			unicode_flag = false;
		} else {
			unicode_flag = true;
		}
	}
	
	/**
	 * Each char becomes four uppercase hex digits of its UTF-16 value. For example, "A" (65) gives
	 * "0041", so the output is always four times the input length.
	 */
	public static String string2Unicode(String string) {

	    StringBuffer unicode = new StringBuffer();

	    for (int i = 0; i < string.length(); i++) {

	        // 取出每一个字符
	        char c = string.charAt(i);

	        // 转换为unicode
	        unicode.append(String.format("%04X",Integer.valueOf(c)));   
	    }

	    return unicode.toString();

	}
	
	public static void sendAlarmBle(Context context,String msg,String sendNumber,String mAddr) {
		boolean found = false;
		// Looks for an entry whose "addr" equals mAddr and whose "login" flag is true; only then
		// is the text sent over Bluetooth.
		if(BluetoothRevThread.mLeMapList.size()>0) {
   		 for(int i=0;i<BluetoothRevThread.mLeMapList.size();i++) {
 				if(BluetoothRevThread.mLeMapList.get(i).get("addr").equals(mAddr) &&
 					(boolean)BluetoothRevThread.mLeMapList.get(i).get("login")) {
 					found = true;
 					break;
 				}
 			}
		}
		// When no logged-in entry is found, this variant sends nothing.
		if(found) {
			// Drops any chunks still queued from an earlier message before starting this one.
			mHandler.removeMessages(1);
			mAddress = mAddr;
			if(msg.length() <= 20) {
				BluetoothRevThread.sendSms(mAddr,msg);
			} else {
				sendMsgList = getStrList(msg,20);
				sendindex = 0;
				mHandler.sendEmptyMessage(1); 
			}
		} 
	}
	
	public static void sendAlarm(Context context,String msg,String sendNumber,String mAddr) {
		boolean found = false;
		if(BluetoothRevThread.mLeMapList.size()>0) {
   		 for(int i=0;i<BluetoothRevThread.mLeMapList.size();i++) {
 				if(BluetoothRevThread.mLeMapList.get(i).get("addr").equals(mAddr) &&
 					(boolean)BluetoothRevThread.mLeMapList.get(i).get("login")) {
 					found = true;
 					break;
 				}
 			}
		}
		if(found) {
			mHandler.removeMessages(1);
			mAddress = mAddr;
			if(msg.length() <= 20) {
				BluetoothRevThread.sendSms(mAddr,msg);
			} else {
				sendMsgList = getStrList(msg,20);
				sendindex = 0;
				mHandler.sendEmptyMessage(1); 
			}
		} else {
			// The smsto: URI with the "sms_body" extra opens a messaging app with the number and
			// text filled in; the user still sends it.
			Uri smsToUri = Uri.parse("smsto:" + sendNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", msg);
			context.startActivity(intent);
		}
		
	}
	
	public static void sendAlarmUnicode(Context context,String msg,String sendNumber,String mAddr) {
		
		// init runs only on the first call; the locale flag is not re-read afterwards.
		if(!init_flag) {
			init_flag = true;
			init(context);
		}
		
		if(unicode_flag) {
			// Encoding happens before the length check, so a 6-character text becomes 24 hex
			// characters and goes out in two chunks.
			msg = string2Unicode(msg);
		}
		
		boolean found = false;
		if(BluetoothRevThread.mLeMapList.size()>0) {
   		 for(int i=0;i<BluetoothRevThread.mLeMapList.size();i++) {
 				if(BluetoothRevThread.mLeMapList.get(i).get("addr").equals(mAddr) &&
 					(boolean)BluetoothRevThread.mLeMapList.get(i).get("login")) {
 					found = true;
 					break;
 				}
 			}
		}
		if(found) {
			mHandler.removeMessages(1);
			mAddress = mAddr;
			if(msg.length() <= 20) {
				BluetoothRevThread.sendSms(mAddr,msg);
			} else {
				sendMsgList = getStrList(msg,20);
				sendindex = 0;
				mHandler.sendEmptyMessage(1); 
			}
		} else {
			Uri smsToUri = Uri.parse("smsto:" + sendNumber);
			Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			intent.putExtra("sms_body", msg);
			context.startActivity(intent);
		}
		
	}
	
	// Sends the queued 20-character chunks one by one, 200 ms apart
	private static Handler mHandler = new Handler() {
		 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each message sends chunk sendindex and advances it; the next send is scheduled 200
			// ms later only while sendindex is below sendcount.
			if(msg.what == 1) {
				if(sendMsgList.size() > sendindex) {
					BluetoothRevThread.sendSms(mAddress,sendMsgList.get(sendindex));
					sendindex = sendindex + 1;
					if(sendindex < sendcount) {
						mHandler.sendEmptyMessageDelayed(1,200);
					}
				}
			}
		}
	};
	
	public static List<String> getStrList(String inputString, int length) {
		// Rounds the chunk count up. For example, 45 characters with length 20 gives 2 plus 1 for
		// the remainder, 3 chunks: 0-20, 20-40 and 40-45.
		int size = inputString.length() / length;
		if (inputString.length() % length != 0) {
			size += 1;
		}
		// Stored for mHandler, which stops scheduling once this many chunks are sent.
		sendcount = size;
		return getStrList(inputString, length, size);
	}

	/**
	 * 用于分割字符串
	 * @param inputString
	 * @param length
	 * @param size
	 * @return
	 */
	public static List<String> getStrList(String inputString, int length,
			int size) {
		List<String> list = new ArrayList<String>();
		for (int index = 0; index < size; index++) {
			String childStr = substring(inputString, index * length,
					(index + 1) * length);
			list.add(childStr);
		}
		return list;
	}

	/**
	 * 分割字符串，如果开始位置大于字符串长度，返回空
	 * 
	 * @param str
	 *            原始字符串
	 * @param f
	 *            开始位置
	 * @param t
	 *            结束位置
	 * @return
	 */
	public static String substring(String str, int f, int t) {
		// A start equal to the length gives an empty string and only a start beyond it gives null;
		// an end past the length is clipped to it.
		if (f > str.length())
			return null;
		return t > str.length() ? str.substring(f, str.length()) : str
				.substring(f, t);
	}
	public static String getImei(Context context) {
		// Each getter initialises the TelephonyManager lazily, so it may be called before any
		// alarm send.
		if(tm == null) {
			init(context);
		}
		return tm.getDeviceId();
	}

	public static String getIMSI(Context context) {
		if(tm == null) {
			init(context);
		}
		return tm.getSubscriberId();
	}

	public static String getTel(Context context) {
		if(tm == null) {
			init(context);
		}
		return tm.getLine1Number();
	} 
	public static String getICCID(Context context) {
		if(tm == null) {
			init(context);
		}
		return tm.getSimSerialNumber();
	}

}
