/*
 * Checks ShareManager's instance methods against the started MainActivity. showShareDialog builds
 * a bottom sheet of platform tiles whose taps run a share. startShare hands explicit content to
 * one platform, and setShareContent with shareTo shares stored content. Results are read from the
 * clipboard, the latest Robolectric dialog or the next started intent. For QQ and Qzone,
 * Tencent.share sends an ACTION_SEND to QQ_PACKAGE with the bundle, the app id and the target "qq"
 * or "qzone".
 */
package com.obdara.app.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obdara.app.AppTestCase;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.modes.SHARE_MEDIA;
import com.oblarel.NewCloudApp.jiuwei244602.R;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.share.ShareTransActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class ShareManagerTest extends AppTestCase {
    private MainActivity activity;
    private ShareManager manager;

    @Before
    public void start() {
        activity = startMainActivity();
        manager = ShareManager.getInstance(activity);
    }

    /**
     * Returns null when nothing has been copied, so a test can tell that no copy took place.
     */
    private String clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    @Test
    public void shareSheetShowsATilePerPlatformAndSharesOnTap() {
        // The null among the four media is skipped, giving three tiles in argument order.
        manager.showShareDialog(SHARE_MEDIA.COPY, null, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA);
        idleMainLooper();
        BottomSheetDialog dialog = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(dialog.findViewById(R.id.design_bottom_sheet)).getState());
        RecyclerView grid = dialog.findViewById(R.id.mRlv);
        String[] labels = new String[grid.getChildCount()];
        for (int i = 0; i < labels.length; i++) {
            Button tile = (Button) grid.getChildAt(i);
            labels[i] = tile.getText().toString();
            // Index 1 of getCompoundDrawables is the top drawable, so each tile must show its icon
            // above the label.
            assertNotNull(tile.getCompoundDrawables()[1]);
        }
        assertEquals(Arrays.asList("复制当前链接", "QQ好友", "新浪微博"), Arrays.asList(labels));

        // Tapping the copy tile dismisses the sheet and copies the page url, here the root address
        // the app loads.
        grid.getChildAt(0).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://www.example.com/", clipboardText());

        // The sheet opens on the Activity that the app started last.
        MainActivity next = startMainActivity();
        // The sheet is built on the newest MainActivity, not the one the manager was first
        // obtained with.
        manager.showShareDialog(SHARE_MEDIA.COPY);
        idleMainLooper();
        BottomSheetDialog second = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        // The dialog's context wraps an activity; its base context must be the newer one.
        assertSame(next, ((ContextWrapper) second.getContext()).getBaseContext());
        second.findViewById(R.id.mTvCancle).performClick();
        assertFalse(second.isShowing());
    }

    /** startShare does nothing for COPY, which has no SDK; shareTo copies the page link. */
    @Test
    public void copyPutsThePageUrlOnTheClipboard() {
        // startShare with COPY leaves the clipboard empty.
        manager.startShare(SHARE_MEDIA.COPY, "T", "C", "https://u", null, 0, "cb");
        assertNull(clipboardText());
        manager.shareTo(SHARE_MEDIA.COPY);
        assertEquals(activity.getWebFragment().getUrl(), clipboardText());
    }

    @Test
    public void weChatGetsThePageInTheChosenScene() {
        // A package named com.tencent.mm with a signature is registered with the shadow package
        // manager before sharing.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("0102")};
        shadowOf(activity.getPackageManager()).installPackage(weChat);
        for (SHARE_MEDIA media : new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_TIMELINE}) {
            // Each scene sends the title and url to com.tencent.mm in extras. The scene is 0 for
            // WEIXIN and 1 for WEIXIN_TIMELINE.
            manager.startShare(media, "T", "C", "https://u", null, 0, "cb");
            Intent request = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.tencent.mm", request.getComponent().getPackageName());
            assertEquals("T", request.getStringExtra("_wxobject_title"));
            assertEquals("https://u", request.getStringExtra("_wxwebpageobject_webpageUrl"));
            assertEquals(media == SHARE_MEDIA.WEIXIN ? 0 : 1, request.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        }
    }

    @Test
    public void qqAndQzoneGetTheShare() {
        manager.startShare(SHARE_MEDIA.QQ, "T", "C", "https://u", "https://i", 0, "cb");
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(Tencent.QQ_PACKAGE, qq.getPackage());
        assertEquals("qq", qq.getStringExtra(Tencent.EXTRA_TARGET));
        assertEquals("T", qq.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("C", qq.getStringExtra(QQShare.SHARE_TO_QQ_SUMMARY));
        assertEquals("https://u", qq.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));

        // Qzone takes the image url as a one-element list rather than a single string.
        manager.startShare(SHARE_MEDIA.QZONE, "T", "C", "https://u", "https://i", 0, "cb");
        Intent qzone = shadowOf(activity).getNextStartedActivity();
        assertEquals("qzone", qzone.getStringExtra(Tencent.EXTRA_TARGET));
        assertEquals("https://u", qzone.getStringExtra(QzoneShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(Arrays.asList("https://i"), qzone.getStringArrayListExtra(QzoneShare.SHARE_TO_QQ_IMAGE_URL));
    }

    @Test
    public void weiboShareActivityGetsTheText() {
        // Weibo gets the content "C", not the title, as its TextObject text, and the url as the
        // WebpageObject actionUrl.
        manager.startShare(SHARE_MEDIA.SINA, "T", "C", "https://u", null, 0, "cb");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareTransActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("C", ((TextObject) share.getExtras().get("_weibo_message_text")).text);
        assertEquals("https://u", ((WebpageObject) share.getExtras().get("_weibo_message_media")).actionUrl);
    }

    @Test
    public void contentWithoutTitleIsSharedUnderTheAppName() {
        // An empty title is replaced by the app_name string, while the url and image url pass
        // through unchanged.
        manager.setShareContent("", "C", "https://u", "https://i", 0);
        manager.shareTo(SHARE_MEDIA.QQ);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.app_name), qq.getStringExtra(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("https://u", qq.getStringExtra(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("https://i", qq.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_URL));
    }
}
