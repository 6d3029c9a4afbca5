/*
 * A Dagger module, built in Global.onCreate, that keeps the Application it is given.
 */
package garvidor.companyapp.training.Network;

import android.app.Application;

import dagger.Module;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }
}
