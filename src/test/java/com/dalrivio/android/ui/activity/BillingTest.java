/*
 * Tests the result-unlock purchase offered in the dialog after a lost round. An unpaid tap keeps
 * the buy button and keeps the result hidden. A purchase recorded on the activity's helper before
 * the tap unlocks results, and they stay unlocked in later rounds and after a restart. With no
 * active network, the tap shows a 'Not available' alert instead.
 */
package com.dalrivio.android.ui.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dalrivio.android.R;
import com.dalrivio.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.dalrivio.android.GameScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void buyWhileUnpaidKeepsResultLocked() {
        MainActivity activity = start();
        tap(roundEndingAt(activity, 1), R.id.buy_result);
        View dialog = dialog(activity).getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.buy_result).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.show_result).getVisibility());
        // The stored flag must stay false as well, not only the buttons.
        assertFalse(new UserService(activity).resultsUnlockedInDb());
    }

    @Test
    public void recordedPurchaseUnlocksResultsForGood() {
        MainActivity activity = start();
        View dialog = roundEndingAt(activity, 2);
        // Records the purchase directly on the helper, so the tap that follows finds it already
        // bought.
        activity.mHelper.recordPurchase("unlock_result");
        tap(dialog, R.id.buy_result);

        assertEquals(View.GONE, dialog.findViewById(R.id.buy_result).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.show_result).getVisibility());
        // The unlocked text reads like '3 x 4 = 14 is false!': the example, a number and a
        // verdict.
        assertTrue(text(dialog, R.id.show_result).matches("\\d+ [-+x/] \\d+ = \\d+ is (true|false)!"));
        assertTrue(new UserService(activity).resultsUnlockedInDb());

        // A second round in the same activity must show the result without a second purchase.
        tap(dialog, R.id.play_again);
        answer(activity, false);
        assertEquals(View.VISIBLE, dialog(activity).getView().findViewById(R.id.show_result).getVisibility());
        MainActivity restarted = start();
        // Even a round lost straight away after a restart hides the buy button, so the unlock is
        // read from storage.
        View later = roundEndingAt(restarted, 0);
        assertEquals(View.GONE, later.findViewById(R.id.buy_result).getVisibility());
    }

    @Test
    public void buyWithoutBillingSaysNotAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before the activity starts is the condition this test sets
        // up for billing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        tap(roundEndingAt(activity, 1), R.id.buy_result);
        assertEquals("Not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }
}
