// Stand-in for the AppLovin MAX SDK's configuration, handed to the init callback; it holds nothing.
package com.applovin.sdk;

/**
 * Empty here; the real class has getters.
 */
public class AppLovinSdkConfiguration {
}
