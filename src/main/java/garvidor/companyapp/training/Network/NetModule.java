/*
 * Builds the Retrofit API over a fixed base URL, using an OkHttp client, lenient Gson parsing and
 * RxJava2 call adapters.
 */
package garvidor.companyapp.training.Network;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API on the base URL that the config reply named.
 */
@Module
public class NetModule {
    private final String baseUrl;

    /**
     * Retrofit requires an absolute URL whose path ends in "/", or baseUrl() throws
     * IllegalArgumentException. That check runs on each provide call, not here.
     */
    public NetModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    RetrofitApiInterface provideRetrofitApiInterface() {
        // Allows sixty seconds to connect and sixty seconds for each read. A new client is built
        // per call, so calls share no connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder().baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build().create(RetrofitApiInterface.class);
    }
}
