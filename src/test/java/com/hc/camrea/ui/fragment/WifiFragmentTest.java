/*
 * Robolectric tests that drive WifiFragment inside MainActivity. Each test fakes the Wi-Fi
 * connection through WifiManager shadows, sets the paid flag and the location permission, launches
 * the activity, then clicks views and checks panels, texts, the result icon's colour, dialogs,
 * toasts and started activities. The scan runs on real background threads while the main looper
 * only advances when idled, so helpers poll and idle until results arrive. A loopback address with
 * a small netmask makes the view model probe a known, small number of hosts.
 */
package com.hc.camrea.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.DhcpInfo;
import android.net.wifi.*;
import android.os.Looper;
import android.view.*;
import android.view.animation.Animation;
import android.widget.*;

import androidx.lifecycle.ViewModelProvider;

import com.hc.camrea.R;
import com.hc.camrea.ui.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifiFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private WifiFragment fragment;

    /** Wi-Fi "Home" at 127.0.0.1 with this little-endian netmask; every loopback address answers. */
    private void network(int netmask) {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007F;
        dhcp.netmask = netmask;
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    private void launch(boolean vip, boolean located) {
        // The static view model factory would keep the Application of an earlier test.
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("vip", vip).commit();
        if (located) {
            // Without this grant, tapping start opens the permission dialog that answerLocation
            // walks through.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // setup moves the activity to resumed and visible, by which point the fragment
        // MainActivity added can be found in android.R.id.content.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (WifiFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void idle() {
        // Runs the main-looper tasks due now, such as LiveData values posted from the scan thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private void awaitResult() throws InterruptedException {
        // Polls up to 500 times at 20 ms, about 10 seconds, for the posted scan result to show the
        // result panel.
        for (int i = 0; i < 500 && fragment.llScanningResult.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(View.GONE, fragment.rlScanning.getVisibility());
    }

    private static int pixel(ImageView view) throws InterruptedException {
        // The icon can arrive after the panel, so this polls up to 250 times at 20 ms; the sample
        // point is at half width and one eighth of the height, compared with a fixed ARGB value
        // per outcome.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 8);
    }

    private static CharSequence dialogText(int id) {
        // Throws NullPointerException when no dialog has been shown or the view id is not in it.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText();
    }

    private static void clickDialog() {
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comfirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private String nextStarted() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and null once none remain.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void opensOnTheScanPanel() {
        launch(false, false);
        assertEquals(View.VISIBLE, fragment.rlScanning.getVisibility());
        assertEquals(View.GONE, fragment.llScanningResult.getVisibility());
    }

    @Test
    public void twoHostsScanShowsScanningThenNothingSuspicious() throws Exception {
        network(0xFCFFFFFF);
        launch(true, true);
        // Not idled, so the posted scan result cannot reach the UI yet and the scanning state is
        // checked mid-scan.
        fragment.ivStartScanning.performClick();
        assertEquals("当前连接的网络：Home", fragment.tvWifi.getText());
        assertEquals(View.VISIBLE, fragment.tvScanningPrompt.getVisibility());
        Animation rotating = fragment.ivScanningSector.getAnimation();
        assertNotNull(rotating);
        // Runs only the click debouncer's re-enabling, so the scan cannot end in between.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // A second tap while scanning must keep the same Animation object rather than start a new
        // one.
        fragment.ivStartScanning.performClick();
        assertSame(rotating, fragment.ivScanningSector.getAnimation());
        awaitResult();
        assertEquals(0xFF2EBD59, pixel(fragment.ivResult));
        assertEquals("当前网络未检测出可疑网络设备", fragment.tvScanResultPrompt.getText());
        assertEquals("探测完成", fragment.tvViewWifi.getText());
        assertEquals(app.getColor(R.color.color0091FF), fragment.tvViewWifi.getCurrentTextColor());
        assertEquals("扫描结果", dialogText(R.id.tv_title));
        assertEquals("我知道了", dialogText(R.id.tv_comfirm));
        clickDialog();
    }

    @Test
    public void sixHostsScanShowsDevicesAndOpensTheirList() throws Exception {
        network(0xF8FFFFFF);
        launch(true, true);
        click(fragment.ivStartScanning);
        awaitResult();
        assertEquals(0xFFFC2121, pixel(fragment.ivResult));
        assertEquals("当前网络检测出6个网络设备", fragment.tvScanResultPrompt.getText());
        assertEquals("查看设备列表", fragment.tvViewWifi.getText());
        assertEquals(app.getColor(R.color.black), fragment.tvViewWifi.getCurrentTextColor());
        assertEquals("立即查看", dialogText(R.id.tv_comfirm));
        clickDialog();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Building the list activity from the captured intent sends the device list through the
        // real Serializable extra.
        ViewGroup content = Robolectric.buildActivity(DeviceListActivity.class, intent).setup().get().findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        assertEquals(6, list.getCount());
        for (int i = 0; i < 6; i++) {
            // Rows follow address order because the view model collects its futures in submission
            // order.
            assertEquals("127.0.0." + (i + 1), list.getItemAtPosition(i).toString());
        }
    }

    /** Taps start without location, confirms the dialog and answers the request. */
    private void answerLocation(int result) {
        launch(true, false);
        click(fragment.ivStartScanning);
        assertEquals("权限申请", dialogText(R.id.tv_title));
        clickDialog();
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // 0 is PERMISSION_GRANTED and -1 PERMISSION_DENIED; a grant is also applied to the shadow
        // so later checkSelfPermission calls see it.
        if (result == 0) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The activity routes this answer back to the fragment that made the request.
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    @Test
    public void locationAnswerStartsTheScanOrToasts() {
        // answerLocation relaunches the activity, so the granted case below starts from a fresh
        // fragment.
        answerLocation(-1);
        assertEquals("用户没有授权，此功能不能使用", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, fragment.tvWifi.getVisibility());
        answerLocation(0);
        assertEquals(View.VISIBLE, fragment.tvWifi.getVisibility());
        assertNotNull(fragment.ivScanningSector.getAnimation());
    }

    @Test
    public void unpaidStartGoesToPayAskingNothingAndGoUseToHowToUse() {
        launch(false, false);
        click(fragment.ivStartScanning);
        // Unpaid, the start tap goes straight to PayActivity, before any permission request or
        // dialog.
        assertEquals(PayActivity.class.getName(), nextStarted());
        assertNull(shadowOf(controller.get()).getLastRequestedPermission());
        assertNull(ShadowDialog.getLatestDialog());
        click(fragment.tvGoUse);
        assertEquals(HowUseActivity.class.getName(), nextStarted());
    }

    @Test
    public void emptyScanResultPanelToastsAndGoesBack() throws Exception {
        // No network() call here; the result has no devices, so tapping tvViewWifi toasts and
        // starts nothing.
        launch(true, true);
        click(fragment.ivStartScanning);
        awaitResult();
        click(fragment.tvViewWifi);
        assertEquals("暂无网络设备", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        click(fragment.tvEndScanning);
        assertEquals(View.GONE, fragment.llScanningResult.getVisibility());
        assertEquals(View.VISIBLE, fragment.rlScanning.getVisibility());
    }

    @Test
    public void leavingUnbindsOnce() {
        launch(false, false);
        // destroy runs onDestroyView, whose unbind clears the bound fields; unbinding again throws
        // IllegalStateException.
        controller.destroy();
        assertNull(fragment.ivStartScanning);
        assertThrows(IllegalStateException.class, fragment::onDestroyView);
    }
}
