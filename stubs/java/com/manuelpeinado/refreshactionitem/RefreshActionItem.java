// Stand-in for RefreshActionItem (com.manuelpeinado.refreshactionitem, an ActionBarSherlock add-on,
// not served): the app uses only the type and its listener interface.
package com.manuelpeinado.refreshactionitem;

public class RefreshActionItem {

    public interface RefreshActionListener {
        void onRefreshButtonClick(RefreshActionItem sender);
    }
}
