/*
 * Supplies WeatherFragment instances for Dagger and fills their injected fields. attach looks up
 * the Application binding and the BaseFragment members binding, and getDependencies reports both.
 * injectMembers sets mApp, then lets the BaseFragment binding inject the inherited fields. get
 * builds a fragment with its no-argument constructor and runs the same member injection.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injection binding for the {@link WeatherFragment} class.
 */
public final class WeatherFragment$$InjectAdapter extends Binding<WeatherFragment> implements Provider<WeatherFragment>, MembersInjector<WeatherFragment> {
  private Binding<Application> mApp;
  private Binding<BaseFragment> supertype;

  public WeatherFragment$$InjectAdapter() {
    super("com.dalrivio.android.ui.fragment.WeatherFragment", "members/com.dalrivio.android.ui.fragment.WeatherFragment", false, WeatherFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mApp = (Binding<Application>) linker.requestBinding("android.app.Application", WeatherFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.dalrivio.android.ui.fragment.BaseFragment", WeatherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mApp);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WeatherFragment get() {
    WeatherFragment result = new WeatherFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WeatherFragment object) {
    object.mApp = mApp.get();
    // Delegating here fills BaseFragment's own injected fields on the same object; without it they
    // would stay unset.
    supertype.injectMembers(object);
  }
}
