/*
 * Shows one "All" checkbox and sixteen numbered group checkboxes, and lets the user pick exactly
 * one of them. On Send it builds a command string from the stored panel password and a two-digit
 * code for the chosen group. onCreate reads the panel number and password from the "cookie"
 * preferences, using the slot given by the intent's "index" extra, and sizes the header texts from
 * the "font" setting. Each click handler updates the shared group field and redraws all seventeen
 * checkboxes so that only the chosen one shows the pressed image. OnSendClicked reads group, picks
 * the code, and passes the string, the number and the "ble" value for the same slot to
 * PhoneUtil.sendAlarm.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Keeps no saved instance state: group is a plain field, so if the system recreates the activity,
 * onCreate runs again with group back at 0 and the All box pressed, whatever the user had chosen
 * before.
 */
public class DeleteSensorActivity extends Activity {

    /**
     * Header texts. Only these three are resized by the font setting in onCreate; the checkbox
     * rows keep their layout sizes.
     */
    private TextView mTitleView, mBackView, mSendView;
    /**
     * One checkbox image per choice: mGroupAll stands for group 0 and mGroupN for group N. Their
     * pressed or normal image is the only visible sign of the current selection, so every handler
     * must redraw all seventeen to keep it truthful.
     */
    private ImageView mGroupAll, mGroup1, mGroup2, mGroup3, mGroup4;
    private ImageView mGroup5, mGroup6, mGroup7, mGroup8;
    private ImageView mGroup9, mGroup10, mGroup11, mGroup12;
    private ImageView mGroup13, mGroup14, mGroup15, mGroup16;
    /**
     * group is the current selection: 0 for All, or 1 to 16. Its starting value of 0 must match
     * onCreate pressing mGroupAll. index is the panel slot taken from the intent and is the suffix
     * of every per-panel preference key.
     */
    private int group = 0, index;
    /**
     * Read once in onCreate. If the preferences change while this screen is open, these fields
     * keep the old values until the activity is created again.
     */
    private String sendNumber, sendPassword;
    /**
     * Kept as a field so that OnSendClicked can read the "ble" entry at the moment of sending
     * rather than at creation.
     */
    private SharedPreferences sp;

    /**
     * Wires the views, sets the starting selection, then loads the panel data and the font size.
     * The views must be found before any image or size is set on them; otherwise those calls would
     * run on null fields and throw.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.delete_sensor);
        
        // findViewById returns null when an id is missing from the delete_sensor layout, and the
        // image calls in the next block would then throw a NullPointerException.
        mGroupAll = (ImageView) findViewById(R.id.groupAll);
        mGroup1 = (ImageView) findViewById(R.id.group1);
        mGroup2 = (ImageView) findViewById(R.id.group2);
        mGroup3 = (ImageView) findViewById(R.id.group3);       
        mGroup4 = (ImageView) findViewById(R.id.group4);
        mGroup5 = (ImageView) findViewById(R.id.group5);       
        mGroup6 = (ImageView) findViewById(R.id.group6);
        mGroup7 = (ImageView) findViewById(R.id.group7);
        mGroup8 = (ImageView) findViewById(R.id.group8);
        mGroup9 = (ImageView) findViewById(R.id.group9);
        mGroup10 = (ImageView) findViewById(R.id.group10);
        mGroup11 = (ImageView) findViewById(R.id.group11);
        mGroup12 = (ImageView) findViewById(R.id.group12);
        mGroup13 = (ImageView) findViewById(R.id.group13);
        mGroup14 = (ImageView) findViewById(R.id.group14);
        mGroup15 = (ImageView) findViewById(R.id.group15);
        mGroup16 = (ImageView) findViewById(R.id.group16);
        
        // Starting state matching group = 0: All pressed and every numbered box normal. If the
        // initial value of group is ever changed, this block must change with it, or the screen
        // and OnSendClicked will disagree.
        mGroupAll.setImageResource(R.drawable.checkbox_pressed);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
        
        // Looked up only so the font setting below can resize them.
        mTitleView = (TextView) findViewById(R.id.title);
        mBackView = (TextView) findViewById(R.id.back);
        mSendView = (TextView) findViewById(R.id.send);
        
        // The file name "cookie" has to match wherever these panel
        // settings are written, otherwise every lookup below returns its default.
        sp = getSharedPreferences("cookie", MODE_PRIVATE);
        // A missing extra gives slot 0, so the keys become "panelnum0", "password0" and "ble0".
        // With index 2 they would be "panelnum2", "password2" and "ble2".
        index = this.getIntent().getIntExtra("index", 0);
        
        // An absent entry comes back as an empty string, not null, so sending still goes ahead.
        // With no stored password, the command starts directly with "#10#".
        sendNumber = sp.getString("panelnum" + index, "");
        sendPassword = sp.getString("password" + index, "");
        // Falls back to Constants.DEFAULT_FONT when no font has been stored.
        int fontSize = sp.getInt("font", Constants.DEFAULT_FONT);
        // Maps setting 1, 2 or 3 to 15, 20 or 25, which is 10 + 5 × setting; for example, 2 gives
        // 10 + 10 = 20. TextView.setTextSize(float) treats these as scaled pixels. Any other value
        // matches no case and leaves the sizes from the layout.
        switch (fontSize) {
            case 1:
                mBackView.setTextSize(15);
                mTitleView.setTextSize(15);
                mSendView.setTextSize(15);
                break;
            case 2:
                mBackView.setTextSize(20);
                mTitleView.setTextSize(20);
                mSendView.setTextSize(20);
                break;
            case 3:
                mBackView.setTextSize(25);
                mTitleView.setTextSize(25);
                mSendView.setTextSize(25);
                break;
        }
        
    }
    
    /**
     * Selects All. A repeated tap returns early and changes nothing. Otherwise it clears every
     * numbered box and presses All, so exactly one box stays pressed. Nothing in this class calls
     * it; a public method taking one View is the form a layout onClick attribute needs, so a
     * rename must follow wherever it is bound.
     */
    public void OnGroupAllClicked(View v) {
        if (group == 0) {
            return;
        }
        // This assignment is what OnSendClicked acts on; the image calls below only make the
        // choice visible.
        group = 0;
        mGroupAll.setImageResource(R.drawable.checkbox_pressed);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }
    
