/*
 * Fragment that calls onVisibleLoad each time it resumes after a pause, but not on its first
 * resume: onPause sets a flag that onResume checks and clears. The layout id 0 and the empty hooks
 * are defaults for subclasses to override.
 */
package com.peltavo.ezfxe.myBase;

/**
 * 暂停后再次恢复时回调 {@link #onVisibleLoad()} 的Fragment
 */
public class LazyLoadFragment extends BaseFragment {

    private boolean isPaused = false;


    @Override
    public void onResume() {
        super.onResume();

        if (isPaused) {
            isPaused = false;
            onVisibleLoad();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        isPaused = true;
    }

    public void onVisibleLoad() {

    }


    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }
}
