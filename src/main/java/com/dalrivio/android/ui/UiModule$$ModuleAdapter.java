/*
 * Dagger module adapter for UiModule that declares no injections, static injections or includes,
 * and creates its instances.
 */
package com.dalrivio.android.ui;

import dagger.internal.ModuleAdapter;

public final class UiModule$$ModuleAdapter extends ModuleAdapter<UiModule> {
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
  };

  public UiModule$$ModuleAdapter() {
    // The flags mirror UiModule's @Module(library = true, complete = false).
    super(UiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override 
  public UiModule newModule() {
    return new UiModule();
  }
}
