/*
 * Dagger interface that exposes the one Retrofit API the screens receive.
 */
package garvidor.companyapp.training.Network;

import dagger.Component;

@Component(modules = {AppModule.class, NetModule.class})
public interface NetComponent {
    RetrofitApiInterface retrofitApiInterface();
}
