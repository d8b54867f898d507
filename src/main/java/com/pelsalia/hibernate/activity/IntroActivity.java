/*
 * Runs a four-slide intro built on the AppIntro library, with the Skip button hidden and the back
 * key ignored. Done moves on to MainActivity only when Util.disclaimerCheck is true. Otherwise a
 * message asks the user to accept the ads disclaimer, and they stay on the intro.
 */
package com.pelsalia.hibernate.activity;

import android.content.Intent;
import android.os.Bundle;

import com.github.paolorotolo.appintro.AppIntro;
import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.intro_slides.FirstSlide;
import com.pelsalia.hibernate.intro_slides.FourthSlide;
import com.pelsalia.hibernate.intro_slides.SecondSlide;
import com.pelsalia.hibernate.intro_slides.ThirdSlide;
import com.pelsalia.hibernate.utils.Util;

public class IntroActivity extends AppIntro {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();

        // Slides appear in the order they are added.
        addSlide(new FirstSlide());
        addSlide(new SecondSlide());
        addSlide(new ThirdSlide());
        addSlide(new FourthSlide());

        // Next arrow color.
        setNextArrowColor(getResources().getColor(R.color.colorPrimary));
        // Hide the Skip button.
        showSkipButton(false);
        setFadeAnimation();
    }

    /**
     * Leaving this empty keeps the back key from dismissing the intro, so Done is the only way
     * forward.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing
    }

    @Override
    public void onDonePressed() {
        // Only continue once the ads disclaimer has been accepted.
        if (Util.disclaimerCheck)
        {
            Intent intent = new Intent(IntroActivity.this, MainActivity.class);
            // start your next activity
            startActivity(intent);

            // Removes the intro from the back stack, so back from MainActivity does not return
            // here.
            finish();
        }
        else
        {
            // Nothing is started here, so the user stays on the last slide until the disclaimer
            // flag is set.
            Fns fns = new Fns();
            fns.infoBox(this, "Please accept the Ads Disclaimer to continue.");
        }
    }
}
