package com.rallara.flfuture.controller.gameForum.adapter;

/**
 * Lets the host handle the comment and set-good actions from a thread item menu.
 */
public interface ThreadListMenuListener {
    // First: in the position
    // Second: clicked index
    public void onClickComment(int id, int menuIndex, boolean isSetOnRoot);
    
    // set good labels
    public void onClickSetGood(int id);
}
