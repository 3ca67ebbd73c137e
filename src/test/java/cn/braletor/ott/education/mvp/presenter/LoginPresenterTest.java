/*
 * Runs LoginPresenter with the real LoginModel against an in-process BackendServer on its fixed
 * port, with the test class acting as both view and lifecycle owner. Each view callback appends a
 * tagged line ("bg", "fore" or "error") to heard. waitFor runs the main looper until enough lines
 * have arrived. The expected URLs are read from the server's own data, so the checks follow
 * whatever wallpapers that data holds.
 */
package cn.braletor.ott.education.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.LoginContract;
import cn.braletor.ott.education.mvp.interactor.LoginModel;

import backend.BackendServer;

import com.google.gson.JsonElement;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login page's wallpapers come from wallpaper!getData types 3 (background) and 4 (foreground); when none comes
 * back, the view hears it under that request's id, for its fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest implements LoginContract.View, LifecycleOwner {

    private BackendServer backend;
    private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    /**
     * Entries are in arrival order; only the single-request test reads one by position.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // The owner has to be RESUMED before a presenter is given it.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @After
    public void stopBackend() {
        // Stopping the server frees the fixed port for the next test, which starts a new server on
        // the same port.
        backend.stop();
    }

    @Test
    public void backgroundAndForegroundFromTypes3And4() throws Exception {
        LoginPresenter presenter = presenter();
        // The arguments are an empty string, "1" and the wallpaper type; only the type differs
        // between the two calls.
        presenter.getLoginWallpaper("", "1", 3);
        presenter.getLoginWallpaper("", "1", 4);
        // One answer per request; the two may arrive in either order, so the checks below use
        // contains rather than positions.
        waitFor(2);
        assertTrue(heard.contains("bg " + url("3")));
        assertTrue(heard.contains("fore " + url("4")));
    }

    @Test
    public void noBackgroundComesBackAsItsRequestId() throws Exception {
        // Every wallpaper is set to type "2" before the request, so the server has no type-3
        // wallpaper to return.
        backend.data.getAsJsonArray("wallpapers").forEach(w -> w.getAsJsonObject().addProperty("type", "2"));
        presenter().getLoginWallpaper("", "1", 3);
        waitFor(1);
        // The error code the view receives is the id of the background request.
        assertEquals("error " + AppConstant.LOGIN_REQUEST_BACKGROUND, heard.get(0));
    }

    private LoginPresenter presenter() {
        LoginPresenter presenter = new LoginPresenter(this, new LoginModel());
        presenter.setLifecycleOwner(this);
        return presenter;
    }

    /**
     * Returns the url of the first wallpaper of the given type in the server data, or null if
     * there is none; the expected string would then be, for example, "bg null".
     */
    private String url(String type) {
        for (JsonElement w : backend.data.getAsJsonArray("wallpapers")) {
            if (type.equals(w.getAsJsonObject().get("type").getAsString())) {
                return w.getAsJsonObject().get("url").getAsString();
            }
        }
        return null;
    }

    /**
     * Polls for up to 10 s of wall-clock time. Each round runs the main-looper tasks due within 50
     * ms and then sleeps 20 ms so the server can answer. On timeout it returns without a message
     * and the asserts fail.
     */
    private void waitFor(int answers) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (heard.size() < answers && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Override
    public void setLoginForeWallpaper(String imageUrl) {
        heard.add("fore " + imageUrl);
    }

    @Override
    public void setLoginBgWallpaper(String imageUrl) {
        heard.add("bg " + imageUrl);
    }

    @Override
    public void onError(ApiException e) {
        heard.add("error " + e.getErrorCode());
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }
}
