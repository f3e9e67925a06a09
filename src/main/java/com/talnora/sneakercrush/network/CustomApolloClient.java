/*
 * Hands out the app's one ApolloClient, pointed at the server_url setting. Each request reads the
 * token from the Preferences last handed in, and carries it in the Authorization header while
 * signed in, so signing in or out takes effect without building a new client.
 */
package com.talnora.sneakercrush.network;

import com.apollographql.apollo.ApolloClient;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SneakerCrushApp;
import com.talnora.sneakercrush.local_data.preferences.Preferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CustomApolloClient {

    private static final String AUTHORIZATION = "Authorization";

    private static ApolloClient sApolloClient;
    private static volatile Preferences sPreferences;

    public static synchronized ApolloClient getApolloClient(Preferences preferences) {
        sPreferences = preferences;
        if (sApolloClient == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        Preferences current = sPreferences;
                        if (current != null && current.isAuthenticated()) {
                            request = request.newBuilder()
                                    .header(AUTHORIZATION, current.getToken())
                                    .build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            sApolloClient = ApolloClient.builder()
                    .serverUrl(SneakerCrushApp.getInstance().getString(R.string.server_url))
                    .okHttpClient(okHttpClient)
                    .build();
        }
        return sApolloClient;
    }
}
