// Stand-in for the ironSource SDK (not served here): logs the rewarded-video unit's events,
// which also carry init and meta-data events.
package com.ironsource.mediationsdk.events;

public final class RewardedVideoEventsManager extends BaseEventsManager {
    private static final RewardedVideoEventsManager instance = new RewardedVideoEventsManager();

    private RewardedVideoEventsManager() {
        super("rewardedVideo");
    }

    public static RewardedVideoEventsManager D() {
        return instance;
    }
}
