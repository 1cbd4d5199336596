/*
 * Shows the end-of-game dialog. onAttach must come first: it stores the host as MainActivity and
 * builds the UserService. onCreateView then reads the "strike", "example" and "resultIs"
 * arguments, writes a motivation line chosen by strike band, and shows either the answer or a buy
 * button, depending on whether results are unlocked. It also draws the strike digits into six
 * image slots. Each of the three buttons shows a pushed image for 70 ms, then restores it and
 * acts: buy starts payment in the activity, play again dismisses the dialog and swaps in a new
 * WeatherFragment, and share opens a chooser with a text message. The back key does the same as
 * play again.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalrivio.android.R;
import com.dalrivio.android.WAATAPP;
import com.dalrivio.android.data.numbers.NumberUtils;
import com.dalrivio.android.service.UserService;
import com.dalrivio.android.ui.activity.MainActivity;

import java.util.List;

import javax.inject.Inject;

public class ResultDialog extends DialogFragment {

    /**
     * Class.toString puts "class " before the full name, so the tag carries that prefix.
     */
    public static final String TAG = ResultDialog.class.toString();
    private WAATAPP appCtx;
    private FragmentActivity fragmentContext;
    private MainActivity mActivity;
    @InjectView(R.id.motivation_text)
    TextView motivationText;
    @InjectView(R.id.show_result)
    TextView showResult;
    @InjectView(R.id.play_again)
    ImageButton playAgainButton;
    @InjectView(R.id.share)
    ImageButton shareButton;
    @InjectView(R.id.buy_result)
    ImageButton buyResult;
    @InjectView(R.id.modal_strike1)
    ImageView strike1;
    @InjectView(R.id.modal_strike2)
    ImageView strike2;
    @InjectView(R.id.modal_strike3)
    ImageView strike3;
    @InjectView(R.id.modal_strike4)
    ImageView strike4;
    @InjectView(R.id.modal_strike5)
    ImageView strike5;
    @InjectView(R.id.modal_strike6)
    ImageView strike6;
    Typeface mFont;
    String mExample;
    /**
     * Filled in onCreateView from the arguments and printed by showResultOrNot. Being a Boolean,
     * it prints as "true", "false" or "null".
     */
    Boolean mResultIs;
    /**
     * Built in onAttach from the host activity; showResultOrNot reads it.
     */
    private UserService userService;

    public static ResultDialog newInstance() {
        return new ResultDialog();
    }

    @Inject
    Application mApp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_again, container, false);
        ButterKnife.inject(this, view);

        // newInstance sets no arguments, so the caller must call setArguments before the dialog is
        // shown; otherwise bundle is null and the next line throws. A missing key reads as 0, null
        // or false.
        Bundle bundle = this.getArguments();
        final int currentStrike = bundle.getInt("strike");
        mExample = bundle.getString("example");
        mResultIs = bundle.getBoolean("resultIs");
        // Needs mActivity from onAttach. It is loaded here because showResultOrNot, called below,
        // applies this font.
        mFont = Typeface.createFromAsset(mActivity.getAssets(), "pixel_font.ttf");

        motivationText.setText(generateMotivationText(currentStrike));
        motivationText.setTypeface(mFont);
        motivationText.setTextSize(30);

        // Must follow the three assignments above, since it reads mExample, mResultIs and mFont.
        showResultOrNot();

        // The strike is turned into its decimal string and passed to NumberUtils.numbersToList.
        // setStrikeImage then uses each list entry as a drawable resource id, one per slot.
        setStrikeImage(NumberUtils.numbersToList(String.valueOf(currentStrike)));

        buyResult.setImageResource(R.drawable.btn_result);
        buyResult.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyResult.setImageResource(R.drawable.btn_result_pushed);
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buyResult.setImageResource(R.drawable.btn_result);
                        // A payment failure is only logged, and the dialog stays open.
                        try {
                            mActivity.initPayment();
                        } catch (Exception e){
                            Log.d("payment", "failed to init payment");
                        }
                    }
                }, 70);
            }

        });

        playAgainButton.setImageResource(R.drawable.btn_again);
        playAgainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                playAgainButton.setImageResource(R.drawable.btn_again_pushed);
                // The activity's last-dialog flag is cleared right on the tap, before the delayed
                // dismiss runs.
                mActivity.setmLastDialogOpen(false);
                final Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playAgainButton.setImageResource(R.drawable.btn_again);
                        // The dialog is dismissed before the container is replaced, so the new
                        // game is not hidden behind it.
                        getDialog().dismiss();
                        inflateGameFragment();
                    }
                }, 70);
            }
        });

        shareButton.setImageResource(R.drawable.btn_share);
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                shareButton.setImageResource(R.drawable.btn_share_pushed);
                final Handler handler3 = new Handler();
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareButton.setImageResource(R.drawable.btn_share);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // Strike 7 gives text ending "to 7. Try WAAT" followed by the store link.
                        String shareBody = "I bet you cant make even to " + currentStrike + ". Try WAAT https://play.google.com/store/apps/details?id=com.dalrivio.android";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "WAAT!?");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    }
                }, 70);
            }
        });

        // A window feature must be requested before any content is set, so this call precedes
        // setContentView. The transparent background leaves only the layout's own drawing visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setContentView(R.layout.dialog_again);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Stops the framework from cancelling the dialog on back or on an outside touch; the key
        // listener below handles back instead.
        setCancelable(false);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    getDialog().dismiss();
                    inflateGameFragment();
                }
                // true is returned for every key code, so no key press reaches the dialog's
                // default handling.
                return true; // pretend we've processed it
            }
        });

        return view;
    }

    /**
     * If results are locked, the buy button shows and the result text is hidden. Otherwise the
     * text reads, for example, "2+2 is true!" for mExample "2+2" and mResultIs true, in the pixel
     * font at size 30 and in white.
     */
    public void showResultOrNot() {
        if (!userService.resultsUnlockedInDb()) {
            buyResult.setVisibility(View.VISIBLE);
            showResult.setVisibility(View.GONE);
        } else {
            buyResult.setVisibility(View.GONE);
            showResult.setVisibility(View.VISIBLE);
            showResult.setText(mExample + " is " + mResultIs + "!");
            showResult.setTypeface(mFont);
            showResult.setTextSize(30);
            showResult.setTextColor(Color.rgb(255,255,255));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity. userService is built here so it is ready before
        // onCreateView calls showResultOrNot.
        mActivity = (MainActivity) activity;
        appCtx = (WAATAPP) getActivity().getApplication();
        userService = new UserService(mActivity);
    }

    /**
     * All six slots are cleared first, then the first n are filled from the list. For a list of
     * size 2, strike1 and strike2 are set and strike3 to strike6 stay empty. A list that is empty
     * or has more than six entries leaves all six blank.
     */
    private void setStrikeImage(List<Integer> resultImages) {
        strike1.setImageDrawable(null);
        strike2.setImageDrawable(null);
        strike3.setImageDrawable(null);
        strike4.setImageDrawable(null);
        strike5.setImageDrawable(null);
        strike6.setImageDrawable(null);

        switch (resultImages.size()) {
            case 1:
                strike1.setImageResource(resultImages.get(0));
                break;

            case 2:
                strike1.setImageResource(resultImages.get(0));
                strike2.setImageResource(resultImages.get(1));
                break;

            case 3:
                strike1.setImageResource(resultImages.get(0));
                strike2.setImageResource(resultImages.get(1));
                strike3.setImageResource(resultImages.get(2));

                break;
            case 4:
                strike1.setImageResource(resultImages.get(0));
                strike2.setImageResource(resultImages.get(1));
                strike3.setImageResource(resultImages.get(2));
                strike4.setImageResource(resultImages.get(3));
                break;
            case 5:
                strike1.setImageResource(resultImages.get(0));
                strike2.setImageResource(resultImages.get(1));
                strike3.setImageResource(resultImages.get(2));
                strike4.setImageResource(resultImages.get(3));
                strike5.setImageResource(resultImages.get(4));
                break;
            case 6:
                strike1.setImageResource(resultImages.get(0));
                strike2.setImageResource(resultImages.get(1));
                strike3.setImageResource(resultImages.get(2));
                strike4.setImageResource(resultImages.get(3));
                strike5.setImageResource(resultImages.get(4));
                strike6.setImageResource(resultImages.get(5));
                break;
            default:
                break;


        }
    }

    /**
     * Each band's upper bound is exclusive: 0 gives "OMG...", 4 gives "No...Really!?", 5 gives
     * "You can do better", 99 gives "Are U human dude?" and 100 or more gives the last line. A
     * negative strike falls into the under-5 band.
     */
    private String generateMotivationText(int strike) {
        String motivation;
        if (strike == 0) {
            motivation = "OMG...";
        } else if (strike < 5) {
            motivation = "No...Really!?";
        } else if (strike < 10) {
            motivation = "You can do better";
        } else if (strike < 15) {
            motivation = "U so smart dude";
        } else if (strike < 20) {
            motivation = "U very math";
        } else if (strike < 25) {
            motivation = "Wow such calculator";
        } else if (strike < 30) {
            motivation = "U so shiny";
        } else if (strike < 40) {
            motivation = "Very mathematician!";
        } else if (strike < 50) {
            motivation = "U very computer";
        } else if (strike < 60) {
            motivation = "You are gooood!";
        } else if (strike < 80) {
            motivation = "Such game, very score!";
        } else if (strike < 100) {
            motivation = "Are U human dude?";
        } else {
            motivation = "No fckn chance!";
        }
        return motivation;
    }

    /**
     * replace swaps out the container's current fragment without adding to the back stack, and
     * commit applies the change later.
     */
    private void inflateFragment(int containerId, Fragment fragment, String tag) {
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag)
                .commit();
    }

    /**
     * The new WeatherFragment is registered under WeatherFragment.TAG, so it can be found by that
     * tag in the fragment manager.
     */
    private void inflateGameFragment() {
        WeatherFragment mFragment = WeatherFragment.newInstance();
        inflateFragment(R.id.container, mFragment, WeatherFragment.TAG);
    }
}
