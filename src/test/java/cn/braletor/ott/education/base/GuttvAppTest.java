/*
 * Checks, under Robolectric, that the Application named by the manifest has loaded the packaged
 * config.properties into AppConstant. Each base URL must equal the asset's entry and point at the
 * loopback address. The business-line flags, UI type, channel name and combo code must hold the
 * values the test expects.
 */
package cn.braletor.ott.education.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.utils.UITypeEnum;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application, started by Robolectric, has read the shipped config.properties. */
@RunWith(RobolectricTestRunner.class)
public class GuttvAppTest {

    @Test
    public void applicationReadsShippedProperties() throws Exception {
        // RuntimeEnvironment.getApplication returns the Application that Robolectric created from
        // the manifest, so the instanceof check shows the manifest names GuttvApplication or a
        // subclass of it.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof GuttvApplication);
        Properties shipped = new Properties();
        // The asset is read a second time, here in the test, so the expected values come from the
        // packaged file itself; try-with-resources closes the stream.
        try (InputStream in = app.getAssets().open("config.properties")) {
            shipped.load(in);
        }
        // Each row pairs a property key with the AppConstant field that should hold its value.
        String[][] urls = {{"OMS_BASE_URL", AppConstant.OMS_BASE_URL}, {"VOD_BASE_URL", AppConstant.VOD_BASE_URL},
                {"UMS_BASE_URL", AppConstant.UMS_BASE_URL}, {"CRM_BASE_URL", AppConstant.CRM_BASE_URL},
                {"BMS_BASE_URL", AppConstant.BMS_BASE_URL}, {"CARD_BASE_URL", AppConstant.CARD_BASE_URL},
                {"REPORT_BASE_URL", AppConstant.REPORT_BASE_URL}, {"WMS_BASE_URL", AppConstant.WMS_BASE_URL},
                {"DING_BASE_URL", AppConstant.DING_BASE_URL}};
        for (String[] url : urls) {
            // The key is the failure message, so a failing run names the URL that differs; an
            // absent key gives null and fails the check.
            assertEquals(url[0], shipped.getProperty(url[0]), url[1]);
            assertTrue(url[0], url[1].startsWith("http://127.0.0.1:"));
        }
        // businessLine 0 shows every entry (GuttvApp.initAllData); uiType BIG replaces the default SMALL
        assertEquals(0, AppConstant.businessLine);
        // All four flags must be true.
        assertTrue(AppConstant.isShowCard && AppConstant.isShowMemeberCenter && AppConstant.isShowKtVIP && AppConstant.isShowChoose);
        assertEquals(UITypeEnum.BIG, AppConstant.uiType);
        // the channel is the part of channelApp after the first "-"
        assertEquals("edutv-general", AppConstant.channelApp);
        assertEquals("general", AppConstant.channel);
        // comboCode is checked against the asset directly.
        assertEquals(shipped.getProperty("comboCode"), AppConstant.comboCode);
    }
}
