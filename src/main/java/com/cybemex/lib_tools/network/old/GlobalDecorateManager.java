/*
 * Holds one process-wide header Decorator in a single-constant enum; getHeaderDecorate returns
 * whatever was last set, or null before any set.
 */
package com.cybemex.lib_tools.network.old;

import app.game2.Decorator;

/**
 * 全局请求装饰器管理
 */
public enum GlobalDecorateManager {
    INSTANCE;

    private Decorator mIHeaderDecorate;

    public Decorator getHeaderDecorate() {
        return mIHeaderDecorate;
    }


    public void setHeaderDecorate(Decorator headerDecorate) {
        mIHeaderDecorate = headerDecorate;
    }

}
