/*
 * Shows an example made of two numbers and an operator as digit images, together with a proposed
 * result, and lets the player answer true or false against a seven-second countdown. The running
 * strike is kept on the shared WAATAPP application object. onAttach captures the activity, the
 * application and a UserService, onCreateView binds views and wires the answer buttons, and
 * onActivityCreated draws the first example through renderView. A correct answer raises the strike
 * and calls renderView again. A wrong answer or an expired timer passes the strike, the full
 * example text and mResultIs to MainActivity.strikeFinished, then resets the strike to zero.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dalrivio.android.R;
import com.dalrivio.android.WAATAPP;
import com.dalrivio.android.data.colors.BackgroundColors;
import com.dalrivio.android.data.numbers.NumberHolder;
import com.dalrivio.android.data.numbers.NumberUtils;
import com.dalrivio.android.service.UserService;
import com.dalrivio.android.ui.activity.MainActivity;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

public class WeatherFragment extends BaseFragment {

    public static final String TAG = WeatherFragment.class.toString();
    private Random random = new Random();

    /**
     * Filled by WeatherFragment$$InjectAdapter; the rest of this class reads the application
     * through appCtx instead.
     */
    @Inject Application mApp;
    /**
     * These hold the text of the example being shown, its proposed result as a string, and both
     * joined as "example = result"; renderView refreshes all three.
     */
    String mCurrentExample = null;
    String mCurrentResult = null;
    String mFullExample = null;
    /**
     * True when the proposed result equals the real one; it is passed to strikeFinished along with
     * mFullExample.
     */
    Boolean mResultIs = null;
    @InjectView(R.id.today_content_view)
    LinearLayout mContentView;
    @InjectView(R.id.number1)
    ImageView number1;
    @InjectView(R.id.number2)
    ImageView number2;
    @InjectView(R.id.number3)
    ImageView number3;
    @InjectView(R.id.number4)
    ImageView number4;
    @InjectView(R.id.number5)
    ImageView number5;
    @InjectView(R.id.number6)
    ImageView number6;
    @InjectView(R.id.operator)
    ImageView operator;
    @InjectView(R.id.result_number1)
    ImageView resultNumber1;
    @InjectView(R.id.result_number2)
    ImageView resultNumber2;
    @InjectView(R.id.result_number3)
    ImageView resultNumber3;
    @InjectView(R.id.result_number4)
    ImageView resultNumber4;
    @InjectView(R.id.result_operator)
    ImageView resultOperator;
    @InjectView(R.id.strike_text)
    TextView strike_text;
    @InjectView(R.id.time_text)
    TextView time_text;
    @InjectView(R.id.true_answer)
    ImageButton trueButton;
    @InjectView(R.id.false_answer)
    ImageButton falseButton;
    @InjectView(R.id.result_is)
    ImageView resultIsView;

    /**
     * Set in onAttach; holds the countdown, the strike count, the current example and both results
     * that this fragment reads and writes.
     */
    private WAATAPP appCtx;
    private MainActivity mActivity;
    private UserService userService;

    private Tracker mTracker;

    public static WeatherFragment newInstance() {
        return new WeatherFragment();
    }

    /**
     * Cancels the countdown stored on appCtx, if one exists; nothing here starts a new one.
     */
    public void resetTimer() {
        if (appCtx.getCountDown() != null)
            appCtx.getCountDown().cancel();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_weather, container, false);
        ButterKnife.inject(this, view);
        // nextInt(5) gives an index from 0 to 4, so BackgroundColors.list needs at least five
        // entries; the same index colours the status bar, so both match.
        int randomColorId = random.nextInt(5);
        view.setBackgroundColor(BackgroundColors.list.get(randomColorId));
        resultIsView.setImageResource(R.drawable.equals);
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = mActivity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(BackgroundColors.list.get(randomColorId));
        }
        mActivity.setmLastDialogOpen(false);
        trueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trueButton.setImageResource(R.drawable.btn_true_pushed);
                // True is the right answer when the real result equals the shown one. In that case
                // the timer stops, the strike grows by one and renderView redraws from appCtx.
                if (appCtx.getResult() == appCtx.getDiplayResult()) {
                    appCtx.getCountDown().cancel();
                    appCtx.setCurrentStrike(appCtx.getCurrentStrike() + 1);
                    renderView();
                } else {
                    appCtx.getCountDown().cancel();
                    mActivity.strikeFinished(appCtx.getCurrentStrike(), mFullExample, mResultIs);
                    appCtx.setCurrentStrike(0);
                }
            }
        });

        falseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                falseButton.setImageResource(R.drawable.btn_false_pushed);
                // Mirror of the true button: false is the right answer when the shown result
                // differs from the real one.
                if (appCtx.getResult() != appCtx.getDiplayResult()) {
                    appCtx.getCountDown().cancel();
                    appCtx.setCurrentStrike(appCtx.getCurrentStrike() + 1);
                    renderView();
                } else {
                    appCtx.getCountDown().cancel();
                    mActivity.strikeFinished(appCtx.getCurrentStrike(), mFullExample, mResultIs);
                    appCtx.setCurrentStrike(0);
                }
            }
        }

        );

        return view;
    }

    /**
     * Blanks every digit and operator slot, and also the equals sign.
     */
    public void cleanresult() {
        cleanImages();
        resultIsView.setImageDrawable(null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onAttach has set appCtx and userService and onCreateView has bound the
        // views, all of which renderView needs.
        renderView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts require the host to be MainActivity and its application to be WAATAPP; any
        // other host throws ClassCastException here.
        mActivity = (MainActivity) activity;
        appCtx = (WAATAPP) mActivity.getApplication();
        // Obtain the shared Tracker instance.
        try {
            mTracker = appCtx.getDefaultTracker();
            mTracker.setScreenName("game_screen");
            mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        } catch (Exception e) {
            Log.d("tracking", "Problem with log tracker on game screen.", e);
        }
        userService = new UserService(mActivity);

    }

    private void showContent() {
        mContentView.setVisibility((View.VISIBLE));

    }

    /**
     * Needed before each redraw because the set*Image methods write only as many slots as there
     * are digits. Without it, a three-digit left number followed by a one-digit one would leave
     * number1 and number2 showing old digits.
     */
    private void cleanImages() {
        number1.setImageDrawable(null);
        number2.setImageDrawable(null);
        number3.setImageDrawable(null);
        number4.setImageDrawable(null);
        number5.setImageDrawable(null);
        number6.setImageDrawable(null);
        operator.setImageDrawable(null);
        resultNumber1.setImageDrawable(null);
        resultNumber2.setImageDrawable(null);
        resultNumber3.setImageDrawable(null);
        resultNumber4.setImageDrawable(null);
        resultOperator.setImageDrawable(null);
    }

    /**
     * Right-aligns the left operand in number1 to number3: a list of size 1 fills only number3,
     * and size 2 fills number2 and number3. Any other size draws nothing.
     */
    private void setLeftImage(List<Integer> leftNumber) {
        switch (leftNumber.size()) {
            case 1:
                number3.setImageResource(leftNumber.get(0));
                break;
            case 2:
                number2.setImageResource(leftNumber.get(0));
                number3.setImageResource(leftNumber.get(1));
                break;
            case 3:
                number1.setImageResource(leftNumber.get(0));
                number2.setImageResource(leftNumber.get(1));
                number3.setImageResource(leftNumber.get(2));
                break;
        }
    }

    /**
     * Uses the same right alignment for the right operand in number4 to number6; for example, two
     * digits land in number5 and number6.
     */
    private void setRightImage(List<Integer> rightNumber) {
        switch (rightNumber.size()) {
            case 1:
                number6.setImageResource(rightNumber.get(0));
                break;
            case 2:
                number5.setImageResource(rightNumber.get(0));
                number6.setImageResource(rightNumber.get(1));
                break;
            case 3:
                number4.setImageResource(rightNumber.get(0));
                number5.setImageResource(rightNumber.get(1));
                number6.setImageResource(rightNumber.get(2));
                break;
        }

    }

    /**
     * The result is left-aligned instead, with digits filling resultNumber1 onward, so a two-digit
     * result uses resultNumber1 and resultNumber2. Sizes outside 1 to 4 draw nothing.
     */
    private void setResultImage(List<Integer> resultImages) {
        switch (resultImages.size()) {
            case 1:
                resultNumber1.setImageResource(resultImages.get(0));
                break;
            case 2:
                resultNumber1.setImageResource(resultImages.get(0));
                resultNumber2.setImageResource(resultImages.get(1));
                break;
            case 3:
                resultNumber1.setImageResource(resultImages.get(0));
                resultNumber2.setImageResource(resultImages.get(1));
                resultNumber3.setImageResource(resultImages.get(2));
                break;
            case 4:
                resultNumber1.setImageResource(resultImages.get(0));
                resultNumber2.setImageResource(resultImages.get(1));
                resultNumber3.setImageResource(resultImages.get(2));
                resultNumber4.setImageResource(resultImages.get(3));
                break;
        }
    }

    /**
     * Reads the current example and shown result from appCtx, redraws all images and texts, resets
     * the button images, and starts a fresh seven-second countdown stored back on appCtx.
     */
    private void renderView() {

        mActivity.setmLastDialogOpen(false);
        time_text.setText("00:07");
        mCurrentExample = appCtx.getMyExample();
        mCurrentResult = String.valueOf(appCtx.getDiplayResult());
        mFullExample = mCurrentExample + " = " + mCurrentResult;
        // Decided once per render, so the value sent to strikeFinished matches the example on
        // screen.
        if (appCtx.getResult() == appCtx.getDiplayResult()) {
            mResultIs = true;
        } else {
            mResultIs = false;
        }

        // The example string is split into left and right digit image lists plus an operator
        // image; the result string gives its own digit images and an optional operator image.
        NumberHolder numberHolder = NumberUtils.convertResultNumberIntoNumber(mCurrentExample);
        List<Integer> resultNumbers = NumberUtils.numbersToList(mCurrentResult);
        Integer resultOperatorImage = NumberUtils.operatorImageOfNumber(mCurrentResult);

        cleanImages();

        setLeftImage(numberHolder.getLeftNumberImages());
        setRightImage(numberHolder.getRightNumberImages());
        setResultImage(resultNumbers);

        Typeface font = Typeface.createFromAsset(mActivity.getAssets(), "pixel_font.ttf");
        strike_text.setTypeface(font);
        strike_text.setTextSize(45);
        time_text.setTypeface(font);
        time_text.setTextSize(45);
        // Shows the strike over the best score; for example, a current strike of 3 and a stored
        // high score of 12 show as 3/12.
        strike_text.setText(String.valueOf(appCtx.getCurrentStrike()) + "/" + String.valueOf(userService.getMyHighScore()));

        operator.setImageResource(numberHolder.getOperator());


        // After 70 ms both buttons return to their unpressed images, undoing the pressed image set
        // by the click that led here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                trueButton.setImageResource(R.drawable.btn_true);
                falseButton.setImageResource(R.drawable.btn_false);
            }

        }, 70L);

        // With no operator image, the slot stays blank from cleanImages.
        if (resultOperatorImage != null) {
            resultOperator.setImageResource(resultOperatorImage);
        }

        showContent();

        // Runs for 7000 ms with 1000 ms ticks; the timer is kept on appCtx so that resetTimer and
        // the click handlers can cancel it.
        appCtx.setCountDown(new CountDownTimer(7000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4600 ms left shows 00:04; the single-digit format
                // holds because the timer never exceeds seven seconds.
                time_text.setText("00:0" + String.valueOf(millisUntilFinished / 1000));
            }

            // Running out of time counts as a wrong answer: the strike reached is reported, then
            // reset.
            public void onFinish() {
                try {
                    time_text.setText("00:00");
                    appCtx.getCountDown().cancel();
                    mActivity.strikeFinished(appCtx.getCurrentStrike(), mFullExample, mResultIs);
                    appCtx.setCurrentStrike(0);
                } catch (Exception e) {
                    mActivity.finish();
                }


            }
        }.start());
    }
}
