package com.obtatec.gamesdk.business.core.ui;

/**
 * The tabs of a tabbed game-hall screen: started once its view is there, released with it.
 */
public interface HelpPresenter {
    /**
     * setup and start may share init's body; a screen calls one of them, once.
     */
    void init();

    void setup();

    void start();

    void release();

    void destroy();
}
