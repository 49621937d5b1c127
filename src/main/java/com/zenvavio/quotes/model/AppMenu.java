/*
 * Holds the app's navigation menu as one shared, lazily created instance whose list is filled in
 * the constructor with two entries, the quotes screen first and the favorites screen second, each
 * pairing an activity class with a label string resource. Screens read the list for display and
 * call updateSelected with their own class, which flags the matching entry and clears every other
 * one.
 */
package com.zenvavio.quotes.model;

import com.zenvavio.quotes.FavoritesActivity;
import com.zenvavio.quotes.QuotesActivity;
import com.zenvavio.quotes.R;

import java.util.ArrayList;
import java.util.List;

public class AppMenu {
    private List<AppMenuItem> appMenuItemList;

    private static AppMenu appMenu;

    /**
     * After the first call this returns the same object on each call, so selection flags set by
     * one caller are seen by every later caller.
     */
    public static AppMenu getInstance(){
        if (appMenu == null){
            appMenu = new AppMenu();
        }
        return appMenu;
    }

    public AppMenu(){
        appMenuItemList = new ArrayList<>();

        AppMenuItem appMenuItem1 = new AppMenuItem();
        appMenuItem1.setActivityClass(QuotesActivity.class);
        appMenuItem1.setStringId(R.string.quotes_activity);
        appMenuItemList.add(appMenuItem1);


        AppMenuItem appMenuItem2 = new AppMenuItem();
        appMenuItem2.setActivityClass(FavoritesActivity.class);
        appMenuItem2.setStringId(R.string.favorites_activity);
        appMenuItemList.add(appMenuItem2);
    }

    public List<AppMenuItem> getAppMenuItemList() {
        return appMenuItemList;
    }

    /**
     * For example, updateSelected(FavoritesActivity.class) leaves the quotes entry false and the
     * favorites entry true; a class matching no entry leaves all entries unselected.
     */
    public void updateSelected(Class activityClass) {
        for (AppMenuItem appMenuItem : appMenuItemList) {
            if (appMenuItem.getActivityClass().equals(activityClass)){
                appMenuItem.setSelected(true);
            } else {
                appMenuItem.setSelected(false);
            }
        }
    }
}
