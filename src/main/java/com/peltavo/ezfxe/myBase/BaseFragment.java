/*
 * Base fragment that inflates the layout from getLayoutId in onCreateView without attaching it to
 * the container, then, once the host activity is created, calls initViews and after it initData,
 * so subclasses find their views inflated before loading data.
 */
package com.peltavo.ezfxe.myBase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 抽象Fragment
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews(); // 初始化View
        initData(); // 初始化数据
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    public abstract int getLayoutId(); // 获取布局id

    public abstract void initViews(); // 初始化View

    public abstract void initData(); // 初始化数据
}
