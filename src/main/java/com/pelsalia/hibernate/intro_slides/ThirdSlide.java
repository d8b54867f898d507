/*
 * The third intro slide inflates its layout and nothing more. attachToRoot is false because the
 * fragment manager does the attaching.
 */
package com.pelsalia.hibernate.intro_slides;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsalia.hibernate.R;

public class ThirdSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_third_slide, container, false);
    }
}
