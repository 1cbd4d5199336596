/*
 * Binds the play and leaderboard buttons of a FirstFragment to the views with matching ids in
 * source, and reset nulls both fields again. findRequiredView fails and reports the quoted field
 * name when an id is absent, and castView converts the found view to the field's ImageButton type.
 */
package com.dalrivio.android.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.dalrivio.android.R;

public class FirstFragment$$ViewInjector<T extends FirstFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.go_to_leaderboard, "field 'leaderBoardsButton'");
    target.leaderBoardsButton = finder.castView(view, R.id.go_to_leaderboard, "field 'leaderBoardsButton'");
    view = finder.findRequiredView(source, R.id.play, "field 'playButton'");
    target.playButton = finder.castView(view, R.id.play, "field 'playButton'");
  }

  @Override public void reset(T target) {
    target.leaderBoardsButton = null;
    target.playButton = null;
  }
}
