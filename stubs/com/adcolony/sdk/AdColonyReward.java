// Stand-in for AdColony's AdColonyReward; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public class AdColonyReward {}
