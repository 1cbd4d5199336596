/*
 * Acts as the application object: it builds a Dagger object graph at start-up, lazily creates an
 * analytics tracker, and generates math quiz examples. getMyExample picks one of four generators
 * at random, and each one draws operands through randInt with ranges that widen as currentStrike
 * grows. Each generator stores the true answer in result, then either copies it to diplayResult
 * with trueResult set, or stores a near miss from getMistakeResult with trueResult cleared.
 * Callers must call getMyExample before reading getResult, getDiplayResult or isTrueResult, since
 * these only hold the latest example. All of this state lives in the one instance returned by
 * get(Context).
 */
package com.dalrivio.android;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.ObjectGraph;

import java.util.Random;

public class WAATAPP extends Application {

    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    private ObjectGraph mObjectGraph;

    /**
     * Quiz state shared by the generators and their callers: currentStrike sets the difficulty,
     * result holds the correct answer, diplayResult the answer shown, and trueResult whether the
     * two are equal.
     */
    private int currentStrike = 0;
    private int result = 0;
    private int diplayResult = 0;
    private CountDownTimer countDown = null;
    private boolean trueResult = false;
    private Random rand = null;

    public WAATAPP() {
        rand = new Random();
    }

    /**
     * The cast throws ClassCastException unless the manifest registers this class as the
     * application.
     */
    public static WAATAPP get(Context context) {
        return (WAATAPP) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        setRand(new Random());

        // Builds the graph from the modules listed in getModules and injects into this instance.
        mObjectGraph = ObjectGraph.create(getModules(this));
        mObjectGraph.inject(this);
    }

    public ObjectGraph getApplicationGraph() {
        return mObjectGraph;
    }

    private Object[] getModules(Application application) {
        return new Object[] {
                new SimpleRxModule(application)
        };
    }

    public int getCurrentStrike() {
        return currentStrike;
    }