    /**
     * Selects group 1, which OnSendClicked sends as code 09 (1 + 8). It follows the same pattern
     * as OnGroupAllClicked: the early return for a repeat tap, then pressed for mGroup1 and normal
     * for the other sixteen, All included.
     */
    public void OnGroup1Clicked(View v) {
        if (group == 1) {
            return;
        }
        group = 1;
        mGroup1.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 2, sent as code 10 (2 + 8). The list of boxes set to normal must name every
     * view except mGroup2; leaving one out would let two boxes look pressed at once.
     */
    public void OnGroup2Clicked(View v) {
        if (group == 2) {
            return;
        }
        group = 2;
        mGroup2.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 3, sent as code 11. The normal calls come in a shuffled order, but they still
     * cover All and every numbered box except mGroup3. The order has no effect because each call
     * only sets one image.
     */
    public void OnGroup3Clicked(View v) {
        if (group == 3) {
            return;
        }
        group = 3;
        mGroup3.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 4, sent as code 12 (4 + 8). The early return skips the seventeen image updates
     * when group 4 is already chosen.
     */
    public void OnGroup4Clicked(View v) {
        if (group == 4) {
            return;
        }
        group = 4;
        mGroup4.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 5, sent as code 13. If a new checkbox is ever added, this handler and every
     * other one need an extra normal call for it, or the new box would stay pressed after another
     * choice.
     */
    public void OnGroup5Clicked(View v) {
        if (group == 5) {
            return;
        }
        group = 5;
        mGroup5.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 6, sent as code 14 (6 + 8). Same single-selection redraw as the handlers
     * above.
     */
    public void OnGroup6Clicked(View v) {
        if (group == 6) {
            return;
        }
        group = 6;
        mGroup6.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 7, sent as code 15. mGroup1 is cleared in the slot where mGroup7 would sit in
     * numeric order; the set of boxes cleared is still complete.
     */
    public void OnGroup7Clicked(View v) {
        if (group == 7) {
            return;
        }
        group = 7;
        mGroup7.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 8, sent as code 16 (8 + 8). The early return keeps a second tap from
     * redrawing.
     */
    public void OnGroup8Clicked(View v) {
        if (group == 8) {
            return;
        }
        group = 8;
        mGroup8.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 9, sent as code 17. This is the first group whose code is a different number
     * from its own position in the 09 to 24 range.
     */
    public void OnGroup9Clicked(View v) {
        if (group == 9) {
            return;
        }
        group = 9;
        mGroup9.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 10, sent as code 18 (10 + 8). All sixteen other boxes, All included, are set
     * to normal.
     */
    public void OnGroup10Clicked(View v) {
        if (group == 10) {
            return;
        }
        group = 10;
        mGroup10.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 11, sent as code 19. Same pattern: early return, set group, press mGroup11,
     * clear the rest.
     */
    public void OnGroup11Clicked(View v) {
        if (group == 11) {
            return;
        }
        group = 11;
        mGroup11.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 12, sent as code 20 (12 + 8). Any edit here must keep group and the pressed
     * image pointing at the same box.
     */
    public void OnGroup12Clicked(View v) {
        if (group == 12) {
            return;
        }
        group = 12;
        mGroup12.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 13, sent as code 21. The shuffled order of the normal calls still clears every
     * other view.
     */
    public void OnGroup13Clicked(View v) {
        if (group == 13) {
            return;
        }
        group = 13;
        mGroup13.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 14, sent as code 22 (14 + 8). Same single-selection redraw.
     */
    public void OnGroup14Clicked(View v) {
        if (group == 14) {
            return;
        }
        group = 14;
        mGroup14.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 15, sent as code 23. mGroup10 is cleared near the end in place of mGroup15;
     * all sixteen other boxes are still set to normal.
     */
    public void OnGroup15Clicked(View v) {
        if (group == 15) {
            return;
        }
        group = 15;
        mGroup15.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
        mGroup16.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Selects group 16, the highest group, sent as code 24 (16 + 8). Same pattern as the other
     * handlers.
     */
    public void OnGroup16Clicked(View v) {
        if (group == 16) {
            return;
        }
        group = 16;
        mGroup16.setImageResource(R.drawable.checkbox_pressed);
        mGroupAll.setImageResource(R.drawable.checkbox_normal);
        mGroup2.setImageResource(R.drawable.checkbox_normal);
        mGroup3.setImageResource(R.drawable.checkbox_normal);
        mGroup4.setImageResource(R.drawable.checkbox_normal);
        mGroup5.setImageResource(R.drawable.checkbox_normal);
        mGroup6.setImageResource(R.drawable.checkbox_normal);
        mGroup7.setImageResource(R.drawable.checkbox_normal);
        mGroup8.setImageResource(R.drawable.checkbox_normal);
        mGroup9.setImageResource(R.drawable.checkbox_normal);
        mGroup1.setImageResource(R.drawable.checkbox_normal);
        mGroup11.setImageResource(R.drawable.checkbox_normal);
        mGroup12.setImageResource(R.drawable.checkbox_normal);
        mGroup13.setImageResource(R.drawable.checkbox_normal);
        mGroup14.setImageResource(R.drawable.checkbox_normal);
        mGroup15.setImageResource(R.drawable.checkbox_normal);
        mGroup10.setImageResource(R.drawable.checkbox_normal);
    }

    /**
     * Closes the screen without sending anything. The selection is lost because it is kept only in
     * the group field.
     */
    public void OnBackClicked(View v) {
        finish();
    }
    
    /**
     * Builds password + "#10#" + code + "#". The code is 00 for All and group + 8 for groups 1 to
     * 16; for example, group 5 gives 5 + 8 = 13 and the string password#10#13#. The "ble" entry is
     * read fresh on each send, unlike number and password, which were cached in onCreate. The
     * activity stays open afterwards, so the same command can be sent again.
     */
    public void OnSendClicked(View v) {
        // The click handlers only ever set group to a value from 0 to 16. Any value outside that
        // range would match no case and send nothing, without any message to the user.
        switch (group) {
            // All uses code 00. This is not group + 8, so it cannot be folded into the formula the
            // numbered cases follow.
            case 0:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#00#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            // Group 1 starts the numbered codes at 09, so each code is its group number plus 8,
            // not the group number itself.
            case 1:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#09#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 2:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#10#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 3:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#11#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 4:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#12#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 5:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#13#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 6:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#14#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 7:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#15#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 8:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#16#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            // Group 9 gives 9 + 8 = 17. The cases from here to 16 continue the same offset.
            case 9:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#17#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 10:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#18#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 11:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#19#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 12:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#20#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 13:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#21#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 14:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#22#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            case 15:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#23#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
            // Group 16 gives 16 + 8 = 24, the highest code this screen sends. Every case passes
            // the same number and "ble" value; only the code differs.
            case 16:
                PhoneUtil.sendAlarm(this, sendPassword + "#10#24#", sendNumber,  
                        sp.getString("ble" + index, ""));
                break;
        }
    }   

}
