/*
 * Binds the eleven views of a ResultDialog to the views in source with matching ids: two texts,
 * three buttons and six strike images. reset nulls every one of them again. Each findRequiredView
 * call fails and reports the quoted field name when its id is missing, so a layout lacking any of
 * these ids stops inject at that field. castView converts each view to the field's declared type.
 */
package com.dalrivio.android.ui.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalrivio.android.R;

public class ResultDialog$$ViewInjector<T extends ResultDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.motivation_text, "field 'motivationText'");
    target.motivationText = finder.castView(view, R.id.motivation_text, "field 'motivationText'");
    view = finder.findRequiredView(source, R.id.show_result, "field 'showResult'");
    target.showResult = finder.castView(view, R.id.show_result, "field 'showResult'");
    view = finder.findRequiredView(source, R.id.play_again, "field 'playAgainButton'");
    target.playAgainButton = finder.castView(view, R.id.play_again, "field 'playAgainButton'");
    view = finder.findRequiredView(source, R.id.share, "field 'shareButton'");
    target.shareButton = finder.castView(view, R.id.share, "field 'shareButton'");
    view = finder.findRequiredView(source, R.id.buy_result, "field 'buyResult'");
    target.buyResult = finder.castView(view, R.id.buy_result, "field 'buyResult'");
    // The strike slots are bound in order from 1 to 6. ResultDialog.setStrikeImage clears all six
    // before drawing, so every one of them must be bound.
    view = finder.findRequiredView(source, R.id.modal_strike1, "field 'strike1'");
    target.strike1 = finder.castView(view, R.id.modal_strike1, "field 'strike1'");
    view = finder.findRequiredView(source, R.id.modal_strike2, "field 'strike2'");
    target.strike2 = finder.castView(view, R.id.modal_strike2, "field 'strike2'");
    view = finder.findRequiredView(source, R.id.modal_strike3, "field 'strike3'");
    target.strike3 = finder.castView(view, R.id.modal_strike3, "field 'strike3'");
    view = finder.findRequiredView(source, R.id.modal_strike4, "field 'strike4'");
    target.strike4 = finder.castView(view, R.id.modal_strike4, "field 'strike4'");
    view = finder.findRequiredView(source, R.id.modal_strike5, "field 'strike5'");
    target.strike5 = finder.castView(view, R.id.modal_strike5, "field 'strike5'");
    view = finder.findRequiredView(source, R.id.modal_strike6, "field 'strike6'");
    target.strike6 = finder.castView(view, R.id.modal_strike6, "field 'strike6'");
  }

  /**
   * Drops exactly the eleven references that inject stored, in the same order.
   */
  @Override public void reset(T target) {
    target.motivationText = null;
    target.showResult = null;
    target.playAgainButton = null;
    target.shareButton = null;
    target.buyResult = null;
    target.strike1 = null;
    target.strike2 = null;
    target.strike3 = null;
    target.strike4 = null;
    target.strike5 = null;
    target.strike6 = null;
  }
}
