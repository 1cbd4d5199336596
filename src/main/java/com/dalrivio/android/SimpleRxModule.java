/*
 * Supplies the Application to Dagger 1 and declares WAATAPP and two fragments as injection
 * targets, pulling in UiModule. The module is built with the Application instance, and every
 * request for Application gets that same object.
 */
package com.dalrivio.android;

import android.app.Application;

import com.dalrivio.android.ui.UiModule;
import com.dalrivio.android.ui.fragment.FirstFragment;
import com.dalrivio.android.ui.fragment.WeatherFragment;

import dagger.Module;
import dagger.Provides;

/**
 * The application's module: it provides the Application and injects the app and its fragments.
 */
@Module(
        injects = {
                WAATAPP.class,
                FirstFragment.class,
                WeatherFragment.class
        },
        includes = UiModule.class,
        library = true
)
public class SimpleRxModule {

    private final Application application;

    // The instance passed here is the one every injected Application field receives.
    public SimpleRxModule(Application application) {
        this.application = application;
    }

    @Provides
    Application provideApplication() {
        return application;
    }
}
