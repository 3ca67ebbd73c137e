/*
 * Opens four screens with the same bundle: a code, a name and the screen's own action. Each screen
 * must show the given name in tv_name and the code in tv_code.
 */
package cn.braletor.ott.education.mvp.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.braletor.guttv.edu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The three card-key query screens and the order-code screen (no endpoint serves them) show the name and code their caller hands them
 * (as BaseFragment.doAction starts them: the bundle plus "action").
 */
@RunWith(RobolectricTestRunner.class)
public class CardKeySelectActivityTest {

    @Test
    public void eachScreenShowsTheCallersNameAndCode() {
        open("OPEN_CARD_KEY_SELECT", CardKeySelectActivity.class);
        open("OPEN_CARD_KEY_COURSE_SELECT", CardKeyCourseSelectActivity.class);
        open("OPEN_CARD_KEY_PRICE_SELECT", CardKeyPriceSelectActivity.class);
        open("OPEN_ORDER_CODE", OrderCodeActivity.class);
    }

    /**
     * setup() takes the activity through creation to a resumed, visible state, so its views are
     * filled before the asserts run.
     */
    private static void open(String action, Class<? extends Activity> screen) {
        Bundle bundle = new Bundle();
        // The code and name are the same for every screen; only the action and the activity class
        // change.
        bundle.putString("code", "CK20260001");
        bundle.putString("name", "VIP月卡兑换卡");
        bundle.putString("action", action);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(bundle);
        Activity page = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("VIP月卡兑换卡", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("CK20260001", ((TextView) page.findViewById(R.id.tv_code)).getText().toString());
    }
}
