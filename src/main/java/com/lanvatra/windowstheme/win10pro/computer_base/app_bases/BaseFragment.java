/*
 * Abstract fragment base that runs subclass setup once the fragment's view exists: initViews
 * receives the created view, then initData runs.
 */
package com.lanvatra.windowstheme.win10pro.computer_base.app_bases;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound first so initData can rely on fields set in initViews.
        initViews(view);
        initData();
    }

    protected abstract void initData();

    protected abstract void initViews(View view);

}
