/*
 * Dagger members injector for Act_Offline_Payment_List. It holds a provider of
 * RetrofitApiInterface and, in injectMembers, takes one from it and writes it into the activity's
 * public retrofitApi field. The static injectRetrofitApiInterface does the assignment directly,
 * which is why the activity field cannot be private.
 */
package garvidor.companyapp.training.Base_Partion.OfflinePayment;

import dagger.MembersInjector;

import javax.inject.Provider;

import garvidor.companyapp.training.Network.RetrofitApiInterface;

public final class Act_Offline_Payment_List_MembersInjector implements MembersInjector<Act_Offline_Payment_List> {
  private final Provider<RetrofitApiInterface> retrofitApiInterfaceProvider;

  public Act_Offline_Payment_List_MembersInjector(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    this.retrofitApiInterfaceProvider = retrofitApiInterfaceProvider;
  }

  public static MembersInjector<Act_Offline_Payment_List> create(
      Provider<RetrofitApiInterface> retrofitApiInterfaceProvider) {
    return new Act_Offline_Payment_List_MembersInjector(retrofitApiInterfaceProvider);
  }

  @Override
  public void injectMembers(Act_Offline_Payment_List instance) {
    // Calls get() on each injection; whether this returns a shared instance depends on how the
    // provider is bound.
    injectRetrofitApiInterface(instance, retrofitApiInterfaceProvider.get());
  }

  public static void injectRetrofitApiInterface(Act_Offline_Payment_List instance,
      RetrofitApiInterface retrofitApiInterface) {
    instance.retrofitApi = retrofitApiInterface;
  }
}
