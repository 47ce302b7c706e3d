/*
 * Builds an AlertDialog from a fixed two-button custom layout and forwards each button's click to
 * an optional AlarmDialogListener. The constructor applies the theme and layout up front, while
 * the buttons can only be wired after show() creates the dialog, so onClick always hands the
 * listener the live dialog instance. Clicks made while no listener is set are ignored.
 */
package com.peltavo.ezfxe.plugin;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.peltavo.ezfxe.plugin.listener.AlarmDialogListener;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * Desc: 带两个按钮的自定义布局弹窗
 */
public class ChoiceDialog extends AlertDialog.Builder
        implements View.OnClickListener {

    /**
     * 上下文对象
     */
    private Context context = null;
    /**
     * 自定义布局Dialog
     */
    private AlertDialog dialog = null;
    /**
     * Dialog回调接口
     */
    private AlarmDialogListener listener = null;

    /**
     * Dialog构造函数
     *
     * @param context 上下文
     */
    public ChoiceDialog(Context context) {
        super(context, R.style.ki);
        this.context = context;
        setLayout();
    }

    /**
     * 设置Dialog的回调方法
     *
     * @param listener 回调接口
     */
    public void setListener(AlarmDialogListener listener) {
        // Can be called before or after show(), because onClick reads this field at click time
        // rather than capturing it.
        this.listener = listener;
    }

    /**
     * dialog exists only after super.show() returns, so the buttons are bound here and not in the
     * constructor.
     */
    @Override
    public AlertDialog show() {
        dialog = super.show();
        initViews();
        return dialog;
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        bindButtons();
    }

    /**
     * 绑定按钮
     */
    private void bindButtons() {
        dialog.findViewById(R.id.an).setOnClickListener(this);
        dialog.findViewById(R.id.aq).setOnClickListener(this);
    }

    /**
     * 设置弹窗的布局
     */
    private void setLayout() {
        super.setView(R.layout.b8);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the first layout button maps to onFirstButtonClick and the second
        // to onSecondButtonClick. Any other id does nothing.
        int vId = view.getId();
        switch(vId) {
            case R.id.an:
                if (null != listener) {
                    // The dialog is passed so the listener can dismiss it. This class never
                    // dismisses the dialog itself.
                    listener.onFirstButtonClick(dialog);
                }
                break;
            case R.id.aq:
                if (null != listener) {
                    listener.onSecondButtonClick(dialog);
                }
                break;
            default:
                break;
        }
    }
}
