/*
 * Sends share requests to per-platform components and to system share intents. A single instance
 * keeps the current title, text, link, image and scene in fields; setShareContent or startShare
 * fill them, and shareTo sends them to the chosen platform, called from the bottom-sheet grid
 * built by showShareDialog or directly from startShare. Static helpers build ACTION_SEND or
 * ACTION_SEND_MULTIPLE intents for local image files and plain text. shareFromJson and
 * shareCurrent share state through static fields: shareCurrent reads the item and context that
 * shareFromJson stored, so it must run after it.
 */
package com.obdara.app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.component.WeiboComponent;
import com.obdara.app.component.qq.TencentComponent;
import com.obdara.app.component.wx.WechatComponent;
import com.obdara.app.dialog.ShareDialog;
import com.obdara.app.fragment.WebFragment;
import com.obdara.app.modes.PlatformBean;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.FileDownloader;
import com.obdara.app.utils.MainHandler;
import com.obdara.app.utils.PrefUtils;
import com.obdara.app.utils.ShareLauncher;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.oblarel.NewCloudApp.jiuwei244602.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareManager {
    private static ShareManager instance;

    /**
     * Context used by every instance method, replaced on each getInstance call; shareTo and the
     * QQ, Qzone and Sina paths cast it to MainActivity or Activity, so those paths need an
     * Activity here.
     */
    private static Context context;

    // Context of the view last shared through shareFromJson
    private static Context shareContext;

    /**
     * Set only by initQq and initWechat; shareWechat and shareWechatTimeline return early while
     * wechat is still null.
     */
    private TencentComponent tencent;
    private WechatComponent wechat;

    /**
     * Parsed by shareFromJson and later read by shareCurrent; it is static so it outlives the call
     * that set it.
     */
    private static ShareItem shareItem;

    /**
     * The most recent sheet from showShareDialog; shareTo dismisses it before sending anything.
     */
    BottomSheetDialog dialog;

    String sinaAppKey;

    /**
     * Pending share content, written by setShareContent or startShare and read by shareTo when a
     * platform is picked.
     */
    private String title;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private int scene;

    public static Uri getFileUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider", so the manifest's provider must
        // declare exactly that authority, and the file must lie under a path the provider exposes
        // or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** The URI another app is handed for a file: from Android 7 on, a file URI may not leave the app. */
    private static Uri shareUri(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getFileUri(context, file) : Uri.fromFile(file);
    }

    /**
     * Lazily creates one shared instance. Each call makes its context the one that later shares
     * use, so a destroyed Activity is not kept.
     */
    public static ShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new ShareManager(context);
        }
        ShareManager.context = context;
        return instance;
    }

    public static void shareCurrent() {
        // Points the item's image at code.jpg in the shareData folder of the app's external files
        // dir, replacing any image URL the JSON gave.
        shareItem.imageurl = shareContext.getExternalFilesDir(null) + "/shareData/" + "code.jpg";
        // The share runs as a task posted to MainHandler's handler, not inside the caller's stack.
        MainHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(shareItem.platform)) {
                    // Matches the item's platform string against enum names ignoring case, e.g.
                    // "weixin" selects WEIXIN; a string matching no constant ends the loop and
                    // nothing is shared.
                    for (SHARE_MEDIA value : SHARE_MEDIA.values()) {
                        if (value.toString().equalsIgnoreCase(shareItem.platform)) {
                            // startShare handles only WEIXIN, WEIXIN_TIMELINE, QQ, QZONE and SINA;
                            // a matched COPY returns from startShare without sharing.
                            ShareManager.getInstance(shareContext).startShare(value, shareItem.title, shareItem.content, shareItem.targetUrl, shareItem.imageurl, 2, shareItem.callbackMethod);
                            return;
                        }
                    }
                } else {
                    // With no platform named, ShareLauncher handles the whole item with the same
                    // scene value.
                    ShareLauncher.share(shareContext, shareItem, 2);
                }
            }
        });
    }

    public static void shareFromJson(String shareJsonString, ViewGroup rootView) {
        // Stored before parsing so the catch block can still show its toast, and so shareCurrent
        // later uses this view's context.
        shareContext = rootView.getContext();
        try {
            Gson gson = new Gson();
            shareItem = gson.fromJson(shareJsonString, ShareItem.class);
            // Capture runs only after parsing succeeds; a parse failure, an exception from either
            // helper, or a root view whose context is not an Activity all land in the catch and
            // show the format-error toast.
            String imgUrl = PrefUtils.captureView(rootView, shareContext);
            PrefUtils.processCapturedImage((Activity) shareContext, imgUrl);
        } catch (Exception e) {
            PrefUtils.showToast(shareContext, "分享数据格式错误！");
        }
    }

    public static void downloadAndShare(Context context, ShareItem shareItem) {
        String dirPath = context.getExternalFilesDir(null) + "/shareData/";
        // Downloads the item's imageurl to shareImae.png in the shareData folder of the external
        // files dir; ShareImageCallback receives the item and context for the step after the
        // download.
        FileDownloader.download(context, true, shareItem.imageurl, dirPath, "shareImae.png", new ShareImageCallback(shareItem, context));
    }

    public static void shareImagesToMoments(Context context, String way, List<String> list) {
        Intent intent = new Intent();
        // An explicit component in another app, so no chooser is shown, and startActivity throws
        // ActivityNotFoundException if no such activity is installed.
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        ArrayList<Uri> imageUris = new ArrayList<>();
        for (String s : list) {
            File file = new File(s);
            // Paths whose files do not exist are skipped; if none remain, a toast is shown and no
            // intent is sent.
            if (file.exists()) {
                imageUris.add(shareUri(context, file));
            }
        }
        if (imageUris.size() == 0) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.setType("image/*");
        // Grants the receiving app read access to the content URIs handed out on API 24 and later.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, imageUris);
        intent.putExtra("Kdescription", way);
        context.startActivity(intent);
    }

    public static void shareImagesToWeChat(Context context, List<String> imagePaths) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        ArrayList<Uri> imageUris = new ArrayList<>();

        // Unlike shareImagesToMoments, paths are not checked for existence; every path becomes a
        // URI.
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            imageUris.add(shareUri(context, file));
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        intent.setType("image/*");
        // The explicit component is set on the inner intent, which is then wrapped in a chooser
        // titled with the literal below.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        context.startActivity(Intent.createChooser(intent, "分享图片"));
    }

    public static void shareImage(Context context, String filePath) {
        Intent shareIntent = new Intent();
        // Read and write grants both go on the inner intent; the URI comes from shareUri, so on
        // API 24 and later the file must be under a FileProvider path.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = shareUri(context, new File(filePath));
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    public static void shareImages(Context context, List<String> imagePaths) {
        ArrayList<Uri> imageUris = new ArrayList<>();
        // Builds one URI per path in list order with no existence check, then sends them all in a
        // single ACTION_SEND_MULTIPLE with an empty chooser title.
        for (int i = 0; i < imagePaths.size(); i++) {
            File file = new File(imagePaths.get(i));
            imageUris.add(shareUri(context, file));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        shareIntent.setType("image/*");
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    public static void shareText(Context context, String content) {
        // Sends plain text through the system chooser with an empty title; no platform component
        // is needed.
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }


    private ShareManager(Context context) {
        // Stores only the context; platform components are created later by initQq and initWechat.
        ShareManager.context = context;
    }

    public ShareManager initQq(String QQ_APP_ID, String QQ_AppSecret) {
        // Replaces any earlier component and builds the new one with the current static context;
        // returns this for chaining.
        tencent = new TencentComponent(context, QQ_APP_ID);
        return this;
    }

    public ShareManager configureQzone(String QQ_APP_ID, String QQ_AppSecret) {

        return this;
    }

    public ShareManager setSinaAppKey(String sinaAppKey) {
        this.sinaAppKey = sinaAppKey;
        return this;
    }

    public ShareManager initWechat(String WEIXIN_APP_ID, String WEIXIN_APP_SECRET) {
        // Builds a fresh component with the current static context each call, so startShare
        // recreates it on every WEIXIN or WEIXIN_TIMELINE share.
        wechat = new WechatComponent(context, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        return this;
    }

    public void setShareContent(String title, String content, String targetUrl, String imageUrl, int scene) {
        // A null or empty title falls back to the app_name string resource; the other values are
        // stored as given.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.app_name);
        }
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.targetUrl = targetUrl;
        this.scene = scene;

    }


    public void shareTo(SHARE_MEDIA platform) {
        // Closes the sheet first so a tap in the grid removes it before the platform's own screen
        // opens.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (platform) {
            case COPY:
                // Copies the current web fragment's URL, or an empty string when MainActivity has
                // no web fragment; the context must be a MainActivity for this case.
                WebFragment fragment = ((MainActivity) context).getWebFragment();
                String url = "";
                if (fragment != null) {
                    url = fragment.getUrl();
                }
                PrefUtils.copyToClipboard(context, url);
                break;
            case WEIXIN:
                shareWechat(context, title, content, targetUrl, imageUrl, scene);
                break;
            case WEIXIN_TIMELINE:
                shareWechatTimeline(context, title, content, targetUrl, imageUrl, scene);
                break;
            case QQ:
                shareQq(context, title, content, targetUrl, imageUrl, scene);
                break;
            case QZONE:
                shareQzone(context, title, content, targetUrl, imageUrl, scene);
                break;
            case SINA:
                // The launcher icon resource is passed to WeiboComponent along with the stored
                // content and the key set by setSinaAppKey.
                WeiboComponent.shareSina((Activity) context, sinaAppKey, title, content, targetUrl, imageUrl, R.mipmap.ic_launcher, scene);
                break;
        }
    }

    public void startShare(SHARE_MEDIA platform, String title, String content, String shareUrl, String imageUrl, int scene, String callbackMethod) {
        // Unlike setShareContent, the title is stored without the app_name fallback, and the
        // callback name goes into a static field on ShareLauncher.
        this.title = title;
        this.content = content;
        this.targetUrl = shareUrl;
        this.imageUrl = imageUrl;
        this.scene = scene;
        ShareLauncher.callbackMethod = callbackMethod;

        // Instances come only from getInstance, so this returns this same object and resets the
        // static context to its current value.
        ShareManager shareManager = getInstance(context);
        // Sets up the needed component or key from string resources just before sharing, comparing
        // the enum's toString ignoring case; any other platform, such as COPY, returns without
        // sharing.
        if ("WEIXIN".equalsIgnoreCase(platform.toString())) {
            shareManager.initWechat(context.getResources().getString(R.string.WX_APP_ID), context.getResources().getString(R.string.WX_AppSecret));
        } else if ("WEIXIN_TIMELINE".equalsIgnoreCase(platform.toString())) {
            shareManager.initWechat(context.getResources().getString(R.string.WX_APP_ID), context.getResources().getString(R.string.WX_AppSecret));
        } else if ("QQ".equalsIgnoreCase(platform.toString())) {
            shareManager.initQq(context.getResources().getString(R.string.QQ_APP_ID), context.getResources().getString(R.string.QQ_AppSecret));
        } else if ("qzone".equalsIgnoreCase(platform.toString())) {
            shareManager.initQq(context.getResources().getString(R.string.QQ_APP_ID), context.getResources().getString(R.string.QQ_AppSecret));
        } else if ("sina".equalsIgnoreCase(platform.toString())) {
            shareManager.setSinaAppKey(context.getResources().getString(R.string.SINA_APP_KEY));
        } else return;

        shareManager.shareTo(platform);

    }

    public void shareQq(Context context, String title, String content, String url, String imageUrl, int type) {
        tencent.qqShare((Activity) context, imageUrl, url, title, content, type);
    }

    public void shareQzone(Context context, String title, String content, String url, String imageUrl, int type) {
        tencent.qqShareTOZone((Activity) context, imageUrl, url, title, content, type);
    }

    public void shareWechat(Context context, String title, String content, String url, String imageUrl, int type) {
        if (wechat == null) {
            return;
        }
        wechat.shareWX(title, content, url, imageUrl, type);
    }

    public void shareWechatTimeline(Context context, String title, String content, String url, String imageUrl, int type) {
        if (wechat == null) {
            return;
        }
        wechat.shareWXTimeline(title, content, url, imageUrl, type);
    }

    public void showShareDialog(SHARE_MEDIA... shares) {
        List<PlatformBean> platforms = new ArrayList<>();
        for (SHARE_MEDIA media : shares) {
            // Null entries are skipped; each recognised value adds one grid entry in argument
            // order, so a repeated value gives a repeated button.
            if (media == null) {
                continue;
            }
            switch (media) {
                case COPY:
                    platforms.add(new PlatformBean(SHARE_MEDIA.COPY, "复制当前链接", R.drawable.share_copy));
                    break;
                case WEIXIN:
                    platforms.add(new PlatformBean(SHARE_MEDIA.WEIXIN, "发送给朋友", R.drawable.share_wechat));
                    break;
                case WEIXIN_TIMELINE:
                    platforms.add(new PlatformBean(SHARE_MEDIA.WEIXIN_TIMELINE, "微信朋友圈", R.drawable.share_circle));
                    break;
                case QQ:
                    platforms.add(new PlatformBean(SHARE_MEDIA.QQ, "QQ好友", R.drawable.share_qq));
                    break;
                case QZONE:
                    platforms.add(new PlatformBean(SHARE_MEDIA.QZONE, "QQ空间", R.drawable.share_qzone));
                    break;
                case SINA:
                    platforms.add(new PlatformBean(SHARE_MEDIA.SINA, "新浪微博", R.drawable.share_sina));
                    break;
            }
        }

        // A new dialog is built on every call and replaces the one shareTo dismisses.
        dialog = new ShareDialog(context);

        View view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog, null);
        dialog.setContentView(view);

        view.findViewById(R.id.mTvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.mRlv);
        // Four columns, so five or six platforms wrap onto a second row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(new PlatformAdapter(context, platforms, this));
        // Forces the sheet fully open when shown; a bottom sheet otherwise opens at its peek
        // height and can hide the lower rows of the grid.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }


}
