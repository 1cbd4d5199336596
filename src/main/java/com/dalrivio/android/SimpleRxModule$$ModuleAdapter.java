/*
 * Registers SimpleRxModule with Dagger 1's object graph. INJECTS lists the members-injection entry
 * points as "members/" keys, INCLUDES brings in UiModule's bindings, and getBindings adds a single
 * provider for Application that calls back into the module instance.
 */
package com.dalrivio.android;

import android.app.Application;

import com.dalrivio.android.ui.UiModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class SimpleRxModule$$ModuleAdapter extends ModuleAdapter<SimpleRxModule> {
  private static final String[] INJECTS = { "members/com.dalrivio.android.WAATAPP", "members/com.dalrivio.android.ui.fragment.FirstFragment", "members/com.dalrivio.android.ui.fragment.WeatherFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
    UiModule.class,
  };

  public SimpleRxModule$$ModuleAdapter() {
    // Arguments in order: module class, entry points, no static injections, overrides false,
    // includes, complete true, library true, matching the @Module annotation's values.
    super(SimpleRxModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, SimpleRxModule module) {
    // The key string must equal the type name that injection sites ask for, or Application stays
    // unbound.
    bindings.contributeProvidesBinding("android.app.Application", new ProvideApplicationProvidesAdapter(module));
  }

  public static final class ProvideApplicationProvidesAdapter extends ProvidesBinding<Application> implements Provider<Application> {
    private final SimpleRxModule module;

    public ProvideApplicationProvidesAdapter(SimpleRxModule module) {
      // NOT_SINGLETON makes every get() call provideApplication, which still yields the one
      // instance held by the module.
      super("android.app.Application", NOT_SINGLETON, "com.dalrivio.android.SimpleRxModule", "provideApplication");
      this.module = module;
      // Marking it library keeps the graph from reporting this binding when no entry point uses
      // it.
      setLibrary(true);
    }

    @Override
    public Application get() {
      return module.provideApplication();
    }
  }
}
