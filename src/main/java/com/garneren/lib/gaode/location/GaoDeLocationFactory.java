package com.garneren.lib.gaode.location;

import android.content.Context;

import com.garneren.lib.lbs.LocationFactory;

/**
 * The GaoDe (AMap) location factory for LbsManager. The AMap SDK itself is not part of this build;
 * the factory keeps the context it would start it with.
 */
public class GaoDeLocationFactory implements LocationFactory {

    private final Context context;

    public GaoDeLocationFactory(Context context) {
        this.context = context;
    }
}
