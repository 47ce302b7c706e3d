/*
 * Shows a centered share dialog with a preview image, buttons for three social apps, a generic
 * "more" share and a cancel view. onCreate sets the layout, binds the view fields through
 * ButterKnife, sizes the window and then builds the share bitmap. When the source is
 * "from_result", that bitmap is a stats card (day ordinal, minutes, calories) rendered off-screen;
 * otherwise it is a bundled image. The bitmap is saved to a file whose path the app-specific share
 * intents attach. Any tap on a bound view dismisses the dialog after its action runs, and a
 * missing target app opens its market listing instead.
 */
package com.peltavo.ezfxe.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltavo.ezfxe.analytics.AnalyticsManager;
import com.peltavo.ezfxe.log.LogUtil;
import com.peltavo.ezfxe.system.AppUtils;
import com.peltavo.ezfxe.system.ImageFiles;
import com.peltavo.ezfxe.system.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import loseweight.my.fitness.day.homeworkout.R;

public class ResultShareDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.dd)
    View cancel;

    @BindView(R.id.de)
    ImageView contextImageView;

    @BindView(R.id.df)
    ImageView facebookImageView;

    @BindView(R.id.di)
    ImageView twitterImageView;

    @BindView(R.id.dg)
    ImageView instagramImageView;

    @BindView(R.id.dh)
    ImageView moreImageView;

    private Context context;
    private int seconds = 0;
    private int calories = 0;
    private String imagePath;

    private String instagramPackage = "com.instagram.android";
    private String facebookPackage = "com.facebook.katana";
    private String twitterPackage = "com.twitter.android";
    private String shareText = "Use it or lose it!";
    private Bitmap shareBitmap;

    private String source;

    public ResultShareDialog(Context context, int themeResId) {
        super(context, R.style.ki);
    }

    /**
     * Stores the context that window sizing, image preparation and every share helper read later.
     */
    public ResultShareDialog(Context context) {
        this(context, R.style.ki);
        this.context = context;
    }

    /**
     * @param source from slide or result
     */
    public ResultShareDialog(Context context, int seconds, int calories, String source) {
        this(context);

        this.seconds = seconds;
        this.calories = calories;
        this.source = source;

        // source is dereferenced here and again in onCreate, so it must be non-null. "from_slide"
        // replaces the default share text with a string resource formatted with this app's package
        // name.
        if (source.equals("from_slide")) {
            shareText = context.getResources().getString(R.string.eo,context.getPackageName());

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order matters: ButterKnife needs the content view to find views, the listeners and
        // window setup use the bound fields, and prepareShareImage writes into contextImageView.
        setContentView(R.layout.bd);
        ButterKnife.bind(this);

        configureWindow();
        bindClickListeners();


        prepareShareImage();

    }

    /**
     * The image is built once per dialog creation. Both branches produce shareBitmap, which is
     * then saved to a file and shown as the preview.
     */
    private void prepareShareImage() {
        // The result page renders its stats into the shared image
        if (source.equals("from_result")) {
            View view = LayoutInflater.from(context).inflate(R.layout.cm, null, false);

            TextView dayText = view.findViewById(R.id.j2);
            

            // Reads the last day number, defaulting to 1. Any value below 10 (including 0 or
            // negative) takes the single-digit margin below.
            int current = AppUtils.getIntPreference(context, "sp_lastday_key", 1);
            if (current < 10) {
            
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dayText.getLayoutParams();
                layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.dx);
                dayText.setLayoutParams(layoutParams);
                dayText.requestLayout();
                
            
            }

            dayText.setText(getDayLabel());
            ((TextView)view.findViewById(R.id.j4)).setText(getMinutesText());
            ((TextView)view.findViewById(R.id.j3)).setText(getCountText());

            // The inflated card is never attached to a window. viewToBitmap renders it directly,
            // so the texts must be set before this call.
            shareBitmap = ImageFiles.viewToBitmap(view);
        } else {
            shareBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.b9);
        }
        // imagePath is what shareToApp later attaches as EXTRA_STREAM, so every app share depends
        // on this save.
        imagePath = ImageFiles.saveBitmapToFile(context, shareBitmap);
        contextImageView.setImageBitmap(shareBitmap);
    }

    private void bindClickListeners() {
        cancel.setOnClickListener(this);
        // The method references forward to the same onClick as passing this directly.
        facebookImageView.setOnClickListener(this::onClick);
        twitterImageView.setOnClickListener(this::onClick);
        instagramImageView.setOnClickListener(this::onClick);
        moreImageView.setOnClickListener(this::onClick);
    }

    private void configureWindow() {
        Window window = getWindow();
        window.setWindowAnimations(R.style.kj);
        window.setBackgroundDrawableResource(R.color.ex);

        WindowManager.LayoutParams params = window.getAttributes();

        // The dialog width is 80% of the screen width, and the height keeps an 11:16 ratio. For a
        // 1080 px screen, 864.0 gives a width of 864. The cast applies before the multiply, so the
        // height is 864*16/11 = 13824/11 = 1256 after integer division.
        double screenWidth = context.getResources().getDisplayMetrics().widthPixels * 0.8;

        params.width = (int) screenWidth;
        params.height = (int) screenWidth * 16/11;
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View v) {
        // Each branch falls through to the dismiss below, so any handled tap closes the dialog,
        // including cancel.
        if (v == cancel) {
            dismiss();
        } else if (v == facebookImageView) {
            shareFacebook();
        } else if (v == twitterImageView) {
            shareTwitter();
        } else if (v == instagramImageView) {
            shareInstagram();
        } else if (v == moreImageView) {
            shareMore();
        }
        dismiss();
    }

    // Share to all ways
    private void shareMore() {
        // Logs an analytics event, then shares the formatted text only, with no image, whatever
        // the source was.
        AnalyticsManager.getInstance(context).trackEvent("share_finalpage");
        String shareText = context.getResources().getString(R.string.eo, context.getPackageName());
        AppUtils.shareText(context, shareText);
    }



    private void shareInstagram() {
        shareToApp(instagramPackage);
    }

    private void shareTwitter() {
        shareToApp(twitterPackage);
    }

    public void shareFacebook() {
        shareToApp(facebookPackage);
    }

    public String getMinutesText() {
        // Rounds up to whole minutes: 61 s gives 1.0167, which ceil makes 2 and the format prints
        // as "2". 0 s prints "0".
        return String.format("%.0f", Math.ceil(seconds / 60f));
    }

    public String getCountText() {
        return String.valueOf(calories);
    }

    public String getDayLabel() {

        int current = AppUtils.getIntPreference(context, "sp_lastday_key", 1);
        // Returns an English ordinal. A tens digit of 1 always yields "th", so 11, 12, 13 and 112
        // end in "th". Otherwise a last digit of 1–3 selects "st", "nd" or "rd": 23 gives
        // 23%100/10 = 2 and 23%10 = 3, so "23rd".
        if (current % 100 / 10 != 1 && current % 10 >= 1 && current % 10 <= 3) {
            return current + new String[]{"st", "nd", "rd"}[current % 10 - 1];
        }
        return current + "th";

    }



    /**
     * Check if app installed
     */
    public static boolean isAppInstalled(Context context, String packageName) {

        // Linear scan of installed packages by exact name. Returns false if the list is null or
        // has no match.
        boolean isInstalled = false;
        // 获取packagemanager
        PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> listPackageInfo = packageManager.getInstalledPackages(0);
        if (listPackageInfo != null) {
            for (int i = 0; i < listPackageInfo.size(); i++) {
                if (packageName.equals(listPackageInfo.get(i).packageName)) {
                    isInstalled = true;
                    break;
                }
            }
        }
        return isInstalled;
    }

    /**
     * open market
     */
    public static boolean openMarket(Context context, String appPackage, String marketPackage) {
        boolean marketAvailable = false;

        Uri marketUri = Uri.parse("market://details?id=" + appPackage);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // 确定包裹的市场（也可能是“com.android.vending”或其他后备市场）
        if (marketPackage != null) {
            marketIntent.setPackage(marketPackage);
        }

        // Returns false when startActivity throws, for example when no app handles the intent.
        try {
            context.startActivity(marketIntent);
            marketAvailable = true;
        } catch (Exception e) {
            e.printStackTrace();
            marketAvailable = false;
        }

        return marketAvailable;
    }


    private void shareToApp(String appPackage) {
        // A missing app gets a toast and a market page for that package, and no share happens.
        if (!isAppInstalled(context, appPackage)) {
            ToastUtil.show(context, "instagram has not benn installed");
            openMarket(context, appPackage, null);
            return;
        }


        try{

            File file = new File(imagePath);
            // Create share intent
            Intent intent = new Intent(Intent.ACTION_SEND);

            Uri uri = Uri.fromFile(file);

            intent.setType("image/*");
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent,0);
            List<Intent> targets = new ArrayList<>();
            if(!resInfos.isEmpty()){
                for(ResolveInfo resInfo:resInfos){
                    Intent target = new Intent(Intent.ACTION_SEND);
                    target.setType("image/*");
                    ActivityInfo activityInfo = resInfo.activityInfo;

                    // Each supported package maps to one exact share activity name. Any other
                    // package leaves this empty, so nothing matches.
                    String className = "";
                    if (appPackage.equals(facebookPackage)) {
                        className = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";
                    } else if (appPackage.equals(twitterPackage)) {
                        className = "com.twitter.composer.ComposerActivity";
                    } else if (appPackage.equals(instagramPackage)) {
                        className = "com.instagram.share.handleractivity.ShareHandlerActivity";
                    }


                    // Only keep the target app's share activity
                    if(activityInfo.packageName.contains(appPackage) && activityInfo.name.equals(className))
                    {
                        // Each kept intent is pinned to that exact component and carries the
                        // subject, shareText and the image stream.
                        LogUtil.debug("logcat","packageName="+activityInfo.packageName+"  Name="+activityInfo.name);
                        target.putExtra(Intent.EXTRA_SUBJECT,"share");
                        target.putExtra(Intent.EXTRA_TEXT,shareText);
                        target.putExtra(Intent.EXTRA_STREAM, uri);
                        target.setPackage(activityInfo.packageName);
                        target.setClassName(activityInfo.packageName, activityInfo.name);
                        targets.add(target);
                    }
                }
                // The first match becomes the chooser's main intent, and any others are offered as
                // initial intents. If nothing matched, remove(0) throws, and the catch below shows
                // the failure toast.
                Intent chooser = Intent.createChooser(targets.remove(0), "Select app to share");
                if(chooser != null){
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targets.toArray(new Parcelable[]{}));
                    context.startActivity(chooser);
                }
            }
        } catch(Exception e) {
            // Any failure while building or launching the share intent ends in a "share failed!"
            // toast.
            e.printStackTrace();
            ToastUtil.show(context, "share failed!");
        }

        
    }
}
