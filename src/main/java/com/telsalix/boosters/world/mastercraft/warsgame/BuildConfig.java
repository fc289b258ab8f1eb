package com.telsalix.boosters.world.mastercraft.warsgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
