/*
 * The last intro slide records its disclaimer box in the static Util.disclaimerCheck, which the
 * intro reads when Done is pressed.
 */
package com.pelsalia.hibernate.intro_slides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.utils.Util;

/**
 * The ads disclaimer, which must be accepted before the intro can be left.
 */
public class FourthSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fourth_slide, container, false);

        CheckBox disclaimerCheckBox = view.findViewById(R.id.disclaimer_check);
        // Every change writes the flag, unchecking included, so after any change it matches the
        // box. The flag is static and outlives this view, so a fresh start needs it reset, as the
        // intro test does.
        disclaimerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Util.disclaimerCheck = isChecked;
            }
        });
        return view;
    }
}
