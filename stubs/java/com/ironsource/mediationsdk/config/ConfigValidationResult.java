// Stand-in for the ironSource SDK (not served here): the result of checking an init setting;
// valid unless it holds an error.
package com.ironsource.mediationsdk.config;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class ConfigValidationResult {
    public final boolean a_4;
    public final IronSourceError b;

    public ConfigValidationResult(IronSourceError error) {
        a_4 = error == null;
        b = error;
    }
}
