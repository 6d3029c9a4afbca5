/*
 * Dagger module with no bindings that the application component's builder accepts.
 */
package garvidor.companyapp.training.Network;

import dagger.Module;

@Module
public class ApplicationModule {
}
