// Stand-in for the ironSource SDK (not served here): an ad network's adapter. No adapter is
// made here.
package com.ironsource.mediationsdk.adunit.adapter.internal;

public interface AdapterBaseInterface {
}
