package com.zaldenia.playads.api;

/**
 * Stand-in for the PlayAds ad service's ad types: only the one that the game asks for.
 */
public enum PlayAdsType {
	GAME_LIST
}
