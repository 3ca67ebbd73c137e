package cn.braletor.ott.education.mvp.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.WallPaperData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.http.manager.Observer;

import backend.BackendServer;

import io.reactivex.Observable;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Existing models' requests go through RemoteDataSource and RequestInterceptor to the backend stand-in,
 * started in-process on the port the shipped properties name.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // The port comes from the shipped OMS URL, so the server follows any change to it in
        // config.properties.
        server = new BackendServer().start(HttpUrl.get(AppConstant.OMS_BASE_URL).port());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void wallpaperRequestComesBackUnwrapped() throws Exception {
        // The data file holds exactly two type "2" wallpapers, and WP0001 comes first.
        WallPaperData data = (WallPaperData) await(new WallpaperModel().requestWallpaperData());
        // the model asks for type "2": the two home wallpapers of the data file
        assertEquals(2, data.getListInfo().size());
        assertEquals("WP0001", data.getListInfo().get(0).getCode());
    }

    @Test
    public void serverErrorComesBackAsApiException() throws Exception {
        // The static token matches no session on the server, so the VIP request is refused with
        // TOKEN_INVALID.
        AppConstant.hqhy_token = "not-a-session";
        ApiException e = (ApiException) await(new MyModel().requestMyVip());
        assertEquals(BackendServer.TOKEN_INVALID, e.getErrorCode());
    }

    /** Runs the request, letting the main looper deliver its result; returns the value or the ApiException. */
    private static Object await(Observable<?> request) throws InterruptedException {
        // This is a one-slot array because the anonymous observer can only write through an
        // effectively final reference.
        Object[] out = new Object[1];
        request.subscribe(new Observer<Object>() {
            @Override
            public void onSuccess(Object o) {
                out[0] = o;
            }

            @Override
            public void onFail(ApiException e) {
                out[0] = e;
            }
        });
        // The limit is 200 polls × 50 ms = 10 s. The sleep gives the network thread time, and
        // idling runs the callbacks it posted to the main looper.
        for (int i = 0; i < 200 && out[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A success whose value is null also ends here as a timeout.
        assertTrue("no answer within 10 s", out[0] != null);
        return out[0];
    }
}
