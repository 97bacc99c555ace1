// Stand-in for the AppLovin MAX SDK: why a load or a show failed.
package com.applovin.mediation;

public interface MaxError {
    int getCode();
}