    public void setCurrentStrike(int currentStrike) {
        this.currentStrike = currentStrike;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getDiplayResult() {
        return diplayResult;
    }

    public void setDiplayResult(int diplayResult) {
        this.diplayResult = diplayResult;
    }

    public CountDownTimer getCountDown() {
        return countDown;
    }

    public void setCountDown(CountDownTimer countDown) {
        this.countDown = countDown;
    }

    public boolean isTrueResult() {
        return trueResult;
    }

    public void setTrueResult(boolean trueResult) {
        this.trueResult = trueResult;
    }

    public Random getRand() {
        return rand;
    }

    public void setRand(Random rand) {
        this.rand = rand;
    }

    /**
     * Generate different types of the math examples.
     * @return The example as string.
     */
    public String getMyExample() {
        String resultExample;
        // randInt gives a value from 4 to 9999 that is not a multiple of ten, so the remainder is
        // 0 to 3; for example 4637 gives 1, a subtraction.
        int exampleType = randInt(4, 9999) % 4;
        switch (exampleType) {
            case 0:
                resultExample = generateAdditionExample();
                break;
            case 1:
                resultExample = generateSubstractExample();
                break;
            case 2:
                resultExample = generateMultiplicationExample();
                break;
            case 3:
                resultExample = generateDivisionExample();
                break;
            default:
                resultExample = generateDivisionExample();
        }
        return resultExample;
    }

    /**
     * Should we treat the following result as true or false.
     * @return Random boolean.
     */
    private boolean randomBoolean() {
        // Because multiples of ten are skipped, odd draws outnumber even ones 4999 to 4000, so
        // this returns true about 56% of the time.
        return randInt(2, 9999) % 2 == 1;
    }

    /**
     * Generate an addition example, harder with a higher strike.
     * @return The example as String.
     */
    private String generateAdditionExample() {
        int firstNumber;
        int secondNumber;

        // Difficulty grows by two per strike and is capped at 666; for strike 5 it is 10, so
        // operands come from 16 to 33 and 16 to 76, skipping multiples of ten.
        int specialDificulty = Math.round(getCurrentStrike() * 2f);
        if (specialDificulty > 666) {
            specialDificulty = 666;
        }

        if (getCurrentStrike() < 4) {
            firstNumber = randInt(1, 11);
            secondNumber = randInt(1, 11);
        } else {
                firstNumber = randInt(specialDificulty + 6, specialDificulty + 23);
                secondNumber = randInt(specialDificulty + 6, specialDificulty + 66);
        }

        setResult(firstNumber + secondNumber);

        if (randomBoolean()) {
            setTrueResult(false);
            // Only sums above 130 may be shown off by ten; smaller ones are shown off by two.
            if (getResult() > 130) {
                setDiplayResult(getMistakeResult(getResult(), true));
            } else {
                setDiplayResult(getMistakeResult(getResult(), false));
            }
        } else {
            setTrueResult(true);
            setDiplayResult(getResult());
        }

        return String.valueOf(firstNumber) + " + " + String.valueOf(secondNumber);
    }

    /**
     * Generate a substract example, harder with a higher strike.
     * @return The example as String.
     */
    private String generateSubstractExample() {
        int firstNumber;
        int secondNumber;

        int specialDificulty = Math.round(getCurrentStrike() * 2f);
        if (specialDificulty > 666) {
            specialDificulty = 666;
        }

        if (getCurrentStrike() < 4) {
            firstNumber = randInt(1, 11);
            secondNumber = randInt(1, 11);
        } else {
            firstNumber = randInt(specialDificulty + 6, specialDificulty + 23);
            secondNumber = randInt(specialDificulty + 6, specialDificulty + 66);
        }

        // Swapping puts the larger operand first, so the difference is never negative; for 7 and
        // 12 the example reads 12 - 7 with result 5.
        if (secondNumber > firstNumber) {
            int tempVariable = secondNumber;
            secondNumber = firstNumber;
            firstNumber = tempVariable;
        }

        setResult(firstNumber - secondNumber);


        if (randomBoolean()) {
            setTrueResult(false);
            if (getResult() > 130) {
                setDiplayResult(getMistakeResult(getResult(), true));
            } else {
                setDiplayResult(getMistakeResult(getResult(), false));
            }
        } else {
            setTrueResult(true);
            setDiplayResult(getResult());
        }

        return String.valueOf(firstNumber) + " - " + String.valueOf(secondNumber);
    }

    /**
     * Generate a multiplication example, harder with a higher strike.
     * @return The example as String.
     */
    private String generateMultiplicationExample() {
        int firstNumber;
        int secondNumber;

        // Difficulty is strike divided by ten, rounded and capped at 66; for strike 25
        // Math.round(2.5f) gives 3, so operands come from 6 to 16 without 10.
        int specialDificulty = Math.round(getCurrentStrike() / 10f);
        if (specialDificulty > 66) {
            specialDificulty = 66;
        }

        // Three tiers: 2 to 6 below four strikes, 3 to 9 below nine, then the shifted range.
        if (getCurrentStrike() < 4) {
            firstNumber = randInt(2, 6);
            secondNumber = randInt(2, 6);
        } else if (getCurrentStrike() < 9) {
            firstNumber = randInt(3, 9);
            secondNumber = randInt(3, 9);
        } else {
            firstNumber = randInt(specialDificulty + 3, specialDificulty + 13);
            secondNumber = randInt(specialDificulty + 3, specialDificulty + 13);
        }

        setResult(firstNumber * secondNumber);

        if (randomBoolean()) {
            setTrueResult(false);
            setDiplayResult(getMistakeResult(getResult(), false));
        } else {
            setTrueResult(true);
            setDiplayResult(getResult());
        }


        return String.valueOf(firstNumber) + " x " + String.valueOf(secondNumber);
    }

    /**
     * Generate a division example, harder with a higher strike.
     * @return The example as String.
     */
    private String generateDivisionExample() {
        int firstNumber;
        int secondNumber;

        // Difficulty is strike over thirteen; strike 26 gives 2, so factors come from 5 to 13
        // without 10.
        int specialDificulty = Math.round(getCurrentStrike() / 13f);
        if (specialDificulty > 66) {
            specialDificulty = 66;
        }

        if (getCurrentStrike() < 4) {
            firstNumber = randInt(2, 6);
            secondNumber = randInt(2, 6);
        } else if (getCurrentStrike() < 9) {
            firstNumber = randInt(3, 9);
            secondNumber = randInt(3, 9);
        } else {
            firstNumber = randInt(specialDificulty + 3, specialDificulty + 11);
            secondNumber = randInt(specialDificulty + 3, specialDificulty + 11);
        }

        // Building the dividend as a product of two factors makes every division exact, and the
        // divisor is at least 2, never zero.
        int tempResult = firstNumber * secondNumber;

        // Either factor may become the divisor: for factors 4 and 7 the example is 28 / 7 with
        // result 4, or 28 / 4 with result 7.
        if (randomBoolean()) {
            firstNumber = tempResult;
        } else {
            secondNumber = firstNumber;
            firstNumber = tempResult;
        }

        setResult(firstNumber / secondNumber);

        if (randomBoolean()) {
            setTrueResult(false);
            setDiplayResult(getMistakeResult(getResult(), false));
        } else {
            setTrueResult(true);
            setDiplayResult(getResult());
        }


        return String.valueOf(firstNumber) + " / " + String.valueOf(secondNumber);
    }

    /**
     * Random number generator, skipping multiples of ten.
     * @param min Minimum value search.
     * @param max Maximum value search.
     * @return Random number between min and max.
     */
    public int randInt(int min, int max) {
        // nextInt needs max >= min; the draw lies in [min, max], and any multiple of ten is
        // replaced by a fresh recursive draw.
        int randomNum = getRand().nextInt((max - min) + 1) + min;
        if (randomNum % 10 == 0) {
            randomNum = randInt(min, max);
        }
        return randomNum;
    }

    /**
     * Simple helper for checking if the number is odd or not.
     * @param number The number that should be checked.
     * @return Odd result true/false.
     */
    public boolean isOdd(int number) {
        // Any nonzero remainder counts as odd, so negative odd numbers, whose remainder is -1, are
        // odd too.
        return number % 2 == 0 ? false : true;
    }

    /**
     * Get the mistake result to mislead the user.
     * @param resultNumber The correct result.
     * @param tenMistake Whether the mistake may be off by ten.
     * @return The misleading result.
     */
    private int getMistakeResult(int resultNumber, boolean tenMistake) {
        int ourResultNumber = resultNumber;
        int ourMistake = randInt(2, 9999) % 2;
        ourMistake += 1;

        // Parity is taken from the stored result, which every caller also passes in as
        // resultNumber.
        boolean resultOdd = isOdd(getResult());
        int minusOurFinalResult = ourResultNumber - ourMistake;
        int plusOurFinalResult = ourResultNumber + ourMistake;

        boolean oddMinusOurFinalResult = isOdd(minusOurFinalResult);
        boolean oddPlusOurFinalResult = isOdd(plusOurFinalResult);
        // A candidate whose parity differs from the result is moved one further out, so both end
        // up two away: for result 7, step 1 gives 6 and 8, corrected to 5 and 9, and step 2 gives
        // 5 and 9 directly. A shown wrong answer thus has the true answer's parity.
        if (resultOdd && !oddMinusOurFinalResult || !resultOdd && oddMinusOurFinalResult ) {
            minusOurFinalResult--;
        }
        if (resultOdd && !oddPlusOurFinalResult || !resultOdd && oddPlusOurFinalResult ) {
            plusOurFinalResult++;
        }

        // With tenMistake a coin flip widens the offset to ten, which keeps parity as well.
        if (tenMistake && randomBoolean()) {
            minusOurFinalResult = ourResultNumber - 10;
            plusOurFinalResult = ourResultNumber + 10;
        }

        // The lower candidate is used only if not negative; for result 1 the lower -1 falls back
        // to 3. Results are never negative, so the shown value is never negative and never equals
        // the result.
        if (randomBoolean()) {
            ourResultNumber = minusOurFinalResult;
            if (ourResultNumber < 0) {
                ourResultNumber = plusOurFinalResult;
            }
        } else {
            ourResultNumber = plusOurFinalResult;
        }

        return ourResultNumber;
    }


    /**
     * Getting or creating new tracker variable.
     * @return The tracker, or null if it could not be created.
     */
    public synchronized Tracker getDefaultTracker() {
        // Created lazily under the method's lock so callers share one tracker; if creation throws,
        // the failure is logged, null is returned and the next call tries again.
        if (mTracker == null) {
            try {
                mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
            } catch (Exception e) {
                Log.d("tracking", "Cant create instance of tracker.", e);
            }
        }
        return mTracker;
    }

    private Tracker mTracker;



}
