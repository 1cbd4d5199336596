package com.dalrivio.android.ui;

import dagger.Module;

/**
 * A module for UI-related dependencies
 */
@Module(
        library = true,
        complete = false
)
public class UiModule {
}
