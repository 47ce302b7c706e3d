/*
 * Dialog that shows a finished workout's exercise count, duration and calories, with two actions:
 * the skip view closes it, and the share view closes it and opens a ResultShareDialog with the
 * same seconds and calories. onCreate sets the layout, binds the annotated fields through
 * ButterKnife, sizes the window and then fills the views. The four-argument constructor is the one
 * that stores context and the stats, and both setupWindow and shareResult read that context.
 */
package com.peltavo.ezfxe.plugin;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.Locale;

import loseweight.my.fitness.day.homeworkout.R;

/**
 * 训练结果弹窗
 */
public class ResultDialog extends Dialog {

    /**
     * One static formatter shared by all instances. The "mm:ss" pattern shows only minutes and
     * seconds of the millisecond value it receives.
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
    /**
     * The bound fields are package-visible so that ResultDialog_ViewBinding can assign them
     * directly.
     */
    @BindView(R.id.ia)
    View skipImageView;
    @BindView(R.id.i9)
    TextView minTextView;
    @BindView(R.id.i8)
    TextView exerciseTextView;
    @BindView(R.id.i7)
    TextView caloriesTextView;
    @BindView(R.id.i_)
    TextView shareTextView;
    private int seconds = 0;
    private int calories = 0;
    private int exerciseCount = 0;
    private Context context;

    public ResultDialog(Context context, int theme) {
        super(context, R.style.ki);
    }

    public ResultDialog(Context context, int seconds, int calories, int exerciseCount) {
        // Chains to the two-argument constructor for the dialog style, then stores the values that
        // setupViews and shareResult use.
        this(context, R.style.ki);

        this.context = context;
        this.calories = calories;
        this.exerciseCount = exerciseCount;
        this.seconds = seconds;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bc);
        // Must follow setContentView, because binding looks the ids up in the dialog's content
        // views.
        ButterKnife.bind(this);

        setupWindow();
        setupViews();
    }

    private void setupViews() {
        exerciseTextView.setText(Integer.toString(exerciseCount));
        // Seconds are scaled to milliseconds for the formatter. Example: 95 seconds → 95000 ms →
        // "01:35".
        minTextView.setText(timeFormat.format(seconds * 1000));
        caloriesTextView.setText(Integer.toString(calories));

        skipImageView.setOnClickListener((v) -> {
            dismiss();
        });
        shareTextView.setOnClickListener((v) -> {
            shareResult();
        });
    }

    private void shareResult() {
        dismiss();

        // Passes the string "from_result" as its last argument, alongside this dialog's seconds
        // and calories.
        ResultShareDialog resultShareDialog = new ResultShareDialog(context, seconds, calories, "from_result");

        resultShareDialog.setCanceledOnTouchOutside(false);
        resultShareDialog.show();
    }

    private void setupWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.kj);
        dialogWindow.setBackgroundDrawableResource(R.color.ex);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives a width of 864 and a height of 864 × 16 / 10 =
        // 1382, a 10:16 window centred on screen.
        lp.width = (int) (displayMetrics.widthPixels * 0.8);
        lp.height = (int) ((lp.width * 16) / 10);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
    }
}
