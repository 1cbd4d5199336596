/*
 * Lets Dagger create and fill a FirstFragment. attach asks the linker for the Application binding
 * and for the members-only binding of BaseFragment, and getDependencies reports both as
 * member-injection dependencies. get builds the fragment with its no-argument constructor, then
 * injectMembers sets mApp and passes the same object to the supertype binding. attach must run
 * before get or injectMembers, since both read the bindings it stores.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FirstFragment$$InjectAdapter extends Binding<FirstFragment> implements Provider<FirstFragment>, MembersInjector<FirstFragment> {
  private Binding<Application> mApp;
  private Binding<BaseFragment> supertype;

  public FirstFragment$$InjectAdapter() {
    // The second key carries the "members/" prefix, which names the binding that only injects
    // fields.
    super("com.dalrivio.android.ui.fragment.FirstFragment", "members/com.dalrivio.android.ui.fragment.FirstFragment", false, FirstFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mApp = (Binding<Application>) linker.requestBinding("android.app.Application", FirstFragment.class, getClass().getClassLoader());
    // BaseFragment's fields are reached through its own members binding, so this adapter sets only
    // the one field FirstFragment declares.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dalrivio.android.ui.fragment.BaseFragment", FirstFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApp);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FirstFragment get() {
    FirstFragment result = new FirstFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FirstFragment object) {
    object.mApp = mApp.get();
    // Runs after mApp is set, so any fields BaseFragment declares are injected into the same
    // instance.
    supertype.injectMembers(object);
  }
}
