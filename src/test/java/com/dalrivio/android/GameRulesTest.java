/*
 * Robolectric tests of the game's rules, run through the application object and the number
 * helpers. One test samples generated examples at several strike levels and checks their
 * arithmetic, their ranges and how far the displayed answer may be off. Another checks how example
 * strings become digit and operator drawables. The third checks that the stored high score only
 * rises and that the unlock flag is stored separately from it. Robolectric gives each test a fresh
 * application, so state set in one test does not reach the next.
 */
package com.dalrivio.android;

import com.dalrivio.android.data.numbers.NumberHolder;
import com.dalrivio.android.data.numbers.NumberUtils;
import com.dalrivio.android.service.UserService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Test
    public void examplesHoldTheirRangesAndShownResults() {
        WAATAPP app = (WAATAPP) RuntimeEnvironment.getApplication();
        // Strike levels below and above 4 are both sampled, because the range rules asserted below
        // apply only under 4.
        for (int strike : new int[] { 0, 3, 5, 30, 400 }) {
            app.setCurrentStrike(strike);
            // Four hundred draws per level make it likely that every operator appears.
            for (int i = 0; i < 400; i++) {
                // Examples are space-separated as 'a op b', for example '12 x 7', so indexes 0 and
                // 2 hold the operands.
                String[] example = app.getMyExample().split(" ");
                int a = Integer.parseInt(example[0]);
                int b = Integer.parseInt(example[2]);
                String op = example[1];
                // Recomputes the answer independently; integer division matches the exact quotient
                // because divisibility is asserted just below.
                int result = op.equals("+") ? a + b : op.equals("-") ? a - b : op.equals("x") ? a * b : a / b;
                assertEquals(result, app.getResult());
                if (op.equals("/")) {
                    assertEquals(0, a % b);
                } else {
                    // Operands outside division must not be multiples of ten, so 20 + 5 fails this
                    // check.
                    assertTrue(a % 10 != 0 && b % 10 != 0);
                }
                if (strike < 4 && (op.equals("+") || op.equals("-"))) {
                    // For addition and subtraction at a low strike, only the upper bound of a and
                    // the lower bound of b are checked.
                    assertTrue(a <= 11 && b >= 1);
                }
                if (strike < 4 && op.equals("x")) {
                    assertTrue(a >= 2 && a <= 6 && b >= 2 && b <= 6);
                }
                assertTrue(result >= 0);
                int shown = app.getDiplayResult();
                // The true flag must agree exactly with whether the displayed number equals the
                // answer.
                assertEquals(app.isTrueResult(), shown == result);
                int off = Math.abs(shown - result);
                // A false display is off by 2, or by 10 only for sums and differences above 130; a
                // result of 7 may show 5 or 9, but never 17.
                assertTrue(shown >= 0 && (shown == result || off == 2
                        || off == 10 && result > 130 && (op.equals("+") || op.equals("-"))));
            }
        }
    }

    @Test
    public void numbersBecomeImageLists() {
        // '12 x 7' gives the left digits 1 and 2 and the right digit 7, with one drawable per
        // digit, in order.
        NumberHolder holder = NumberUtils.convertResultNumberIntoNumber("12 x 7");
        assertEquals(Arrays.asList(R.drawable.n1, R.drawable.n2), holder.getLeftNumberImages());
        assertEquals(Collections.singletonList(R.drawable.n7), holder.getRightNumberImages());
        assertEquals(Integer.valueOf(R.drawable.times), holder.getOperator());
        assertEquals(Integer.valueOf(R.drawable.divide), NumberUtils.convertResultNumberIntoNumber("8 / 4").getOperator());
        // Digit order is kept, and zero has its own image.
        assertEquals(Arrays.asList(R.drawable.n3, R.drawable.n0, R.drawable.n5), NumberUtils.numbersToList("305"));
        assertEquals(Integer.valueOf(R.drawable.minus), NumberUtils.operatorImageOfNumber("-5"));
        // A number without a leading minus has no operator image, and null signals this.
        assertNull(NumberUtils.operatorImageOfNumber("5"));
    }

    @Test
    public void highScoreOnlyRises() {
        UserService users = new UserService(RuntimeEnvironment.getApplication());
        // When nothing has been stored yet, the high score reads as 0.
        assertEquals(0, users.getMyHighScore());
        users.saveMyHighScore(5);
        // A lower score after 5 is ignored.
        users.saveMyHighScore(3);
        assertEquals(5, users.getMyHighScore());
        users.saveMyHighScore(8);
        assertEquals(8, users.getMyHighScore());
        assertFalse(users.resultsUnlockedInDb());
        users.paydForResults();
        assertTrue(users.resultsUnlockedInDb());
        // Unlocking results leaves the high score untouched.
        assertEquals(8, users.getMyHighScore());
    }
}
