/*
 * Lets the user pick one of three text sizes, stored as the "font" preference with 1 for small, 2
 * for medium and 3 for large, and marks the choice with a checked image beside the matching label.
 * The level maps to text sizes 15, 20 and 25, the same mapping DialogModeActivity applies. This
 * screen resizes its own title, back and option labels to preview the choice. onCreate applies the
 * saved level, and each click handler saves and applies a new one.
 */
package com.echo.g5alarmer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FontActivity extends Activity {
    private TextView mTitleView;
    private TextView mBackView;
    private ImageView mLargeImg;
    private ImageView mMediumImg;
    private ImageView mSmallImg;
	private TextView mLargeText;
    private TextView mMediumText;
    private TextView mSmallText;
    private SharedPreferences sp;
    /**
     * The level currently shown; onCreate replaces this initial 1 with the saved value.
     */
    private int font = 1;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.font);

        mLargeImg = (ImageView)findViewById(R.id.largeImg);
        mMediumImg = (ImageView)findViewById(R.id.mediumImg);
        mSmallImg = (ImageView)findViewById(R.id.smallImg); 
		
        mTitleView = (TextView)findViewById(R.id.title);
        mBackView = (TextView)findViewById(R.id.back);
		mLargeText = (TextView)findViewById(R.id.large);
		mMediumText = (TextView)findViewById(R.id.medium);
		mSmallText = (TextView)findViewById(R.id.small);
		
		sp = getSharedPreferences("cookie", MODE_PRIVATE);

		font = sp.getInt("font", Constants.DEFAULT_FONT);
		// An unknown saved level matches no case, so sizes and images stay as the layout defines
		// them. font keeps that value, so any of the three buttons will apply its level.
		switch (font) {
			case 1:
				mBackView.setTextSize(15);
				mTitleView.setTextSize(15);
				mLargeText.setTextSize(15);
				mMediumText.setTextSize(15);
				mSmallText.setTextSize(15);
		        mLargeImg.setImageResource(R.drawable.uncheck);
		        mMediumImg.setImageResource(R.drawable.uncheck);
		        mSmallImg.setImageResource(R.drawable.check);
				break;
			case 2:
				mBackView.setTextSize(20);
				mTitleView.setTextSize(20);
				mLargeText.setTextSize(20);
				mMediumText.setTextSize(20);
				mSmallText.setTextSize(20);
		        mLargeImg.setImageResource(R.drawable.uncheck);
		        mMediumImg.setImageResource(R.drawable.check);
		        mSmallImg.setImageResource(R.drawable.uncheck);
				break;
			case 3:
				mBackView.setTextSize(25);
				mTitleView.setTextSize(25);
				mLargeText.setTextSize(25);
				mMediumText.setTextSize(25);
				mSmallText.setTextSize(25);
		        mLargeImg.setImageResource(R.drawable.check);
		        mMediumImg.setImageResource(R.drawable.uncheck);
		        mSmallImg.setImageResource(R.drawable.uncheck);
				break;
			default:
				break;
		}
    }

    public void OnBackClicked(View v) {
        finish();
    }

    /**
     * Clicking the level already shown does nothing. Otherwise the level is committed to
     * preferences at once, so screens that read it in onCreate, such as DialogModeActivity, pick
     * it up, and this screen is restyled to match.
     */
    public void OnSmallClicked(View v) {
        if (font !=1) {
			font = 1;
			sp.edit().putInt("font", 1).commit();
			mBackView.setTextSize(15);
			mTitleView.setTextSize(15);
			mLargeText.setTextSize(15);
			mMediumText.setTextSize(15);
			mSmallText.setTextSize(15);
            mLargeImg.setImageResource(R.drawable.uncheck);
            mMediumImg.setImageResource(R.drawable.uncheck);
            mSmallImg.setImageResource(R.drawable.check);
		}
    }

    /**
     * Same steps as OnSmallClicked, for level 2 and size 20.
     */
    public void OnMediumClicked(View v) {
        if (font != 2) {
			font = 2;
			sp.edit().putInt("font", 2).commit();
			mBackView.setTextSize(20);
			mTitleView.setTextSize(20);
			mLargeText.setTextSize(20);
			mMediumText.setTextSize(20);
			mSmallText.setTextSize(20);
            mLargeImg.setImageResource(R.drawable.uncheck);
            mMediumImg.setImageResource(R.drawable.check);
            mSmallImg.setImageResource(R.drawable.uncheck);
		}
    }

    /**
     * Same steps, for level 3 and size 25, checking the large option.
     */
    public void OnLargeClicked(View v) {
        if (font != 3) {
			font = 3;
			sp.edit().putInt("font", 3).commit();
			mBackView.setTextSize(25);
			mTitleView.setTextSize(25);
			mLargeText.setTextSize(25);
			mMediumText.setTextSize(25);
			mSmallText.setTextSize(25);
            mLargeImg.setImageResource(R.drawable.check);
            mMediumImg.setImageResource(R.drawable.uncheck);
            mSmallImg.setImageResource(R.drawable.uncheck);
		}
    }
}
