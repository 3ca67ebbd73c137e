package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import cn.braletor.guttv.edu.R;
import cn.braletor.ott.education.AppConstant;
import cn.braletor.ott.education.entity.OrderSucceedFinishData;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The open-VIP landing is built from the backend's VIP courses, package prices, rights URL and recommend rows;
 * RIGHT moves along the package row and OK on a package opens its H5 order page, and a finished order closes the landing.
 */
@RunWith(RobolectricTestRunner.class)
public class DredgeVipsActivityTest {

    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer().start(BackendServer.PORT);
        // Logged in before the page opens, with the nav code the page reads.
        AppConstant.hqhy_token = backend.login("M00000002");
        AppConstant.dredgeVipCardCode = "N0000"; // MainActivity keeps the first nav code
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void packageOpensItsOrderPageAndAFinishedOrderCloses() throws Exception {
        DredgeVipsActivity activity = Remote.open(DredgeVipsActivity.class, new Intent());
        RecyclerView rows = activity.findViewById(R.id.derdgeVipRecyclerView);
        // The adapter is set only once the backend answers; waits up to 200 × 50 ms.
        for (int i = 0; i < 200 && rows.getAdapter() == null; i++) {
            Remote.settle(50);
        }
        // packages, redeem box (if shown), hot-course title + cards, rights title + 4, VIP title + 3 courses
        assertEquals((AppConstant.isShowCard ? 1 : 0) + 1 + 2 + 5 + 4, rows.getAdapter().getItemCount());
        // Lets the rows lay out so getChildAt(0) exists and holds the package row.
        Remote.settle(300);
        RecyclerView packages = rows.getChildAt(0).findViewById(R.id.recycler);
        assertEquals(2, packages.getAdapter().getItemCount());
        packages.getChildAt(0).requestFocus();
        Remote.key(activity, KeyEvent.KEYCODE_DPAD_RIGHT); // within the package row's own list
        // OK on the second package, whose code is PKG_MATH.
        Remote.key(activity, KeyEvent.KEYCODE_DPAD_CENTER);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayH5Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("code"), next.getStringExtra("code")
                .startsWith(AppConstant.H5_ORDER_URL + "selectDuration.html?packageCode=PKG_MATH&"));

        OrderSucceedFinishData done = new OrderSucceedFinishData();
        done.setFinish(true);
        // The assertion right after posting needs the subscriber to finish the page with no
        // further looper idling.
        EventBus.getDefault().post(done);
        assertTrue(activity.isFinishing());
    }
}
