/*
 * Lets Dagger create and inject a ResultDialog. attach looks up the Application binding, and
 * getDependencies lists it as the single member-injection dependency. get builds the dialog with
 * its no-argument constructor, then injectMembers sets mApp from that binding. attach must run
 * first, because mApp is read from the binding it stores.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ResultDialog$$InjectAdapter extends Binding<ResultDialog> implements Provider<ResultDialog>, MembersInjector<ResultDialog> {
  private Binding<Application> mApp;

  public ResultDialog$$InjectAdapter() {
    super("com.dalrivio.android.ui.fragment.ResultDialog", "members/com.dalrivio.android.ui.fragment.ResultDialog", false, ResultDialog.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApp = (Binding<Application>) linker.requestBinding("android.app.Application", ResultDialog.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApp);
  }

  @Override
  public ResultDialog get() {
    ResultDialog result = new ResultDialog();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ResultDialog object) {
    // No supertype binding is called here, so only the field ResultDialog declares is set.
    object.mApp = mApp.get();
  }
}
