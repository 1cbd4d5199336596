/*
 * Binds the view fields of a WeatherFragment to views found under a given source, and clears them
 * again. inject looks up each id in turn through the Finder, casts the found view to the field's
 * declared type and stores it. reset sets the same eighteen fields to null. Both methods must name
 * the same fields, or reset leaves a view reference behind.
 */
package com.dalrivio.android.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded by WeatherFragment, so the same injector serves any subclass whose fields carry the
 * same ids.
 */
public class WeatherFragment$$ViewInjector<T extends com.dalrivio.android.ui.fragment.WeatherFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for the ids, such as the inflated layout passed to
   * ButterKnife.inject; one local view variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted field text names the field in
    // that failure. A layout missing today_content_view therefore stops injection at this first
    // field.
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.today_content_view, "field 'mContentView'");
    // castView converts the view to the field's type, here LinearLayout; a view of another class
    // under this id makes the cast fail, reported with the same field text.
    target.mContentView = finder.castView(view, com.dalrivio.android.R.id.today_content_view, "field 'mContentView'");
    // Digit slots number1 to number6 are bound in order; the fragment later fills number1 to
    // number3 for the left operand and number4 to number6 for the right.
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number1, "field 'number1'");
    target.number1 = finder.castView(view, com.dalrivio.android.R.id.number1, "field 'number1'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number2, "field 'number2'");
    target.number2 = finder.castView(view, com.dalrivio.android.R.id.number2, "field 'number2'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number3, "field 'number3'");
    target.number3 = finder.castView(view, com.dalrivio.android.R.id.number3, "field 'number3'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number4, "field 'number4'");
    target.number4 = finder.castView(view, com.dalrivio.android.R.id.number4, "field 'number4'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number5, "field 'number5'");
    target.number5 = finder.castView(view, com.dalrivio.android.R.id.number5, "field 'number5'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.number6, "field 'number6'");
    target.number6 = finder.castView(view, com.dalrivio.android.R.id.number6, "field 'number6'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.operator, "field 'operator'");
    target.operator = finder.castView(view, com.dalrivio.android.R.id.operator, "field 'operator'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_number1, "field 'resultNumber1'");
    target.resultNumber1 = finder.castView(view, com.dalrivio.android.R.id.result_number1, "field 'resultNumber1'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_number2, "field 'resultNumber2'");
    target.resultNumber2 = finder.castView(view, com.dalrivio.android.R.id.result_number2, "field 'resultNumber2'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_number3, "field 'resultNumber3'");
    target.resultNumber3 = finder.castView(view, com.dalrivio.android.R.id.result_number3, "field 'resultNumber3'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_number4, "field 'resultNumber4'");
    target.resultNumber4 = finder.castView(view, com.dalrivio.android.R.id.result_number4, "field 'resultNumber4'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_operator, "field 'resultOperator'");
    target.resultOperator = finder.castView(view, com.dalrivio.android.R.id.result_operator, "field 'resultOperator'");
    // strike_text and time_text are TextViews, so castView yields TextView here rather than
    // ImageView.
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.strike_text, "field 'strike_text'");
    target.strike_text = finder.castView(view, com.dalrivio.android.R.id.strike_text, "field 'strike_text'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.time_text, "field 'time_text'");
    target.time_text = finder.castView(view, com.dalrivio.android.R.id.time_text, "field 'time_text'");
    // The two answer ids are cast to ImageButton, matching the fields the fragment attaches click
    // listeners to.
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.true_answer, "field 'trueButton'");
    target.trueButton = finder.castView(view, com.dalrivio.android.R.id.true_answer, "field 'trueButton'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.false_answer, "field 'falseButton'");
    target.falseButton = finder.castView(view, com.dalrivio.android.R.id.false_answer, "field 'falseButton'");
    view = finder.findRequiredView(source, com.dalrivio.android.R.id.result_is, "field 'resultIsView'");
    target.resultIsView = finder.castView(view, com.dalrivio.android.R.id.result_is, "field 'resultIsView'");
  }

  /**
   * Nulls each field set by inject, so the target stops holding views from the hierarchy it was
   * bound to.
   */
  @Override public void reset(T target) {
    target.mContentView = null;
    target.number1 = null;
    target.number2 = null;
    target.number3 = null;
    target.number4 = null;
    target.number5 = null;
    target.number6 = null;
    target.operator = null;
    target.resultNumber1 = null;
    target.resultNumber2 = null;
    target.resultNumber3 = null;
    target.resultNumber4 = null;
    target.resultOperator = null;
    target.strike_text = null;
    target.time_text = null;
    target.trueButton = null;
    target.falseButton = null;
    target.resultIsView = null;
  }
}
