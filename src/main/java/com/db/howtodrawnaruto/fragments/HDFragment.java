/*
 * Base fragment holding the root view, which HomeFragment assigns in onCreateView.
 */
package com.db.howtodrawnaruto.fragments;

import android.app.Fragment;
import android.view.View;

public class HDFragment extends Fragment {

    protected View view;
}
