package com.dskj.dsad;

/** Implemented by the game: hears the reward of a reward video and its close. */
public interface DsADRewardVideoListener {
    void onReward();

    void onAdClose();
}
