/*
 * Drives MyLikeVideoPresent with a model written in the test and a view that records which
 * callback fired. Three deletes are made in order: one video, all videos, and an unknown code.
 * They must produce exactly "one", "all" and one error line tagged with LIKE_VIDEO_DEL and the
 * model's error code. The assert follows the calls with no waiting, so each answer is expected to
 * arrive within its call.
 */
package cn.braletor.ott.education.mvp.presenter;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.PhotoAlbumData;
import cn.braletor.ott.education.http.exception.ApiException;
import cn.braletor.ott.education.mvp.contract.MyLikeVideoContract;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The liked-video page deletes one video with operType 0 and all of them with 1; the presenter
 * must answer each through its own callback, and a failed delete as LIKE_VIDEO_DEL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyLikeVideoPresentTest {

    @Test
    public void deleteOneAndDeleteAllReachTheirOwnCallbacks() {
        List<String> calls = new ArrayList<>();
        // Each callback appends a tag. setLikeVideo would add "list", which the expected list
        // leaves out, so no reload of the list may be reported during the deletes.
        MyLikeVideoContract.View view = new MyLikeVideoContract.View() {
            @Override public void setLikeVideo(List<PhotoAlbumData.VideoPlayPointData> list) { calls.add("list"); }
            @Override public void setDeleteLikeVideo(String code) { calls.add("one"); }
            @Override public void setDeleteAllLikeVideo(String code) { calls.add("all"); }
            @Override public void onError(ApiException e) { calls.add("error " + e.getErrorName() + " " + e.getErrorCode()); }
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
        };
        // Answers like the server: the code "bad" is unknown, anything else is deleted.
        MyLikeVideoContract.Model model = new MyLikeVideoContract.Model() {
            @Override
            public Observable<List<PhotoAlbumData.VideoPlayPointData>> requestLikeVideo(int type, int state, int pageIndex, String userName) {
                // Emits an empty list; the expected calls show no load.
                return Observable.just(new ArrayList<>());
            }

            @Override
            public Observable<String> getDelete(String code, int operType, int source) {
                // The error's code, "E0000404", has to reach onError unchanged and appear in the
                // expected error line.
                return "bad".equals(code) ? Observable.error(new ApiException("E0000404", "no such video", null))
                        : Observable.just("");
            }
        };
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME); }
            @NonNull @Override public Lifecycle getLifecycle() { return registry; }
        };
        MyLikeVideoPresent presenter = new MyLikeVideoPresent(view, model);
        presenter.setLifecycleOwner(owner);

        // The arguments are code, operType and source; operType 0 deletes the single video "v1".
        presenter.goDelate("v1", 0, 2);
        // operType 1 deletes all videos, so the code is left empty.
        presenter.goDelate("", 1, 2);
        // This fails in the model, so the view should get an error named LIKE_VIDEO_DEL.
        presenter.goDelate("bad", 0, 2);

        // List equality checks both order and count, so an extra or reordered callback fails the
        // test.
        assertEquals(Arrays.asList("one", "all", "error " + AppConstant.LIKE_VIDEO_DEL + " E0000404"), calls);
    }
}
