/*
 * Hands each widget adapter request a new factory built with the application context and the
 * request's intent.
 */
package com.talnora.sneakercrush.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class UpcomingReleasesService extends RemoteViewsService {
    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return(new UpcomingReleasesFactory(getApplicationContext(), intent));
    }
}
