// Stand-in for AdColony's AdColonyZone; in stubs/ as the SDK is not served here.
package com.adcolony.sdk;

public class AdColonyZone {}
