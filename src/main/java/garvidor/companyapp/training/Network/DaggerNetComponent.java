/*
 * Turns a NetModule into the NetComponent's API. retrofitApiInterface() calls the module's
 * provider again on every request and caches nothing, so netModule must be set on the builder
 * before build().
 */
package garvidor.companyapp.training.Network;

/**
 * Dagger's component for NetComponent, kept as source and written by hand.
 */
public final class DaggerNetComponent implements NetComponent {
  private final NetModule netModule;

  private DaggerNetComponent(NetModule netModule) {
    this.netModule = netModule;
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public RetrofitApiInterface retrofitApiInterface() {
    // Each call builds a fresh OkHttpClient and Retrofit through the module.
    return netModule.provideRetrofitApiInterface();
  }

  public static final class Builder {
    private AppModule appModule;
    private NetModule netModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = appModule;
      return this;
    }

    public Builder netModule(NetModule netModule) {
      this.netModule = netModule;
      return this;
    }

    public NetComponent build() {
      // If netModule was never set, this stores null, and the first retrofitApiInterface() call
      // fails.
      return new DaggerNetComponent(netModule);
    }
  }
}
