/*
 * Checks the share paths that leave the app as intents. These are a page captured and shared from
 * JSON, an image downloaded first, images sent to WeChat friends or moments, and plain image,
 * multi-image and text shares. Each test calls a ShareManager static method with the started
 * MainActivity. It then reads the intent Robolectric recorded as started, unwrapping
 * system-chooser intents through chosen. Files are written under shareData. Work that completes
 * later is awaited by idling the main looper in short polling loops.
 */
package com.obdara.app.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import com.obdara.app.AppTestCase;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.modes.ShareItem;
import com.obdara.app.utils.ShareLauncher;
import com.sun.net.httpserver.HttpServer;
import com.tencent.connect.share.QQShare;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

public class PageShareTest extends AppTestCase {
    private MainActivity activity;
    /**
     * The shareData folder under the activity's external files dir holds the captured page
     * (code.jpg) and the downloaded image.
     */
    private File shareData;

    @Before
    public void start() {
        activity = startMainActivity();
        shareData = new File(activity.getExternalFilesDir(null), "shareData");
    }

    /**
     * Shares through the web fragment's view and idles the main looper so posted work runs. It
     * returns the next started intent, or null when nothing was started.
     */
    private Intent sharedFromJson(String json) {
        ShareManager.shareFromJson(json, (ViewGroup) activity.getWebFragment().getView());
        idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The intent that the system chooser was asked to offer. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pageIsCapturedAndSharedToTheNamedPlatform() {
        // With platform "qq" the page is captured to a non-empty code.jpg and handed to QQ as an
        // image share by local path. The callback name is kept in the static
        // ShareLauncher.callbackMethod.
        Intent qq = sharedFromJson("{\"title\":\"T\",\"content\":\"C\",\"targetUrl\":\"https://u\",\"platform\":\"qq\",\"callbackMethod\":\"onShared\"}");
        File code = new File(shareData, "code.jpg");
        assertTrue(code.length() > 0);
        assertEquals(QQShare.SHARE_TO_QQ_TYPE_IMAGE, qq.getIntExtra(QQShare.SHARE_TO_QQ_KEY_TYPE, 0));
        assertEquals(code.getPath(), qq.getStringExtra(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL));
        assertEquals("onShared", ShareLauncher.callbackMethod);
    }

    @Test
    public void pageShareWithoutPlatformUsesTheChooserAndBadJsonShowsAToast() {
        // Without a platform the capture goes to the chooser as a content URI ending in code.jpg,
        // not as a file URI.
        Intent image = chosen(sharedFromJson("{\"title\":\"T\"}"));
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith("/code.jpg"));

        // An unknown platform starts nothing. Malformed JSON starts nothing and shows the toast
        // checked below.
        assertNull(sharedFromJson("{\"platform\":\"fax\"}"));
        assertNull(sharedFromJson("{not json"));
        assertEquals("分享数据格式错误！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedImageIsShared() throws Exception {
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Port 0 lets the system pick a free port, read back through getAddress when building the
        // urls.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            ShareItem item = new ShareItem();
            item.imageurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
            // The share starts later, so the intent is awaited by polling rather than read at
            // once.
            ShareManager.downloadAndShare(activity, item);
            Intent image = chosen(awaitStartedActivity());
            // The download is saved as shareImae.png in shareData with exactly the four served
            // bytes.
            assertTrue(((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("/shareImae.png"));
            assertArrayEquals(png, Files.readAllBytes(new File(shareData, "shareImae.png").toPath()));

            // No context matches "/missing.png", so the server answers 404 and a toast is expected
            // instead of a share.
            item.imageurl = "http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png";
            ShareManager.downloadAndShare(activity, item);
            // Polls for up to 5 s, 20 ms apart, idling the main looper each round until any toast
            // appears.
            for (long end = System.currentTimeMillis() + 5000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                idleMainLooper();
            }
            assertEquals("图片下载失败", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    /**
     * Each round idles the main looper, then takes the next started intent. Thread.sleep(20) sits
     * in the loop's update clause, so it runs only after a round finds nothing. After 5000 ms
     * without an intent it fails with an AssertionError.
     */
    private Intent awaitStartedActivity() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idleMainLooper();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        throw new AssertionError("nothing was shared");
    }

    /** WeChat moments drop missing files. */
    @Test
    public void momentsGetTheImagesThatExist() throws Exception {
        // The folder is created here because no capture has run in this test yet.
        shareData.mkdirs();
        File image = new File(shareData, "a.jpg");
        Files.write(image.toPath(), new byte[]{1});
        String missing = new File(shareData, "missing.jpg").getPath();

        // Of the two paths only the existing file reaches EXTRA_STREAM, as the URI getFileUri
        // gives. The intent carries the read-grant flag and the text under "Kdescription".
        ShareManager.shareImagesToMoments(activity, "看看", Arrays.asList(image.getPath(), missing));
        Intent moments = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.tools.ShareToTimeLineUI", moments.getComponent().getClassName());
        assertEquals(Arrays.asList(ShareManager.getFileUri(activity, image)), moments.getSerializableExtra(Intent.EXTRA_STREAM));
        assertTrue((moments.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("看看", moments.getStringExtra("Kdescription"));

        // When every path is missing nothing is started and a toast is shown instead.
        ShareManager.shareImagesToMoments(activity, "看看", Arrays.asList(missing));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
    }

    /** The other direct shares. */
    @Test
    public void directSharesCarryTheirItems() throws Exception {
        shareData.mkdirs();
        File image = new File(shareData, "b.jpg");
        Files.write(image.toPath(), new byte[]{1});
        // The expected list is built with the same getFileUri the share code uses.
        ArrayList<Uri> uris = new ArrayList<>(Arrays.asList(ShareManager.getFileUri(activity, image)));

        // The WeChat friends share is an intent for ShareImgUI, wrapped in the chooser.
        ShareManager.shareImagesToWeChat(activity, Arrays.asList(image.getPath()));
        Intent weChat = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.tencent.mm.ui.tools.ShareImgUI", weChat.getComponent().getClassName());
        assertEquals(uris, weChat.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        // Android 7 to 10 refuse file URIs that leave the app as well.
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is set to Q for this single call. The finally block restores it so later code
        // sees the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        try {
            ShareManager.shareImage(activity, image.getPath());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // Even on Q the single-image share carries the getFileUri URI.
        assertEquals(ShareManager.getFileUri(activity, image), chosen(shadowOf(activity).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_STREAM));

        // Several paths go out as ACTION_SEND_MULTIPLE through the chooser.
        ShareManager.shareImages(activity, Arrays.asList(image.getPath()));
        Intent images = chosen(shadowOf(activity).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND_MULTIPLE, images.getAction());
        assertEquals(uris, images.getParcelableArrayListExtra(Intent.EXTRA_STREAM));

        ShareManager.shareText(activity, "hello");
        assertEquals("hello", chosen(shadowOf(activity).getNextStartedActivity()).getStringExtra(Intent.EXTRA_TEXT));
    }
}
