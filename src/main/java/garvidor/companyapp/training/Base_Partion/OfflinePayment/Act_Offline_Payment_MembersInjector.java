/*
 * Dagger uses this class to supply Act_Offline_Payment with its Retrofit API. The create method
 * wraps a provider. On each injectMembers call, the injector asks that provider for an instance
 * and passes it to the static injectRetrofitApiInterface, which writes it into the activity.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

/**
 * Dagger members injector for Act_Offline_Payment; it sets only the retrofitApi field.
 */
public final class Act_Offline_Payment_MembersInjector implements MembersInjector<Act_Offline_Payment> {
    private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

    public Act_Offline_Payment_MembersInjector(Provider<RetrofitApiInterface> provider) {
        this.retrofitApiInterfaceProvider = provider;
    }

    public static MembersInjector<Act_Offline_Payment> create(Provider<RetrofitApiInterface> provider) {
        return new Act_Offline_Payment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(Act_Offline_Payment act_Offline_Payment) {
        // The provider's get method runs on every injection, so whether two activities share one
        // API instance depends on how the provider is bound.
        injectRetrofitApiInterface(act_Offline_Payment, this.retrofitApiInterfaceProvider.get());
    }

    public static void injectRetrofitApiInterface(Act_Offline_Payment act_Offline_Payment, RetrofitApiInterface retrofitApiInterface) {
        // This is a direct field write, so retrofitApi must not be private and must be reachable
        // from this package.
        act_Offline_Payment.retrofitApi = retrofitApiInterface;
    }
}
