/*
 * Tests PhoneUtil's static helpers: cutting text into fixed-size pieces, and hex encoding,
 * including its use by the zone name screen when the default locale is not English. It also checks
 * reading the device id from the telephony service. Static fields are set by reflection so values
 * from one test or locale do not carry into the next.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.telephony.TelephonyManager;

import android.widget.EditText;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** PhoneUtil's rules: 20-character pieces, hex text when the phone is not in English, and the phone's own ids. */
public class PhoneUtilTest extends AppTest {

	@Test
	public void textIsCutIntoTwentyCharacterPieces() {
		String text = "1234ZONE05:FrontDoorWindowBackDoorGarage12";
		// 42 characters give pieces of 20, 20 and 2; exactly 40 give two pieces and no empty
		// third.
		assertEquals(Arrays.asList("1234ZONE05:FrontDoor", "WindowBackDoorGarage", "12"), PhoneUtil.getStrList(text, 20));
		assertEquals(2, PhoneUtil.getStrList(text.substring(0, 40), 20).size());
	}

	@Test
	public void namesGoAsHexWhenThePhoneIsNotInEnglish() {
		// Each UTF-16 unit becomes four upper-case hex digits, so the surrogate pair gives D83D
		// then DE00.
		assertEquals("0041D83DDE00", PhoneUtil.string2Unicode("A\uD83D\uDE00"));
		storePanel("Ann", "5550100", "12");
		Locale english = Locale.getDefault();
		Locale.setDefault(Locale.FRENCH);
		// init_flag is cleared before the French run, and the finally block restores the locale
		// and clears it again, so later tests start the same way.
		ReflectionHelpers.setStaticField(PhoneUtil.class, "init_flag", false);
		try {
			ZoneNameActivity zone = open(ZoneNameActivity.class, 0);
			((EditText) zone.findViewById(R.id.nameEdit)).setText("\u00e9");
			click(zone, "OnSendClicked");
			// The whole text goes as hex, the password 12 included: 00310032 leads, and the typed
			// é ends it as 00E9.
			assertEquals("00310032005A004F004E004500300031003A00E9", sms("5550100"));
		} finally {
			Locale.setDefault(english);
			ReflectionHelpers.setStaticField(PhoneUtil.class, "init_flag", false);
		}
	}

	@Test
	public void theIdGettersAskThePhone() {
		// tm is cleared so no earlier value is reused; the device id is then set on the app's
		// TelephonyManager shadow, with both phone-state permissions granted.
		ReflectionHelpers.setStaticField(PhoneUtil.class, "tm", null);
		shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
		shadowOf(app().getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		assertEquals("356938035643809", PhoneUtil.getImei(app()));
	}
}
